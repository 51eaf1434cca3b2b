// Stand-in for the Play billing library (no Play Store here): the activity that would show the
// Play Store's purchase screen. It is never reached, as no buy intent is ever given.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
