package com.alipay.alipaysecuritysdk.modules.x;

/**
 * Stand-in for the set-up of the security SDK's native detection engine, which DynamicDetector
 * asks for once. The engine is not shipped or rebuilt (see NativeDetection), so there is nothing to
 * set up.
 */
public final class NativeEngine {
    private static final NativeEngine INSTANCE = new NativeEngine();

    public static NativeEngine getInstance() {
        return INSTANCE;
    }

    public void setUp() {
    }
}
