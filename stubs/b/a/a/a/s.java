// Stand-in for the Play billing library (no Play Store here): holds the purchases receiver.
package b.a.a.a;

import android.content.Context;

public class s {
    public final Context a;
    public final r b;

    public s(Context context, j listener) {
        this.a = context;
        this.b = new r(this, listener);
    }
}
