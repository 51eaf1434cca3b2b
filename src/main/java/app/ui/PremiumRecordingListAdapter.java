/*
 * List adapter for recording file names that fills each item_recording row with a title, a
 * duration and a typeface. The title is the name, and the duration text comes from the recordings
 * activity for the matching file. The activity is reached through the load task's outer field.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.PremiumRecordingsActivity;

import java.io.File;
import java.util.List;

public class PremiumRecordingListAdapter extends ArrayAdapter<String> {

    public final PremiumRecordingsActivity.RecordingsLoadTask recordings;

    public PremiumRecordingListAdapter(PremiumRecordingsActivity.RecordingsLoadTask recordings, Context context, int resourceId, List<String> values) {

        super(context, resourceId, values);

        this.recordings = recordings;

    }

    /**
     * The file path is the directory's absolute path plus "/" plus the item, so name x in
     * directory d reads d/x; the duration is computed again each time a row is bound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as is and only its texts and typeface are reset; a new one is
        // inflated without attaching, since the list attaches it.
        if (convertView == null) {convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_recording, parent, false);}

        ((TextView) convertView.findViewById(R.id.titleView)).setText(getItem(position));
        ((TextView) convertView.findViewById(R.id.durationView)).setText(recordings.outer.getDurationText(new File(recordings.outer.getRecordingsDir().getAbsolutePath() + "/" + getItem(position))));
        ((TextView) convertView.findViewById(R.id.titleView)).setTypeface(Typeface.createFromAsset(recordings.outer.getAssets(), "bahnschrift.ttf"));

        return convertView;

    }

}
