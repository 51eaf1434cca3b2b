package app.ui;

import com.android.billingclient.api.SkuDetails;

import b.a.a.a.g;
import b.a.a.a.k;

import hearingaid.app.FreemiumActivity;

import java.util.List;

//Kode ini merupakan implementasi dari interface k dari library billing. Method a akan dipanggil dengan hasil query detail produk (SkuDetails): jika berhasil, setiap SkuDetails disimpan ke skuDetailsMap, premiumSkuReady diset true, dan pembelian dilanjutkan bila sudah diminta; jika gagal, premiumSkuReady diset false.
public class FreemiumBillingListener implements k {

    public final FreemiumActivity activity;

    public FreemiumBillingListener(FreemiumActivity activity) {
        this.activity = activity;
    }

    public void a(g billingResult, List<SkuDetails> skuDetailsList) {
        // A response code of 0 with a non-null list counts as success; anything else marks the SKU
        // as not ready.
        if (billingResult.a == 0 && skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {
                // Entries are keyed by skuDetails.a(); a repeated key replaces the earlier entry.
                activity.skuDetailsMap.put(skuDetails.a(), skuDetails);
            }
            activity.premiumSkuReady = true;
            // A purchase requested before details arrived is resumed here once the SKU is ready.
            if (activity.buyRequested)
                activity.buyPremium();
        } else {
            activity.premiumSkuReady = false;
        }
    }
}
