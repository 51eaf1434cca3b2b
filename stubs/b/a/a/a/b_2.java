// Stand-in for the Play billing library (no Play Store here): the listener told how acknowledging a purchase ended.
package b.a.a.a;

public interface b_2 {
    void a(g result);
}
