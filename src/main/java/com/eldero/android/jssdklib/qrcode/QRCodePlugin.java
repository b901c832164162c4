/*
 * Lets web code scan a QR code and get the text back. execute checks the device feature flag, then
 * getQRCode opens the scan screen at once if camera permission is held, or asks for it first and
 * opens the screen from onRequestPermissionResult. The scanned text, or an error for cancellation
 * or denial, goes back through mCallbackContext.
 */
package com.eldero.android.jssdklib.qrcode;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * @description  二维码插件
 */

public class QRCodePlugin extends BaseCordovaPlugin {


    private void getQRCode() {
        if (cordova.hasPermission(android.Manifest.permission.CAMERA)){
            intentQRCode();
        }else{
            // Request code 1 is the value onRequestPermissionResult checks, so the scan only
            // starts once that callback reports a grant.
            cordova.requestPermission(this, 1, android.Manifest.permission.CAMERA);
        }
    }

    private void intentQRCode() {
        Intent intent = new Intent(cordova.getActivity(), CaptureActivity.class);
        this.cordova.startActivityForResult(this, intent, 1);
    }

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {
        if(!Constant.GOT_DEVICE_PLUGIN){
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        if ("getQRCode".equals(action)) {
            getQRCode();
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, such as the user backing out of the scanner, reports
        // "scan cancelled"; on success the text comes from the SCAN_RESULT extra.
        if(resultCode==RESULT_OK){
            mCallbackContext.success(intent.getStringExtra("SCAN_RESULT"));
        }else{
            mCallbackContext.error("scan cancelled");
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Permission counts as granted only when the first grantResults entry is
        // PERMISSION_GRANTED; an empty array or another request code falls to the error branch.
        if(requestCode==1&&grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
            intentQRCode();
        }else{
            ToastUtils.showShort("无法获取权限");
            mCallbackContext.error("无法获取权限");
        }

    }


}
