package app.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.FreemiumActivity;

//kode ini adalah sebuah listener yang dipanggil ketika toggle boost di-checked atau unchecked; seekbar dengan ID R.id.seekbar_boost ikut diaktifkan atau dinonaktifkan.
// Ini menunjukkan bagaimana cara mengaktifkan atau menonaktifkan efek Loudness Enhancer yang membuat suara menjadi lebih keras, dan menampilkan pesan toast untuk memberi tahu pengguna bahwa efek tersebut telah diaktifkan atau dinonaktifkan.
public class FreemiumBoostToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final FreemiumActivity activity;

    public FreemiumBoostToggleListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Mirrors the premium boost toggle: the seekbar is enabled and fully opaque only while
        // boost is on.
        if (b) {
            activity.findViewById(R.id.seekbar_boost).setEnabled(true);
            activity.findViewById(R.id.seekbar_boost).setAlpha(1);
            // loudnessEnhancer may be null, in which case only the seekbar and toast change.
            if (activity.loudnessEnhancer != null) activity.loudnessEnhancer.setEnabled(true);
            Toast.makeText(activity, "Boost On", Toast.LENGTH_SHORT).show();
        } else {
            // 0.2 alpha marks the seekbar as disabled, matching the other toggles.
            activity.findViewById(R.id.seekbar_boost).setAlpha(0.2f);
            activity.findViewById(R.id.seekbar_boost).setEnabled(false);
            if (activity.loudnessEnhancer != null) activity.loudnessEnhancer.setEnabled(false);
            Toast.makeText(activity, "Boost Off", Toast.LENGTH_SHORT).show();
        }
    }
}
