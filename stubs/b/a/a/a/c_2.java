// Stand-in for the Play billing library (no Play Store here): the billing client's type.
package b.a.a.a;

import com.android.billingclient.api.Purchase;

public abstract class c_2 {
    public abstract Purchase.a_2 a(String skuType);
}
