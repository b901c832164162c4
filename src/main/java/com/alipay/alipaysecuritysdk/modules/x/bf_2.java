package com.alipay.alipaysecuritysdk.modules.x;

/**
 * Stand-in for the set-up of the security SDK's native detection engine, which bb_2 asks for once.
 * The engine is not shipped or rebuilt (see bd_2), so there is nothing to set up.
 */
public final class bf_2 {
    private static final bf_2 INSTANCE = new bf_2();

    public static bf_2 a() {
        return INSTANCE;
    }

    public void b() {
    }
}
