/*
 * Reuses the freemium recordings screen but wires in the premium adapter, item-click listener and
 * dialog listeners. Its nested RecordingsLoadTask hides the parent's class of the same name. That
 * is why loadRecordings is overridden: the parent's method would still create the parent's task.
 */
package hearingaid.app;

import android.os.AsyncTask;
import android.view.View;

import app.ui.PremiumDeleteRecordingsListener;
import app.ui.PremiumDismissDialogListener;
import app.ui.PremiumRecordingListAdapter;
import app.ui.PremiumRecordingItemClickListener;

import com.hearingenhancement.hearingenhancer.R;

import java.util.List;

/**
 * The recordings screen opened from the premium screen, wired to the premium listeners.
 */
public class PremiumRecordingsActivity extends FreemiumRecordingsActivity {

    @Override
    public void loadRecordings() {
        // Here the name resolves to this class's nested task, not the freemium one.
        new RecordingsLoadTask().execute();
    }

    @Override
    public void onDeleteAllClick(View view) {
        confirmDeleteAll(new PremiumDeleteRecordingsListener(this), new PremiumDismissDialogListener(this));
    }

    public void openRecording(String name) {
        // Takes the same playback path as a tap on the freemium list.
        onRecordingSelected(name);
    }

    public class RecordingsLoadTask extends AsyncTask<Void, Void, List<String>> {

        public final PremiumRecordingsActivity outer = PremiumRecordingsActivity.this;

        @Override
        protected List<String> doInBackground(Void... voids) {
            return outer.listRecordings();
        }

        @Override
        protected void onPostExecute(List<String> names) {
            outer.showRecordings(names, new PremiumRecordingListAdapter(this, outer, R.layout.item_recording, names), new PremiumRecordingItemClickListener(this));
        }
    }
}
