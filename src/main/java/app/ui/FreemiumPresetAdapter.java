package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hearingaid.app.FreemiumActivity;

import java.util.List;

//kelas FreemiumPresetAdapter sebagai adapter berisi String. Terdapat 3 metode di dalam kelas ini, yaitu FreemiumPresetAdapter() digunakan sebagai constructor untuk menginisialisasi kelas dan mengisi variabel activity dengan objek FreemiumActivity yang diterima sebagai parameter. getDropDownView() dan getView() sama-sama memakai tampilan dropdown bawaan lalu mengubah teks menjadi tampilan besar, berwarna putih, huruf kapital, dengan tipe huruf yang ditentukan dalam assets.
public class FreemiumPresetAdapter extends ArrayAdapter<String> {

    public final FreemiumActivity activity;

    public FreemiumPresetAdapter(FreemiumActivity activity, Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses the dropdown view for both the open list and the closed spinner so both look
        // identical.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        // The Typeface is loaded from assets on every call; bahnschrift.ttf must exist in assets
        // or creation fails.
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getView also calls getDropDownView, so the closed spinner shows the same large white
        // all-caps style.
        TextView v = (TextView) super.getDropDownView(position, convertView, parent);
        v.setTextAppearance(getContext(), android.R.style.TextAppearance_Large);
        v.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "bahnschrift.ttf"));
        v.setTextColor(activity.getResources().getColor(android.R.color.white));
        v.setAllCaps(true);
        return v;
    }
}
