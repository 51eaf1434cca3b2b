package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import hearingaid.app.PremiumActivity;

//kode ini merupakan kelas PremiumPresetChangeListener yang berfungsi sebagai listener ketika pengguna memilih preset pada PremiumActivity. Setelah pengguna memilih preset tersebut, objek listener ini akan membuat panggilan untuk mengubah nilai pada equalizer sehingga tampilan seekbar atau equalizer akan berubah sesuai dengan preset yang dipilih pengguna.
public class PremiumPresetChangeListener implements AdapterView.OnItemSelectedListener {

    public final PremiumActivity activity;

    public PremiumPresetChangeListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // A null equalizer leaves only presetIndex updated.
        if (activity.equalizer != null) {
            // The selected position is used as the preset number directly.
            activity.equalizer.usePreset((short) i);
            // Progress equals level minus the minimum level, so a -1500 minimum maps level -1500
            // to 0.
            short minEQ = activity.equalizer.getBandLevelRange()[0];
            for (short k = 0; k < activity.equalizer.getNumberOfBands(); k++) {
                ((SeekBar) activity.findViewById(k)).setProgress(activity.equalizer.getBandLevel(k) - minEQ);
            }
        }
        activity.presetIndex = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
