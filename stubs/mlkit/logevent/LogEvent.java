// Stand-in for ML Kit's internal usage-log event (ML Kit logging, not served here). It keeps the
// filled event builder and the event kind it is given; nothing is sent anywhere.
package logevent;

public final class LogEvent {
    public final Object builder;
    public final int kind;

    public LogEvent(Object builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }
}
