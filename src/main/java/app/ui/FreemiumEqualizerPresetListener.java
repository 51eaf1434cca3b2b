package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import hearingaid.app.FreemiumActivity;

//kode ini adalah kelas listener untuk spinner preset equalizer di aplikasi Freemium. Kelas ini mengimplementasikan interface AdapterView.OnItemSelectedListener dan diatur untuk mengatur pengaturan equalizer berdasarkan pilihan preset yang dipilih dari spinner. Saat preset dipilih, kelas ini akan menyetel posisi seekbar setiap band equalizer berdasarkan nilai preset yang dipilih. Dan juga, nilai preset yang dipilih disimpan ke dalam variabel presetIndex dari kelas FreemiumActivity.
public class FreemiumEqualizerPresetListener implements AdapterView.OnItemSelectedListener {

    public final FreemiumActivity activity;

    public FreemiumEqualizerPresetListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // No null check on equalizer here, unlike the premium listeners, so this throws if the
        // equalizer is missing.
        activity.equalizer.usePreset((short) i);
        // Subtracting the minimum level maps levels onto 0-based progress; a min of -1500 turns
        // level 0 into progress 1500.
        short minEQ = activity.equalizer.getBandLevelRange()[0];
        // Band seekbars must have view ids equal to their band index for this lookup to work.
        for (short k = 0; k < activity.equalizer.getNumberOfBands(); k++) {
            ((SeekBar) activity.findViewById(k)).setProgress(activity.equalizer.getBandLevel(k) - minEQ);
        }
        activity.presetIndex = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
