/*
 * Confirms a delete dialog by stopping playback and deleting every file named in recordingNames
 * from the recordings directory. It then starts a reload of the list, shows a toast and hides the
 * player panel.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.PremiumRecordingsActivity;

import java.io.File;

public class PremiumDeleteRecordingsListener implements DialogInterface.OnClickListener {

    public final PremiumRecordingsActivity activity;

    public PremiumDeleteRecordingsListener(PremiumRecordingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Playback is halted before the loop reaches any file.
        activity.stopPlayback();

        // With an empty list nothing is deleted, but the reload, toast and hiding below still
        // happen.
        for (String item : activity.recordingNames) {

            File f = new File(activity.getRecordingsDir(), item);

            // A name with no file, such as a name listed twice, is skipped; the boolean from
            // delete is not read, so the later steps run whatever it returns.
            if (f.exists()) {f.delete();}

        }

        // Reload the list now that the files are gone.
        activity.new RecordingsLoadTask().execute();

        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.recordings_deleted_message), Toast.LENGTH_LONG).show();

        activity.findViewById(R.id.layout_player).setVisibility(View.GONE);

    }

}
