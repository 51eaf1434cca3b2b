// Stand-in for the Play billing library (no Play Store here): its log and bundle helper.
package b.b.a.a.a.a;

import android.os.Bundle;
import android.util.Log;

public class a_2 {
    // the response code a bundle from the service carries; 6 (error) when there is none
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            f(tag, "Unexpected null bundle received!");
            return 6;
        }
        return bundle.getInt("RESPONSE_CODE", 6);
    }

    public static String d(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    public static void e(String tag, String message) {
        Log.i(tag, message);
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
