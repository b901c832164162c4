package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

/**
 * The default al module that ai_2 creates: no dynamic check runs until bb_2 takes the slot.
 */
public class ap implements al {

    @Override
    public String a(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        return null;
    }

    @Override
    public void a(String appName, String config) {
    }

    @Override
    public void a() {
    }
}
