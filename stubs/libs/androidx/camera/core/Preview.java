// Stand-in for CameraX (androidx.camera, not served here at a version aapt accepts). The camera is a
// device that is not rebuilt: the use cases are built and configured, and no frame arrives.
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {

    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private final ResolutionSelector resolutionSelector;

    private Preview(Builder builder) {
        resolutionSelector = builder.resolutionSelector;
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            this.resolutionSelector = resolutionSelector;
            return this;
        }

        public Preview build() {
            return new Preview(this);
        }
    }
}
