package ad.template;

import android.content.Context;

import com.sollalin.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the body of the Advista init request: the device info and the app's id. */
public final class AdRequestBuilder {

    private AdRequestBuilder() {
    }

    public static JSONObject build(Context context, String appId) throws JSONException {
        JSONObject params = DeviceUtils.getDeviceInfo(context, 0);
        params.put("appid", appId);
        return params;
    }
}
