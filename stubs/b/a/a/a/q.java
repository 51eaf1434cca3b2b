// Stand-in for the Play billing library (no Play Store here): one product asked for in a details query.
package b.a.a.a;

public class q {
    public final String a;

    public q(String sku) {
        this.a = sku;
    }
}
