// Stand-in for the Play billing library (no Play Store here): a billing result.
package b.a.a.a;

public class g {
    // the response code: 0 is OK
    public int a;
}
