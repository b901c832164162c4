package com.elrinor.core;

import android.text.TextUtils;

import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.model.AdConfig;

import java.lang.reflect.Constructor;

import app.net.LogBuffer;

/**
 * Creates the bid source of one network and format from the network's config entry. The sources
 * are found by class name, so a network whose SDK is not in the app is skipped.
 */
public final class BidSourceFactory {

    private static final String TAG = "MgSDK_BID BidSourceFactory";

    public enum AdType {
        SPLASH("splash", "Splash"),
        REWARD("reward", "Reward"),
        INTERSTITIAL("interstitial", "Interstitial"),
        NATIVE("natives", "Native"),
        BANNER("banner", "Banner");

        final String pkg;
        final String name;

        AdType(String pkg, String name) {
            this.pkg = pkg;
            this.name = name;
        }
    }

    private BidSourceFactory() {
    }

    /** The class-name prefix of each network's sources. */
    static String prefix(AdChannel channel) {
        switch (channel) {
            case mg:
                return "Mg";
            case ms:
                return "MGMM";
            case fw:
                return "MGFF";
            case szyd:
                return "MGSZ";
            case wm:
                return "MGWW";
            case yt:
                return "MGHX";
            case jt:
                return "MGJJ";
            case ky:
                return "MGKK";
            case uu:
                return "MGUU";
            case mgx:
                return "MGX";
            case magic:
                return "Magic";
            default:
                return null;
        }
    }

    /**
     * @return the source, or null when the config has no slot for the network, or the network has
     * no source of this format
     */
    public static AllBidSource create(AdChannel channel, AdType adType, AdConfig config) {
        if (config == null || TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getSlotId())) {
            return null;
        }
        String className = "com.elrinor.core." + adType.pkg + "." + prefix(channel) + adType.name + "BidSource";
        try {
            Class<?> type = Class.forName(className);
            try {
                Constructor<?> three = type.getConstructor(String.class, String.class, String.class);
                return (AllBidSource) three.newInstance(config.getAppId(), config.getSlotId(), config.getAppKey());
            } catch (NoSuchMethodException e) {
                Constructor<?> two = type.getConstructor(String.class, String.class);
                return (AllBidSource) two.newInstance(config.getAppId(), config.getSlotId());
            }
        } catch (ClassNotFoundException e) {
            LogBuffer.logDebug(TAG, "no " + adType + " source for " + channel);
            return null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogBuffer.logErrorWithThrowable(TAG, "can't create " + className, e);
            return null;
        }
    }
}
