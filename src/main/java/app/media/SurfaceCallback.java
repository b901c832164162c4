package app.media;

import android.view.Surface;

/**
 * Callbacks for a Surface's lifecycle: availability, size change, destruction and updates.
 */
public interface SurfaceCallback {
    void onSurfaceAvailable(Surface surface);

    /**
     * @param surface 表面
     * @param width   宽
     * @param height  高
     */
    void onSurfaceSizeChanged(Surface surface, int width, int height);

    boolean onSurfaceDestroyed(Surface surface);

    void onSurfaceUpdated(Surface surface);
}
