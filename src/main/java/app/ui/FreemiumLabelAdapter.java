package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hearingaid.app.FreemiumActivity;

import java.util.List;

//FreemiumLabelAdapter adalah kelas adapter untuk menyediakan tampilan data berupa String. Kelas ini meng-extend kelas ArrayAdapter dan mengimplementasikan metode getDropDownView() dan getView() untuk kustomisasi tampilan item dalam adapter. Dalam kelas ini, objek FreemiumActivity diteruskan ke parameter konstruktor dan disimpan sebagai variabel di dalam kelas.
public class FreemiumLabelAdapter extends ArrayAdapter<String> {

    public final FreemiumActivity activity;

    public FreemiumLabelAdapter(FreemiumActivity activity, Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows and the selected view share one style: large, white, all caps,
        // bahnschrift.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        // The asset font is created on each bind and must exist in assets.
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the dropdown view so the closed spinner matches the open list.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }
}
