package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ModuleRegistry holds (field colorLabelModule); ModuleRegistry
 * fills it with ColorLabelStore. It takes the labels that the device-risk service gives the device,
 * by kind.
 */
public interface ColorLabelModule {
    void updateColorLabel(String kind, String label);
}
