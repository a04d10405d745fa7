// Stand-in for firebase-messaging's SharedPreferencesQueue (package-private there): a queue of
// strings mirrored into one SharedPreferences entry. n is the entry's key, o the queue, q the
// SharedPreferences, r the separator written after each item. The holder also serves the
// frame-metrics role, where q is the FrameMetricsAggregator it was given.
package A3;

public final class m {
    public final Object n;
    public final Object o;
    public final Object q;
    public final Object r;

    public m(Object n, Object o, Object q, Object r) {
        this.n = n;
        this.o = o;
        this.q = q;
        this.r = r;
    }
}
