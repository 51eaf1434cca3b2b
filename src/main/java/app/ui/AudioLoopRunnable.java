package app.ui;

import android.media.AudioTrack;

import hearingaid.app.FreemiumActivity;

/**
 * Copies microphone input to the output on the thread that runs it, until the activity clears its
 * listening flag.
 */
public class AudioLoopRunnable implements Runnable {

    public final FreemiumActivity activity;

    public AudioLoopRunnable(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Passes the recorded input straight to the output while listening, until a newer loop
        // takes over.
        while (activity.listening && activity.listenThread == Thread.currentThread()) {

            // The count actually read is passed as the write length, so a short read writes only
            // the bytes filled.
            activity.audioTrack.write(activity.audioBuffer, 0, activity.audioRecord.read(activity.audioBuffer, 0, activity.audioBufferSize));

        }

    }

}
