// Stand-in for the Play billing library (no Play Store here): the listener told how consuming a purchase ended.
package b.a.a.a;

public interface i {
    void a(g result, String purchaseToken);
}
