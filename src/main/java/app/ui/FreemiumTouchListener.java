/*
 * Touch handler that calls showPurchaseLayout and consumes every event, so the view never reacts;
 * one gesture with down, moves and up calls it once per event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import hearingaid.app.FreemiumActivity;

public class FreemiumTouchListener implements View.OnTouchListener {

    public final FreemiumActivity activity;

    public FreemiumTouchListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.showPurchaseLayout();

        return true;

    }

}
