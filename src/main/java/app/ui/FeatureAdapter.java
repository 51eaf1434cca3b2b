package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hearingenhancement.hearingenhancer.R;

import java.util.ArrayList;

//ArrayAdapter<FeatureItem> untuk menyimpan data item yang ditampilkan pada daftar fitur di aplikasi.
public class FeatureAdapter extends ArrayAdapter<FeatureItem> {

    // Constructor untuk FeatureAdapter
    public FeatureAdapter(Context context, ArrayList<FeatureItem> categories) {
        // Passing 0 as the resource id is fine only because getView inflates item_feature itself
        // and never asks the superclass for a view.
        super(context, 0, categories);
    }

    // Method untuk mengembalikan tampilan view untuk item di daftar
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cek apakah convertView sudah ada
        if (convertView == null) {
            // Jika belum ada, maka layout item akan di-inflate
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_feature, parent, false);
        }

        // Mengatur tipe huruf (typeface) untuk judul fitur
        ((TextView) convertView.findViewById(R.id.text_feature)).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "sharp_grotesk.ttf"));

        // Mengatur judul fitur dan deskripsi fitur berdasarkan posisi dalam daftar
        ((TextView) convertView.findViewById(R.id.text_feature)).setText(getItem(position).title);
        ((TextView) convertView.findViewById(R.id.text_feature_description)).setText(getItem(position).summary);

        // A recycled convertView is reused as is, so every field it shows must be set above or
        // stale text from another row would remain.
        return convertView;
    }
}

//Dalam fungsi getView(), convertView digunakan untuk mempercepat pengguliran daftar dengan menyimpan tampilan yang sudah ada dan menggunakannya kembali. convertView kosong pada awalnya, jadi layout item akan di-inflate dan ditampilkan pada daftar. LayoutInflater digunakan untuk mengubah file XML layout menjadi objek View yang dapat ditampilkan pada layar.
//
//Typeface digunakan untuk mengatur tipe huruf pada TextView, dan Typeface.createFromAsset() digunakan untuk membuat objek Typeface dari file font yang ada di folder assets/ pada proyek Android. Pada kode tersebut, ((TextView) convertView.findViewById(R.id.text_feature)).setTypeface(Typeface.createFromAsset(getContext().getAssets(), "sharp_grotesk.ttf")); digunakan untuk mengatur tipe huruf pada TextView yang memiliki id R.id.text_feature.
//
//getItem(position).title dan getItem(position).summary digunakan untuk mengambil judul dan deskripsi fitur berdasarkan posisi dalam daftar dan mengaturnya pada TextView yang sesuai.

//Dalam konteks ini, getContext() digunakan untuk mendapatkan konteks (context) dari aplikasi, yang diperlukan untuk mengakses sumber daya (resources) seperti file drawable, string, dan layout. convertView adalah objek View yang akan digunakan sebagai hasil inflasi dari file layout XML item_feature. LayoutInflater adalah kelas yang digunakan untuk mengubah file XML layout menjadi objek View yang dapat ditampilkan pada layar, seperti TextView, ImageView, dan sebagainya.
