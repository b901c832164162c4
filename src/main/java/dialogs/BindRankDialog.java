package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.me.R;

/**
 * Asks the user to bind the area of a rank template (the street for TCOM018, else the department);
 * confirming opens the area picker, whose result goes to the activity that showed the dialog.
 */
public class BindRankDialog {

    private static final String TEMPLATE_STREET = "TCOM018";

    private final Activity activity;
    private final String template;
    private final String configId;

    public BindRankDialog(Activity activity, String template, String configId) {
        this.activity = activity;
        this.template = template;
        this.configId = configId;
    }

    public void show() {
        String title = activity.getString(TextUtils.equals(template, TEMPLATE_STREET) ? R.string.select_street : R.string.select_dept);
        new AlertDialog.Builder(activity)
                .setMessage(title)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_ID", configId);
                    bundle.putString("KEY_TITLE", title);
                    bundle.putString("KEY_TEMPLATE", template);
                    NavigationUtils.startActivityForResultByPath(activity, "/me/activity/BindingStreetActivity", bundle, 0);
                })
                .show();
    }
}
