/*
 * Shows native dialogs for JavaScript calls on a Cordova page: alert, confirm, prompt, action
 * sheet, a loading indicator and toast. Arguments are read by position from the args array, and a
 * button press replies once through success with a JSON text holding buttonIndex, plus the entered
 * value for prompt. The loading indicator is the only state kept between calls: showPreloader
 * stores it in mTipDialog and hidePreloader dismisses it. Each action first checks a global
 * feature flag.
 */
package com.eldero.android.jssdklib.notification;

import android.app.Dialog;

import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.widget.dialog.JmDialog;
import com.eldero.android.widget.dialog.JmTipDialog;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: NotificationPlugin
 *
 * 页面控件组件
 */
public class NotificationPlugin extends CordovaPlugin {

    /**
     * Holds the dialog from the most recent showPreloader. It stays null until the first call and
     * is replaced by each later one.
     */
    private JmTipDialog mTipDialog; //loading对话框

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // With the flag off, a toast is shown and the call counts as handled, but no reply is
        // sent.
        if (!Constant.GOT_NOTIFICATION_PLUGIN) {
            ToastUtils.showShort("页面控件组件未被开启");
            return true;
        }
        if ("alert".equals(action)) {
            alert(args, callbackContext);
            return true;
        }
        if ("confirm".equals(action)) {
            confirm(args, callbackContext);
            return true;
        }
        if ("prompt".equals(action)) {
            prompt(args, callbackContext);
            return true;
        }
        if ("actionSheet".equals(action)) {
            actionSheet(args, callbackContext);
            return true;
        }
        if ("showPreloader".equals(action)) {
            showPreloader(args, callbackContext);
            return true;
        }
        if ("hidePreloader".equals(action)) {
            // With no preloader ever shown, nothing is dismissed and no reply is sent. The field
            // is not cleared, so a second hidePreloader dismisses the same dialog again and
            // replies again.
            Dialog tipDialog = mTipDialog;
            if (tipDialog != null) {
                tipDialog.dismiss();
                callbackContext.success("success");
            }
            return true;
        }
        if ("toast".equals(action)) {
            // The toast text is args[0], and the reply goes out right away rather than when the
            // toast disappears.
            ToastUtils.showShort(args.optString(0));
            callbackContext.success("success");
            return true;
        }

        return false;
    }

    private void alert(JSONArray args, final CallbackContext callbackContext) {
        // Positions 0, 1 and 2 hold the title, the message and the single button label.
        String title = args.optString(0);
        String message = args.optString(1);
        String button = args.optString(2);

        new JmDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, (buttonIndex, dialog, extra) -> {
                    try {
                        JSONObject object = new JSONObject();
                        // buttonIndex is whatever JmDialog passes to the listener, sent back
                        // unchanged.
                        object.put("buttonIndex", buttonIndex);
                        callbackContext.success(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create()
                .show();
    }

    private void confirm(JSONArray args, final CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        // Position 2 must be a JSON array of labels. If it is missing or empty, buttons stays null
        // and the branches below show nothing.
        JSONArray buttonArr = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonArr != null && buttonArr.length() > 0) {
            buttons = new String[buttonArr.length()];
            for (int i = 0; i < buttonArr.length(); i++) {
                buttons[i] = buttonArr.optString(i);
            }
        }
        // With two or more labels, the first is the positive button and the second the negative;
        // any further labels are ignored, so ["OK","Cancel","More"] shows only OK and Cancel. One
        // label gives a single positive button, and no labels give no dialog and no reply.
        if (buttons != null && buttons.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, extra) -> {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("buttonIndex", buttonIndex);
                            callbackContext.success(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttons[1], (buttonIndex, dialog, extra) -> {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("buttonIndex", buttonIndex);
                            callbackContext.success(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        } else if (buttons != null && buttons.length == 1) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, extra) -> {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("buttonIndex", buttonIndex);
                            callbackContext.success(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void prompt(JSONArray args, final CallbackContext callbackContext) {
        String title = args.optString(0);
        String message = args.optString(1);
        // The labels are parsed the same way as in confirm, and the dialog adds an input field.
        JSONArray buttonArr = args.optJSONArray(2);
        String[] buttons = null;
        if (buttonArr != null && buttonArr.length() > 0) {
            buttons = new String[buttonArr.length()];
            for (int i = 0; i < buttonArr.length(); i++) {
                buttons[i] = buttonArr.optString(i);
            }
        }
        // The button rules match confirm: two or more labels give positive and negative, one gives
        // positive only, none gives nothing.
        if (buttons != null && buttons.length >= 2) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, extra) -> {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("buttonIndex", buttonIndex);
                            // The listener's extra argument is returned as value next to
                            // buttonIndex.
                            object.put("value", extra);
                            callbackContext.success(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .setNegativeButton(buttons[1], (buttonIndex, dialog, extra) -> {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("buttonIndex", buttonIndex);
                            object.put("value", extra);
                            callbackContext.success(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        } else if (buttons != null && buttons.length == 1) {
            new JmDialog.Builder(cordova.getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setEditText()
                    .setPositiveButton(buttons[0], (buttonIndex, dialog, extra) -> {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("buttonIndex", buttonIndex);
                            object.put("value", extra);
                            callbackContext.success(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .create()
                    .show();
        }
    }

    private void actionSheet(JSONArray args, final CallbackContext callbackContext) {
        String title = args.optString(0);
        String cancelButton = args.optString(1);
        // Items come from position 2; if it is missing or empty, items stays null and is passed to
        // addItems as null.
        JSONArray others = args.optJSONArray(2);
        String[] items = null;
        if (others != null && others.length() > 0) {
            items = new String[others.length()];
            for (int i = 0; i < others.length(); i++) {
                items[i] = others.optString(i);
            }
        }
        // The reply is sent only when an item is clicked, carrying the index the bottom sheet
        // reports.
        new JmBottomSheetDialog.Builder(cordova.getActivity())
                .setTitle(title)
                .addItems(items)
                .setItemClickListener((item, buttonIndex) -> {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("buttonIndex", buttonIndex);
                        callbackContext.success(object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                })
                .create().show();
    }

    private void showPreloader(JSONArray args, CallbackContext callbackContext) {
        String title = args.optString(0);
        // Each call builds a new dialog and overwrites mTipDialog, so hidePreloader reaches only
        // the latest one.
        mTipDialog = new JmTipDialog.Builder(cordova.getActivity())
                .setIconType(1)
                .setTipWord(title)
                .create();
        mTipDialog.show();
        // The reply is sent as soon as the dialog is shown, not when it is dismissed.
        callbackContext.success("success");
    }
}
