// Stand-in for the class-creation timestamp of io.sentry.Sentry (private in Sentry 7.14): the time
// this holder was loaded, the reference for deleting stale profiling traces.
package io.sentry;

public final class I0_2 {
    public static final long e = System.currentTimeMillis();

    private I0_2() {
    }
}
