package com.alipay.alipaysecuritysdk.modules.x;

import com.alipay.alipaysecuritysdk.face.APDID;

/**
 * The default TokenModule that ModuleRegistry creates: the app's device token as the device-id
 * API holds it.
 */
public class ApdidTokenModule implements TokenModule {

    @Override
    public String getLocalToken(String appName) {
        return APDID.getTokenResult(appName).apdidToken;
    }
}
