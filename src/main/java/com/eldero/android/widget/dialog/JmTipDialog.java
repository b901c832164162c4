package com.eldero.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The JS SDK's waiting dialog: a spinner (icon type 1) and a short text. */
public class JmTipDialog extends Dialog {

    JmTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public JmTipDialog create() {
            JmTipDialog dialog = new JmTipDialog(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            if (iconType == 1) {
                content.addView(new ProgressBar(context));
            }
            TextView text = new TextView(context);
            text.setText(tipWord);
            content.addView(text);
            dialog.setContentView(content);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
