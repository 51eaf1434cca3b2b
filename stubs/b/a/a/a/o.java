// Stand-in for the Play billing library (no Play Store here): the connection to the billing service.
// It speaks no billing protocol, so a bound service still counts as billing unavailable.
package b.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class o implements ServiceConnection {
    public final d a;
    public final e b;

    public o(d client, e listener) {
        this.a = client;
        this.b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        a.a = 0;
        b.a(p.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.a = 0;
    }
}
