/*
 * Runs each test once for the free recordings screen and once for the premium one, against two WAV
 * files written into the folder that PremiumActivity reports as its recording directory. Every
 * test opens the screen through start. It then clicks list rows or the delete-all button and
 * checks the list adapter, the screen's mediaPlayer field, the player layout's visibility, the
 * files on disk and the latest toast. AsyncTask work runs inline, so background tasks the screen
 * starts finish before the assertions read their results.
 */
package hearingaid.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hearingenhancement.hearingenhancer.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

// Both recordings screens, the free one and the premium one, run the same jobs.
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RecordingsActivityTest {

    /**
     * Each array is one constructor argument list, so every test runs twice, and the name pattern
     * labels each run with the screen class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        return List.of(new Object[]{FreemiumRecordingsActivity.class}, new Object[]{PremiumRecordingsActivity.class});
    }

    private final Class<? extends FreemiumRecordingsActivity> screen;
    private File folder, longOne, shortOne;

    public RecordingsActivityTest(Class<? extends FreemiumRecordingsActivity> screen) {
        this.screen = screen;
    }

    // A recording as PremiumActivity writes it: 16-bit mono WAV, here at 8000 Hz.
    private static File writeWav(File folder, String name, int seconds) throws IOException {
        File file = new File(folder, name);
        // The 44-byte header is little-endian: PCM format 1, one channel, 8000 samples a second
        // and 2 bytes a sample give 16000 bytes a second. So 65 seconds means 1,040,000 zeroed
        // data bytes and a RIFF size 36 larger than that.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + seconds * 16000).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(seconds * 16000);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.write(header.array());
            out.write(new byte[seconds * 16000]);
        }
        return file;
    }

    @Before
    public void writeRecordings() throws IOException {
        // the background task runs as soon as it is started
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // PremiumActivity is built only to ask for its recording directory, so the files land
        // where the screens under test are expected to list them; mkdirs covers a directory that
        // does not exist yet.
        folder = Robolectric.buildActivity(PremiumActivity.class).setup().get().getRecordingDirectory();
        folder.mkdirs();
        // The two names differ only in their time part, and the tests expect the 10:00 file at row
        // 0 and the 11:00 file at row 1.
        longOne = writeWav(folder, "REC_01_02_2026_100000.wav", 65);
        shortOne = writeWav(folder, "REC_01_02_2026_110000.wav", 3);
    }

    private FreemiumRecordingsActivity start() {
        FreemiumRecordingsActivity activity = Robolectric.buildActivity(screen).setup().get();
        FreemiumActivityTest.settle();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRecordingsWithDurations() {
        ListView list = start().findViewById(R.id.list_recordings);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(longOne.getName(), text(row, R.id.titleView));
        // The duration label shows minutes and seconds with two digits each: 65 seconds becomes
        // 01:05, and 3 seconds becomes 00:03.
        assertEquals("01:05", text(row, R.id.durationView));
        row = list.getAdapter().getView(1, null, list);
        assertEquals(shortOne.getName(), text(row, R.id.titleView));
        assertEquals("00:03", text(row, R.id.durationView));
    }

    @Test
    public void tapPlaysRecordingAndShowsPlayer() {
        DataSource source = DataSource.toDataSource(shortOne.getAbsolutePath());
        // The shadow media player needs media info registered for a data source before it can play
        // it; 3000 ms matches the three-second file, and 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
        FreemiumRecordingsActivity activity = start();
        ListView list = activity.findViewById(R.id.list_recordings);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Clicking row 1 must start the player on that file's path and also reveal the player
        // layout.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
        assertEquals(source, shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_player).getVisibility());
    }

    private AlertDialog askToDeleteAll(FreemiumRecordingsActivity activity) {
        activity.findViewById(R.id.button_delete_all).performClick();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void deleteAllYesStopsPlaybackDeletesAndReloads() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(longOne.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        FreemiumRecordingsActivity activity = start();
        ListView list = activity.findViewById(R.id.list_recordings);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The player is kept in a local because the check below inspects this object after
        // deletion, whatever the activity's field holds by then; END is the state a released
        // MediaPlayer reaches.
        MediaPlayer player = activity.mediaPlayer;
        askToDeleteAll(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FreemiumActivityTest.settle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertFalse(longOne.exists());
        assertFalse(shortOne.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_player).getVisibility());
        assertEquals(activity.getString(R.string.recordings_deleted_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAllNoKeepsRecordings() {
        FreemiumRecordingsActivity activity = start();
        AlertDialog dialog = askToDeleteAll(activity);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        FreemiumActivityTest.settle();
        assertFalse(dialog.isShowing());
        assertTrue(longOne.exists());
        assertTrue(shortOne.exists());
        // No row was tapped in this test, so no player should ever have been created.
        assertNull(activity.mediaPlayer);
        assertEquals(2, ((ListView) activity.findViewById(R.id.list_recordings)).getAdapter().getCount());
    }
}
