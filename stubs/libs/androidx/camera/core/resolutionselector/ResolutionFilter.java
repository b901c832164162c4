// Stand-in for CameraX (androidx.camera, not served here at a version aapt accepts): picks the sizes a
// use case may take from the ones the camera offers.
package androidx.camera.core.resolutionselector;

import android.util.Size;

import java.util.List;

public interface ResolutionFilter {
    List<Size> filter(List<Size> supportedSizes, int rotationDegrees);
}
