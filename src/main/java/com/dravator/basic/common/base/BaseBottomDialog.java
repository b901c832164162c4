/*
 * Makes a BaseDialog slide in from the bottom in portrait or from the end edge in landscape.
 * applyStyle chooses the theme and the window animation from the inherited landscape flag.
 * getGradientDrawable rounds only the top corners, and onStartWindowConfig sizes and places the
 * window. The animation is applied 500 ms after resume and reset to none on stop.
 */
package com.dravator.basic.common.base;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dravator.basic.common.R;

/**
 * 底部弹出的对话框
 */
public abstract class BaseBottomDialog extends BaseDialog {

    public int windowAnimation;

    @Override
    public void applyStyle() {
        setStyle(STYLE_NO_TITLE, landscape ? getRightDialogTheme() : getDialogTheme());
        // Only stored here; onResume applies it to the window later.
        windowAnimation = landscape ? R.style.Animation_Dialog_BaseRight : R.style.Animation_Dialog_BaseBottom;
    }

    public int getRightDialogTheme() {
        return R.style.Theme_Dialog_BaseBottom_Right;
    }

    @Override
    public int getDialogTheme() {
        return R.style.Theme_Dialog_BaseBottom;
    }

    @Override
    public GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float radius = dpToPx(10.0F);
        // Radii are x/y pairs for top-left, top-right, bottom-right and bottom-left. The first
        // four values round the two top corners, and the bottom corners stay square.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        drawable.setColor(ContextCompat.getColor(context, getBackgroundColorRes()));
        return drawable;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_dialog_base_bottom;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied after a 500 ms delay, and only if the dialog and its window still exist at that
        // point.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(windowAnimation);
                    }
                }
            }
        }, 500L);
    }

    @Override
    public void onStartWindowConfig(@NonNull Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = getBackgroundAmount();
        // Landscape gives a full-height panel of content width at the end edge. Portrait gives a
        // full-width panel of content height at the bottom.
        if (landscape) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.END;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    public void onStop() {
        super.onStop();

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Resetting to 0 removes the window animation while the dialog is stopped; onResume
            // sets it again.
            if (window != null)
                window.setWindowAnimations(0);
        }
    }
}
