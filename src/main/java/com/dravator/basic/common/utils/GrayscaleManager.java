/*
 * Holds two process-wide gray-mode flags, one global and one per page, and the code that turns a
 * window gray. Callers set the flags with the setters, then call applyGrayscaleIfGlobalEnabled or
 * applyGrayscaleIfPageEnabled for each window. The flags have no effect until such a call.
 */
package com.dravator.basic.common.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.Window;

public class GrayscaleManager {

    public static volatile GrayscaleManager instance;

    public boolean globalGrayEnabled = false;
    public boolean pageGrayEnabled = false;

    /**
     * Double-checked locking: the volatile field makes sure other threads see the instance only
     * after it is fully constructed, and the lock stops two instances from being created.
     */
    public static GrayscaleManager getInstance() {
        if (instance == null) {
            synchronized (GrayscaleManager.class) {
                if (instance == null) {
                    instance = new GrayscaleManager();
                }
            }
        }
        return instance;
    }

    public void setGlobalGrayEnabled(boolean enabled) {
        this.globalGrayEnabled = enabled;
    }

    public boolean isGlobalGrayEnabled() {
        return globalGrayEnabled;
    }

    public void setPageGrayEnabled(boolean enabled) {
        this.pageGrayEnabled = enabled;
    }

    public boolean isPageGrayEnabled() {
        return pageGrayEnabled;
    }

    // 应用灰度效果：将 Window 的 DecorView 切换为 LAYER_TYPE_HARDWARE，并用饱和度为 0 的 ColorMatrix 实现灰度
    public void applyGrayscale(Window window) {
        // Saturation 0 reduces every pixel to gray. Attaching the paint to a hardware layer on the
        // decor view applies the filter to the window's whole view tree. Nothing in this class
        // removes the layer, so clearing a flag later does not undo an effect that was already
        // applied.
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public void applyGrayscaleIfGlobalEnabled(Window window) {
        if (isGlobalGrayEnabled()) {
            applyGrayscale(window);
        }
    }

    public void applyGrayscaleIfPageEnabled(Window window) {
        if (isPageGrayEnabled()) {
            applyGrayscale(window);
        }
    }
}
