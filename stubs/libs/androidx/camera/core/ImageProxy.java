// Stand-in for CameraX (androidx.camera, not served here at a version aapt accepts). The camera is a
// device that is not rebuilt: the use cases are built and configured, and no frame arrives.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    int getFormat();

    int getWidth();

    int getHeight();

    Image getImage();

    PlaneProxy[] getPlanes();

    interface PlaneProxy {
        int getRowStride();

        int getPixelStride();

        java.nio.ByteBuffer getBuffer();
    }

    @Override
    void close();
}
