/*
 * Switches the equalizer as a whole when the FreemiumActivity toggle changes. The preset spinner,
 * the Equalizer effect and every band control are enabled or disabled together, and a toast
 * reports the new state. Controls that are off stay visible but are dimmed to alpha 0.2.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.FreemiumActivity;

//kode ini adalah listener untuk toggle button di FreemiumActivity yang digunakan untuk mengatur status equalizer. Ketika toggle on/off, maka akan memanggil fungsi onCheckedChanged().
public class FreemiumEqualizerToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final FreemiumActivity activity;

    public FreemiumEqualizerToggleListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.findViewById(R.id.spinner_preset).setEnabled(true);
            activity.findViewById(R.id.spinner_preset).setAlpha(1);
            // The effect may not exist yet. In that case only the spinner changes, the band loop
            // is skipped, and the toast still shows.
            if (activity.equalizer != null) {
                activity.equalizer.setEnabled(true);
                // Band controls are looked up by an id equal to the band index, so with five bands
                // the views with ids 0 to 4 change.
                for (short i = 0; i < activity.equalizer.getNumberOfBands(); i++) {
                    activity.findViewById(i).setEnabled(true);
                    activity.findViewById(i).setAlpha(1);
                }
            }
            Toast.makeText(activity, "Equalizer On", Toast.LENGTH_SHORT).show();
        } else {
            activity.findViewById(R.id.spinner_preset).setAlpha(0.2f);
            activity.findViewById(R.id.spinner_preset).setEnabled(false);
            if (activity.equalizer != null) {
                activity.equalizer.setEnabled(false);
                for (short i = 0; i < activity.equalizer.getNumberOfBands(); i++) {
                    activity.findViewById(i).setAlpha(0.2f);
                    activity.findViewById(i).setEnabled(false);
                }
            }
            Toast.makeText(activity, "Equalizer Off", Toast.LENGTH_SHORT).show();
        }
    }
}
