package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hearingaid.app.PremiumActivity;

import java.util.List;

//kode ini adalah sebuah kelas adapter turunan dari kelas ArrayAdapter yang menerima data berupa objek String, dan menyimpan objek PremiumActivity yang diberikan saat dibuat. Metode getDropDownView dan getView digunakan untuk mengatur tampilan item, termasuk jenis font dan ukuran teks, warna teks, dan properti teks lainnya seperti allCaps.
public class PremiumPresetAdapter extends ArrayAdapter<String> {

    public final PremiumActivity activity;

    public PremiumPresetAdapter(PremiumActivity activity, Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Both methods share the same styling so dropdown rows and the selected item match.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        // The font file must be present under assets; it is reloaded each time a row is bound.
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView deliberately returns the dropdown view so the selected item is styled like the
        // list rows.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }
}
