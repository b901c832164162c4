package com.yd.saas.base.widget;

import android.app.AlertDialog;
import android.content.Context;

/** A question with a confirm and a cancel button; confirm runs the submit listener. */
public class YdCommonDialog {

    public interface OnSubmitListener {
        void onSubmit();
    }

    private final Context context;
    private String content;
    private boolean canDismiss = true;
    private OnSubmitListener submitListener;
    private AlertDialog dialog;

    public YdCommonDialog(Context context) {
        this.context = context;
    }

    public YdCommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /** Whether a tap outside or the back key closes the dialog. */
    public YdCommonDialog setCanDismiss(boolean canDismiss) {
        this.canDismiss = canDismiss;
        return this;
    }

    public YdCommonDialog setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
        return this;
    }

    public void show() {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(content)
                    .setCancelable(canDismiss)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (submitListener != null) {
                            submitListener.onSubmit();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
