// Stand-in for the Play billing library (no Play Store here): the listener told how connecting ended.
package b.a.a.a;

public interface e {
    void a(g result);
}
