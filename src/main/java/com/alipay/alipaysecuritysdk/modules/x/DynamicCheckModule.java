package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

/**
 * One of the four module slots that ModuleRegistry holds (field dynamicCheckModule);
 * ModuleRegistry fills it with NoDynamicCheckModule. It is the dynamic check module:
 * DynamicDetector takes the slot when it is first used.
 */
public interface DynamicCheckModule {
    /** Reports a check's data to the device-risk service; the service's reply, or null. */
    String report(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd);

    /** Runs the check that the config (JSON) commands for the app, in the background. */
    void runCheck(String appName, String config);

    /** The check at start-up, when its switch is on. */
    void checkAtStart();
}
