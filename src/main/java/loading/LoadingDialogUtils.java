package loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's "please wait" dialog: a spinner with an optional message. The show* methods show one
 * shared dialog (closed again by dismiss / dismissLoading); createLoadingDialog, showDialog and
 * showLoadingDialog hand the caller a dialog of its own.
 */
public final class LoadingDialogUtils {

    private static Dialog current;

    private LoadingDialogUtils() {
    }

    /**
     * A new loading dialog, not shown yet.
     */
    public static Dialog createLoadingDialog(Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, activity.getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        content.setBackground(background);
        content.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, padding / 2, 0, 0);
            content.addView(text);
        }
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new GradientDrawable());
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(onCancel);
        return dialog;
    }

    /**
     * A new loading dialog, shown at once.
     */
    public static Dialog showLoadingDialog(Activity activity, String message, boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = createLoadingDialog(activity, message, cancelable, null);
        dialog.setOnDismissListener(onDismiss);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showDialog(Activity activity, String message, boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        return showLoadingDialog(activity, message, cancelable, onDismiss);
    }

    private static void showShared(Dialog dialog, Activity activity) {
        dismiss();
        current = dialog;
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void show(Activity activity, String message) {
        show(activity, message, false, null);
    }

    public static void show(Activity activity, String message, boolean cancelable, DialogInterface.OnCancelListener onCancel) {
        showShared(createLoadingDialog(activity, message, cancelable, onCancel), activity);
    }

    public static void showLoading(Activity activity) {
        showLoading(activity, null);
    }

    public static void showLoading(Activity activity, String message) {
        showLoading(activity, message, false, null);
    }

    public static void showLoading(Activity activity, String message, boolean cancelable, DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = createLoadingDialog(activity, message, cancelable, null);
        dialog.setOnDismissListener(onDismiss);
        showShared(dialog, activity);
    }

    public static void showMessageLoading(Activity activity, String message) {
        showLoading(activity, message);
    }

    public static void dismiss() {
        Dialog dialog = current;
        current = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
        }
    }

    public static void dismissLoading() {
        dismiss();
    }
}
