// Stand-in for ML Kit's internal scanner-options log event (ML Kit logging, not served here): the
// event keeps the options it was built from.
package shared;

import scanner.ScannerOptionsHolder;

public final class ScannerOptionsEvent {
    public final Object options;

    public ScannerOptionsEvent(ScannerOptionsHolder holder) {
        this.options = holder.options;
    }
}
