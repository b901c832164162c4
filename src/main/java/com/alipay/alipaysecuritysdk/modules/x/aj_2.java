package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ai_2 holds (field c); ai_2 fills it with an_2. It gives the
 * device token kept for an app.
 */
public interface aj_2 {
    String getLocalToken(String appName);
}
