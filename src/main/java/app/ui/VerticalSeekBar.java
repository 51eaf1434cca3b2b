/*
 * Seek bar shown upright. It swaps width and height when measuring and sizing, draws the
 * horizontal bar rotated, and maps touch height to progress, with the bottom as 0 and the top as
 * max.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class VerticalSeekBar extends AppCompatSeekBar {

    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Draw the horizontal bar turned upright.
        canvas.rotate(-90);
        // After the -90 rotation and this shift, a point x along the bar lands at height h minus
        // x, so progress 0 sits at the bottom edge.
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);

    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures as if horizontal with the specs swapped, then swaps the result so the bar's
        // length runs along the view height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {return false;}

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                // Example: max 100, height 400 and touch y 100 give 100 - 25 = 75; touches above
                // or below the view give values outside 0 to max, which ProgressBar clamps.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));

                // Recomputes track and thumb bounds so the thumb is redrawn at the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);

                break;
            case MotionEvent.ACTION_CANCEL:
                break;

        }

        // Every event is consumed while enabled, including cancel, which leaves the progress as it
        // was.
        return true;

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        // Width and height are swapped because the bar is drawn rotated.
        super.onSizeChanged(h, w, oldh, oldw);

    }

    @Override
    public synchronized void setProgress(int progress) {

        super.setProgress(progress);
        // The same bound recalculation, so progress set in code also moves the thumb.
        onSizeChanged(getWidth(), getHeight(), 0, 0);

    }

}
