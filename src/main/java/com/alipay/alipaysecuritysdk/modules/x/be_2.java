package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The result of a native detection call (bd_2): its code (0 when it ran) and its JSON text.
 */
public final class be_2 {
    public int a;
    public String b;
}
