/*
 * Base activity for camera scanning, generic over the analyzer's result type T. onCreate reads the
 * subclass config and sets the layout. initUI then finds the root and preview views, builds a
 * CameraScan, lets the subclass add its scan UI, binds the subclass's analyzer with this activity
 * as the result callback, and starts the camera. When the camera permission is missing,
 * startCamera shows an explanatory dialog and requests it with code 134; a grant starts the
 * camera, and a denial opens a dialog leading to app settings. Results leave through
 * finishWithResult as a KEY_RESULT extra.
 */
package com.dravator.zxing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;

import analyze.AnalyzeResult;
import analyze.Analyzer;

import util.PermissionUtils;

import dialog.PermissionDialog;

/**
 * 功能：CameraScan基类封装（抽象泛型，支持自定义使用任意分析器）
 **/
public abstract class BaseCameraScanActivity<T> extends AppCompatActivity implements CameraScan.OnScanResultCallback<T> {
    /**
     * Container that subclasses inflate their scan UI into; it is looked up in initUI.
     */
    public FrameLayout rootView;
    /**
     * 预览视图
     */
    public PreviewView previewView;
    /**
     * CameraScan
     */
    public CameraScan<T> cameraScan;
    /**
     * 权限对话框
     */
    public PermissionDialog permissionDialog;

    /**
     * The font scale comes from the screen's average physical dpi relative to its logical density.
     * For example, xdpi and ydpi of 480 give a factor of 480/160 = 3.0; with a density of 2.75 the
     * ratio is about 1.09, inside the 0.85 to 1.1 clamp, and fontScale becomes about 1.18. A
     * density of zero or any exception leaves the scale at 1.0.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        float fontScale = 1.0f;
        try {
            DisplayMetrics dm = newBase.getResources().getDisplayMetrics();
            float densityFactor = ((dm.xdpi + dm.ydpi) / 2f) / DisplayMetrics.DENSITY_DEFAULT;
            float baseDensity = dm.density;
            if (baseDensity > 0f) {
                float ratio = densityFactor / baseDensity;
                ratio = Math.max(0.85f, Math.min(1.1f, ratio));
                fontScale = ratio * 1.08f;
            }
        } catch (Throwable ignored) {
            // 计算失败时使用默认字体缩放
        }
        Configuration config = newBase.getResources().getConfiguration();
        config.fontScale = fontScale;
        // The scale is applied by wrapping the base context in a configuration context, so
        // resources resolved through this activity use it.
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initConfig runs before the layout is set, so subclasses can read their Intent extras, or
        // call setContentView themselves, before initUI looks up views.
        initConfig(getIntent().getExtras());
        if (isContentView()) {
            setContentView(getLayoutId());
        }
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the camera is started only when the permission is already granted, so
        // returning to this screen never issues a permission request.
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            startCamera();
        }
    }


    /**
     * 初始化配置
     *
     * @param extras
     */
    public abstract void initConfig(@Nullable Bundle extras);

    /**
     * 初始化UI
     */
    public void initUI() {
        // Order matters here: the preview view must exist before CameraScan is created,
        // initScanView needs rootView set because subclasses inflate into it, and the analyzer is
        // bound before the camera starts.
        rootView = findViewById(R.id.zxingRootView);
        previewView = findViewById(getPreviewViewId());
        cameraScan = createCameraScan(previewView);
        initScanView();
        bindAnalyzer(cameraScan);
        startCamera();
    }

    /**
     * 初始化扫码界面
     */
    public abstract void initScanView();

    /**
     * 是否需要调用 setContentView ，如果在子类的{@link #initConfig(Bundle)}方法中调用了{@link #setContentView(int)}，
     * 此方法就需要返回false，否在将出现异常
     *
     * @return 是否调用
     */
    public boolean isContentView() {
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @IdRes
    public int getPreviewViewId() {
        return R.id.previewView;
    }

    @LayoutRes
    public int getLayoutId() {
        return R.layout.dravator_zxing_activity_base_camera_scan;
    }


    /**
     * 绑定分析器并设置扫码结果回调
     *
     * @param cameraScan CameraScan 无须判空
     */
    public void bindAnalyzer(@NonNull CameraScan<T> cameraScan) {
        // Registers this activity as the result callback, so results arrive in
        // onScanResultCallback.
        cameraScan.analyzer(createAnalyzer()).setOnScanResultCallback(this);
    }

    @Nullable
    public abstract Analyzer<T> createAnalyzer();

    /**
     * 创建cameraScan
     */
    @NonNull
    public CameraScan<T> createCameraScan(PreviewView previewView) {
        return new CameraScanImpl<>(this, previewView);
    }

    public CameraScan<T> getCameraScan() {
        return cameraScan;
    }

    public void startCamera() {

        // cameraScan is null until initUI has run, so earlier calls do nothing.
        if (cameraScan == null) {
            return;
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            cameraScan.startCamera();
            return;
        }
        // 动态申请相机权限
        showPermissionApplyInformDialog(getString(R.string.dravator_zxing_camera_permission_apply_tip),
                getString(R.string.dravator_zxing_camera_permission_use_instructions));
        // The explanatory dialog stays up while the system prompt shows; code 134 routes the
        // answer to requestCameraPermissionResult through onRequestPermissionsResult.
        PermissionUtils.requestPermission(this, Manifest.permission.CAMERA, 134);
    }

    /**
     * 在这个方法才是开始真正的处理分析扫码结果
     *
     * @param result 分析扫码结果
     * @see CameraScan#setOnScanResultCallback(CameraScan.OnScanResultCallback)
     */

    @Override
    public abstract void onScanResultCallback(@NonNull AnalyzeResult<T> result);

    public void toggleTorch() {
        if (getCameraScan() != null) {
            boolean isTorch = getCameraScan().isTorchOn();
            getCameraScan().enableTorch(!isTorch);
        }

    }

    private void releaseCameraScan() {
        if (cameraScan != null) {
            cameraScan.release();
        }
    }

    public void dismissPermissionApplyInformDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    public void finishWithResult(String resultVal) {
        // A null or empty value finishes without setting a result, so the caller gets the default
        // canceled result; finishActivity relies on this by passing null.
        if (!TextUtils.isEmpty(resultVal)) {
            Intent intent = new Intent();
            intent.putExtra("KEY_RESULT", resultVal);
            setResult(RESULT_OK, intent);

        }
        finish();


    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the transition on every finish path.
        overridePendingTransition(0, 0);
    }

    public void finishActivity() {
        finishWithResult(null);
    }

    public void showPermissionApplyInformDialog(String permissionApplyTip, String permissionUseInstructions) {
        // Each call stores a new dialog in the field, which is what
        // dismissPermissionApplyInformDialog later closes.
        permissionDialog = new PermissionDialog(this, permissionApplyTip, permissionUseInstructions);
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        releaseCameraScan();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 134, issued by startCamera, is handled here; BaseScanActivity calls super from
        // its own override so that this branch still runs.
        switch (requestCode) {
            case 134:
                requestCameraPermissionResult(permissions, grantResults);
                break;
        }
    }

    public void requestCameraPermissionResult(@NonNull String[] permissions, @NonNull final int[] grantResults) {
        // The explanatory dialog is closed first whatever the outcome. A grant calls startCamera
        // again, which now finds the permission and starts scanning; a denial offers the settings
        // dialog.
        dismissPermissionApplyInformDialog();
        // 系统相机权限申请回调
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, permissions, grantResults)) {
            startCamera();
        } else {
            showCameraPermissionDialog();
        }
    }

    public void showCameraPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dravator_zxing_requests_for_permissions));
        // The message is formatted with the app name. Going to settings leaves the activity open,
        // while cancel finishes it without a result.
        builder.setMessage(getString(R.string.dravator_zxing_camera_permission_tip, getString(R.string.app_name)));
        builder.setNegativeButton(getString(R.string.dravator_zxing_go_open), (dialog, which) -> onOpenSettingsClick(dialog, which))
                .setNeutralButton(getString(R.string.cancel), (dialog, which) -> onCancelPermissionClick(dialog, which));
        // 显示
        builder.create().show();
    }

    public final void onOpenSettingsClick(DialogInterface dialog, int which) {
        PermissionUtils.openAppSettings(BaseCameraScanActivity.this);
    }

    public final void onCancelPermissionClick(DialogInterface dialog, int which) {
        finishActivity();
    }


    /**
     * 点击电筒
     */

    public void onTorchClicked() {
        toggleTorch();

    }
}
