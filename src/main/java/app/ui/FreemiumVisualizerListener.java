package app.ui;

import android.media.audiofx.Visualizer;

import hearingaid.app.FreemiumActivity;

//kode ini adalah listener Visualizer.OnDataCaptureListener yang menerima data waveform dari Visualizer, menyimpannya ke VisualizerView milik activity, lalu menggambar ulang view tersebut dengan invalidate().
public class FreemiumVisualizerListener implements Visualizer.OnDataCaptureListener {

    public final FreemiumActivity activity;

    public FreemiumVisualizerListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        // The captured array is handed over by reference and the view redrawn; no copy is taken.
        activity.visualizerView.waveform = bytes;
        activity.visualizerView.invalidate();
    }

    /**
     * Only waveform data is used; FFT callbacks are ignored.
     */
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }
}
