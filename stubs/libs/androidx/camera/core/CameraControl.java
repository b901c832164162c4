// Stand-in for CameraX (androidx.camera, not served here at a version aapt accepts). The camera is a
// device that is not rebuilt: the use cases are built and configured, and no frame arrives.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);
}
