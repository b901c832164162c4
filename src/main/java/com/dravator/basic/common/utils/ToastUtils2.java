package com.dravator.basic.common.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Short toasts on the application context handed in by BaseApplication.init.
 */
public final class ToastUtils2 {

    private static final String TAG = "ToastUtils2";
    private static Context context;
    /** The toast shown last: its context, text and the time it shows until. */
    private static Context shownIn;
    private static String shown;
    private static long shownUntil;

    private ToastUtils2() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    private static Context context() {
        return context != null ? context : AppContextProvider.getContext();
    }

    /**
     * A text asked for again while its toast still shows is that one toast, as on a device (one
     * collect is toasted by the detail screen and by every news list open under it).
     */
    public static void show(CharSequence text, int duration) {
        Context c = context();
        if (c == null || TextUtils.isEmpty(text)) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (c == shownIn && text.toString().equals(shown) && now < shownUntil) {
            return;
        }
        boolean isLong = duration == Toast.LENGTH_LONG || duration >= 3500;
        shownIn = c;
        shown = text.toString();
        shownUntil = now + (isLong ? 3500 : 2000);
        Toast.makeText(c, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        Context c = context();
        if (c != null) {
            show(c.getString(resId));
        }
    }

    public static void showLong(CharSequence text) {
        show(text, 3500);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShort(CharSequence text) {
        show(text);
    }

    public static void showShort(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showMessage(CharSequence text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showNotice(CharSequence text) {
        show(text);
    }

    public static void showNotice(int resId) {
        show(resId);
    }

    public static void showWarning(CharSequence text) {
        show(text);
    }

    public static void showWarning(int resId) {
        show(resId);
    }

    public static void showWarningToast(CharSequence text) {
        show(text);
    }

    public static void showResultToast(CharSequence text) {
        show(text);
    }

    public static void showToastText(CharSequence text) {
        show(text);
    }

    public static void showShortText(CharSequence text) {
        show(text);
    }

    public static void showHintToast(CharSequence text) {
        show(text);
    }

    public static void showHint(int resId) {
        show(resId);
    }

    public static void showSuccess(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showResToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showShortRes(int resId) {
        show(resId);
    }

    public static void showMessageRes(int resId) {
        show(resId);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
