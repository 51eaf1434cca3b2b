package app.ui;

import android.widget.SeekBar;

import hearingaid.app.FreemiumActivity;

public class FreemiumBandLevelListener implements SeekBar.OnSeekBarChangeListener {
/*
Melalui Listener ini, dapat diatur agar setiap perubahan pada SeekBar mempengaruhi fitur Equalizer yang digunakan dalam aplikasi ini. Dengan menyesuaikan posisi SeekBar, pengguna dapat mengatur tingkat keras setiap frekuensi suara pada Equalizer yang diatur oleh aplikasi ini.

Pada metode onProgressChanged(), tingkat keras dari setiap band suara diubah berdasarkan posisi SeekBar yang dipilih pengguna. Posisi SeekBar ditambah dengan offset level, kemudian akan dipanggil metode setBandLevel() pada objek Equalizer untuk mengatur tingkat keras band suara yang sesuai.

Metode onStartTrackingTouch() dan onStopTrackingTouch() dapat digunakan untuk mengetahui kapan SeekBar sedang digerakkan oleh user dan kapan SeekBar tersebut berhenti digerakkan.

Dengan adanya Listener ini, pengguna dapat mengatur tingkat keras setiap frekuensi suara pada aplikasi ini dengan mudah dan nyaman.
*/

	// Deklarasi variabel activity yang bertipe FreemiumActivity dan bersifat final
    public final FreemiumActivity activity;

    // Deklarasi variabel bandIndex dan levelOffset yang bertipe short dan bersifat final
    public final short bandIndex;
    /**
     * levelOffset is expected to be the band minimum, undoing the shift used when setting
     * progress.
     */
    public final short levelOffset;

    // Konstruktor kelas, terdiri dari 3 parameter
    public FreemiumBandLevelListener(FreemiumActivity activity, short bandIndex, short levelOffset) {
        // Kept to reach the activity's equalizer on every progress change.
        this.activity = activity;
        this.bandIndex = bandIndex;
        // bandIndex and levelOffset are fixed per seekbar, so each band needs its own listener.
        this.levelOffset = levelOffset;
    }

    // Metode ini akan terpanggil saat progress dari SeekBar berubah
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Mengatur level dari band yang dipilih dengan menggunakan metode setBandLevel()
        activity.equalizer.setBandLevel(bandIndex, (short) (i + levelOffset));
    }

    // Metode ini akan terpanggil saat pengguna mulai menyeret SeekBar
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    // Metode ini akan terpanggil saat pengguna berhenti menyeret SeekBar
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
