package org.telrarix.ad.sdk;

import android.content.Context;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.interstitial.InterstitialAdChip;
import org.telrarix.ad.sdk.core.natives.NativeAdChip;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.core.splash.SplashAdChip;

/** The MobiSDK: set up once with the app's id, then builds one chip per ad. */
public final class MobiSDK {
    public static final String VERSION = "1.0.0";
    private static final MobiSDK INSTANCE = new MobiSDK();

    private volatile AdCore adCore;

    private MobiSDK() {
    }

    public static MobiSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MobiConfig config) {
        adCore = new AdCore(context, config);
    }

    public AdCore getAdCore() {
        return adCore;
    }

    public SplashAdChip buildSplash(String slotId) {
        SplashAdChip chip = new SplashAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }

    public InterstitialAdChip buildInterstitial(String slotId) {
        InterstitialAdChip chip = new InterstitialAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }

    public NativeAdChip buildNative(String slotId) {
        NativeAdChip chip = new NativeAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }

    public RewardAdChip buildReward(String slotId) {
        RewardAdChip chip = new RewardAdChip();
        chip.loadSlotIdAdCore(slotId, adCore);
        return chip;
    }
}
