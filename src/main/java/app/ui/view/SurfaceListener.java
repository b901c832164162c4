package app.ui.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.sollalin.mob.view.BaseAdView;

/**
 * Plays an ad view's video on its TextureView: once the surface is there the player draws on it
 * and playback is asked for (it starts when the resources are ready too).
 */
public class SurfaceListener implements TextureView.SurfaceTextureListener {

    public final BaseAdView adView;
    public Surface surface;

    public SurfaceListener(BaseAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (adView.mediaPlayer != null) {
            adView.mediaPlayer.setSurface(surface);
        }
        adView.playRequested = true;
        adView.startPlayback();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        adView.updateVideoTransform();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        adView.pauseVideo();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
