// Stand-in for the Play billing library (no Play Store here): the parameters for acknowledging a purchase.
package b.a.a.a;

public class a_2 {
    // the purchase token
    public String a;
}
