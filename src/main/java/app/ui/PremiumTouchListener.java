/*
 * Touch gate that, while the activity lacks storage permission, requests it and consumes the
 * event. Once permission is granted it returns false, so the view handles touches normally.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import hearingaid.app.PremiumActivity;

public class PremiumTouchListener implements View.OnTouchListener {

    public final PremiumActivity activity;

    public PremiumTouchListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Consumes the touch until the permission has been granted.
        if (!activity.hasStoragePermission()) {

            // This runs for each event while permission is missing, so one gesture can request it
            // more than once.
            activity.requestStoragePermission();

            return true;

        }

        return false;

    }

}
