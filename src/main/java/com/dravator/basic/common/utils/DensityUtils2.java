package com.dravator.basic.common.utils;

import android.content.Context;

/**
 * dp and pixel sizes with the system density, screen sizes, and dimension resources read as sp.
 */
public final class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int dp(float dp) {
        return DensityUtils.dp2px(dp);
    }

    public static int px2dp(float px) {
        return (int) (px / DensityUtils.metrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DensityUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    /** The width left to a text that spans the screen between two 15 dp margins. */
    public static int getMaxTextWidth(Context context) {
        return getScreenWidth(context) - DensityUtils.dp2px(context, 30);
    }

    public static int getDensity(Context context) {
        return getMaxTextWidth(context);
    }

    /** A dimension resource in sp, for setTextSize(float). */
    public static float getDimensionSp(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes) / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getSpDimen(Context context, int dimenRes) {
        return getDimensionSp(context, dimenRes);
    }

    public static float getDimen(Context context, int dimenRes) {
        return getDimensionSp(context, dimenRes);
    }

    public static float getDimension(Context context, int dimenRes) {
        return getDimensionSp(context, dimenRes);
    }
}
