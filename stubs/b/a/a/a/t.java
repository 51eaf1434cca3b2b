// Stand-in for the Play billing library (no Play Store here): the timeout of acknowledging a purchase.
package b.a.a.a;

public class t implements Runnable {
    public final b_2 a;

    public t(b_2 listener) {
        this.a = listener;
    }

    @Override
    public void run() {
        a.a(p.m);
    }
}
