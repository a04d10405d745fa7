// Stand-in for ML Kit's internal detected-barcode data (com.google.mlkit:barcode-scanning, not
// served here): what the decoder found, kept as it was given. Only the members called.
package shared;

import android.graphics.Point;

public final class BarcodeData {
    public final Point[] cornerPoints;
    public final String displayName;
    public final int priority;
    public final int format;

    public BarcodeData(Point[] cornerPoints, String displayName, int priority, int format) {
        this.cornerPoints = cornerPoints;
        this.displayName = displayName;
        this.priority = priority;
        this.format = format;
    }
}
