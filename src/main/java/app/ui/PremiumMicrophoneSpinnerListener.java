/*
 * Switches the audio input when a microphone entry is chosen. It stops any running listening,
 * records the index, and for entries 0 to 2 sets audioSource and streamType and turns Bluetooth
 * SCO on or off. It then rebuilds audio through initAudio unless equalizerBandsPending is set.
 */
package app.ui;

import android.media.AudioManager;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.AdapterView;

import hearingaid.app.PremiumActivity;

public class PremiumMicrophoneSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final PremiumActivity activity;

    public PremiumMicrophoneSpinnerListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Listening ends before any of the fields below change.
        if (activity.listening) {activity.stopListening();}

        activity.microphoneIndex = position;

        if (position == 0) {

            activity.audioSource = MediaRecorder.AudioSource.CAMCORDER;
            activity.streamType = AudioManager.STREAM_MUSIC;
            activity.stopBluetoothSco();

        }
        if (position == 1) {

            activity.audioSource = MediaRecorder.AudioSource.MIC;
            activity.streamType = AudioManager.STREAM_MUSIC;
            activity.stopBluetoothSco();

        }
        // Entry 2 keeps the plain MIC source but routes through Bluetooth SCO, while entries 0 and
        // 1 turn it off; a position above 2 only updates microphoneIndex and leaves the earlier
        // source and stream.
        if (position == 2) {

            activity.audioSource = MediaRecorder.AudioSource.MIC;
            activity.streamType = AudioManager.STREAM_MUSIC;
            activity.audioManager.startBluetoothSco();
            activity.audioManager.setBluetoothScoOn(true);

        }

        // While equalizerBandsPending is true, the index and source are stored but initAudio is
        // skipped.
        if (!activity.equalizerBandsPending) {activity.initAudio();}

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
