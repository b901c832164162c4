package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

/**
 * The default DynamicCheckModule that ModuleRegistry creates: no dynamic check runs until
 * DynamicDetector takes the slot.
 */
public class NoDynamicCheckModule implements DynamicCheckModule {

    @Override
    public String report(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd) {
        return null;
    }

    @Override
    public void runCheck(String appName, String config) {
    }

    @Override
    public void checkAtStart() {
    }
}
