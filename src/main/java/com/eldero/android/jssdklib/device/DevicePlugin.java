/*
 * Answers the getSystemInformation action by building a JSON object of device and app details and
 * sending it through the callback. Any other action is left unhandled by returning false. The
 * identifier is the IMEI from PhoneUtils, or the Android ID when that is empty. Version, model and
 * brand come from android.os.Build.
 */
package com.eldero.android.jssdklib.device;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

import com.eldero.android.utilslibrary.NetworkUtils;
import com.eldero.android.utilslibrary.PhoneUtils;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.UtilsInit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicePlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        if ("getSystemInformation".equals(action)) {
            getDeviceInfo(callbackContext);

            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills userId, uuid, systemVersion, deviceModel, deviceBrand and deviceType from the device,
     * and every other key with a fixed value. Every path ends in success(), so JavaScript never
     * gets an error callback from this method.
     */
    private void getDeviceInfo(CallbackContext callbackContext) {

        String uuid = deviceUUID();
        JSONObject deviceInfoJson = new JSONObject();
        try {
            deviceInfoJson.put("userId", uuid);
            deviceInfoJson.put("siteName", "南京市");
            deviceInfoJson.put("distinctId", "");
            deviceInfoJson.put("channelId", "YOUR_CHANNEL_ID");
            deviceInfoJson.put("province", "未知");
            deviceInfoJson.put("siteId", "YOUR_SITE_ID");
            deviceInfoJson.put("uuid", deviceUUID());
            deviceInfoJson.put("networkType", "wifi");
            deviceInfoJson.put("systemVersion", systemVersion());
            deviceInfoJson.put("deviceModel", deviceModel());
            deviceInfoJson.put("deviceBrand", deviceBrand());
            deviceInfoJson.put("deviceType", deviceType());
            deviceInfoJson.put("appName", "未知");
            deviceInfoJson.put("appVersion", "1.0.0");


            callbackContext.success(deviceInfoJson);
        } catch (JSONException e) {
            try {

                deviceInfoJson.put("deviceModel", "unKnown");
                deviceInfoJson.put("deviceBrand", "unKnown");
                deviceInfoJson.put("appVersion", "1.0.0");

                callbackContext.success(deviceInfoJson);
            } catch (JSONException e1) {
                callbackContext.success(deviceInfoJson);
            }
        }
    }

    private String networkType() {

        return NetworkUtils.getNetworkType();
    }

    public String deviceModel() {
        return Build.MODEL;
    }

    public static String deviceBrand() {
        return Build.BRAND;
    }

    public String deviceType() {
        return "android";
    }

    /**
     * Calls getPhoneIMEI once to test it for emptiness and again to return it. When it is empty,
     * falls back to Settings.Secure.ANDROID_ID, read through the application's content resolver.
     */
    @SuppressLint("HardwareIds")
    private String deviceUUID() {
        String deviceId;
        String imei = PhoneUtils.getPhoneIMEI();
        if (StringUtils.isEmpty(imei)) {
            deviceId = Settings.Secure.getString(UtilsInit.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            deviceId = PhoneUtils.getPhoneIMEI();
        }

        return deviceId;
    }

    public String systemVersion() {
        return Build.VERSION.RELEASE;
    }

}
