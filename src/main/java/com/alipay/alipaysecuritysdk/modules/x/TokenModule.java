package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ModuleRegistry holds (field tokenModule); ModuleRegistry fills
 * it with ApdidTokenModule. It gives the device token kept for an app.
 */
public interface TokenModule {
    String getLocalToken(String appName);
}
