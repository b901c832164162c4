/*
 * Serves two actions, and both start a lookup through DHServiceImp. getLocation sends back the
 * located result, and getDistance turns it into a distance string measured from a point passed as
 * the first argument. execute stores the mode and point in fields before checking permission. Both
 * the permission callback and the asynchronous result handler read them later. Replies go through
 * the inherited mCallbackContext. When Constant.GOT_DEVICE_PLUGIN is false, only a toast is shown
 * and the action is claimed without a reply.
 */
package com.eldero.android.jssdklib.device;

import android.Manifest;
import android.content.pm.PackageManager;

import com.eldero.android.jssdklib.BaseCordovaPlugin;
import com.eldero.android.jssdklib.service.DHServiceImp;
import com.eldero.android.jssdklib.service.ResultCallback;
import com.eldero.android.utils.Constant;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.ToastUtils;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationPlugin extends BaseCordovaPlugin {

    /**
     * Two fixed decimals and at least one integer digit, e.g. 3.14159 formats as "3.14". The
     * caller appends "km".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    //0-真实定位 1-服务距离
    private String type;
    /**
     * Point for getDistance as "latitude,longitude", e.g. "12.5,45.25". It is empty in getLocation
     * mode.
     */
    private String poi;

    @Override
    public boolean execute(String action, JSONArray args) throws JSONException {

        if(!Constant.GOT_DEVICE_PLUGIN){
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }

        if("getLocation".equals(action)){
            type = "0";
            poi = "";
            getLocation();
        }else if("getDistance".equals(action)){
            type = "1";
            // The point is read before permission is checked, so a missing first argument throws
            // JSONException before any lookup starts.
            poi = args.getString(0);
            getLocation();
        }else{
            // Unknown actions get an error reply but still return true, so Cordova treats them as
            // handled.
            mCallbackContext.error("未知操作");
        }

        return true;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        super.onRequestPermissionResult(requestCode, permissions, grantResults);

        // Code 1 is the request sent by getLocation. Only the first result is checked, and that is
        // coarse location by that request's order. On refusal only a toast is shown, and
        // mCallbackContext is not completed.
        if(requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            toLocation();
        }else{
            ToastUtils.showShort("无法获取权限");
        }

    }

    private void getLocation(){
        // Both coarse and fine location must already be granted to skip the permission request.
        if(cordova.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) && cordova.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
            toLocation();
        }else{
            String permission[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            cordova.requestPermissions(this, 1, permission);
        }
    }

    private void toLocation(){

        // The handler branches on the type field as it stands when the result arrives. isJson
        // tells whether data is JSON text or plain text.
        DHServiceImp.getInstance().location(new ResultCallback() {
            @Override
            public void onSuccess(boolean isJson, String data) {
                JSONObject jo = new JSONObject();
                try {
                    // Serves as the error payload and is sent only if a step below throws.
                    jo.put("result", "定位失败");
                    if("0".equals(type)){
                        // In location mode, plain text goes back as is, and empty text becomes the
                        // failure message. Both are sent through success().
                        if(!isJson){
                            mCallbackContext.success(StringUtils.isEmpty(data) ? "定位失败" : data);
                        } else {
                            mCallbackContext.success(new JSONObject(data));
                        }
                    } else {
                        // 计算距离
                        JSONObject loc = new JSONObject(data);
                        // Distance mode parses data as JSON whatever isJson says, and missing
                        // coordinates default to 0.
                        double mLatitude = loc.optDouble("latitude", 0);
                        double mLongitude = loc.optDouble("longitude", 0);
                        // "12.5,45.25" parses to 12.5 and 45.25. Fewer than two parts or
                        // non-numeric text throws and ends in the error reply below. Because
                        // calculateDistance returns 0.0, the reply is "0.00km".
                        String[] str = poi.split(",");
                        double mPoiLatitude = Double.parseDouble(str[0]);
                        double mPoiLongitude = Double.parseDouble(str[1]);
                        double distance = calculateDistance(mPoiLatitude, mPoiLongitude, mLatitude, mLongitude);
                        mCallbackContext.success(df.format(distance) + "km");
                    }
                } catch (Exception e) {
                    mCallbackContext.error(jo);
                    e.printStackTrace();
                }
            }
        });
    }

    // Distance calculation is not implemented; always returns 0.
    private double calculateDistance(double slat, double slon, double elat, double elon) {
        return 0.0;
    }

}
