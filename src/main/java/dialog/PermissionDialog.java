package dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The note shown at the top of the screen while the system asks for a permission: why the app
 * asks for it (the tip) and what it is used for (the instructions).
 */
public class PermissionDialog extends Dialog {

    public PermissionDialog(Context context, String permissionApplyTip, String permissionUseInstructions) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(permissionApplyTip);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView message = new TextView(context);
        message.setText(permissionUseInstructions);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        content.addView(title);
        content.addView(message);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
