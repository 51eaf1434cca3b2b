/*
 * Keeps the microphone spinner on its first entry: choosing any other entry calls
 * showPurchaseLayout and resets the selection to 0.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.FreemiumActivity;

public class FreemiumMicrophoneSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final FreemiumActivity activity;

    public FreemiumMicrophoneSpinnerListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Resetting to 0 fires this listener again with position 0, which does nothing, so the
        // reset does not loop.
        if (position != 0) {

            activity.showPurchaseLayout();
            ((Spinner) activity.findViewById(R.id.spinner_microphone)).setSelection(0, true);

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
