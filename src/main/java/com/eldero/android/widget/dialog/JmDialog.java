package com.eldero.android.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/** The JS SDK's alert, confirm and prompt dialog: buttons 0 (positive) and 1 (negative), and an optional text field. */
public class JmDialog extends AlertDialog {

    /** A button was pressed; extra is the text field's text ("" without one). */
    public interface OnButtonClickListener {
        void onClick(int buttonIndex, JmDialog dialog, String extra);
    }

    private EditText editText;

    JmDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private boolean withEditText;
        private CharSequence positiveText;
        private OnButtonClickListener positiveListener;
        private CharSequence negativeText;
        private OnButtonClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setEditText() {
            this.withEditText = true;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public JmDialog create() {
            JmDialog dialog = new JmDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            if (withEditText) {
                dialog.editText = new EditText(context);
                dialog.setView(dialog.editText);
            }
            if (positiveText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> click(dialog, 0, positiveListener));
            }
            if (negativeText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, which) -> click(dialog, 1, negativeListener));
            }
            return dialog;
        }

        private static void click(JmDialog dialog, int index, OnButtonClickListener listener) {
            if (listener != null) {
                listener.onClick(index, dialog, dialog.editText == null ? "" : dialog.editText.getText().toString());
            }
        }
    }
}
