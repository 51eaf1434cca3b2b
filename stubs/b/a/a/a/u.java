// Stand-in for the Play billing library (no Play Store here): acknowledging a purchase. With no
// service to ask, it reports the client as disconnected.
package b.a.a.a;

import java.util.concurrent.Callable;

public class u implements Callable<Void> {
    public final b_2 a;

    public u(d client, a_2 params, b_2 listener) {
        this.a = listener;
    }

    @Override
    public Void call() {
        a.a(p.l);
        return null;
    }
}
