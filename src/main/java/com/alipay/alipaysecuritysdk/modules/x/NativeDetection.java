package com.alipay.alipaysecuritysdk.modules.x;

/**
 * Stand-in for the security SDK's native detection call. The native detection engine is not
 * shipped or rebuilt: a call returns nothing (null), which its callers take as "no result".
 */
public final class NativeDetection {

    private NativeDetection() {
    }

    public static NativeResult run(String command, String modelJson, int timeout) {
        return null;
    }
}
