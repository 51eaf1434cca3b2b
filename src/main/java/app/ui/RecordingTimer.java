package app.ui;

import android.os.CountDownTimer;
import android.widget.Button;

import com.hearingenhancement.hearingenhancer.R;

import hearingaid.app.PremiumActivity;

//kode ini adalah sebuah timer yang digunakan untuk menghitung durasi perekaman suara yang dilakukan oleh pengguna. Setiap tick, waktu yang tercatat ditampilkan di tombol rekam lalu variabel seconds bertambah satu. Jika nilai seconds mencapai 60, variabel minutes akan bertambah satu dan seconds kembali ke nol. Jika nilai minutes mencapai 60, variabel hours akan bertambah satu dan minutes kembali ke nol.
public class RecordingTimer extends CountDownTimer {

    public final PremiumActivity activity;

    public RecordingTimer(PremiumActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rollover is checked before display, so a count of 60 shows as the next minute with 00
        // seconds.
        if (activity.seconds == 60) {
            activity.minutes++;
            activity.seconds = 0;
        }
        if (activity.minutes == 60) {
            activity.hours++;
            activity.minutes = 0;
        }
        String hours = String.valueOf(activity.hours);
        String minutes = String.valueOf(activity.minutes);
        String seconds = String.valueOf(activity.seconds);

        // Zero-padding keeps each field two digits, e.g. 1 h 5 min 9 s shows as 01:05:09.
        if (activity.hours < 10) hours = "0" + activity.hours;
        if (activity.minutes < 10) minutes = "0" + activity.minutes;
        if (activity.seconds < 10) seconds = "0" + activity.seconds;

        ((Button) activity.findViewById(R.id.button_record)).setText(hours + ":" + minutes + ":" + seconds);
        // Incremented after display, so the first tick shows 00:00:00; this counts ticks, so it
        // equals seconds only with a 1000 ms interval.
        activity.seconds++;
    }

    @Override
    public void onFinish() {
    }
}
