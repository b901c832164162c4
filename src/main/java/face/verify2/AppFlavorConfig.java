package face.verify2;

import java.util.List;

/**
 * What the front camera can do, as CameraController.getCapabilities reads it: its white balance
 * modes, whether it zooms, and its highest zoom step.
 */
public final class AppFlavorConfig {
    public final List<String> whiteBalanceModes;
    public final boolean zoomSupported;
    public final int maxZoom;

    public AppFlavorConfig(List<String> whiteBalanceModes, boolean zoomSupported, int maxZoom) {
        this.whiteBalanceModes = whiteBalanceModes;
        this.zoomSupported = zoomSupported;
        this.maxZoom = maxZoom;
    }
}
