/*
 * Keeps content above the soft keyboard by padding the content view's first child instead of
 * letting the window resize. A global layout listener re-measures the keyboard with
 * getKeyboardHeight and, when the height changes, asks a predicate whether to pad.
 */
package com.dravator.basic.core.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

public class SoftInputUtils {

    public static void adjustForSoftInput(@NonNull Activity activity) {
        adjustWindow(activity.getWindow(), value -> true);
    }

    public static void adjustWindow(@NonNull Window window, @Nullable Function1<Integer, Boolean> consumeIme) {
        // Clearing the resize flag stops the window from shrinking, so the manual padding is not
        // stacked on a resize.
        window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final FrameLayout contentView = window.findViewById(android.R.id.content);
        final View child = contentView.getChildAt(0);
        if (child == null) return;
        // The base padding is captured once, so each change sets the padding to base plus height
        // instead of accumulating. For example, 24 + 900 while the keyboard is open, then 24 + 0.
        final int paddingBottom = child.getPaddingBottom();
        final int[] lastInset = {getKeyboardHeight(window)};
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            final int ime = getKeyboardHeight(window);
            if (lastInset[0] != ime) {
                if (consumeIme != null && consumeIme.invoke(ime)) {
                    child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), paddingBottom + ime);
                }
                // The last height is recorded even when the predicate declines, so a declined
                // height is not retried on later layouts.
                lastInset[0] = ime;
            }
        });
    }

    public static int getKeyboardHeight(Window window) {
        final View v = window.findViewById(android.R.id.content);
        if (v == null) return 0;
        final Rect r = new Rect();
        v.getWindowVisibleDisplayFrame(r);
        // For example, a content bottom of 2200 and a visible bottom of 1300 give 900.
        int height = Math.abs(v.getBottom() - r.bottom);
        // Heights within the system bars are not treated as a keyboard
        if (height <= com.blankj.utilcode.util.BarUtils.getStatusBarHeight() + com.blankj.utilcode.util.BarUtils.getNavBarHeight()) {
            height = 0;
        }
        return height;
    }
}
