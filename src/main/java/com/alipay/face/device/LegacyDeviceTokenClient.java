package com.alipay.face.device;

import android.content.Context;

import com.alipay.deviceid.DeviceTokenClient;

import callback.TokenCallback;
import face.verify2.TokenClient;

/**
 * The device token client for the older security SDK (DeviceTokenClient).
 */
final class LegacyDeviceTokenClient extends TokenClient {

    LegacyDeviceTokenClient(Context context) {
        super(context);
    }

    @Override
    public void fetchApdidToken(TokenCallback callback) {
        try {
            DeviceTokenClient.getInstance(context).initToken("YOUR_APP_NAME", "YOUR_APP_KEY", new TokenInitCallback(callback));
        } catch (NoClassDefFoundError e) {
            if (callback != null) {
                callback.onResult("", -1);
            }
        }
    }

    @Override
    public String getApdidToken() {
        try {
            return DeviceTokenClient.getInstance(context).getTokenResult().a;
        } catch (NoClassDefFoundError e) {
            return "";
        }
    }

    /** Hands the SDK's result on to the callback, if there is one. */
    static final class TokenInitCallback implements DeviceTokenClient.InitResultListener {
        private final TokenCallback callback;

        TokenInitCallback(TokenCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResult(String token, int resultCode) {
            if (callback != null) {
                callback.onResult(token, resultCode);
            }
        }
    }
}
