/*
 * Opens the tapped recording by passing the list item's string form to openRecording on the
 * recordings activity, reached through the load task's outer field.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import hearingaid.app.PremiumRecordingsActivity;

public class PremiumRecordingItemClickListener implements AdapterView.OnItemClickListener {

    public final PremiumRecordingsActivity.RecordingsLoadTask loadTask;

    public PremiumRecordingItemClickListener(PremiumRecordingsActivity.RecordingsLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        loadTask.outer.openRecording(parent.getItemAtPosition(position).toString());

    }

}
