package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.appConfig.UserManager2;

import app.device.UuidUtils;

/**
 * The ids this installation sends to the server. The device id is made once, on first use, and
 * kept in the preferences; the request parameters send it as the app id and the client id too.
 */
public class AppInfo2 {

    private static final String KEY_DEVICE_ID = "KEY_APP_DEVICE_ID";
    private static String deviceId;

    public static synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            Context context = AppContextProvider.getContext();
            deviceId = SpUtils.getString(context, KEY_DEVICE_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UuidUtils.randomUuid();
                SpUtils.putString(context, KEY_DEVICE_ID, deviceId);
            }
        }
        return deviceId;
    }

    public static String getAppId() {
        return getDeviceId();
    }

    public static String getUuid() {
        return getDeviceId();
    }

    public static String getMobileId() {
        return getDeviceId();
    }

    public static String getClientId() {
        return getDeviceId();
    }

    /** The logged-in user's id, or "" when nobody is logged in. */
    public static String getUserId() {
        return UserManager2.getInstance().getUserId();
    }
}
