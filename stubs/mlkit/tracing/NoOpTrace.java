// Stand-in for ML Kit's internal disabled trace: used when tracing is off; it records nothing.
package tracing;

public final class NoOpTrace extends Trace2 {
    public static final NoOpTrace INSTANCE = new NoOpTrace();

    private NoOpTrace() {
        super("");
    }

    @Override
    public void start() {
        lastDurationMillis = 0;
    }

    @Override
    public void close() {
        lastDurationMillis = 0;
    }
}
