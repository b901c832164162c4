package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The default am_2 module that ModuleRegistry creates.
 */
public class aq_2 implements am_2 {
}
