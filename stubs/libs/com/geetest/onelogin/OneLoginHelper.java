// Stand-in for the Geetest one-login SDK (com.geetest.onelogin, not served here), a carrier sign-in
// service that is not rebuilt: every token request ends as on a device without a SIM card or mobile
// data (no carrier number to sign in with), which sends the app to its own phone-code and password
// login.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {

    /** The error code of a request that the user cancelled. */
    public static final String ERROR_USER_CANCELLED = "-20301";
    /** The stand-in's error code of a request on a device with no carrier number to sign in with. */
    public static final String ERROR_NO_CARRIER_NUMBER = "-20200";

    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** Sets the SDK up for the app id; nothing is reached here. */
    public OneLoginHelper init(android.content.Context context, String appId) {
        return this;
    }

    /** Pre-fetches the carrier number; nothing is reached here. */
    public OneLoginHelper register(String businessId, int timeout) {
        return this;
    }

    /** Asks the carrier for a sign-in token; here the request always ends with no carrier number. */
    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        handler.post(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("status", 500);
                result.put("errorCode", ERROR_NO_CARRIER_NUMBER);
                result.put("msg", "no SIM card or mobile data");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onResult(result);
        });
    }

    public void addOneLoginRegisterViewConfig(String viewId, AuthRegisterViewConfig config) {
    }

    public void stopLoading() {
    }

    public void dismissAuthActivity() {
    }
}
