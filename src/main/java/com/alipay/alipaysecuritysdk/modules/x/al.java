package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

/**
 * One of the four module slots that ai_2 holds (field d); ai_2 fills it with ap. It is the dynamic
 * check module: bb_2 takes the slot when it is first used.
 */
public interface al {
    /** Reports a check's data to the device-risk service; the service's reply, or null. */
    String a(Context context, String dynamicData, String dynamicTrace, String dynamicNum, String dynamicCmd);

    /** Runs the check that the config (JSON) commands for the app, in the background. */
    void a(String appName, String config);

    /** The check at start-up, when its switch is on. */
    void a();
}
