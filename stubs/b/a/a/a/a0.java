// Stand-in for the Play billing library (no Play Store here): the timeout of a product details query.
package b.a.a.a;

public class a0 implements Runnable {
    public final k a;

    public a0(k listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(p.m, null);
    }
}
