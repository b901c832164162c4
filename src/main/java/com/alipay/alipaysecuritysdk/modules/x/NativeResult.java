package com.alipay.alipaysecuritysdk.modules.x;

/**
 * The result of a native detection call (NativeDetection): its code (0 when it ran) and its JSON text.
 */
public final class NativeResult {
    public int code;
    public String json;
}
