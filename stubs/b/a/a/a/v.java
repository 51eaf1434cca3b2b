// Stand-in for the Play billing library (no Play Store here): consuming a purchase. With no service
// to ask, it reports the client as disconnected.
package b.a.a.a;

import java.util.concurrent.Callable;

public class v implements Callable<Void> {
    public final h a;
    public final i b;

    public v(d client, h params, i listener) {
        this.a = params;
        this.b = listener;
    }

    @Override
    public Void call() {
        b.a(p.l, a.a);
        return null;
    }
}
