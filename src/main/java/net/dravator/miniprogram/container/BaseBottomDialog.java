package net.dravator.miniprogram.container;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import net.dravator.miniprogram.R;

/**
 * A dialog that fills the width of the screen at its bottom edge, with rounded top corners.
 */
public abstract class BaseBottomDialog extends BaseDialog {

    @Override
    public GradientDrawable getGradientDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        float radius = dpToPx(10.0f);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        drawable.setColor(ContextCompat.getColor(context, getBackgroundColorRes()));
        return drawable;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.mp_layout_dialog_base_bottom;
    }

    @Override
    public void onStartWindowConfig(@NonNull Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = getBackgroundAmount();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.MP_Animation_Base_Bottom_Sheet;
        window.setAttributes(params);
    }
}
