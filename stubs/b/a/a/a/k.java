// Stand-in for the Play billing library (no Play Store here): the listener given the product details.
package b.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface k {
    void a(g result, List<SkuDetails> details);
}
