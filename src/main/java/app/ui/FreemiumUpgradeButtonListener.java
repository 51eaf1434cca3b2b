package app.ui;

import android.view.View;

import hearingaid.app.FreemiumActivity;

/*FreemiumUpgradeButtonListener.java yang merupakan implementasi dari interface OnClickListener di Android.
 *Kelas ini memiliki konstruktor yang menerima objek FreemiumActivity dan menginisialisasi variabel activity dengan nilai objek tersebut.
 *Pada metode onClick(), kode akan memanggil metode buyPremium() pada objek activity yang telah diinisialisasi melalui konstruktor. 
 *Artinya, ketika objek FreemiumUpgradeButtonListener diikutkan dengan sebuah tombol pada objek View, maka saat tombol tersebut diklik, metode buyPremium() pada objek FreemiumActivity akan dipanggil.
 */

public class FreemiumUpgradeButtonListener implements View.OnClickListener {

    /**
     * Kept for the listener's whole life, so every click on the upgrade button goes to this one
     * activity's buyPremium and to no other screen.
     */
    public final FreemiumActivity activity;

    /**
     * Stored so the click can start the purchase on this activity.
     */
    public FreemiumUpgradeButtonListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Billing may not be ready; buyPremium is simply invoked and handles that itself.
        activity.buyPremium();
    }
}
