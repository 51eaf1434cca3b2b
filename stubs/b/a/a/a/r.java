// Stand-in for the Play billing library (no Play Store here): the purchases broadcast receiver. It
// passes on the response code alone: the stand-in reads no purchase from a broadcast.
package b.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class r extends BroadcastReceiver {
    public final j a;
    public boolean b_4 = false;
    public final s c;

    public r(s holder, j listener) {
        this.c = holder;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a.z(p.result(b.b.a.a.a.a.a_2.a(intent.getExtras(), "BillingBroadcastManager")), null);
    }
}
