// Stand-in for the Play billing library (no Play Store here): the parameters for consuming a purchase.
package b.a.a.a;

public class h {
    // the purchase token
    public String a;
}
