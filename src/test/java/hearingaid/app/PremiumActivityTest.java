/*
 * Robolectric tests of the premium screen, following the free suite but checking that the controls
 * are unlocked. They cover uncapped boost, movable bands, microphone choice, recording to WAV and
 * auto-record. The static helpers come from FreemiumActivityTest, and AudioPipe supplies and
 * collects the audio. startListening grants both the microphone and the storage permission,
 * because listening on this screen asks for both.
 */
package hearingaid.app;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static hearingaid.app.FreemiumActivityTest.checkBoostRule;
import static hearingaid.app.FreemiumActivityTest.lastRequestedPermission;
import static hearingaid.app.FreemiumActivityTest.proFlag;
import static hearingaid.app.FreemiumActivityTest.settle;
import static hearingaid.app.FreemiumActivityTest.startedScreens;
import static hearingaid.app.FreemiumActivityTest.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import app.ui.RecordingTimer;

import com.hearingenhancement.hearingenhancer.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class PremiumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = app.getSystemService(AudioManager.class);

    private PremiumActivity start() {
        return Robolectric.buildActivity(PremiumActivity.class).setup().get();
    }

    private PremiumActivity startListening(AudioPipe pipe) throws InterruptedException {
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        PremiumActivity activity = start();
        pipe.listen(activity);
        return activity;
    }

    @Test
    public void startStoresProFlag() {
        start();
        // Opening the premium screen alone stores the pro flag as 1.
        assertEquals(1, proFlag());
    }

    @Test
    public void listenAsksForPermissionsAndMicrophoneChoiceRoutesInput() throws Exception {
        PremiumActivity activity = start();
        View listen = activity.findViewById(R.id.button_listen);
        // Permissions are asked for one at a time, the microphone first and then, once it is
        // granted, storage; no recorder is made until both are granted.
        listen.performClick();
        assertEquals(RECORD_AUDIO, lastRequestedPermission(activity));
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        listen.performClick();
        assertEquals(WRITE_EXTERNAL_STORAGE, lastRequestedPermission(activity));
        assertNull(activity.recorder);
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);

        Spinner microphone = activity.findViewById(R.id.spinner_microphone);
        // Choice 2 turns Bluetooth SCO on and records from MIC.
        microphone.setSelection(2);
        settle();
        assertTrue(audioManager.isBluetoothScoOn());
        assertEquals(MediaRecorder.AudioSource.MIC, activity.audioSource);
        // no audio is built before the equalizer is
        assertNull(activity.recorder);

        AudioPipe pipe = new AudioPipe(3);
        pipe.listen(activity);
        assertTrue(activity.listening);
        assertArrayEquals(pipe.fed.toByteArray(), pipe.played.toByteArray());

        // Both are taken before the microphone change, which stops the running loop.
        AudioRecord first = activity.recorder;
        Thread loop = activity.listenThread;
        // Switching back to choice 0 turns SCO off, selects CAMCORDER, ends listening and puts a
        // new recorder in place of the first.
        microphone.setSelection(0);
        settle();
        // The old loop is still blocked in a read, and releasing it lets the loop end.
        pipe.release(loop);
        assertFalse(audioManager.isBluetoothScoOn());
        assertEquals(MediaRecorder.AudioSource.CAMCORDER, activity.audioSource);
        assertFalse(activity.listening);
        assertNotSame(first, activity.recorder);
    }

    @Test
    public void volumeAndUncappedBoost() throws Exception {
        AudioPipe pipe = new AudioPipe(0);
        PremiumActivity activity = startListening(pipe);
        SeekBar volume = activity.findViewById(R.id.seekbar_volume);
        volume.setProgress(3);
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // A key-up of volume down also brings the bar in line with the stream's 5.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(5, volume.getProgress());

        SeekBar boost = activity.findViewById(R.id.seekbar_boost);
        // There is no cap here: 5000 stays 5000 and becomes the enhancer's target gain, where the
        // free screen would stop at 1699.
        boost.setProgress(5000);
        assertEquals(5000, boost.getProgress());
        assertEquals(5000, activity.loudnessEnhancer.getTargetGain(), 0);
        assertTrue(activity.loudnessEnhancer.getEnabled());
        ((CompoundButton) activity.findViewById(R.id.switch_boost)).setChecked(false);
        assertFalse(boost.isEnabled());
        assertEquals(0.2f, boost.getAlpha(), 0);
        assertFalse(activity.loudnessEnhancer.getEnabled());
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    public void boostRuleOnceListening() throws Exception {
        AudioPipe pipe = new AudioPipe(0);
        PremiumActivity activity = startListening(pipe);
        checkBoostRule(activity.findViewById(R.id.seekbar_boost), activity.findViewById(R.id.switch_boost), () -> activity.loudnessEnhancer);
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    public void equalizerBandsAreFreeAndPresetsMoveThem() throws Exception {
        AudioPipe pipe = new AudioPipe(0);
        PremiumActivity activity = startListening(pipe);
        SeekBar band = activity.findViewById(0);
        int before = band.getProgress();
        // Here a touch moves a band bar instead of opening the purchase panel, and the band's
        // level follows as progress plus MIN.
        touch(band);
        assertNotEquals(before, band.getProgress());
        assertEquals(band.getProgress() + DeviceEqualizer.MIN, activity.equalizer.getBandLevel((short) 0));

        Spinner presets = activity.findViewById(R.id.spinner_preset);
        // Preset 1 gives band b the level -1500 + 600 + 100 b, so its bar shows 600 + 100 b.
        presets.setSelection(1);
        settle();
        for (short b = 0; b < activity.equalizer.getNumberOfBands(); b++) {
            assertEquals(DeviceEqualizer.presetLevel(1, b) - DeviceEqualizer.MIN, ((SeekBar) activity.findViewById(b)).getProgress());
        }
        ((CompoundButton) activity.findViewById(R.id.switch_equalizer)).setChecked(false);
        assertFalse(activity.equalizer.getEnabled());
        assertFalse(band.isEnabled());
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    public void newAudioSetupPutsBandLevelsBack() throws Exception {
        AudioPipe pipe = new AudioPipe(0);
        PremiumActivity activity = startListening(pipe);
        ((SeekBar) activity.findViewById(3)).setProgress(2800);
        Thread loop = activity.listenThread;
        Object first = activity.equalizer;
        ((Spinner) activity.findViewById(R.id.spinner_microphone)).setSelection(1);
        settle();
        pipe.release(loop);
        assertNotSame(first, activity.equalizer);
        // The new equalizer takes its band levels from the bars, so band 3 gets 1300 back.
        assertEquals(2800 + DeviceEqualizer.MIN, activity.equalizer.getBandLevel((short) 3));
        // Band 1 was never moved, so it keeps preset 0's level: -1500 + 300 + 100 = -1100.
        assertEquals(DeviceEqualizer.presetLevel(0, 1), activity.equalizer.getBandLevel((short) 1));
    }

    @Test
    public void recordWritesWavOfWhatWasHeard() throws Exception {
        // animations off, as the device setting does: the ripple's frames would move the clock
        ValueAnimator.setDurationScale(0);
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        PremiumActivity activity = start();
        Button record = activity.findViewById(R.id.button_record);
        AudioPipe pipe = new AudioPipe(3);
        // Recording also starts listening.
        record.performClick();
        assertTrue(activity.isRecording);
        assertTrue(activity.listening);
        settle();
        assertEquals("00:00:00", record.getText().toString());
        // One second on the looper's clock adds one second to the hours:minutes:seconds shown on
        // the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:01", record.getText().toString());
        // Once all three buffers are read, the raw PCM temp file holds exactly those bytes.
        pipe.awaitDrained();
        File pcm = activity.tempRecordedFile;
        assertEquals(pipe.fed.size(), pcm.length());

        // Stopping deletes the temp file and writes a .wav whose name starts with REC_.
        record.performClick();
        assertFalse(activity.isRecording);
        assertFalse(pcm.exists());
        File wav = new File(activity.getRecordingDirectory(), activity.fileName + ".wav");
        assertTrue(wav.getName().startsWith("REC_"));
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(bytes, 0, 4));
        assertEquals("WAVE", new String(bytes, 8, 4));
        // The RIFF size counts everything after the first 8 bytes.
        assertEquals(bytes.length - 8, header.getInt(4));
        assertEquals(activity.sampleRate, header.getInt(24));
        // The byte rate is sampleRate times 2, with a block align of 2 and 16 bits per sample,
        // which means one channel of 16-bit samples. A 44100 Hz rate gives 88200 bytes per second,
        // the figure that getDurationText divides by.
        assertEquals(activity.sampleRate * 2, header.getInt(28));
        assertEquals(2, header.getShort(32));
        assertEquals(16, header.getShort(34));
        assertEquals(pipe.fed.size(), header.getInt(40));
        // The data after the 44-byte header is the fed audio, unchanged.
        assertArrayEquals(pipe.fed.toByteArray(), Arrays.copyOfRange(bytes, 44, bytes.length));
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    public void failedSaveKeepsTheRawRecordingAndSaysSo() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        PremiumActivity activity = start();
        Button record = activity.findViewById(R.id.button_record);
        AudioPipe pipe = new AudioPipe(2);
        record.performClick();
        pipe.awaitDrained();
        // a folder standing where the recording goes makes writing it fail
        assertTrue(new File(activity.getRecordingDirectory(), activity.fileName + ".wav").mkdir());
        record.performClick();
        // When the WAV cannot be written, the temp file keeps every recorded byte and a toast says
        // so.
        assertEquals(pipe.fed.size(), activity.tempRecordedFile.length());
        assertEquals("Recording could not be saved.", ShadowToast.getTextOfLatestToast());
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    @Config(shadows = {DeviceEqualizer.class, FreemiumActivityTest.NoVisualizer.class})
    public void listensWithoutAVisualizer() throws Exception {
        AudioPipe pipe = new AudioPipe(2);
        PremiumActivity activity = startListening(pipe);
        assertNull(activity.visualizer);
        assertArrayEquals(pipe.fed.toByteArray(), pipe.played.toByteArray());
        pipe.stop(activity, activity.listenThread);
        assertFalse(activity.listening);
    }

    @Test
    public void autoRecordIsStoredAndStartsWithListening() throws Exception {
        PremiumActivity activity = start();
        CompoundButton autoRecord = activity.findViewById(R.id.switch_auto_record);
        // Without storage permission a tap asks for it and leaves the switch off.
        touch(autoRecord);
        assertEquals(WRITE_EXTERNAL_STORAGE, lastRequestedPermission(activity));
        assertFalse(autoRecord.isChecked());

        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
        // With both permissions granted, checking the switch stores 1 under the auto-record key.
        autoRecord.setChecked(true);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.auto_record_key), 0));
        AudioPipe pipe = new AudioPipe(0);
        // Listening then starts recording by itself, and stopping ends it.
        pipe.listen(activity);
        assertTrue(activity.isRecording);
        pipe.stop(activity, activity.listenThread);
        assertFalse(activity.isRecording);
    }

    @Test
    public void backGoesHomeAndFolderOpensRecordings() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PremiumActivity activity = start();
        assertNotNull(activity.reviewManager);
        // Back starts an intent for the home screen.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        activity.findViewById(R.id.button_folder).performClick();
        assertEquals(List.of(PremiumRecordingsActivity.class.getName()), startedScreens(activity));
    }

    @Test
    public void recordingTimerRollsOverSecondsAndMinutes() {
        PremiumActivity activity = start();
        Button record = activity.findViewById(R.id.button_record);
        // The total is long and the step is 1000 ms, but onTick is called by hand: the timer is
        // never started, so the clock plays no part.
        RecordingTimer timer = new RecordingTimer(activity, 1000000000L, 1000L);
        activity.seconds = 59;
        // With seconds at 59 the tick shows 00:00:59; the next tick finds 60 and rolls it into a
        // minute.
        timer.onTick(0);
        assertEquals("00:00:59", record.getText().toString());
        timer.onTick(0);
        assertEquals("00:01:00", record.getText().toString());
        // Seconds at 60 with minutes at 59 roll through to one hour.
        activity.minutes = 59;
        activity.seconds = 60;
        timer.onTick(0);
        assertEquals("01:00:00", record.getText().toString());
    }
}
