/*
 * Spinner adapter over a string list that gives the open drop-down rows and the closed selection
 * the same look: large text, a typeface loaded from assets, white colour and all caps. Each view
 * comes from ArrayAdapter's drop-down view and is then restyled. The activity is held only to read
 * its colour resources.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hearingaid.app.PremiumActivity;

import java.util.List;

public class PremiumDropdownAdapter extends ArrayAdapter<String> {

    public final PremiumActivity activity;

    public PremiumDropdownAdapter(PremiumActivity activity, Context context, int resourceId, List<String> values) {

        super(context, resourceId, values);

        this.activity = activity;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView view = (TextView) super.getDropDownView(position, convertView, parent);

        // Applied first because a text appearance also sets size and colour, and the calls after
        // it override the parts they set.
        view.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        // The typeface is loaded from assets again on every call, once per row shown.
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        view.setTextColor(activity.getResources().getColor(android.R.color.white));
        view.setAllCaps(true);

        return view;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The closed view is also built with getDropDownView, so it uses the drop-down row layout
        // and then gets the same styling as the open rows.
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);

        view.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        view.setTextColor(activity.getResources().getColor(android.R.color.white));
        view.setAllCaps(true);

        return view;

    }

}
