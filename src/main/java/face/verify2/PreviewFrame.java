package face.verify2;

import java.nio.ByteBuffer;

/**
 * One preview frame from the camera: its bytes (the camera's own array, not a copy), the preview
 * size and the size chosen for the frame, and its rotation.
 */
public final class PreviewFrame {
    public final ByteBuffer data;
    public final int previewWidth;
    public final int previewHeight;
    public final int width;
    public final int height;
    public final int rotation;

    public PreviewFrame(ByteBuffer data, int previewWidth, int previewHeight, int width, int height, int rotation) {
        this.data = data;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
