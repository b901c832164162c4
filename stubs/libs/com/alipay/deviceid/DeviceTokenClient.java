// Stand-in for the vendor's device-token client (com.alipay.deviceid.DeviceTokenClient, not served here).
// The device-risk service that issues the token is not rebuilt: every request ends without a token.
package com.alipay.deviceid;

import android.content.Context;

public class DeviceTokenClient {

    public static int STATUS_OK = 0;
    public static final int STATUS_UNAVAILABLE = -1;

    private static DeviceTokenClient instance;

    public interface InitResultListener {
        void onResult(String token, int resultCode);
    }

    public static class TokenResult {
        public String a = "";
    }

    public static synchronized DeviceTokenClient getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceTokenClient();
        }
        return instance;
    }

    public void initToken(String appName, String appKey, InitResultListener listener) {
        if (listener != null) {
            listener.onResult("", STATUS_UNAVAILABLE);
        }
    }

    public TokenResult getTokenResult() {
        return new TokenResult();
    }
}
