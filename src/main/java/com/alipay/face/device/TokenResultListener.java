package com.alipay.face.device;

import com.alipay.deviceid.APDeviceTokenClient;

import callback.TokenCallback;

/**
 * Hands APDeviceTokenClient's result on to the callback, if there is one.
 */
final class TokenResultListener implements APDeviceTokenClient.InitResultListener {
    private final TokenCallback callback;

    TokenResultListener(TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String token, int resultCode) {
        if (callback != null) {
            callback.onResult(token, resultCode);
        }
    }
}
