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
        }
    }

    /**
     * Sets up a CommonDialogFragment.
     */
    public static class Builder {

        private int layoutId;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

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

        public CommonDialogFragment build(ViewListener listener) {
            CommonDialogFragment dialog = new CommonDialogFragment();
            dialog.layoutId = layoutId;
            dialog.setCancelable(cancelable);
            dialog.canceledOnTouchOutside = canceledOnTouchOutside;
            dialog.viewListener = listener;
            return dialog;
        }
    }
}
