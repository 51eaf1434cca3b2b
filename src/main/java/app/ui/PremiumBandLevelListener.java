package app.ui;

import android.widget.SeekBar;

import hearingaid.app.PremiumActivity;

public class PremiumBandLevelListener implements SeekBar.OnSeekBarChangeListener {
/*
Melalui Listener ini, dapat diatur agar setiap perubahan pada SeekBar mempengaruhi fitur Equalizer yang digunakan dalam aplikasi ini. Dengan menyesuaikan posisi SeekBar, pengguna dapat mengatur tingkat keras setiap frekuensi suara pada Equalizer yang diatur oleh aplikasi ini.

Pada metode onProgressChanged(), tingkat keras dari setiap band suara diubah berdasarkan posisi SeekBar yang dipilih pengguna. Posisi SeekBar ditambah dengan offset level, kemudian akan dipanggil metode setBandLevel() pada objek Equalizer untuk mengatur tingkat keras band suara yang sesuai.

Metode onStartTrackingTouch() dan onStopTrackingTouch() dapat digunakan untuk mengetahui kapan SeekBar sedang digerakkan oleh user dan kapan SeekBar tersebut berhenti digerakkan.

Dengan adanya Listener ini, pengguna dapat mengatur tingkat keras setiap frekuensi suara pada aplikasi ini dengan mudah dan nyaman.
*/

	// Objek PremiumActivity sebagai parent activity
    public final PremiumActivity activity;
	
    // Index band pada equalizer yang diperbarui
    public final short bandIndex;
	
	// Nilai offset level pada equalizer, yang diperlukan karena nilai bisa negatif
    public final short levelOffset;

	// Konstruktor PremiumBandLevelListener
    public PremiumBandLevelListener(PremiumActivity activity, short bandIndex, short levelOffset) {
		// Stored so each progress change reaches the activity's current equalizer.
		this.activity = activity; // inisialisasi objek activity
		this.bandIndex = bandIndex; // inisialisasi objek bandIndex
		// Offset should be the equalizer's minimum band level, since progress starts at 0.
		this.levelOffset = levelOffset; // inisialisasi objek levelOffset
	}

	// Method untuk mengatur nilai level pada equalizer berdasarkan nilai progress yang diinput oleh user
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
		// Progress plus offset gives the level, e.g. progress 1200 with offset -1500 sets -300;
		// this fires for programmatic setProgress too, such as preset changes.
		activity.equalizer.setBandLevel(bandIndex, (short) (i + levelOffset)); // update nilai level pada equalizer
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
