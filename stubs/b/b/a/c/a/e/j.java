// Stand-in for Play in-app review (no Play Store here): the review service's source, made from a Context.
package b.b.a.c.a.e;

import android.content.Context;

public class j {
    public final Context a;

    public j(Context context) {
        this.a = context;
    }
}
