/*
 * Static toast helper that shows messages using the application context and cancels the current
 * Toast before each new one. show(String) inflates a common layout centred on screen, and may
 * reuse that Toast and its TextView by changing only the text. Every other overload ends in
 * show(CharSequence, int), which builds a new plain or custom-view Toast with the configured
 * gravity and offsets. The *Safe variants post to a main-looper Handler, so they can be called off
 * the UI thread. Before Android O, one Toast's internal TN handler is replaced by ToastTnHandler,
 * which catches exceptions from the show and hide steps.
 */
package com.ex.videosdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.ex.videosdk.R;
import com.ex.videosdk.base.BCApplication;

import util.ResourceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ToastUtil {
    /**
     * Each *Safe method posts a Runnable here, so the toast is built and shown on the UI thread
     * whatever thread the caller is on.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    /**
     * When this is non-null, show(CharSequence, int) puts this view in every new Toast and never
     * writes the text argument into it. show(String) ignores this view.
     */
    @SuppressLint("StaticFieldLeak")
    private static View customView;
    private static int gravity = Gravity.CENTER;
    private static int xOffset;
    /**
     * The default vertical offset is 64dp converted to pixels and rounded. At density 3.0, 64 *
     * 3.0 + 0.5 = 192.5, which truncates to 192. Class initialization reads
     * BCApplication.instance, so it must be set before ToastUtil is first used.
     */
    private static int yOffset = (int) ((64 * BCApplication.instance.getResources().getDisplayMetrics().density) + 0.5);

    /**
     * Once set, the TN handler is not replaced again, so only the first Toast that show(String)
     * builds before O gets ToastTnHandler.
     */
    private static boolean isReflectedHandler = false;
    /**
     * This decides two things: whether cancel() keeps the cancelled Toast for reuse, and whether
     * the TN handler is replaced.
     */
    private static boolean isBeforeO = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    /**
     * oldMsg, msgTv and the two timestamps serve only the reuse branch of show(String), which
     * compares a new message and its timing with the previous one.
     */
    private static String oldMsg;
    private static TextView msgTv;
    private static long oneTime = 0;
    private static long twoTime = 0;

    private ToastUtil() {
    }

    /**
     * Before O the cancelled Toast is kept, so show(String) can reuse it and its TextView. From O
     * on it is dropped, so the next show builds a fresh Toast.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            if (!isBeforeO) {
                sToast = null;
            }
        }
    }

    /**
     * A custom view set through setView comes first; otherwise the current Toast's view is
     * returned, or null when there is no Toast.
     */
    public static View getView() {
        if (customView != null) return customView;
        return sToast == null ? null : sToast.getView();
    }

    /**
     * 反射 Toast 的 mTN.mHandler 字段设置自定义的 Handler
     */
    private static void reflectTNHandler(Toast toast) {
        // Reads the Toast's private mTN field, then that object's mHandler, and replaces the
        // handler with a ToastTnHandler bound to the same TN object. A missing field or denied
        // access only prints the stack trace and leaves the Toast unchanged.
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            if (tnField == null) {
                return;
            }
            tnField.setAccessible(true);
            Object tnObj = tnField.get(toast);
            if (tnObj == null) {
                return;
            }

            //先反射mTN中的handler
            Field handlerField = tnObj.getClass().getDeclaredField("mHandler");
            if (handlerField == null) {
                return;
            }
            handlerField.setAccessible(true);
            //将反射得到的handler字段值设置进去
            handlerField.set(tnObj, new ToastTnHandler(tnObj));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only show(CharSequence, int) applies these values; show(String) always centres its Toast
     * with zero offsets.
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtil.gravity = gravity;
        ToastUtil.xOffset = xOffset;
        ToastUtil.yOffset = yOffset;
    }

    /**
     * Inflates the layout with no parent through the application context, replacing any earlier
     * custom view for later non-String shows.
     */
    public static void setView(@LayoutRes int layoutId) {
        LayoutInflater inflate = (LayoutInflater) BCApplication.instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        customView = inflate.inflate(layoutId, null);
    }

    /**
     * The current Toast is cancelled before the message is checked, so a null or empty msg simply
     * dismisses the Toast and shows nothing.
     */
    public static void show(String msg) {
        cancel();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // A new Toast is inflated when none is kept or when its view is no longer msgTv's root,
        // for example after show(CharSequence, int) replaced sToast. From O on, cancel() has
        // already cleared sToast, so this branch always runs.
        if (sToast == null || msgTv == null || sToast.getView() != msgTv.getRootView()) {
            sToast = new Toast(BCApplication.instance);
            View inflate = LayoutInflater.from(BCApplication.instance)
                    .inflate(R.layout.evs_layout_common_toast, null);
            sToast.setView(inflate);
            sToast.setGravity(Gravity.CENTER, 0, 0);
            msgTv = inflate.findViewById(R.id.tvCommonToast);
            msgTv.setText(msg);
            msgTv.setTextColor(Color.WHITE);
            sToast.show();
            oneTime = System.currentTimeMillis();
            // The TN handler is replaced only before O, and only for the first Toast that reaches
            // this point.
            if (isBeforeO) {
                if (!isReflectedHandler) {
                    reflectTNHandler(sToast);
                    isReflectedHandler = true;
                }
            }
        } else {

            twoTime = System.currentTimeMillis();

            // An identical message is shown again only if the clock has moved on since the time
            // stored by the previous call.
            if (msg.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    sToast.show();
                }
            } else {
                // A different message updates the kept TextView, and the Toast is restarted so the
                // new text is displayed.
                oldMsg = msg;
                msgTv.setText(msg);
                sToast.cancel();
                sToast.show();
            }
        }
        // Carries twoTime forward as the reference time for the next identical-message check.
        oneTime = twoTime;
    }

    /**
     * Public route to the private show(CharSequence, int); the *Safe Runnables call these
     * wrappers.
     */
    public static void showCharSequence(CharSequence cs, int type) {
        show(cs, type);
    }

    /**
     * A String argument also resolves here, because fixed-arity overloads win over
     * showLong(String, Object...) when no format arguments are given.
     */
    public static void showLong(CharSequence message) {
        show(message, Toast.LENGTH_LONG);
    }

    /**
     * The message is captured and shown later on the main thread; the caller gets no signal of
     * whether it was displayed.
     */
    public static void showLongSafe(final CharSequence message) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showCharSequence(message, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showShort(CharSequence message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(final CharSequence message) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showCharSequence(message, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Loads the resource text and shows it through show(CharSequence, int), so setView and
     * setGravity apply.
     */
    public static void showLong(@StringRes int resId) {
        show(resId, Toast.LENGTH_LONG);
    }

    public static void showLongSafe(@StringRes final int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(resId, Toast.LENGTH_LONG);
            }
        });
    }

    public static void showResource(int id, int type) {
        show(id, type);
    }

    public static void showShort(@StringRes int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(@StringRes final int resId) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showResource(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Stores the view as given; passing null sends later shows back to plain text toasts.
     */
    public static void setView(View layout) {
        customView = layout;
    }

    /**
     * The resource string is used as a format: for resource text "%d left" and args {3}, the toast
     * reads "3 left".
     */
    public static void showLong(@StringRes int resId, Object... args) {
        show(resId, Toast.LENGTH_LONG, args);
    }

    public static void showLongSafe(@StringRes final int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showResourceFormatted(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showResourceFormatted(int id, int type, Object[] args) {
        show(id, type, args);
    }

    public static void showShort(@StringRes int resId, Object... args) {
        show(resId, Toast.LENGTH_SHORT, args);
    }

    public static void showShortSafe(@StringRes final int resId, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showResourceFormatted(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * With no args, a call resolves to showLong(CharSequence) instead, and the text is not
     * formatted, so a bare "%" is shown as is.
     */
    public static void showLong(String message, Object... args) {
        show(message, Toast.LENGTH_LONG, args);
    }

    public static void showLongSafe(final String message, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showStringFormatted(message, Toast.LENGTH_LONG, args);
            }
        });
    }

    public static void showStringFormatted(String format, int type, Object[] args) {
        show(format, type, args);
    }

    public static void showShort(String message, Object... args) {
        show(message, Toast.LENGTH_SHORT, args);
    }

    public static void showShortSafe(final String message, final Object... args) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                showStringFormatted(message, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * text.toString() drops any styling in the resource text before it reaches show(CharSequence,
     * int).
     */
    private static void show(@StringRes int resId, final int type) {
        CharSequence text = BCApplication.instance.getResources().getText(resId);
        show(text.toString(), type);
    }

    /**
     * Formats the resource string with args, then shows the result through show(CharSequence,
     * int).
     */
    private static void show(@StringRes int resId, final int duration, Object... args) {
        show(String.format(ResourceUtils.getString(resId), args), duration);
    }

    /**
     * With args {2}, "%d new" becomes "2 new". A format whose specifiers do not match args makes
     * String.format throw before any Toast is shown.
     */
    private static void show(String format, final int duration, Object... args) {
        show(String.format(format, args), duration);
    }

    /**
     * Each call cancels the current Toast and builds a new one, so repeated calls replace each
     * other rather than queue. In the custom-view branch the duration is set explicitly; otherwise
     * makeText receives it.
     */
    private static void show(CharSequence text, final int duration) {
        cancel();
        if (customView != null) {
            sToast = new Toast(BCApplication.instance);
            sToast.setView(customView);
            sToast.setDuration(duration);
        } else {
            sToast = Toast.makeText(BCApplication.instance, text, duration);
        }
        sToast.setGravity(gravity, xOffset, yOffset);
        sToast.show();
    }

    /**
     * Replaces a Toast's internal TN handler. It calls TN's own handleShow and handleHide by
     * reflection and catches what they throw. Both methods are looked up in one try block, so if
     * handleShow is missing, handleHide is never looked up and both stay null, which makes every
     * message a no-op.
     */
    public static class ToastTnHandler extends Handler {
        public Object target;
        public Method handleShowMethod;
        public Method handleHideMethod;

        public ToastTnHandler(Object target) {
            this.target = target;

            try {
                handleShowMethod = target.getClass().getDeclaredMethod("handleShow", IBinder.class);
                handleShowMethod.setAccessible(true);

                handleHideMethod = target.getClass().getDeclaredMethod("handleHide");
                handleHideMethod.setAccessible(true);

            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes 1 and 2 both run handleHide, so a cancel is handled exactly like a hide.
            switch (msg.what) {
                case 0:// SHOW
                    // The window token in msg.obj is passed to handleShow. A failure is printed
                    // rather than rethrown, so it does not reach the main looper.
                    IBinder token = (IBinder) msg.obj;
                    if (handleShowMethod != null) {
                        try {
                            handleShowMethod.invoke(target, token);
                        }catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1:// HIDE
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2: // CANCEL
                    if (handleHideMethod != null) {
                        try {
                            handleHideMethod.invoke(target);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            // The base Handler.handleMessage does nothing, so any other message code is ignored.
            super.handleMessage(msg);
        }
    }

}
