package com.dravator.basic.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dravator.basic.common.utils.DrawableUtils;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The status bar of a window: its colour, dark or light icons, drawing the page behind it, and
 * the top padding that keeps a view below it.
 */
public final class StatusBarUtils {

    /** Views that got the status bar height added to their top padding, with the padding added. */
    private static final Map<View, Integer> PADDED = new WeakHashMap<>();

    private StatusBarUtils() {
    }

    // ---- colour ----

    public static void setColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    public static int getColor(Activity activity) {
        return activity.getWindow().getStatusBarColor();
    }

    // ---- icons ----

    /** Dark icons, for a light status bar. */
    public static void setLightMode(Activity activity) {
        setDarkIcons(activity, true);
    }

    /** Light icons, for a dark status bar. */
    public static void setDarkMode(Activity activity) {
        setDarkIcons(activity, false);
    }

    public static void setDarkFont(Activity activity) {
        setLightMode(activity);
    }

    public static void setDarkStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setDarkStatusBarFont(Activity activity) {
        setLightMode(activity);
    }

    public static void setDarkStatusBarText(Activity activity) {
        setLightMode(activity);
    }

    public static void setDarkStatusText(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarDark(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarDarkContent(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarDarkFont(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarDarkText(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void setLightFont(Activity activity) {
        setDarkMode(activity);
    }

    public static void setLightStatusBar(Activity activity) {
        setDarkMode(activity);
    }

    public static void setLightStatusBarFont(Activity activity) {
        setDarkMode(activity);
    }

    public static void setLightStatusBarText(Activity activity) {
        setDarkMode(activity);
    }

    public static void setLightStatusText(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarLight(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarLightContent(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarLightFont(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarLightText(Activity activity) {
        setDarkMode(activity);
    }

    public static void setStatusBarDarkMode(Activity activity) {
        setDarkMode(activity);
    }

    /** Icons that suit the status bar colour: dark on a light bar, light on a dark one. */
    public static void updateStatusBarMode(Activity activity) {
        if (activity == null) {
            return;
        }
        int color = getColor(activity);
        setDarkIcons(activity, Color.alpha(color) != 0 && DrawableUtils.isLightColor(color));
    }

    public static void setStatusBarMode(Activity activity) {
        updateStatusBarMode(activity);
    }

    public static void setStatusBarTextMode(Activity activity) {
        updateStatusBarMode(activity);
    }

    public static void applyStatusBar(Activity activity) {
        updateStatusBarMode(activity);
    }

    public static void applyStatusBarStyle(Activity activity) {
        updateStatusBarMode(activity);
    }

    public static void setStatusBar(Activity activity) {
        updateStatusBarMode(activity);
    }

    public static void setDayMode(Activity activity) {
        updateStatusBarMode(activity);
    }

    public static void exitNightMode(Activity activity) {
        updateStatusBarMode(activity);
    }

    public static void clearBlackModeStyle(Activity activity) {
        updateStatusBarMode(activity);
    }

    /** A black status bar with light icons. */
    public static void setNightMode(Activity activity) {
        setColor(activity, Color.BLACK);
        setDarkMode(activity);
    }

    public static void enterNightMode(Activity activity) {
        setNightMode(activity);
    }

    public static void setBlackModeStyle(Activity activity) {
        setDarkMode(activity);
    }

    // ---- drawing behind the status bar ----

    /** A transparent status bar with the page drawn behind it. */
    public static void setTransparent(Window window) {
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTransparent(Activity activity) {
        if (activity != null) {
            setTransparent(activity.getWindow());
        }
    }

    public static void setTransparentStatusBar(Window window) {
        setTransparent(window);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void translucentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void initStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setup(Activity activity) {
        setTransparent(activity);
    }

    /** The page behind a transparent bar, with dark icons. */
    public static void setTransparentMode(Activity activity) {
        setTransparent(activity);
        setLightMode(activity);
    }

    /** statusBarStyle=2 of a web page: the page behind a transparent bar, with light icons. */
    public static void applyAlternateStatusBarStyle(Activity activity) {
        setTransparent(activity);
        setDarkMode(activity);
    }

    /** The page below an opaque bar again, with icons by the bar colour. */
    public static void restoreStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN));
        updateStatusBarMode(activity);
    }

    public static void applyDefaultStatusBarStyle(Activity activity) {
        restoreStatusBar(activity);
    }

    public static void setNormalMode(Activity activity) {
        restoreStatusBar(activity);
    }

    /** A dialog window drawn over the whole screen behind a transparent status bar. */
    public static void setupWindow(Window window) {
        if (window == null) {
            return;
        }
        setTransparent(window);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void setupDialogWindow(Window window) {
        setupWindow(window);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void showStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // ---- sizes and padding ----

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && context.getResources().getBoolean(id);
    }

    /** Adds the status bar height to the top padding of the view, once. */
    public static void addStatusBarPadding(Context context, View view) {
        if (view == null || PADDED.containsKey(view)) {
            return;
        }
        int height = getStatusBarHeight(context);
        PADDED.put(view, height);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
    }

    /** Takes the padding that addStatusBarPadding added off again. */
    public static void removeStatusBarPadding(Context context, View view) {
        Integer height = view == null ? null : PADDED.remove(view);
        if (height == null) {
            return;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() - height, view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height -= height;
            view.setLayoutParams(lp);
        }
    }

    public static void resetPaddingTop(Context context, View view) {
        removeStatusBarPadding(context, view);
    }

    public static void setPaddingTop(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    public static void setStatusBarPadding(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    public static void setTopPadding(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    public static void fitStatusBar(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    public static void fitTitleBar(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    public static void setTitleBarPadding(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    public static void setToolbarPadding(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    public static void setToolbarInset(Context context, View view) {
        addStatusBarPadding(context, view);
    }

    private static void setDarkIcons(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
