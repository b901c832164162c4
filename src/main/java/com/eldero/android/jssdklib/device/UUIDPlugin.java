/*
 * Handles getUUID by returning the IMEI from PhoneUtils, first requesting READ_PHONE_STATE when it
 * is not yet granted. A refusal still ends in success, with the fixed string "defaultIMEI". When
 * Constant.GOT_DEVICE_PLUGIN is false, any action is claimed after a toast, with no reply.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.content.pm.PackageManager;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.PhoneUtils;
import com.eldero.android.utilslibrary.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class UUIDPlugin extends BaseCordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args) {

        if(!Constant.GOT_DEVICE_PLUGIN){
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        if ("getUUID".equals(action)) {
            getPhoneIMEI();

            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);
        // Code 1 matches the request sent by getPhoneIMEI. The IMEI is read only after the first
        // result confirms the grant.
        if(requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            mCallbackContext.success(PhoneUtils.getPhoneIMEI());
        }else{
            mCallbackContext.success("defaultIMEI");
        }

    }

    private void getPhoneIMEI(){
        if(cordova.hasPermission(Manifest.permission.READ_PHONE_STATE)){
            mCallbackContext.success(PhoneUtils.getPhoneIMEI());
        }else{
            cordova.requestPermission(this, 1, Manifest.permission.READ_PHONE_STATE);
        }

    }

}
