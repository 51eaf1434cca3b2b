package app.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.PremiumActivity;

// Kelas AutoRecordListener yang mengimplementasikan CompoundButton.OnCheckedChangeListener.
public class AutoRecordListener implements CompoundButton.OnCheckedChangeListener {

    // Definisikan variabel activity sebagai objek dari kelas PremiumActivity
    public final PremiumActivity activity;

    // Constructor untuk kelas AutoRecordListener
    public AutoRecordListener(PremiumActivity activity) {
        // Kept so the toggle can write preferences and start recording on this activity.
        this.activity = activity;
    }

    // Method yang akan dipanggil ketika tombol diaktifkan atau dinonaktifkan
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Jika tombol diaktifkan (b bernilai true)
        if (b) {
            // Simpan nilai konfigurasi auto-record dengan nilai 1
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putInt(activity.getString(R.string.auto_record_key), 1)
                    .apply();
            // Tampilkan pesan toast untuk memberitahu pengguna bahwa fitur auto-record sudah diaktifkan
            Toast.makeText(activity, "Auto Record On", Toast.LENGTH_SHORT).show();

            // Jika pengguna mendengarkan sesuatu (listening bernilai true) dan tidak sedang merekam (recording bernilai false),
            // maka mulai merekam secara otomatis.
            if (activity.listening && !activity.isRecording) activity.startRecording();
        }
        // Jika tombol dinonaktifkan (b bernilai false)
        else {
            // Simpan nilai konfigurasi auto-record dengan nilai 0
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt(activity.getString(R.string.auto_record_key), 0)
                    .apply();
            // Tampilkan pesan toast untuk memberitahu pengguna bahwa fitur auto-record sudah dinonaktifkan
            Toast.makeText(activity, "Auto Record Off", Toast.LENGTH_SHORT).show();
        }
    }
}
