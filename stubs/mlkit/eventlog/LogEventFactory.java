// Stand-in for ML Kit's internal log event factory (ML Kit logging over datatransport, not served
// here): builds one usage-log event on demand. Only the member called.
package eventlog;

import logevent.LogEvent;

public interface LogEventFactory {
    LogEvent createLogEvent();
}
