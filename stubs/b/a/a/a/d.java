// Stand-in for the Play billing library (no Play Store here): the billing client. No billing service
// is ever found or spoken to, so it never becomes ready: purchases always come back unread.
package b.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d extends c_2 {
    // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public int a = 0;
    public final String b_4;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final s d;
    public final Context e;
    public o g;
    // what the connected service supports; nothing without one
    public boolean h, j, k, m, n, o;
    public final boolean p_2;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public d(String libraryVersion, boolean enablePendingPurchases, Context context, j listener) {
        this.b_4 = libraryVersion;
        this.p_2 = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.d = new s(this.e, listener);
    }

    public boolean b() {
        return a == 2;
    }

    public Handler c() {
        return c;
    }

    // hands a result to the app's purchase listener
    public void d(g result) {
        d.b.a.z(result, null);
    }

    public g e() {
        return p.l;
    }

    // runs a call to the service, and the timeout runnable if it has not ended in time
    public Future f(Callable callable, long timeoutMillis, final Runnable onTimeout, Handler handler) {
        final Future future = executor.submit(callable);
        if (onTimeout != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone()) {
                        future.cancel(true);
                        onTimeout.run();
                    }
                }
            }, timeoutMillis);
        }
        return future;
    }

    @Override
    public Purchase.a_2 a(String skuType) {
        return new Purchase.a_2(p.l, null);
    }
}
