/*
 * Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
 * network: every load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue, "CSJ placeholder ad", 100 fen).
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    private TTAdConstant() {
    }

    /** Where a full-screen ad is shown. */
    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
