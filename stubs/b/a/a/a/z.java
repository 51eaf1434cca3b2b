// Stand-in for the Play billing library (no Play Store here): the timeout of consuming a purchase.
package b.a.a.a;

public class z implements Runnable {
    public final i a;
    public final h b;

    public z(i listener, h params) {
        this.a = listener;
        this.b = params;
    }

    @Override
    public void run() {
        a.a(p.m, b.a);
    }
}
