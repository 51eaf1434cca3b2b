package hearingaid.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.hearingenhancement.hearingenhancer.R;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The microphone and speaker of Robolectric's device: the first reads of ShadowAudioRecord each
 * fill what is asked with one byte value (1, 2, ...), after which reads wait until released; what
 * ShadowAudioTrack is given is collected.
 */
public class AudioPipe implements ShadowAudioRecord.AudioRecordSource, ShadowAudioTrack.OnAudioDataWrittenListener {

    public final int buffers;
    public final ByteArrayOutputStream fed = new ByteArrayOutputStream();
    public final ByteArrayOutputStream played = new ByteArrayOutputStream();
    private final CountDownLatch drained = new CountDownLatch(1);
    private final CountDownLatch released = new CountDownLatch(1);
    /**
     * This is only touched by the thread that reads.
     */
    private int reads;

    public AudioPipe(int buffers) {
        this.buffers = buffers;
        // Robolectric's record shadow now reads from this pipe, and every track write is copied
        // into played.
        ShadowAudioRecord.setSource(this);
        ShadowAudioTrack.addAudioDataListener(this);
    }

    @Override
    public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        if (reads < buffers) {
            // Each buffer gets its own value (1, 2, 3, ...), so a dropped, repeated or reordered
            // buffer makes played differ from fed. The value wraps to negative after 127.
            Arrays.fill(data, offset, offset + size, (byte) ++reads);
            // fed is written on the audio thread while the test thread reads it.
            synchronized (fed) {
                fed.write(data, offset, size);
            }
            return size;
        }
        // Every buffer has been handed over at this point, so awaitDrained can return.
        drained.countDown();
        try {
            // The loop thread blocks here, so no further data reaches the track until release.
            released.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Zero bytes gives the loop nothing more to play.
        return 0;
    }

    @Override
    public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
        synchronized (played) {
            played.write(data, 0, data.length);
        }
    }

    // Waits until every buffer was read and passed on, and the next read is waiting.
    public void awaitDrained() throws InterruptedException {
        assertTrue(drained.await(10, TimeUnit.SECONDS));
    }

    // Presses the listen button and waits until the input has gone through.
    public void listen(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.button_listen).performClick();
        awaitDrained();
        FreemiumActivityTest.settle();
    }

    // Lets the waiting read return, so that a stopped loop can end, and waits for it to end.
    public void release(Thread loop) throws InterruptedException {
        released.countDown();
        // The loop gets at most 10 s to end after the read returns, and the test fails if it is
        // still running.
        loop.join(10000);
        assertTrue(!loop.isAlive());
    }

    // Presses the listen button to stop, and waits for the pass-through loop to end.
    public void stop(Activity activity, Thread loop) throws InterruptedException {
        activity.findViewById(R.id.button_listen).performClick();
        release(loop);
    }
}
