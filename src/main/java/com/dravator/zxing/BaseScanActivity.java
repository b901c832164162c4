/*
 * Specializes the camera scanner for QR codes decoded with ZXing and returns the decoded text as
 * the activity result. initConfig loads a ScanConfig from the KEY_CONFIG extra or falls back to
 * defaults. initScanView inflates a base layout holding the ScanView, applies the config to it,
 * and then inflates the subclass layout into the same root. A second input path picks an image
 * from the gallery and decodes the file with ImageDecoder; it asks for storage permission with
 * code 17 only on older targets. Both paths end in finishWithResult.
 */
package com.dravator.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.dravator.zxing.view.ScanView;

import decode.DecodeOptionsBuilder;
import decode.ImageDecoder;
import decode.ScanFormats;

import analyze.AnalyzeResult;
import analyze.Analyzer;
import analyze.ZxingAnalyzer;

import util.UriUtils;

public abstract class BaseScanActivity extends BaseCameraScanActivity<Result> {

    public ScanView scanView;
    public ScanConfig scanConfig;

    /**
     * This layout is inflated into the FrameLayout rootView after the ScanView layout, so its
     * views are drawn above the scan frame.
     */
    public abstract int getScanLayoutId();

    public int getBaseLayoutId() {
        return R.layout.dravator_zxing_activity_scan_base;
    }

    @Override
    public void initScanView() {
        // scanConfig must already be set here; initConfig runs in onCreate before initUI calls
        // this method.
        View baseView = LayoutInflater.from(BaseScanActivity.this).inflate(getBaseLayoutId(), rootView, true);
        scanView = baseView.findViewById(R.id.zxing_scan_view);
        applyScanConfig(scanView);
        LayoutInflater.from(BaseScanActivity.this).inflate(getScanLayoutId(), rootView, true);
    }

    public void applyScanConfig(ScanView scanView) {
        // Zero values and false flags are skipped, so ScanView keeps its own values for them. As a
        // result, a flag can be switched on through ScanConfig but never switched off.
        final ScanConfig config = scanConfig;
        if (config.getRectWidth() != 0) {
            scanView.setRectWidth(config.getRectWidth());
        }
        if (!TextUtils.isEmpty(config.getTipText())) {
            scanView.setTipText(config.getTipText());
        }
        if (config.getScanLineColor() != 0) {
            scanView.setScanLineColor(config.getScanLineColor());
        }
        if (config.getScanLineResId() != 0) {
            scanView.setScanLineBitmap(BitmapFactory.decodeResource(getResources(), config.getScanLineResId()));
        }
        if (config.getBorderColor() != 0) {
            scanView.setBorderColor(config.getBorderColor());
        }
        if (config.getMaskColor() != 0) {
            scanView.setMaskColor(config.getMaskColor());
        }
        if (config.getCornerColor() != 0) {
            scanView.setCornerColor(config.getCornerColor());
        }
        if (config.getCornerLength() != 0) {
            scanView.setCornerLength(config.getCornerLength());
        }
        if (config.getCornerSize() != 0) {
            scanView.setCornerSize(config.getCornerSize());
        }
        if (config.isOnlyDecodeScanBoxArea()) {
            scanView.setOnlyDecodeScanBoxArea(config.isOnlyDecodeScanBoxArea());
        }
        if (config.isShowLocationPoint()) {
            scanView.setShowLocationPoint(config.isShowLocationPoint());
        }
        if (config.getAnimTime() != 0) {
            scanView.setAnimTime(config.getAnimTime());
        }
        if (config.getBorderSize() != 0) {
            scanView.setBorderSize(config.getBorderSize());
        }
        if (config.getScanLineMargin() != 0) {
            scanView.setScanLineMargin(config.getScanLineMargin());
        }
        if (config.getVerticalBias() != 0.0f) {
            scanView.setVerticalBias(config.getVerticalBias());
        }
        if (config.isTipTextBelowRect()) {
            scanView.setTipTextBelowRect(config.isTipTextBelowRect());
        }
        if (config.getTipBackgroundRadius() != 0) {
            scanView.setTipBackgroundRadius(config.getTipBackgroundRadius());
        }
    }

    @Override
    public void initConfig(@Nullable Bundle extras) {
        // Without extras or a KEY_CONFIG entry, a default ScanConfig is used. Otherwise the config
        // comes from KEY_CONFIG.
        if (extras == null) {
            scanConfig = new ScanConfig();
        } else {
            scanConfig = extras.getParcelable("KEY_CONFIG");
            if (scanConfig == null) {
                scanConfig = new ScanConfig();
            }
        }
    }

    @Nullable
    @Override
    public Analyzer<Result> createAnalyzer() {

        // 初始化相机扫码分析器
        DecodeOptionsBuilder decodeOptions = new DecodeOptionsBuilder();
        // Only QR codes are looked for, with try-harder enabled.
        decodeOptions.setFormats(ScanFormats.QR_CODE)
                .setTryHarder(true)
                .setScale(1.f)
                .setBlurLevel(0)
                .setRotation(0);

        return new ZxingAnalyzer(decodeOptions);
    }


    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        // Analysis is switched off before finishing. The decoded text then becomes the KEY_RESULT
        // extra, and an empty text finishes with no result.
        getCameraScan().setAnalyzeImage(false);
        finishWithResult(result.getResult().getText());
    }

    public boolean checkPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void pickImageFromAlbum() {
        Intent intent;
        // The photo picker action is used only when both the device and the app's target SDK are
        // at API 33 or higher; otherwise the pick action over external images is used. The choice
        // returns to onActivityResult under code 18.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);

        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        intent.setType("image/*");
        startActivityForResult(intent, 18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled pick, a null Intent and a Uri that UriUtils cannot turn into a path are all
        // ignored silently. Only a failed decode shows a toast, and the activity stays open.
        if (resultCode == RESULT_OK && requestCode == 18) {
            if (data != null) {
                Uri uri = data.getData();
                String path = UriUtils.getPath(this, uri);
                if (path != null) {
                    ImageDecoder.init();
                    String result = ImageDecoder.decodeFile(path);
                    if (!TextUtils.isEmpty(result)) {
                        finishWithResult(result);
                    } else {
                        Toast.makeText(this, R.string.dravator_zxing_scan_empty_tip, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    public void requestAlbumPermissionAndPick() {
        //targetSdkVersion>=33 不需要再申请读写权限
        //低版本还需要申请 READ_EXTERNAL_STORAGE 权限
        String permission;
        // This mirrors the check in pickImageFromAlbum: when the photo picker will be used, no
        // storage permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            permission = null;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;

        }

        // Without the permission, an explanatory dialog is shown next to the system request with
        // code 17; with it, or on newer targets, the picker opens at once.
        if (permission != null && !checkPermissionGranted(permission)) {
            showPermissionApplyInformDialog(getString(R.string.dravator_zxing_album_permission_apply_tip),
                    getString(R.string.dravator_zxing_album_permission_use_instructions));
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    17);
        } else {
            pickImageFromAlbum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // super runs first so the base class still handles the camera request code 134.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 17) {
            dismissPermissionApplyInformDialog();
            // 系统相册权限申请回调
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImageFromAlbum();
            }
        }
    }

}
