package com.dravator.basic.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dravator.basic.common.R;

/**
 * A small message dialog with up to two buttons: builder() makes it, setMsg and the buttons fill
 * it, show() shows it. Either button closes the dialog after its listener.
 */
public class AlertDialog {

    private final Dialog dialog;
    private final TextView msgView;
    private final TextView positiveView;
    private final TextView negativeView;

    public AlertDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.common_alert_dialog);
        msgView = dialog.findViewById(R.id.tv_alert_msg);
        positiveView = dialog.findViewById(R.id.tv_alert_positive);
        negativeView = dialog.findViewById(R.id.tv_alert_negative);
    }

    public AlertDialog builder() {
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgView.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveView.setText(text);
        positiveView.setVisibility(View.VISIBLE);
        positiveView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.dismiss();
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        negativeView.setText(text);
        negativeView.setVisibility(View.VISIBLE);
        negativeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismiss();
        });
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
