// Stand-in for ML Kit's internal scanner-options log payload (ML Kit logging, not served here): the
// barcode formats the scanner was set up for, kept as given.
package shared;

public final class ScannerOptionsLog {
    public final int formats;

    public ScannerOptionsLog(int formats) {
        this.formats = formats;
    }
}
