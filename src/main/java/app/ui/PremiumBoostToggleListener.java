package app.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.PremiumActivity;

//kode ini adalah sebuah listener yang dipasang pada toggle boost di PremiumActivity. Ketika toggle ditekan (on/off), maka kode ini akan mengubah status dari seekbar untuk mengatur boost, serta status dari efek Loudness Enhancer yang digunakan untuk mengatur volume suara.
public class PremiumBoostToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final PremiumActivity activity;

    public PremiumBoostToggleListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Enabling goes enable then alpha 1; disabling dims first then disables, so both UI states
        // stay in step.
        if (b) {
            activity.findViewById(R.id.seekbar_boost).setEnabled(true);
            activity.findViewById(R.id.seekbar_boost).setAlpha(1);
            // The enhancer may be null when the effect could not be created; the UI toggles
            // regardless and only the effect call is skipped.
            if (activity.loudnessEnhancer != null) activity.loudnessEnhancer.setEnabled(true);
            Toast.makeText(activity, "Boost On", Toast.LENGTH_SHORT).show();
        } else {
            // Alpha 0.2 is the dimmed look used across these toggles for disabled controls.
            activity.findViewById(R.id.seekbar_boost).setAlpha(0.2f);
            activity.findViewById(R.id.seekbar_boost).setEnabled(false);
            if (activity.loudnessEnhancer != null) activity.loudnessEnhancer.setEnabled(false);
            Toast.makeText(activity, "Boost Off", Toast.LENGTH_SHORT).show();
        }
    }
}
