// Stand-in for the Play billing library (no Play Store here): the app's purchase listener.
package b.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface j {
    void z(g result, List<Purchase> purchases);
}
