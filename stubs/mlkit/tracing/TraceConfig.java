// Stand-in for ML Kit's internal trace settings: the tracing mode (0 = off).
package tracing;

public final class TraceConfig {
    public static int mode = 0;

    private TraceConfig() {
    }
}
