// Stand-in for the vendor's device-id (APDID) API (com.alipay.alipaysecuritysdk, not served here).
// The device-risk service that issues the token is not rebuilt: every request ends without a token.
package com.alipay.alipaysecuritysdk.face;

import java.util.Map;

public class APDID {

    public static final int STATUS_UNAVAILABLE = -1;

    public interface TokenListener {
        void onResult(String token, int resultCode);
    }

    public static class TokenResult {
        public String apdidToken = "";
    }

    public static void initToken(String appName, Map<String, String> extras, TokenListener listener) {
        if (listener != null) {
            listener.onResult("", STATUS_UNAVAILABLE);
        }
    }

    public static TokenResult getTokenResult(String appName) {
        return new TokenResult();
    }
}
