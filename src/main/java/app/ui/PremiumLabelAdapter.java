package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hearingaid.app.PremiumActivity;

import java.util.List;

//kode ini merupakan sebuah kelas yang meng-extend ArrayAdapter dan di-bind ke data berupa string. Pada metode getDropDownView() dan getView(), kelas ini mengonfigurasi tampilan label dengan mengatur jenis dan ukurannya, jenis warna teks, dan menampilkan semuanya dalam huruf besar.
public class PremiumLabelAdapter extends ArrayAdapter<String> {

    public final PremiumActivity activity;

    public PremiumLabelAdapter(PremiumActivity activity, Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Styling is identical for dropdown rows and the selected view.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        // bahnschrift.ttf is read from assets on each call.
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Calls getDropDownView so the collapsed spinner shares the dropdown styling.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }
}
