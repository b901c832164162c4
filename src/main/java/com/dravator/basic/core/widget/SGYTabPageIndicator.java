package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The tab line of the SGY home: a bar that fades from one colour at its top to another (0 is
 * transparent) at its bottom.
 */
public class SGYTabPageIndicator extends LinePagerIndicator {

    private int startColor;
    private int endColor;

    public SGYTabPageIndicator(Context context) {
        super(context);
    }

    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        setColors(startColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - getYOffset();
        getPaint().setShader(new LinearGradient(0, bottom - getLineHeight(), 0, bottom, startColor, endColor, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
