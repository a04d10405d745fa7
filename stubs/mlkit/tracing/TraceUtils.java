// Stand-in for ML Kit's internal trace set-up: makes sure the trace registry exists before use.
package tracing;

public final class TraceUtils {
    private static boolean initialized;

    private TraceUtils() {
    }

    public static synchronized void ensureInitialized() {
        if (!initialized) {
            Trace2.registry.clear();
            initialized = true;
        }
    }
}
