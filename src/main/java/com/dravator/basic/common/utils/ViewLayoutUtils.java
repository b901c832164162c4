package com.dravator.basic.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Layout helpers for views: the size of a view once it is laid out, and its margins.
 */
public class ViewLayoutUtils {

    public interface SizeCallback {
        void onSize(int width, int height);
    }

    /**
     * Hands the view's size to the callback once: at once when the view is laid out already,
     * else after its next layout pass.
     */
    public static void observeSize(View view, SizeCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        if (view.isLaidOut()) {
            callback.onSize(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                callback.onSize(view.getWidth(), view.getHeight());
            }
        });
    }

    /** Sets the view's margins, in pixels, when its parent gives it margins. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
