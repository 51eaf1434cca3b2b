// Stand-in for the Play billing library (no Play Store here): the fixed results the client reports.
package b.a.a.a;

public class p {
    public static final g b = result(-2); // feature not supported
    public static final g c = result(3); // billing unavailable
    public static final g d = result(5); // developer error: already connecting
    public static final g f = result(5); // developer error: bad parameters
    public static final g g = result(-2); // feature not supported
    public static final g h = result(-2); // feature not supported
    public static final g i = result(5); // developer error: no purchase token
    public static final g k = result(0); // ok
    public static final g l = result(-1); // service disconnected
    public static final g m = result(-3); // service timeout
    public static final g n = result(-2); // feature not supported
    public static final g o = result(-2); // feature not supported

    public static g result(int code) {
        g result = new g();
        result.a = code;
        return result;
    }
}
