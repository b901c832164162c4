package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The default aj_2 module that ai_2 creates.
 */
public class an_2 implements aj_2 {
}
