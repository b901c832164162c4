/*
 * Measures how much of a window the soft keyboard covers, and hides the keyboard.
 * fixAndroidBug5497 removes the adjust-resize input mode and instead pads the bottom of the
 * content's first child by the covered height on each layout pass where that height changes. The
 * two invisible-height helpers compare a view's bottom with the visible display frame, treating
 * any gap no larger than the status bar plus navigation bar height as no keyboard. hideSoftInput
 * reduces an Activity or Window to a focused view and asks InputMethodManager to hide the keyboard
 * for that view's window.
 */
package net.dravator.miniprogram.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.functions.Function1;

public class MPSoftKeyboardUtils {

    public static void fixAndroidBug5497(@NonNull final Activity activity) {
        // The callback always returns true, so padding is always applied.
        fixAndroidBug5497(activity.getWindow(), keyboardHeight -> true);
    }

    // decor view 的初始可视化高度。由于输入法在弹起过程中，会导致 decor view 的 height 改变。稍微改变布局的时候，就使 height 就行了测量。所以缓存这个。在计算时，需要减掉这个值。
    private static int sDecorViewDelta = 0;

    private static int getContentViewInvisibleHeight(Window window) {
        final View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
        if (null == contentView) {
            return 0;
        }
        final Rect inset = new Rect();
        contentView.getWindowVisibleDisplayFrame(inset);
        // For example, a content bottom of 2000 and a visible bottom of 1200 give 800. With bars
        // of 80 and 120, that exceeds 200 and is returned as the keyboard height.
        int diff = Math.abs(contentView.getBottom() - inset.bottom);
        //如果含有虚拟导航栏，键盘弹出也会加上虚拟导航栏高度 需要判断虚拟导航栏高度
        if (diff <= MPUtilsKt.getStatusBarHeight() + MPUtilsKt.getNavBarHeight()) {
            return 0;
        }
        return diff;
    }

    private static int getDecorViewInvisibleHeight(@NonNull Window window) {
        final View decorView = window.getDecorView();
        final Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        int diff = Math.abs(decorView.getBottom() - outRect.bottom);
        // A small gap is stored as the bar baseline and subtracted from later large gaps. For
        // example, a stored 120 and a gap of 920 give 800.
        if (diff <= MPUtilsKt.getNavBarHeight() + MPUtilsKt.getStatusBarHeight()) {
            sDecorViewDelta = diff;
            return 0;
        }
        return diff - sDecorViewDelta;
    }

    /**
     * 隐藏软件盘
     *
     * @param activity 需要隐藏的窗口
     */
    public static void hideSoftInput(@Nullable Activity activity) {
        if (activity == null) {
            return;
        }
        hideSoftInput(activity.getWindow());
    }

    /**
     * 隐藏软键盘
     *
     * @param window 需要隐藏软件盘的窗口
     */
    public static void hideSoftInput(@Nullable Window window) {
        if (window == null) {
            return;
        }
        View view = window.getCurrentFocus();
        if (view == null) {
            View decorView = window.getDecorView();
            // With nothing focused, a zero-sized EditText tagged keyboardTagView is added to the
            // decor view once and reused after that. It supplies a view that can take focus and
            // provide a window token.
            View focusView = decorView.findViewWithTag("keyboardTagView");
            if (focusView == null) {
                view = new EditText(window.getContext());
                view.setTag("keyboardTagView");
                ((ViewGroup) decorView).addView(view, 0, 0);
            } else {
                view = focusView;
            }
            view.requestFocus();
        }
        hideSoftInput(view);
    }

    /**
     * 隐藏软件盘
     *
     * @param view 隐藏软件盘需要的 view
     */
    public static void hideSoftInput(@NonNull View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void fixAndroidBug5497(@NonNull final Window window, @Nullable Function1<Integer, Boolean> invasive) {
        // Clearing SOFT_INPUT_ADJUST_RESIZE leaves resizing to the padding applied below.
        window.setSoftInputMode(
            window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        FrameLayout content = window.findViewById(Window.ID_ANDROID_CONTENT);
        final View child = content.getChildAt(0);
        if (child == null) {
            return;
        }

        // The original padding is the base, so padding returns to it when the keyboard hides and
        // the decor gap drops back to the bar baseline.
        int paddingBottom = child.getPaddingBottom();

        // A one-element array lets the lambda update the last seen height.
        final int[] lastKeyboardHeight = {getContentViewInvisibleHeight(window)};

        // 添加layout 大小发生变化监听器
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int nowKeyboardHeight = getContentViewInvisibleHeight(window);
            // Only a change in the content-view height triggers work; the padding itself uses the
            // decor-view height.
            if (lastKeyboardHeight[0] != nowKeyboardHeight) {
                if (invasive != null && invasive.invoke(nowKeyboardHeight)) {
                    child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(),
                        paddingBottom + getDecorViewInvisibleHeight(window));
                }
                // Updated even when invasive is null or returns false.
                lastKeyboardHeight[0] = nowKeyboardHeight;
            }
        });
    }

}
