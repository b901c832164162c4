package com.dravator.basic.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dravator.basic.main.R;

/**
 * Asked after the privacy policy was declined where the app may still run: agree after all, or go
 * on in basic mode, which needs no consent.
 */
public class BasicFunctionDialog extends Dialog {

    private OnChoiceListener listener;

    public BasicFunctionDialog(@NonNull Context context) {
        super(context, R.style.user_default_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_basic_function);
        setCancelable(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {
        /** Basic mode. */
        void onCancel();

        /** Agree to the privacy policy. */
        void onConfirm();
    }
}
