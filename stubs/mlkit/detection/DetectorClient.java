// Stand-in for ML Kit's internal detector client (not served here): the detector that processes a
// task input into its results.
package detection;

import java.util.List;

import vision.ResourceTaskInput;

public final class DetectorClient {
    /** Processes one input into its detection results. */
    public interface Detector {
        List<?> process(ResourceTaskInput input) throws com.google.mlkit.common.MlKitException;
    }

    public final Detector delegate;

    public DetectorClient(Detector delegate) {
        this.delegate = delegate;
    }
}
