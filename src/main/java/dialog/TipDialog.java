package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A centred question with a title or message and a cancel and a confirm button; built through
 * {@link DialogBuilder}. The callback hears which button was tapped.
 */
public class TipDialog extends Dialog {

    public interface ActionCallback {
        void onConfirm();

        void onCancel();

        void onInput(String input);
    }

    private TipDialog(DialogBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        content.setBackground(background);

        TextView text = new TextView(context);
        text.setText(builder.title != null ? builder.title : builder.message);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(builder.titleColor);
        text.setGravity(Gravity.CENTER);
        text.setPadding(builder.padding[0], builder.padding[1], builder.padding[2], builder.padding[3]);
        content.addView(text);

        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, builder.cancelText, "取消", builder.cancelColor, () -> {
            if (builder.callback != null) {
                builder.callback.onCancel();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, builder.confirmText, "确认", builder.confirmColor, () -> {
            if (builder.callback != null) {
                builder.callback.onConfirm();
            }
        }), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }

    private TextView button(Context context, CharSequence label, String defaultLabel, int color, Runnable action) {
        TextView button = new TextView(context);
        button.setText(TextUtils.isEmpty(label) ? defaultLabel : label);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = (int) dp(context, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        return button;
    }

    private static float dp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static class DialogBuilder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private int titleColor = Color.BLACK;
        private int confirmColor = Color.BLACK;
        private int cancelColor = Color.GRAY;
        private final int[] padding = new int[4];
        private ActionCallback callback;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(int textRes) {
            title = context.getString(textRes);
            return this;
        }

        public DialogBuilder setTitleColor(int colorRes) {
            titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setPadding(int left, int top, int right, int bottom) {
            padding[0] = left;
            padding[1] = top;
            padding[2] = right;
            padding[3] = bottom;
            return this;
        }

        public DialogBuilder setPositiveText(String text) {
            confirmText = text;
            return this;
        }

        public DialogBuilder setNegativeText(String text) {
            cancelText = text;
            return this;
        }

        public DialogBuilder setConfirmText(int textRes) {
            confirmText = context.getString(textRes);
            return this;
        }

        public DialogBuilder setCancelText(int textRes) {
            cancelText = context.getString(textRes);
            return this;
        }

        public DialogBuilder setConfirmColor(int colorRes) {
            confirmColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DialogBuilder setCancelColor(int colorRes) {
            cancelColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DialogBuilder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        public TipDialog build() {
            return new TipDialog(this);
        }
    }
}
