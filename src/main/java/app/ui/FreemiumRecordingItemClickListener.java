package app.ui;

import android.view.View;
import android.widget.AdapterView;

import hearingaid.app.FreemiumRecordingsActivity;

// Pertama, ini adalah implementasi listener yang mendengarkan klik pada item rekaman dalam daftar
public class FreemiumRecordingItemClickListener implements AdapterView.OnItemClickListener {

    // Ini adalah referensi ke objek RecordingsLoadTask yang merupakan owner dari listener
    public final FreemiumRecordingsActivity.RecordingsLoadTask owner;

    // Constructor untuk kelas FreemiumRecordingItemClickListener
    public FreemiumRecordingItemClickListener(FreemiumRecordingsActivity.RecordingsLoadTask owner) {
        // The task is held so the click can reach the activity through it, not directly.
        this.owner = owner;
    }

    // Method yang dipanggil ketika salah satu item dalam daftar rekaman diklik
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Mendapatkan referensi ke objek FreemiumRecordingsActivity yang merupakan owner dari RecordingsLoadTask
        FreemiumRecordingsActivity activity = owner.outer;

        // Mendapatkan nama rekaman yang diklik dari adapterView
        String recordingName = adapterView.getItemAtPosition(i).toString();

        // Memanggil method onRecordingSelected() dari objek activity, dengan input nama rekaman yang diklik sebagai parameter
        activity.onRecordingSelected(recordingName);
    }
}

//Kode ini menunjukkan bagaimana cara menangani klik pada item dalam daftar rekaman yang ditampilkan pada UI. Ketika pengguna mengklik salah satu item dalam daftar rekaman, method onItemClick() akan dipanggil dan akan memanggil method onRecordingSelected() pada activity dengan nama rekaman tersebut.
