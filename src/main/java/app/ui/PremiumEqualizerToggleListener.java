/*
 * Mirrors the equalizer toggle of PremiumActivity onto its controls. Turning it on enables the
 * preset spinner, the Equalizer effect and each band view at full opacity. Turning it off disables
 * them at alpha 0.2. Either way, a toast names the new state.
 */
package app.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.PremiumActivity;

//kelas PremiumEqualizerToggleListener yang mengimplementasikan CompoundButton.OnCheckedChangeListener dan mengandung metode onCheckedChanged yang dipanggil ketika status tombol berubah. Kelas ini digunakan pada PremiumActivity untuk mengatur aktivasi atau deaktivasi equalizer pada halaman aplikasi.
public class PremiumEqualizerToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final PremiumActivity activity;

    public PremiumEqualizerToggleListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            activity.findViewById(R.id.spinner_preset).setEnabled(true);
            activity.findViewById(R.id.spinner_preset).setAlpha(1);
            if (activity.equalizer != null) {
                activity.equalizer.setEnabled(true);
                for (short i = 0; i < activity.equalizer.getNumberOfBands(); i++) {
                    activity.findViewById(i).setEnabled(true);
                    activity.findViewById(i).setAlpha(1);
                }
            }
            Toast.makeText(activity, "Equalizer On", Toast.LENGTH_SHORT).show();
        } else {
            activity.findViewById(R.id.spinner_preset).setAlpha(0.2f);
            activity.findViewById(R.id.spinner_preset).setEnabled(false);
            // With no equalizer created, the effect and band views are left alone, but the spinner
            // is still dimmed and the toast is still shown.
            if (activity.equalizer != null) {
                activity.equalizer.setEnabled(false);
                // The loop bound comes from the effect itself, and each band view must carry its
                // band index as its id; for example, band 2 is found with findViewById(2).
                for (short i = 0; i < activity.equalizer.getNumberOfBands(); i++) {
                    activity.findViewById(i).setAlpha(0.2f);
                    activity.findViewById(i).setEnabled(false);
                }
            }
            Toast.makeText(activity, "Equalizer Off", Toast.LENGTH_SHORT).show();
        }
    }
}
