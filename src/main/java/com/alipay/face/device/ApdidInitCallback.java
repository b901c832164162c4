package com.alipay.face.device;

import com.alipay.alipaysecuritysdk.face.APDID;

import callback.TokenCallback;

/**
 * Hands APDID's result on to the callback, if there is one.
 */
final class ApdidInitCallback implements APDID.TokenListener {
    private final TokenCallback callback;

    ApdidInitCallback(TokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(String token, int resultCode) {
        if (callback != null) {
            callback.onResult(token, resultCode);
        }
    }
}
