package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ai_2 holds (field b); ai_2 fills it with aq_2.
 */
public interface am_2 {
}
