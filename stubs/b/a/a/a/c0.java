// Stand-in for the Play billing library (no Play Store here): the buy intent request with extra
// parameters. With no service to ask, the answer is billing unavailable.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class c0 extends w {
    public c0(d client, int apiVersion, SkuDetails sku, String skuType, f params, Bundle extras) {
        super(client, sku, skuType);
    }
}
