/*
 * Maps slider progress straight to the media stream volume index.
 */
package app.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

import hearingaid.app.FreemiumActivity;

public class FreemiumVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FreemiumActivity activity;

    public FreemiumVolumeSeekListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Flags 0 change the volume without showing the system volume panel or playing a sound;
        // this runs for changes set in code as well as for drags.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
