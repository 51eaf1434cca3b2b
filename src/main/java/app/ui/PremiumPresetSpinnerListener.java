package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import hearingaid.app.PremiumActivity;

//kode ini adalah sebuah kelas listener yang mengimplementasikan antarmuka AdapterView.OnItemSelectedListener yang digunakan untuk mengatur event ketika sebuah item yang tersedia dalam sebuah Spinner dipilih. Pada kasus ini, spinner digunakan untuk mengatur preset equalizer dan kelas listener ini membantu untuk mengubah preset dan mengatur seekbar dengan benar.
public class PremiumPresetSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PremiumActivity activity;

    public PremiumPresetSpinnerListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Without an equalizer only presetIndex changes.
        if (activity.equalizer != null) {
            // Spinner position doubles as the preset number, so list order must match the
            // equalizer presets.
            activity.equalizer.usePreset((short) i);
            // Progress = level minus minimum, e.g. min -1500 and level 600 give progress 2100.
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
