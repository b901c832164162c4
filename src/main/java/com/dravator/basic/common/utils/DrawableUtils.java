package com.dravator.basic.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

/**
 * Drawables by resource id or by name, rounded and gradient shapes, and theme colours parsed from
 * the "#RRGGBB" strings of the app theme.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    public static Drawable getDrawable(Context context, String name) {
        return getDrawable(context, getDrawableId(context, name));
    }

    public static Drawable getDrawableByName(Context context, String name) {
        return getDrawable(context, name);
    }

    /** A drawable bundled with the app under the file name of the path or url, else null. */
    public static Drawable getLocalDrawable(Context context, String path) {
        return getDrawable(context, getDrawableId(context, path));
    }

    public static Drawable loadDrawable(Context context, String path) {
        return getLocalDrawable(context, path);
    }

    public static Drawable getIconDrawable(Context context, String path) {
        return getLocalDrawable(context, path);
    }

    /** The id of the drawable named by the file name of the path (without extension), or 0. */
    public static int getDrawableId(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        if (name.isEmpty()) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }

    public static int getDrawableResId(Context context, String name) {
        return getDrawableId(context, name);
    }

    /** The app's icon, which also serves as its logo, share thumbnail and notification icon. */
    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static int getAppLogo(Context context) {
        return getAppIcon(context);
    }

    public static int getLogoResId(Context context) {
        return getAppIcon(context);
    }

    public static int getDefaultShareIcon(Context context) {
        return getAppIcon(context);
    }

    public static int getPosterBgIcon(Context context) {
        return getAppIcon(context);
    }

    public static int getNotificationIcon(Context context) {
        return getAppIcon(context);
    }

    /** The splash video bundled as the raw resource start_video. */
    public static String getStartVideoPath(Context context) {
        int id = context.getResources().getIdentifier("start_video", "raw", context.getPackageName());
        return "android.resource://" + context.getPackageName() + "/" + id;
    }

    /** The colour of a "#RRGGBB" or "#AARRGGBB" string; black when it is empty or malformed. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }

    public static int resolveColor(String color) {
        return parseColor(color);
    }

    /** The colours of a comma-separated list of colour strings. */
    public static Integer[] toColors(String colors) {
        String[] parts = TextUtils.isEmpty(colors) ? new String[]{""} : colors.split(",");
        Integer[] result = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = parseColor(parts[i]);
        }
        return result;
    }

    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance >= 0.5;
    }

    /** A rectangle with rounded corners, a stroke of strokeWidth px in strokeColor, filled with fillColor. */
    public static GradientDrawable createRoundRect(int strokeWidth, int strokeColor, int fillColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    public static GradientDrawable createRoundRectDrawable(int strokeWidth, int strokeColor, int fillColor, float radius) {
        return createRoundRect(strokeWidth, strokeColor, fillColor, radius);
    }

    public static GradientDrawable createShapeDrawable(int strokeWidth, int strokeColor, int fillColor, float radius) {
        return createRoundRect(strokeWidth, strokeColor, fillColor, radius);
    }

    public static GradientDrawable createStrokeDrawable(int strokeWidth, int strokeColor, int fillColor, float radius) {
        return createRoundRect(strokeWidth, strokeColor, fillColor, radius);
    }

    public static GradientDrawable createRectDrawable(int strokeWidth, int strokeColor, int fillColor, float radius) {
        return createRoundRect(strokeWidth, strokeColor, fillColor, radius);
    }

    public static GradientDrawable createCornerBackground(int strokeWidth, int strokeColor, int fillColor, int radius) {
        return createRoundRect(strokeWidth, strokeColor, fillColor, radius);
    }

    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int startColor, int endColor) {
        return new GradientDrawable(orientation, new int[]{startColor, endColor});
    }
}
