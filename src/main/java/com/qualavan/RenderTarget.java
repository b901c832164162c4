package com.qualavan;

/**
 * What a {@link SurfaceRenderer} draws the video into.
 */
public interface RenderTarget {
}
