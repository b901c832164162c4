package com.alipay.alipaysecuritysdk.modules.x;

/**
 * Stand-in for the security SDK's native detection call. The native detection engine is not
 * shipped or rebuilt: a call returns nothing (null), which its callers take as "no result".
 */
public final class bd_2 {

    private bd_2() {
    }

    public static be_2 a(String command, String modelJson, int timeout) {
        return null;
    }
}
