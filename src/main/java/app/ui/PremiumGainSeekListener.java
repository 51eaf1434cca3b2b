/*
 * Forwards each progress value of the gain slider to the activity's setBoost, with no limit
 * applied here.
 */
package app.ui;

import android.widget.SeekBar;

import hearingaid.app.PremiumActivity;

public class PremiumGainSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final PremiumActivity activity;

    public PremiumGainSeekListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Runs for every change, including progress set in code, not only for user drags.
        activity.setBoost(progress);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
