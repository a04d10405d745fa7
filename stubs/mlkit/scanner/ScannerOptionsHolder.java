// Stand-in for ML Kit's internal scanner-options log holder (ML Kit logging, not served here): keeps
// the options log it is given. Only the members called.
package scanner;

public final class ScannerOptionsHolder {
    public final int kind;
    public Object options;

    public ScannerOptionsHolder(int kind) {
        this.kind = kind;
    }
}
