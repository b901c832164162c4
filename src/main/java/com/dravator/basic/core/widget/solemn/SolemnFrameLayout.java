/*
 * Frame layout that renders itself and all its children in grayscale. A paint with a
 * zero-saturation color matrix serves as the layer paint, and everything drawn into the layer is
 * filtered when canvas.restore() composites it.
 */
package com.dravator.basic.core.widget.solemn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SolemnFrameLayout extends FrameLayout {

    public final Paint grayscalePaint;

    public SolemnFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public SolemnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolemnFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grayscalePaint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        grayscalePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // A null bound makes the layer cover the whole canvas. Children drawn inside a layer
        // already opened by draw end up in nested layers, which only repeats the same color
        // removal.
        canvas.saveLayer(null, grayscalePaint);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(null, grayscalePaint);
        super.draw(canvas);
        canvas.restore();
    }
}
