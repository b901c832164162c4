/*
 * Contract for an object that draws video onto a SurfaceTexture, positioned and sized within its
 * host, with stop and release steps.
 */
package com.qualavan;

import android.graphics.SurfaceTexture;

public interface SurfaceRenderer {
    void onPrepare();

    void setSurface(SurfaceTexture surfaceTexture);

    void setPosition(int left, int top);

    void setSize(int width, int height);

    void setPlaybackState(int playbackState);

    void stop();

    void release();

    RenderTarget getRenderTarget();

    void setDimensions(int videoWidth, int videoHeight);
}
