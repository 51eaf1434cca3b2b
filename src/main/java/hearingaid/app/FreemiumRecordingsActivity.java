/*
 * Shows the saved recordings in a list, plays the one the user picks and asks before deleting them
 * all. On create, a RecordingsLoadTask reads the folder's names off the main thread through
 * listRecordings. It then hands them to showRecordings, together with an adapter and an item-click
 * listener built around the task. Playback keeps a single MediaPlayer in mediaPlayer, and each new
 * selection releases the previous one first. getDurationText works out a recording's length from
 * its WAV header.
 */
package hearingaid.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.FreemiumDeleteRecordingsListener;
import app.ui.FreemiumDismissDialogListener;
import app.ui.FreemiumRecordingListAdapter;
import app.ui.FreemiumRecordingItemClickListener;

import com.hearingenhancement.hearingenhancer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the recordings, plays the one tapped and deletes them all on request.
 */
public class FreemiumRecordingsActivity extends AppCompatActivity {

    /**
     * Replaced as a whole by showRecordings, and empty until the load task has finished.
     */
    public List<String> recordingNames = new ArrayList<>();
    public MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because a window feature can no longer be requested
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordings);
        loadRecordings();
    }

    public void loadRecordings() {
        // Subclasses override this so that their own nested RecordingsLoadTask, with its own
        // adapter and listener, is the one created.
        new RecordingsLoadTask().execute();
    }

    // The delete-all button's android:onClick.
    public void onDeleteAllClick(View view) {
        confirmDeleteAll(new FreemiumDeleteRecordingsListener(this), new FreemiumDismissDialogListener(this));
    }

    public void confirmDeleteAll(DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        new AlertDialog.Builder(this)
                .setMessage("Delete all recordings?")
                .setPositiveButton("Yes", yes)
                .setNegativeButton("No", no)
                .show();
    }

    // The folder PremiumActivity.getRecordingDirectory() records into.
    public File getRecordingsDir() {
        // Spaces are dropped from the app name, so a name such as "My App" gives the folder
        // "MyApp".
        String folder = getString(R.string.app_name).replace(" ", "");
        // From API 19 the folder sits in the public Downloads directory; on older devices it sits
        // at the root of external storage.
        if (Build.VERSION.SDK_INT >= 19) {
            return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder);
        }
        return new File(Environment.getExternalStorageDirectory(), folder);
    }

    public List<String> listRecordings() {
        ArrayList<String> names = new ArrayList<>();
        // list() returns null when the folder does not exist or cannot be read, which leaves the
        // result empty instead of failing.
        String[] files = getRecordingsDir().list();
        if (files != null) {
            names.addAll(Arrays.asList(files));
            // Plain string order, so names are compared character by character.
            Collections.sort(names);
        }
        return names;
    }

    public void showRecordings(List<String> names, ArrayAdapter<String> adapter, AdapterView.OnItemClickListener clickListener) {
        // Called on the main thread from onPostExecute, so the field and the list view change
        // together.
        recordingNames = names;
        ListView listView = findViewById(R.id.list_recordings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(clickListener);
    }

    /**
     * The length as mm:ss, from the WAV header that PremiumActivity.convertToWav writes: the byte
     * rate at offset 28 and the data length at offset 40, both little-endian.
     */
    public String getDurationText(File file) {
        byte[] header = new byte[44];
        try (FileInputStream inputStream = new FileInputStream(file)) {
            // A file shorter than the 44-byte header reads as zero length.
            if (inputStream.read(header) < header.length) return "00:00";
        } catch (IOException e) {
            return "00:00";
        }
        ByteBuffer buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = buffer.getInt(28);
        // The data length is widened as unsigned, so a value with the top bit set does not turn
        // negative. A zero or negative byte rate gives 0 seconds instead of dividing by zero. For
        // example, 882000 data bytes at 88200 bytes per second give 10 seconds, shown as "00:10".
        long seconds = byteRate <= 0 ? 0 : (buffer.getInt(40) & 0xffffffffL) / byteRate;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public void onRecordingSelected(String name) {
        // Releases any player left from the last selection, so two recordings never play at once.
        stopPlayback();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(new File(getRecordingsDir(), name).getAbsolutePath());
            // prepare() is synchronous, so start() can follow straight away.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            // On failure the half-built player is released and the player panel is left as it was.
            stopPlayback();
            Toast.makeText(this, "Cannot play " + name, Toast.LENGTH_SHORT).show();
            return;
        }
        ((TextView) findViewById(R.id.text_playing)).setText(name);
        findViewById(R.id.layout_player).setVisibility(View.VISIBLE);
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field makes a second call do nothing.
            mediaPlayer = null;
        }
    }

    /**
     * Reads the recordings folder off the main thread, then shows the names.
     */
    public class RecordingsLoadTask extends AsyncTask<Void, Void, List<String>> {

        /**
         * The task itself is passed to the adapter and the click listener, which reach the
         * activity through this field.
         */
        public final FreemiumRecordingsActivity outer = FreemiumRecordingsActivity.this;

        @Override
        protected List<String> doInBackground(Void... voids) {
            // Runs on a worker thread; only the file listing happens here.
            return outer.listRecordings();
        }

        @Override
        protected void onPostExecute(List<String> names) {
            // Runs on the main thread, where the list view may be touched.
            outer.showRecordings(names, new FreemiumRecordingListAdapter(this, outer, R.layout.item_recording, names), new FreemiumRecordingItemClickListener(this));
        }
    }
}
