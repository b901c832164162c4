package com.dravator.basic.main.utils;

import android.graphics.Color;

/**
 * Colour arithmetic for the home headers that fade while the page scrolls.
 */
public final class ColorBlendUtils {

    private ColorBlendUtils() {
    }

    /**
     * The colour the given fraction of the way from start to end, channel by channel, alpha
     * included; a fraction outside 0..1 is clamped.
     */
    public static int blendColor(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * f);
        int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * f);
        int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * f);
        int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * f);
        return Color.argb(a, r, g, b);
    }

    public static int blend(float fraction, int startColor, int endColor) {
        return blendColor(fraction, startColor, endColor);
    }

    /** The colour with its alpha replaced by alpha (0..1). */
    public static int applyAlpha(float alpha, int color) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00FFFFFF) | (a << 24);
    }

    /** "#AARRGGBB", the form Color.parseColor reads. */
    public static String toColorString(int color) {
        return String.format("#%08X", color);
    }
}
