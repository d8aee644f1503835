/* Stand-in for the Zeusees face tracker (zeusees.tracking, a native library not served by any registry): without its
   native models no face is tracked, so getTrackingInfo answers null. */
package zeusees.tracking;

import java.util.List;

public class FaceTracking {
    private final String modelPath;

    public FaceTracking(String modelPath) {
        this.modelPath = modelPath;
    }

    public void FaceTrackingInit(byte[] data, int width, int height) {
    }

    public void Update(byte[] data, int width, int height) {
    }

    public List<Face> getTrackingInfo() {
        return null;
    }
}
