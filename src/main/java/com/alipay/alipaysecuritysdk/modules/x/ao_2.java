package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The default ak_2 module that ai_2 creates.
 */
public class ao_2 implements ak_2 {
}
