package face.verify2;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes by how close their long-to-short side ratio is to a target ratio, and sizes
 * of the same closeness from the narrowest up.
 */
public final class AspectRatioComparator implements Comparator<Camera.Size> {
    private final float targetRatio;

    public AspectRatioComparator(float targetRatio) {
        this.targetRatio = targetRatio;
    }

    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        int byRatio = Float.compare(distance(a), distance(b));
        return byRatio != 0 ? byRatio : Integer.compare(a.width, b.width);
    }

    private float distance(Camera.Size size) {
        int shortSide = Math.min(size.width, size.height);
        if (shortSide == 0) {
            return Float.MAX_VALUE;
        }
        return Math.abs((float) Math.max(size.width, size.height) / shortSide - targetRatio);
    }
}
