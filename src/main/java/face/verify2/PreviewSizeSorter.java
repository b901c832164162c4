package face.verify2;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes from the smallest up (by width, then height), so that the first size at least
 * as wide as a target is the smallest one that fits.
 */
public final class PreviewSizeSorter {
    public static PreviewSizeSorter instance;

    public final Comparator<Camera.Size> comparator = (a, b) -> {
        if (a.width != b.width) {
            return Integer.compare(a.width, b.width);
        }
        return Integer.compare(a.height, b.height);
    };

    public static synchronized PreviewSizeSorter getInstance() {
        if (instance == null) {
            instance = new PreviewSizeSorter();
        }
        return instance;
    }
}
