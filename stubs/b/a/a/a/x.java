// Stand-in for the Play billing library (no Play Store here): the product details query. With no
// service to ask, it reports the client as disconnected.
package b.a.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class x implements Callable<Void> {
    public final k a;

    public x(d client, String skuType, List<q> skus, k listener) {
        this.a = listener;
    }

    @Override
    public Void call() {
        a.a(p.l, null);
        return null;
    }
}
