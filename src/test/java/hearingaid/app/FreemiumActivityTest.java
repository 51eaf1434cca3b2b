/*
 * Robolectric tests of the free main screen, covering permissions, listening, audio effects,
 * locked controls, the purchase panel and the screens it opens. Audio comes in and goes out
 * through AudioPipe, and DeviceEqualizer gives every test an equalizer with three presets and a
 * fixed level range. Each test builds a fresh activity with start() or an ActivityController and
 * drives it by clicks, touches and looper idling. PremiumActivityTest imports the static helpers,
 * so changing one changes both suites.
 */
package hearingaid.app;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.preference.PreferenceManager;

import app.ui.VerticalSeekBar;

import b.a.a.a.g;

import com.android.billingclient.api.Purchase;
import com.hearingenhancement.hearingenhancer.R;
import com.skyfishjy.library.RippleBackground;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceEqualizer.class)
public class FreemiumActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audioManager = app.getSystemService(AudioManager.class);

    // A device without the visualizer effect: making one fails as the platform's does.
    @Implements(Visualizer.class)
    public static class NoVisualizer extends ShadowVisualizer {
        @Implementation
        protected int native_setup(Object self, int session, int[] id, Parcel attribution) {
            // A failed setup makes the Visualizer constructor throw, as on a device that lacks the
            // effect.
            return Visualizer.ERROR_INVALID_OPERATION;
        }
    }

    private FreemiumActivity start() {
        // setup() runs create, start and resume and makes the view visible, so anything onCreate
        // starts has already happened when this returns.
        return Robolectric.buildActivity(FreemiumActivity.class).setup().get();
    }

    // Runs what the main looper has due, layout and selection callbacks among it.
    static void settle() {
        // Robolectric's main looper is paused, so posted work such as a Spinner's onItemSelected
        // runs only when idled. Asserting right after setSelection would still see the old state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at (1,1) with the same time make a tap near the top-left corner. The
        // tap goes through the view's touch handling, which performClick and setChecked skip.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static String lastRequestedPermission(Activity activity) {
        // Returns only the first permission of the most recent request.
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
    }

    // The screens an activity started, leaving out its permission requests.
    static List<String> startedScreens(Activity activity) {
        List<String> screens = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so a later call sees only screens
        // started since the previous one.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) screens.add(intent.getComponent().getClassName());
        }
        return screens;
    }

    static int proFlag() {
        Application app = RuntimeEnvironment.getApplication();
        // Reads 0 when the flag was never written.
        return PreferenceManager.getDefaultSharedPreferences(app).getInt(app.getString(R.string.pro_key), 0);
    }

    // Under 10 the enhancer stays off; from 10 it follows the boost switch.
    static void checkBoostRule(SeekBar boost, CompoundButton boostSwitch, Supplier<LoudnessEnhancer> enhancer) {
        // 500 is above the threshold, so the enhancer is on with that target gain.
        boost.setProgress(500);
        assertTrue(enhancer.get().getEnabled());
        assertEquals(500, enhancer.get().getTargetGain(), 0);
        boost.setProgress(5);
        assertFalse(enhancer.get().getEnabled());
        // Switching off and on again does not turn the enhancer on while the bar is below 10.
        boostSwitch.setChecked(false);
        boostSwitch.setChecked(true);
        // 9 is the last value that keeps the enhancer off.
        boost.setProgress(9);
        assertFalse(enhancer.get().getEnabled());
        boostSwitch.setChecked(false);
        // With the switch off the enhancer stays off even at 600, yet its target gain still
        // follows the bar.
        boost.setProgress(600);
        assertFalse(enhancer.get().getEnabled());
        assertEquals(600, enhancer.get().getTargetGain(), 0);
    }

    private FreemiumActivity startListening(AudioPipe pipe) throws InterruptedException {
        // Granting the permission first lets the first listen click start audio instead of asking
        // for it.
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        FreemiumActivity activity = start();
        pipe.listen(activity);
        return activity;
    }

    @Test
    public void launcherOpensFreeScreenWithControlsWired() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry resolves to the free screen.
        assertEquals(FreemiumActivity.class.getName(), launch.getComponent().getClassName());
        FreemiumActivity activity = start();
        // No other screen opens while the pro flag is absent.
        assertEquals(List.of(), startedScreens(activity));
        // The bar and the stream both start at half the maximum, rounded down: a maximum of 15
        // gives 7.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max / 2, ((SeekBar) activity.findViewById(R.id.seekbar_volume)).getProgress());
        assertEquals(max / 2, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 9 sits just under the threshold in checkBoostRule, so the enhancer starts off even
        // though the switch is on.
        assertEquals(9, ((SeekBar) activity.findViewById(R.id.seekbar_boost)).getProgress());
        assertTrue(((CompoundButton) activity.findViewById(R.id.switch_boost)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.switch_equalizer)).isChecked());
        // Before listening the spinner holds ten entries; once listening it lists the device's
        // presets instead.
        assertEquals(10, ((Spinner) activity.findViewById(R.id.spinner_preset)).getCount());
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spinner_microphone)).getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_purchase).getVisibility());
        // the review prompt ran through the review stand-in
        assertNotNull(activity.reviewManager);
    }

    @Test
    public void storedProFlagOpensPremiumScreen() {
        // commit() writes synchronously, so the flag is in place before onCreate reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(app.getString(R.string.pro_key), 1).commit();
        FreemiumActivity activity = start();
        // With the flag set, the free screen opens the premium one straight away.
        assertEquals(List.of(PremiumActivity.class.getName()), startedScreens(activity));
        // back on this screen, a volume key still moves the bar
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        // The stream was set to 4 directly, and after the key the bar is expected to read that
        // value back.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.seekbar_volume)).getProgress());
    }

    @Test
    public void listenAsksForMicrophoneThenPassesItToTheOutput() throws Exception {
        FreemiumActivity activity = start();
        ImageButton listen = activity.findViewById(R.id.button_listen);
        // Without the microphone permission a click only asks for it: no AudioRecord is made and
        // listening stays false.
        listen.performClick();
        assertEquals(RECORD_AUDIO, lastRequestedPermission(activity));
        assertNull(activity.audioRecord);
        assertFalse(activity.listening);

        shadowOf(app).grantPermissions(RECORD_AUDIO);
        // Three reads filled with 1s, 2s and 3s, after which reads block.
        AudioPipe pipe = new AudioPipe(3);
        pipe.listen(activity);
        // The bytes played equal the bytes read, so under these shadows the pass-through leaves
        // them unchanged.
        assertArrayEquals(pipe.fed.toByteArray(), pipe.played.toByteArray());
        short bands = activity.equalizer.getNumberOfBands();
        assertEquals(bands, ((android.view.ViewGroup) activity.findViewById(R.id.layout_equalizer)).getChildCount());
        // Each band bar takes its band index as its view id, which is why findViewById(band) finds
        // it.
        for (short band = 0; band < bands; band++) {
            assertTrue(activity.findViewById(band) instanceof VerticalSeekBar);
        }
        RippleBackground ripple = activity.findViewById(R.id.content);
        assertTrue(ripple.isRippleAnimationRunning());
        assertEquals(R.drawable.stop_mark, shadowOf(listen.getDrawable()).getCreatedFromResId());

        // The second click stops listening. release lets the blocked read return so the loop
        // thread can end.
        pipe.stop(activity, activity.listenThread);
        assertFalse(activity.listening);
        // Stopping leaves the record and track in place, only stopped; destroying the screen is
        // what releases them.
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, activity.audioRecord.getRecordingState());
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, activity.audioTrack.getPlayState());
        assertFalse(ripple.isRippleAnimationRunning());
        assertEquals(R.mipmap.ic_play, shadowOf(listen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void secondListenReusesTheAudioObjects() throws Exception {
        // With zero buffers the first read blocks at once, so listening starts with no audio.
        AudioPipe first = new AudioPipe(0);
        FreemiumActivity activity = startListening(first);
        AudioRecord record = activity.audioRecord;
        AudioTrack track = activity.audioTrack;
        Object equalizer = activity.equalizer;
        first.stop(activity, activity.listenThread);
        // The new pipe replaces the record source, and stop has already freed the first pipe's
        // blocked read.
        AudioPipe pipe = new AudioPipe(1);
        pipe.listen(activity);
        assertTrue(activity.listening);
        // A second listen reuses the same record, track and equalizer instead of building new
        // ones.
        assertSame(record, activity.audioRecord);
        assertSame(track, activity.audioTrack);
        assertSame(equalizer, activity.equalizer);
        assertArrayEquals(pipe.fed.toByteArray(), pipe.played.toByteArray());
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    @Config(shadows = {DeviceEqualizer.class, NoVisualizer.class})
    public void listensWithoutAVisualizer() throws Exception {
        AudioPipe pipe = new AudioPipe(2);
        FreemiumActivity activity = startListening(pipe);
        // Creating the visualizer failed, so the field stays null while listening goes on.
        assertNull(activity.visualizer);
        assertArrayEquals(pipe.fed.toByteArray(), pipe.played.toByteArray());
        pipe.stop(activity, activity.listenThread);
        assertFalse(activity.listening);
    }

    @Test
    public void closingTheScreenReleasesMicrophoneTrackAndEffects() throws Exception {
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        ActivityController<FreemiumActivity> screen = Robolectric.buildActivity(FreemiumActivity.class).setup();
        FreemiumActivity activity = screen.get();
        AudioPipe pipe = new AudioPipe(1);
        pipe.listen(activity);
        // Taken before destroy so that the loop can still be joined afterwards.
        Thread loop = activity.listenThread;
        screen.pause().stop().destroy();
        // After destroy the loop is still blocked in a read, and releasing it lets the thread end
        // before the checks run.
        pipe.release(loop);
        assertFalse(activity.listening);
        // Destroy releases both audio objects, which leaves them uninitialized.
        assertEquals(AudioRecord.STATE_UNINITIALIZED, activity.audioRecord.getState());
        assertEquals(AudioTrack.STATE_UNINITIALIZED, activity.audioTrack.getState());
        // A released audio effect throws IllegalStateException on use, which shows that each
        // effect was released.
        assertThrows(IllegalStateException.class, activity.equalizer::getEnabled);
        assertThrows(IllegalStateException.class, activity.loudnessEnhancer::getEnabled);
        assertThrows(IllegalStateException.class, activity.visualizer::getEnabled);
    }

    @Test
    public void volumeBarSetsStreamAndKeysMoveTheBar() {
        FreemiumActivity activity = start();
        SeekBar volume = activity.findViewById(R.id.seekbar_volume);
        volume.setProgress(3);
        assertEquals(3, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The stream also drives the bar, which reads the volume back on a volume key.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(5, volume.getProgress());
    }

    @Test
    public void boostAboveCapOpensPurchasePanelAndSwitchDimsTheBar() {
        FreemiumActivity activity = start();
        SeekBar boost = activity.findViewById(R.id.seekbar_boost);
        // Free boost is capped: 2000 is pulled back to 1699 and the purchase panel opens.
        boost.setProgress(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_purchase).getVisibility());
        assertEquals(1699, boost.getProgress());
        ((CompoundButton) activity.findViewById(R.id.switch_boost)).setChecked(false);
        assertFalse(boost.isEnabled());
        assertEquals(0.2f, boost.getAlpha(), 0);
    }

    @Test
    public void boostGainRuleOnceListening() throws Exception {
        AudioPipe pipe = new AudioPipe(0);
        FreemiumActivity activity = startListening(pipe);
        // The supplier reads the field at every check, so an enhancer replaced between steps would
        // still be seen.
        checkBoostRule(activity.findViewById(R.id.seekbar_boost), activity.findViewById(R.id.switch_boost), () -> activity.loudnessEnhancer);
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    public void equalizerPresetMovesBandsAndSwitchTurnsItOff() throws Exception {
        AudioPipe pipe = new AudioPipe(0);
        FreemiumActivity activity = startListening(pipe);
        Spinner presets = activity.findViewById(R.id.spinner_preset);
        // Once listening, the spinner lists the device's three presets.
        assertEquals(DeviceEqualizer.PRESETS, presets.getCount());
        presets.setSelection(2);
        settle();
        short bands = activity.equalizer.getNumberOfBands();
        for (short band = 0; band < bands; band++) {
            // A bar's progress is its level minus MIN: preset 2 gives band 0 the level -1500 + 900
            // = -600, shown as 900.
            assertEquals(DeviceEqualizer.presetLevel(2, band) - DeviceEqualizer.MIN, ((SeekBar) activity.findViewById(band)).getProgress());
        }
        assertEquals(2, activity.presetIndex);

        // Band bars are locked on the free screen, so touching one opens the purchase panel.
        touch(activity.findViewById(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_purchase).getVisibility());

        ((CompoundButton) activity.findViewById(R.id.switch_equalizer)).setChecked(false);
        assertFalse(activity.equalizer.getEnabled());
        assertFalse(presets.isEnabled());
        assertEquals(0.2f, presets.getAlpha(), 0);
        for (short band = 0; band < bands; band++) {
            assertFalse(activity.findViewById(band).isEnabled());
            assertEquals(0.2f, activity.findViewById(band).getAlpha(), 0);
        }
        pipe.stop(activity, activity.listenThread);
    }

    @Test
    public void lockedControlsOpenPurchasePanel() {
        FreemiumActivity activity = start();
        View panel = activity.findViewById(R.id.layout_purchase);
        Spinner microphone = activity.findViewById(R.id.spinner_microphone);
        // Microphone choices past the first are locked: choosing 2 opens the panel and the
        // selection goes back to 0.
        microphone.setSelection(2);
        settle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0, microphone.getSelectedItemPosition());

        // The panel is hidden by hand between checks, so each control is seen to open it again on
        // its own.
        panel.setVisibility(View.GONE);
        CompoundButton autoRecord = activity.findViewById(R.id.switch_auto_record);
        touch(autoRecord);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The tap leaves the switch unchecked.
        assertFalse(autoRecord.isChecked());

        panel.setVisibility(View.GONE);
        activity.findViewById(R.id.button_record).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void purchasePanelListsFeaturesClosesAndOnlyAPurchaseUnlocksPremium() throws Exception {
        FreemiumActivity activity = start();
        View panel = activity.findViewById(R.id.layout_purchase);
        activity.findViewById(R.id.button_record).performClick();
        // The panel lists six features.
        assertEquals(6, ((ListView) activity.findViewById(R.id.list_features)).getAdapter().getCount());
        activity.findViewById(R.id.closeButton).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Before the billing product is ready, the upgrade button stores no flag and opens no
        // screen.
        activity.findViewById(R.id.upgradeButton).performClick();
        assertFalse(activity.premiumSkuReady);
        assertEquals(0, proFlag());
        assertEquals(List.of(), startedScreens(activity));

        g ok = new g();
        // A purchase whose JSON purchaseState is 4 changes nothing.
        activity.z(ok, List.of(new Purchase("{\"productId\":\"premium_version\",\"purchaseToken\":\"t\",\"purchaseState\":4,\"acknowledged\":true}")));
        assertEquals(0, proFlag());
        assertEquals(List.of(), startedScreens(activity));

        // Only with purchaseState 1 is the flag stored as 1 and the premium screen opened.
        activity.z(ok, List.of(new Purchase("{\"productId\":\"premium_version\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":true}")));
        assertEquals(1, proFlag());
        assertEquals(List.of(PremiumActivity.class.getName()), startedScreens(activity));
    }

    @Test
    public void folderAsksForStorageThenOpensRecordings() {
        FreemiumActivity activity = start();
        View folder = activity.findViewById(R.id.button_folder);
        // Without storage permission the folder button only asks for it.
        folder.performClick();
        assertEquals(WRITE_EXTERNAL_STORAGE, lastRequestedPermission(activity));
        assertEquals(List.of(), startedScreens(activity));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Once storage is granted, the same button opens the free recordings list.
        folder.performClick();
        assertEquals(List.of(FreemiumRecordingsActivity.class.getName()), startedScreens(activity));
    }
}
