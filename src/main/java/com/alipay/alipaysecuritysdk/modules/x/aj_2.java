package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ai_2 holds (field c); ai_2 fills it with an_2.
 */
public interface aj_2 {
}
