// Stand-in for ML Kit's internal named trace (not served here): a section that is started and
// closed around a detection task; one trace per name is kept in the registry.
package tracing;

import java.util.HashMap;

public class Trace2 implements AutoCloseable {
    public static final HashMap<String, Trace2> registry = new HashMap<>();

    public final String name;
    private long startedAt = -1;
    public long lastDurationMillis;

    public Trace2(String name) {
        this.name = name;
    }

    public void start() {
        startedAt = System.currentTimeMillis();
    }

    @Override
    public void close() {
        if (startedAt >= 0) {
            lastDurationMillis = System.currentTimeMillis() - startedAt;
            startedAt = -1;
        }
    }
}
