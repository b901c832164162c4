package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ai_2 holds (field e); ai_2 fills it with ao_2. It takes the
 * labels that the device-risk service gives the device, by kind.
 */
public interface ak_2 {
    void updateColorLabel(String kind, String label);
}
