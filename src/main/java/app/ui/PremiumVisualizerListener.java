package app.ui;

import android.media.audiofx.Visualizer;

import hearingaid.app.PremiumActivity;

//kode ini adalah kelas PremiumVisualizerListener yang mengimplementasikan interface Visualizer.OnDataCaptureListener untuk menerima data audio yang dikirim dari Visualizer. Pada method onWaveFormDataCapture() data audio tersebut akan disimpan dan kemudian ditampilkan pada objek VisualizerView yang terletak pada Activity. View yang diperbarui kemudian dipanggil dengan invalidate() untuk menampilkan hasil visualisasi audio yang di-capture.
public class PremiumVisualizerListener implements Visualizer.OnDataCaptureListener {

    public final PremiumActivity activity;

    public PremiumVisualizerListener(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
        // The waveform array is stored by reference and invalidate() schedules a redraw with it.
        activity.visualizerView.waveform = bytes;
        activity.visualizerView.invalidate();
    }

    /**
     * FFT capture is deliberately left empty; only the waveform is drawn.
     */
    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }
}
