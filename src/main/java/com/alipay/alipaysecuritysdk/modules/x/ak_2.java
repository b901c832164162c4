package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ai_2 holds (field e); ai_2 fills it with ao_2.
 */
public interface ak_2 {
}
