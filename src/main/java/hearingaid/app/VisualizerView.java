/*
 * Turns a captured waveform into a connected line across the view's width, with silence on the
 * horizontal midline. Each pair of neighbouring samples becomes one segment.
 */
package hearingaid.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the last waveform the visualizer captured as a line across the view's width.
 */
public class VisualizerView extends View {

    // Unsigned 8-bit samples, 128 being silence, as the visualizer hands them over.
    public byte[] waveform;
    public final Paint paint = new Paint();

    /**
     * The two-argument constructor is the one used when the view is inflated from a layout.
     */
    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(41, 182, 246));
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform == null || waveform.length < 2) return;
        // Four floats per segment (x0, y0, x1, y1), so n samples give n - 1 segments, and fewer
        // than two samples draw nothing.
        float[] points = new float[(waveform.length - 1) * 4];
        for (int i = 0; i < waveform.length - 1; i++) {
            points[i * 4] = getWidth() * i / (float) (waveform.length - 1);
            // Adding 128 and casting back to byte re-centres the value. Unsigned 128 becomes 0
            // (the midline), unsigned 0 becomes -128 (the top edge) and unsigned 255 becomes 127
            // (just above the bottom).
            points[i * 4 + 1] = getHeight() / 2f + (byte) (waveform[i] + 128) * getHeight() / 256f;
            points[i * 4 + 2] = getWidth() * (i + 1) / (float) (waveform.length - 1);
            points[i * 4 + 3] = getHeight() / 2f + (byte) (waveform[i + 1] + 128) * getHeight() / 256f;
        }
        canvas.drawLines(points, paint);
    }
}
