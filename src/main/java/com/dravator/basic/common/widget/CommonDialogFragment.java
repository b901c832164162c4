package com.dravator.basic.common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A pop-up made from a layout; the caller sets up the inflated views through its listener.
 */
public class CommonDialogFragment extends DialogFragment {

    /**
     * Sets up the views of the pop-up once they are inflated.
     */
    public interface ViewListener {
        void onViewCreated(View view);
    }

    private int layoutId;
    private boolean canceledOnTouchOutside = true;
    private int gravity;
    private int animationStyle;
    private ViewListener viewListener;

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layoutId == 0) {
            dismissAllowingStateLoss();
            return null;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewListener != null) {
            viewListener.onViewCreated(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (gravity != 0) {
                dialog.getWindow().setGravity(gravity);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (animationStyle != 0) {
                dialog.getWindow().setWindowAnimations(animationStyle);
            }
        }
    }

    /**
     * Sets up a CommonDialogFragment.
     */
    public static class Builder {

        private int layoutId;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int gravity;
        private int animationStyle;

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Where the pop-up sits (e.g. Gravity.BOTTOM: a sheet across the bottom of the screen). */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** The window animation style the pop-up comes and goes with. */
        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public CommonDialogFragment build(ViewListener listener) {
            CommonDialogFragment dialog = new CommonDialogFragment();
            dialog.layoutId = layoutId;
            dialog.setCancelable(cancelable);
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            dialog.gravity = gravity;
            dialog.animationStyle = animationStyle;
            dialog.viewListener = listener;
            return dialog;
        }
    }
}
