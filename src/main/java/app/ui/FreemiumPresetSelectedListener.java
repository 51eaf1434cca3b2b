package app.ui;

import android.view.View;
import android.widget.AdapterView;

import hearingaid.app.FreemiumActivity;

//kode ini adalah implementasi interface AdapterView.OnItemSelectedListener yang akan menangani event ketika sebuah item dipilih dari Spinner atau AdapterView. Saat item dipilih, posisinya disimpan ke presetIndex pada activity.
public class FreemiumPresetSelectedListener implements AdapterView.OnItemSelectedListener {

    public final FreemiumActivity activity;

    public FreemiumPresetSelectedListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only the index is recorded; the equalizer is not changed by this listener.
        activity.presetIndex = i;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
