package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import hearingaid.app.PremiumActivity;

//kode ini adalah implementasi interface AdapterView.OnItemSelectedListener yang akan menangani event ketika sebuah item dipilih dari Spinner atau AdapterView. Kelas ini diset sebagai listener untuk preset pada Spinner di activity, dengan mengimplementasikan dua metode penting yaitu onItemSelected dan onNothingSelected.
public class PremiumPresetSelectedListener implements AdapterView.OnItemSelectedListener {

    public final PremiumActivity activity;

    public PremiumPresetSelectedListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // With no equalizer only presetIndex is updated.
        if (activity.equalizer != null) {
            // The spinner position is used directly as the preset number, so the spinner list must
            // be in the equalizer's preset order.
            activity.equalizer.usePreset((short) i);
            // Seekbar progress starts at 0, so each level is shifted by the minimum; a range of
            // -1500..1500 turns level -300 into progress 1200.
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
