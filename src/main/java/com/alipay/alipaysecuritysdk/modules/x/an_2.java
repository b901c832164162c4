package com.alipay.alipaysecuritysdk.modules.x;

import com.alipay.alipaysecuritysdk.face.APDID;

/**
 * The default aj_2 module that ai_2 creates: the app's device token as the device-id API holds it.
 */
public class an_2 implements aj_2 {

    @Override
    public String getLocalToken(String appName) {
        return APDID.getTokenResult(appName).apdidToken;
    }
}
