/*
 * Shows a toast and claims any action without replying when Constant.GOT_DEVICE_PLUGIN is false.
 * Otherwise it returns false, so Cordova treats every action as unhandled. After a permission
 * request it shows a toast if any requested permission was refused.
 */
package com.eldero.android.jssdklib.communication;

import android.content.pm.PackageManager;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class CommunicationPlugin extends BaseCordovaPlugin {

    private String phonenum = "";

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {

        if(!Constant.GOT_DEVICE_PLUGIN){
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);

        // Returns at the first denied result, so one toast appears however many permissions were
        // refused.
        for(int result : grantResults){
            if(result == PackageManager.PERMISSION_DENIED){
                ToastUtils.showShort("无法获取权限");
                return;
            }
        }

    }


}
