package com.dravator.xinhuasdk.widget.rclayout;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The rounded-corner clip of the RC views: four corner radii in px, applied to the canvas before
 * the view draws.
 */
final class RCHelper {

    /** Radii of the top left, top right, bottom right and bottom left corners. */
    final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    void setRadius(int radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
    }

    void setCorner(int corner, int radius) {
        radii[corner * 2] = radius;
        radii[corner * 2 + 1] = radius;
    }

    /** Clips the canvas to the rounded rectangle of the view's size; returns false when square. */
    boolean clip(Canvas canvas, int width, int height) {
        boolean rounded = false;
        for (float r : radii) {
            rounded |= r > 0;
        }
        if (!rounded) {
            return false;
        }
        path.reset();
        rect.set(0, 0, width, height);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
        return true;
    }
}
