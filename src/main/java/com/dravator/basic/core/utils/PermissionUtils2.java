/*
 * Wraps Android runtime permission requests and the prompts shown when a permission is still
 * missing. Requests go through RxPermissions, whose boolean result is routed to a
 * PermissionCallback. In the dialog-bearing variants, a refusal goes on to requestPermission,
 * which builds a settings-redirect dialog through showPermissionRationale. The latest such dialog
 * is kept in the static dialog field, and showPermissionRationale also reads that field to decide
 * whether to report a denial itself. A separate check gates the floating video feature on overlay
 * permission and a feature switch.
 */
package com.dravator.basic.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.ConfirmPopTitleView;
import com.dravator.luck.picture.lib.dialog.PermissionApplyInformDialog;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.helper.AppFeatureSwitch;

public class PermissionUtils2 {
    /**
     * Holds only the most recently built rationale dialog. The button handlers act on the dialog
     * they were built with.
     */
    public static ConfirmPopTitleView dialog;

    public static ConfirmPopTitleView getDialog() {
        return dialog;
    }


    /**
     * Returns true only when the app may draw overlays and the small-video switch is on. Otherwise
     * it opens the screen for the first unmet condition and returns false, so the result reflects
     * the state before the user acts there.
     */
    public static boolean checkOverlayPermission(Context context) {
        if (!Settings.canDrawOverlays(AppContextProvider.getContext())) {
            context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppContextProvider.getContext().getPackageName())));
            return false;
        } else {
            boolean isOn = AppFeatureSwitch.isSmallVideoSwitchOn();
            if (!isOn) {
                ToastUtils2.show(context.getString(R.string.start_float_video));
                ARouter.getInstance().build("/me/activity/SettingActivity").navigation();
                return false;
            }
            return true;
        }
    }

    /**
     * Every call site here passes false to onDenied. onCancelled defaults to a no-op and is
     * invoked only after the user chooses to open app settings from a rationale dialog.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied(boolean shouldCallback);

        default void onCancelled() {
        }
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {

        // The activity must be a FragmentActivity, because it is cast to one for RxPermissions.
        // The request emits true only when every listed permission is granted, so a single refusal
        // gives onDenied.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) activity);
        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    if (granted) {
                        callback.onGranted();
                    } else {
                        // This plain variant reports the refusal directly, with no rationale
                        // dialog.
                        callback.onDenied(false);
                    }
                });

    }

    public static void requestPermissionsFromFragment(Fragment fragment, PermissionCallback callback, String... permissions) {
        // The fragment must be attached, since requireActivity throws otherwise.
        requestPermissions(fragment.requireActivity(), callback, permissions);
    }

    public static void requestPermissionsWithDialog(FragmentActivity activity, String contentCustom, PermissionCallback callback, String... permissions) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        // An informational dialog with fixed title and message stays up while the system prompt
        // runs, whatever permissions are requested. It is dismissed in the subscriber before
        // either branch runs.
        PermissionApplyInformDialog customDialog = new PermissionApplyInformDialog(activity, "申请存储权限", "需要授予存储权限，以正常使用文件选择功能。");
        customDialog.show();

        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    customDialog.dismiss();
                     if (granted) {
                        callback.onGranted();
                    } else {
                        // A refusal is handed to requestPermission with contentCustom, so the user
                        // sees the settings-redirect dialog rather than a bare denial. The
                        // callback may then receive onDenied or onCancelled.
                        requestPermission(activity, contentCustom, callback, permissions);
                    }
                });
    }

    /**
     * Follows the same flow as requestPermissionsWithDialog, but the caller supplies the
     * informational dialog's title and text.
     */
    public static void requestPermissionsWithCustomDialog(String title, String content, FragmentActivity activity, String contentCustom, PermissionCallback callback, String... permissions) {

        RxPermissions rxPermissions = new RxPermissions(activity);
        PermissionApplyInformDialog customDialog = new PermissionApplyInformDialog(activity, title, content);
        customDialog.show();

        rxPermissions.request(permissions)
                .subscribe(granted -> {
                    customDialog.dismiss();
                    if (granted) {
                        callback.onGranted();
                    } else {
                        requestPermission(activity, contentCustom, callback, permissions);
                    }
                });
    }

    /**
     * Reads the label resource ID from this package's ApplicationInfo and resolves it through the
     * context's resources. It returns null if the package lookup fails, and that null then goes
     * into the formatted rationale text.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int labelId;
        try {
            labelId = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 申请权限
     *
     * @param context     上下文
     * @param contentStr  提示内容
     * @param mCallback   接口回调
     * @param permissions 多个权限名
     */
    public static void requestPermission(Context context, String contentStr, PermissionCallback mCallback, String... permissions) {
        // Passes no cancel text, so the rationale dialog's left button gets the default label.
        showPermissionRationale(context, contentStr, null, mCallback, permissions);
    }

    /**
     * 当权限没有申请成功的时候，回调该方法
     *
     * @param context     上下文
     * @param contentStr  提示内容
     * @param cancelStr   取消的字符串
     * @param callback    取消后的回调
     * @param permissions 多个权限名
     */
    public static void showPermissionRationale(Context context, String contentStr, String cancelStr, PermissionCallback callback, String... permissions) {
        String cancel;
        if (TextUtils.isEmpty(cancelStr)) {
            cancel = "取消";
        } else {
            cancel = cancelStr;
        }
        // Permissions are checked in the given order, and at most one dialog is shown per call,
        // because the method returns right after showing one.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                String string = "";
                // A missing storage permission always gets a dialog, whether or not the system
                // would still show its own prompt.
                if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    string = "存储";
                    String permissionContent = TextUtils.isEmpty(contentStr) ? string : contentStr;
                    // The string resource takes three arguments: the app label, the permission
                    // group label, and contentStr. When contentStr is empty, the group label is
                    // used again in its place.
                    String content = AppContextProvider.getContext().getString(R.string.core_permission_content, getAppLabel(context), string, permissionContent);
                    // The one-element array lets the anonymous listener reach the dialog it
                    // belongs to, because the dialog is not assigned until its constructor
                    // returns.
                    final ConfirmPopTitleView[] shown = new ConfirmPopTitleView[1];
                    dialog = shown[0] = new ConfirmPopTitleView(context, string + "权限申请", content, cancel, "去设置", new ConfirmPopTitleView.ButtonClickListener() {
                        @Override
                        public void onLeftClick() {
                            shown[0].dismiss();
                            callback.onDenied(false);
                        }

                        @Override
                        public void onRightClick() {
                            shown[0].dismiss();
                            // Opening this app's details page in system settings lets the user
                            // grant the permission by hand. The callback gets onCancelled rather
                            // than onGranted, because the outcome is not known here.
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            context.startActivity(intent);
                            callback.onCancelled();
                        }

                    });
                    if (!dialog.isShowing()) {
                        dialog.showPopupWindow();
                    }
                    return;
                } else {
                    // The context is cast to Activity here, so it must be one. For other
                    // permissions a dialog appears only when the system would not show a
                    // rationale, which is the case before the first request or after the user has
                    // blocked further prompts. Otherwise the loop moves on to the next permission.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                            string = "手机状态";
                        } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
                            string = "拨打电话";
                        } else if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                                || permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            string = "定位";
                        } else if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            string = "存储";
                        } else if (permission.equals(Manifest.permission.CAMERA)) {
                            string = "相机";
                        } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                            string = "麦克风";
                        }

                        // A permission not matched above keeps an empty label in the title and
                        // text.
                        String permissionContent = TextUtils.isEmpty(contentStr) ? string : contentStr;
                        String content = AppContextProvider.getContext().getString(R.string.core_permission_content, getAppLabel(context), string, permissionContent);
                        final ConfirmPopTitleView[] shown = new ConfirmPopTitleView[1];
                        dialog = shown[0] = new ConfirmPopTitleView(context, string + "权限申请", content, cancel, "去设置", new ConfirmPopTitleView.ButtonClickListener() {
                            @Override
                            public void onLeftClick() {
                                shown[0].dismiss();
                                callback.onDenied(false);
                            }

                            @Override
                            public void onRightClick() {
                                shown[0].dismiss();
                                // In this branch onCancelled runs before the settings screen is
                                // launched, the reverse of the storage branch.
                                callback.onCancelled();
                                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                context.startActivity(intent);
                            }

                        });
                        if (!dialog.isShowing()) {
                            dialog.showPopupWindow();
                        }
                        return;
                    }
                }
            }
        }

        // Reached when no dialog was shown this call, either because every permission is granted
        // or because each missing one would still get a system rationale. onDenied(false) is sent
        // unless a dialog from an earlier call is still on screen. That includes the case where
        // everything is already granted.
        if (dialog == null || !dialog.isShowing()) {
            callback.onDenied(false);
        }
    }

    /**
     * 能访问拒绝授权权限
     *
     * @param context    安卓上下文
     * @param permission 权限名
     */
    public static boolean shouldShowRationale(Activity context, String permission) {
        // Delegates to Activity.shouldShowRequestPermissionRationale, which returns false both
        // before the first request and after the user blocks further prompts.
        return context.shouldShowRequestPermissionRationale(permission);
    }
}
