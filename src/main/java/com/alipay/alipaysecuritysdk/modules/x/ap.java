package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The default al module that ai_2 creates.
 */
public class ap implements al {
}
