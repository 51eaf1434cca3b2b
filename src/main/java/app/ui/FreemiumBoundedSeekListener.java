/*
 * Feeds slider moves into the activity's boost gain while holding the slider at or below 1699. Any
 * value above that calls showPurchaseLayout instead.
 */
package app.ui;

import android.widget.SeekBar;

import hearingaid.app.FreemiumActivity;

public class FreemiumBoundedSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FreemiumActivity activity;
    public final SeekBar bar;

    public FreemiumBoundedSeekListener(FreemiumActivity activity, SeekBar bar) {

        this.activity = activity;
        this.bar = bar;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Values above the limit offer the purchase instead and snap back.
        if (progress > 1699) {

            activity.showPurchaseLayout();
            // setProgress fires this listener again with 1699, which takes the else branch, so a
            // drag to 2000 ends with setBoostGain(1699) applied; 1699 itself is accepted as is.
            bar.setProgress(1699);

        } else {activity.setBoostGain(progress);}

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
