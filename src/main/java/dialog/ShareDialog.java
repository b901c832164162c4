package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

/**
 * The app's confirm dialog: an optional title, a message, an optional text field (when a hint is
 * set), and a cancel and a confirm button (or the confirm button alone). Built in code, so it
 * needs no layout. Colours may be given as colour resources or as colour values.
 */
public class ShareDialog extends Dialog {

    /** What the user did with the dialog. The text field's text comes with onInput, before onConfirm. */
    public interface ActionCallback {
        void onConfirm();

        default void onCancel() {
        }

        default void onInput(String text) {
        }
    }

    /** Told which button was pressed: 0 confirm, 1 cancel. */
    public interface DialogCallback {
        void onAction(View view, int which);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final EditText inputView;
    private final View lineView;
    private final TextView cancelView;
    private final TextView confirmView;

    ShareDialog(Context context, DialogBuilder builder) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        titleView = text(context, builder.title, builder.titleColor, builder.titleTextSize, true);
        titleView.setPadding(builder.titlePadding[0], builder.titlePadding[1], builder.titlePadding[2], builder.titlePadding[3]);
        titleView.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        root.addView(titleView);

        messageView = text(context, builder.message, builder.messageColor, builder.messageTextSize, false);
        int[] padding = builder.messagePadding != null ? builder.messagePadding : builder.padding;
        messageView.setPadding(padding[0], padding[1], padding[2], padding[3]);
        messageView.setVisibility(TextUtils.isEmpty(builder.message) ? View.GONE : View.VISIBLE);
        root.addView(messageView);

        inputView = new EditText(context);
        inputView.setHint(builder.hint);
        inputView.setVisibility(builder.hint == null ? View.GONE : View.VISIBLE);
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        lineView = new View(context);
        lineView.setBackgroundColor(color(context, builder.lineColor));
        root.addView(lineView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = text(context, builder.cancelText, builder.cancelColor, builder.cancelTextSize, false);
        confirmView = text(context, builder.confirmText, builder.confirmColor, builder.confirmTextSize, false);
        int buttonPadding = dp(context, 12);
        cancelView.setPadding(0, buttonPadding, 0, buttonPadding);
        confirmView.setPadding(0, buttonPadding, 0, buttonPadding);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (!builder.singleButton) {
            buttons.addView(cancelView, half);
        }
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        cancelView.setOnClickListener(v -> {
            dismiss();
            if (builder.actionCallback != null) {
                builder.actionCallback.onCancel();
            }
            if (builder.dialogCallback != null) {
                builder.dialogCallback.onAction(v, 1);
            }
        });
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (builder.actionCallback != null) {
                if (builder.hint != null) {
                    builder.actionCallback.onInput(inputView.getText().toString());
                }
                builder.actionCallback.onConfirm();
            }
            if (builder.dialogCallback != null) {
                builder.dialogCallback.onAction(v, 0);
            }
        });
        if (builder.onShowListener != null) {
            setOnShowListener(builder.onShowListener);
        }
        if (builder.onDismissListener != null) {
            setOnDismissListener(builder.onDismissListener);
        }
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(dp(context, builder.widthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView text(Context context, CharSequence text, int color, float size, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(color(context, color));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (bold) {
            view.getPaint().setFakeBoldText(true);
        }
        return view;
    }

    /** A resource id (package byte 0x01 to 0x7f) is read as a colour resource, anything else (or a value naming no resource) is the colour itself. */
    static int color(Context context, int color) {
        int packageId = color >>> 24;
        if (color > 0 && packageId >= 0x01 && packageId <= 0x7f) {
            try {
                return ContextCompat.getColor(context, color);
            } catch (Resources.NotFoundException e) {
                return color;
            }
        }
        return color;
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void showDialog() {
        show();
    }

    /** Shows the dialog; it is a plain dialog, so the fragment manager plays no part. */
    public void show(FragmentManager fragmentManager) {
        show();
    }

    /** Sets up the dialog; each setter has the names its callers use for it. */
    public static class DialogBuilder {
        private final Context context;
        CharSequence title;
        CharSequence message;
        CharSequence confirmText;
        CharSequence cancelText;
        String hint;
        int titleColor = Color.BLACK;
        int messageColor = 0xFF333333;
        int confirmColor = 0xFF007AFF;
        int cancelColor = 0xFF666666;
        int lineColor = 0xFFE5E5E5;
        float titleTextSize = 17;
        float messageTextSize = 15;
        float confirmTextSize = 16;
        float cancelTextSize = 16;
        int[] padding;
        int[] messagePadding;
        int[] titlePadding;
        float widthDp = 280;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        boolean singleButton;
        ActionCallback actionCallback;
        DialogCallback dialogCallback;
        DialogInterface.OnShowListener onShowListener;
        DialogInterface.OnDismissListener onDismissListener;

        public DialogBuilder(Context context) {
            this.context = context;
            int side = dp(context, 20);
            padding = new int[]{side, side, side, side};
            titlePadding = new int[]{side, side, side, 0};
            confirmText = "确定";
            cancelText = "取消";
        }

        private CharSequence string(int resId) {
            return context.getString(resId);
        }

        public DialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setTitle(int resId) {
            return setTitle(string(resId));
        }

        public DialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setMessage(int resId) {
            return setMessage(string(resId));
        }

        public DialogBuilder message(CharSequence message) {
            return setMessage(message);
        }

        public DialogBuilder setContent(CharSequence content) {
            return setMessage(content);
        }

        public DialogBuilder setContent(int resId) {
            return setMessage(resId);
        }

        public DialogBuilder setContentText(int resId) {
            return setMessage(resId);
        }

        public DialogBuilder setHint(String hint) {
            this.hint = hint == null ? "" : hint;
            return this;
        }

        public DialogBuilder setConfirmText(CharSequence text) {
            this.confirmText = text;
            return this;
        }

        public DialogBuilder setConfirmText(int resId) {
            return setConfirmText(string(resId));
        }

        public DialogBuilder setConfirmTextRes(int resId) {
            return setConfirmText(resId);
        }

        public DialogBuilder confirmText(CharSequence text) {
            return setConfirmText(text);
        }

        public DialogBuilder setSureText(CharSequence text) {
            return setConfirmText(text);
        }

        public DialogBuilder setPositiveText(CharSequence text) {
            return setConfirmText(text);
        }

        public DialogBuilder setPositiveText(int resId) {
            return setConfirmText(resId);
        }

        public DialogBuilder setPositiveButton(CharSequence text) {
            return setConfirmText(text);
        }

        public DialogBuilder setRightText(int resId) {
            return setConfirmText(resId);
        }

        public DialogBuilder setItemText(int resId) {
            return setConfirmText(resId);
        }

        public DialogBuilder setCancelText(CharSequence text) {
            this.cancelText = text;
            return this;
        }

        public DialogBuilder setCancelText(int resId) {
            return setCancelText(string(resId));
        }

        public DialogBuilder setCancelTextRes(int resId) {
            return setCancelText(resId);
        }

        public DialogBuilder cancelText(CharSequence text) {
            return setCancelText(text);
        }

        public DialogBuilder setNegativeText(CharSequence text) {
            return setCancelText(text);
        }

        public DialogBuilder setNegativeText(int resId) {
            return setCancelText(resId);
        }

        public DialogBuilder setNegativeButton(CharSequence text) {
            return setCancelText(text);
        }

        public DialogBuilder setLeftText(int resId) {
            return setCancelText(resId);
        }

        public DialogBuilder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public DialogBuilder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public DialogBuilder setContentColor(int color) {
            return setMessageColor(color);
        }

        public DialogBuilder setContentTextColor(int color) {
            return setMessageColor(color);
        }

        public DialogBuilder setConfirmColor(int color) {
            this.confirmColor = color;
            return this;
        }

        public DialogBuilder setConfirmTextColor(int color) {
            return setConfirmColor(color);
        }

        public DialogBuilder confirmTextColor(int color) {
            return setConfirmColor(color);
        }

        public DialogBuilder setPositiveColor(int color) {
            return setConfirmColor(color);
        }

        public DialogBuilder setRightTextColor(int color) {
            return setConfirmColor(color);
        }

        public DialogBuilder setItemTextColor(int color) {
            return setConfirmColor(color);
        }

        public DialogBuilder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public DialogBuilder setCancelTextColor(int color) {
            return setCancelColor(color);
        }

        public DialogBuilder cancelTextColor(int color) {
            return setCancelColor(color);
        }

        public DialogBuilder setNegativeColor(int color) {
            return setCancelColor(color);
        }

        public DialogBuilder setLeftTextColor(int color) {
            return setCancelColor(color);
        }

        public DialogBuilder setLineColor(int color) {
            this.lineColor = color;
            return this;
        }

        public DialogBuilder setTitleTextSize(int sp) {
            this.titleTextSize = sp;
            return this;
        }

        public DialogBuilder setTextSize(int sp) {
            this.messageTextSize = sp;
            return this;
        }

        public DialogBuilder setMessageTextSize(int sp) {
            return setTextSize(sp);
        }

        public DialogBuilder messageTextSize(int sp) {
            return setTextSize(sp);
        }

        public DialogBuilder setContentTextSize(int sp) {
            return setTextSize(sp);
        }

        public DialogBuilder setConfirmTextSize(int sp) {
            this.confirmTextSize = sp;
            return this;
        }

        public DialogBuilder confirmTextSize(int sp) {
            return setConfirmTextSize(sp);
        }

        public DialogBuilder setCancelTextSize(int sp) {
            this.cancelTextSize = sp;
            return this;
        }

        public DialogBuilder cancelTextSize(int sp) {
            return setCancelTextSize(sp);
        }

        /** The padding, in pixels, around the message (and the text field). */
        public DialogBuilder setPadding(int left, int top, int right, int bottom) {
            this.padding = new int[]{left, top, right, bottom};
            return this;
        }

        public DialogBuilder padding(int left, int top, int right, int bottom) {
            return setPadding(left, top, right, bottom);
        }

        public DialogBuilder setContentPadding(int left, int top, int right, int bottom) {
            return setPadding(left, top, right, bottom);
        }

        public DialogBuilder setMessagePadding(int left, int top, int right, int bottom) {
            this.messagePadding = new int[]{left, top, right, bottom};
            return this;
        }

        public DialogBuilder setTitlePadding(int left, int top, int right, int bottom) {
            this.titlePadding = new int[]{left, top, right, bottom};
            return this;
        }

        /** The width of the dialog, in dp. */
        public DialogBuilder setWidth(float widthDp) {
            this.widthDp = widthDp;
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

        /** Only the confirm button. */
        public DialogBuilder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public DialogBuilder setActionCallback(ActionCallback callback) {
            this.actionCallback = callback;
            return this;
        }

        public DialogBuilder setCallback(ActionCallback callback) {
            return setActionCallback(callback);
        }

        public DialogBuilder onConfirm(ActionCallback callback) {
            return setActionCallback(callback);
        }

        public DialogBuilder setCallback(DialogCallback callback) {
            this.dialogCallback = callback;
            return this;
        }

        public DialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.onShowListener = listener;
            return this;
        }

        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public ShareDialog build() {
            return new ShareDialog(context, this);
        }

        public ShareDialog create() {
            return build();
        }

        /** Builds and shows the dialog. */
        public ShareDialog show() {
            ShareDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /** The same builder under its other name. */
    public static class Builder extends DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
