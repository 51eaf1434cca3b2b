// Stand-in for the Play billing library (no Play Store here): the buy intent request. With no service
// to ask, the answer is billing unavailable.
package b.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class w implements Callable<Bundle> {
    public w(d client, SkuDetails sku, String skuType) {
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", p.c.a);
        return bundle;
    }
}
