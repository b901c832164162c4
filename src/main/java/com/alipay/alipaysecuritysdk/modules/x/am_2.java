package com.alipay.alipaysecuritysdk.modules.x;

/**
 * One of the four module slots that ModuleRegistry holds (field b); ModuleRegistry fills it with
 * aq_2.
 */
public interface am_2 {
}
