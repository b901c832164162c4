/*
 * Modal bottom dialog that asks for a live passcode. initWidget finds the input and error views,
 * raises the keyboard shortly after the dialog opens, and wires the close and confirm buttons to
 * an OrderListener. Confirm rejects empty input locally, then asks the listener to verify the
 * trimmed text and dismisses only when verification succeeds. Dismissal hides the keyboard again.
 */
package com.dravator.basic.news.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dravator.basic.common.base.BaseBottomDialog;
import com.dravator.basic.news.R;

/**
 * 直播口令
 */
public class LiveOrderDialog extends BaseBottomDialog {

    public EditText input;
    public TextView errorView;

    /**
     * Set this before the user taps a button; with no listener, close does nothing and confirm
     * stops after the empty-input check.
     */
    public void setListener(OrderListener listener) {
        this.listener = listener;
    }

    public OrderListener listener;

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_live_order;
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Not cancelable, so back presses and outside taps leave it open; it closes through a
        // verified passcode, or through whatever onClose does.
        setCancelable(false);

        input = rootView.findViewById(R.id.etInput);
        // The 100 ms delay lets the input attach and take focus before the keyboard is requested.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(input);
            }
        }, 100);
        errorView = rootView.findViewById(R.id.tvError);

        rootView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty checks the raw text, so spaces-only input passes this check and reaches
                // verify as an empty string after trimming.
                if (TextUtils.isEmpty(input.getText())) {
                    errorView.setText("请输入直播口令");
                    KeyboardUtils.showSoftInput(input);
                    return;
                }
                String order = input.getText().toString().trim();
                if (listener != null) {
                    if (listener.verify(order)) {
                        errorView.setText("");
                        dismiss();
                    } else {
                        errorView.setText("直播口令错误");
                    }
                }
            }
        });
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.white;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // input is still null if dismissal happens before initWidget ran, so there is no view to
        // hide the keyboard from.
        if (null == input) {
            return;
        }
        KeyboardUtils.hideSoftInput(input);
    }

    public interface OrderListener {
        void onClose();

        boolean verify(String order);
    }
}
