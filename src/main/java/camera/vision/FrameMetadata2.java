/*
 * Immutable holder for one frame's width, height and rotation, with a toString for logging.
 */
package camera.vision;

import androidx.annotation.NonNull;

public class FrameMetadata2 {

    public final int width;
    public final int height;
    public final int rotation;

    public FrameMetadata2(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    @NonNull
    @Override
    public String toString() {
        // The label reads FrameMetadata rather than the class name, so log searches must use that
        // text.
        return "FrameMetadata{" +
                "width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                '}';
    }
}
