/*
 * Single-method callback that receives a Surface once one is available.
 */
package app.media;

import android.view.Surface;

public interface SurfaceAvailableListener {
    void onSurfaceAvailable(Surface s);
}
