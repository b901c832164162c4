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
 * A centred dialog with a title, a content text, a tip and a confirm button; built through
 * {@link DialogBuilder}. Texts left empty are not shown.
 */
public class CommonDialog extends Dialog {

    public interface ActionCallback {
        void onConfirm();

        void onCancel();

        void onLinkClick(String url);
    }

    private CommonDialog(DialogBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, builder.cornerRadius));
        content.setBackground(background);

        addText(content, builder.title, builder.titleSize, Color.BLACK, builder.titlePadding);
        addText(content, builder.content, builder.contentSize, builder.contentColor, null);
        addText(content, builder.tip, builder.tipSize, builder.tipColor, builder.tipPadding);

        TextView confirm = new TextView(context);
        confirm.setText(TextUtils.isEmpty(builder.confirmText) ? "确定" : builder.confirmText);
        confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.confirmTextSize);
        confirm.setTextColor(builder.confirmTextColor);
        confirm.setGravity(Gravity.CENTER);
        int padding = (int) dp(context, 12);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (builder.callback != null) {
                builder.callback.onConfirm();
            }
        });
        content.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        setOnCancelListener(dialog -> {
            if (builder.callback != null) {
                builder.callback.onCancel();
            }
        });
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
    }

    private static void addText(LinearLayout parent, String text, int sizeSp, int color, int[] paddingDp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Context context = parent.getContext();
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        if (paddingDp != null) {
            view.setPadding((int) dp(context, paddingDp[0]), (int) dp(context, paddingDp[1]), (int) dp(context, paddingDp[2]), (int) dp(context, paddingDp[3]));
        }
        parent.addView(view);
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public static class DialogBuilder {
        private final Context context;
        private String title;
        private int titleSize = 18;
        private int[] titlePadding;
        private String content;
        private int contentSize = 15;
        private int contentColor = Color.BLACK;
        private String tip;
        private int tipSize = 14;
        private int[] tipPadding;
        private int tipColor = Color.GRAY;
        private String confirmText;
        private int confirmTextSize = 15;
        private int confirmTextColor = Color.BLACK;
        private float cornerRadius;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private ActionCallback callback;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public DialogBuilder setTitlePadding(int left, int top, int right, int bottom) {
            this.titlePadding = new int[]{left, top, right, bottom};
            return this;
        }

        public DialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public DialogBuilder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public DialogBuilder setContentColorRes(int colorRes) {
            this.contentColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public DialogBuilder setConfirmTextSize(int confirmTextSize) {
            this.confirmTextSize = confirmTextSize;
            return this;
        }

        public DialogBuilder setConfirmTextColorRes(int colorRes) {
            this.confirmTextColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public DialogBuilder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public DialogBuilder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public DialogBuilder setTipSize(int tipSize) {
            this.tipSize = tipSize;
            return this;
        }

        public DialogBuilder setTipPadding(int left, int top, int right, int bottom) {
            this.tipPadding = new int[]{left, top, right, bottom};
            return this;
        }

        public DialogBuilder setTipColor(int tipColor) {
            this.tipColor = tipColor;
            return this;
        }

        public DialogBuilder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        public CommonDialog build() {
            return new CommonDialog(this);
        }
    }
}
