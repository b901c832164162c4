/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.manage;

import android.content.Context;

public final class MagicAdSDK {
    private static MagicMSA msa;

    private MagicAdSDK() {
    }

    /** Keeps the MSA identifiers and answers success on the main thread. */
    public static void init(Context context, String appId, MagicPrivateConfig config, MagicInitAdListener listener) {
        msa = config != null ? config.getMSA() : null;
        adstub.PlaceholderAd.post(listener::onMagicAdInitSuccess);
    }

    public static void resetMSA(MagicMSA value) {
        msa = value;
    }

    /** The MSA identifiers last handed in, or null. */
    static MagicMSA getMSA() {
        return msa;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
