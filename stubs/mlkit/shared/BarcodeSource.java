// Stand-in for ML Kit's internal barcode source interface (com.google.mlkit:barcode-scanning, not
// served here): the geometry and format that a detected barcode reports. Only the members called.
package shared;

import android.graphics.Point;
import android.graphics.Rect;

public interface BarcodeSource {
    Rect getBoundingBox();

    Point[] getCornerPoints();

    String getDisplayName();

    int getPriority();

    int getFormat();
}
