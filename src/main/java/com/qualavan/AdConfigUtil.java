package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/** Reads the SDK's settings (AdConfigManager) and the unit's slot settings for one ad unit. */
public final class AdConfigUtil {
    private AdConfigUtil() {
    }

    /** Puts the unit's slot settings into an event's parameters, under their own names. */
    public static void putConfig(AdgainAdUnit unit, HashMap<String, Object> params) {
        AdUnitSlot slot = unit.getAdConfig();
        if (slot != null) {
            params.put("width", slot.getWidth());
            params.put("status", slot.getStatus());
        }
    }

    /** Whether the show callback is sent to the app before the close callback. */
    public static boolean isCallbackEnabled(AdgainAdUnit unit) {
        return unit != null && AdConfigManager.getInstance().isCallbackEnabled();
    }

    /** Whether the show report waits for the configured delay. */
    public static boolean needsDelayShow(AdgainAdUnit unit) {
        return unit != null && getShowDelay(unit) > 0;
    }

    /** The delay of the show report, in milliseconds. */
    public static long getShowDelay(AdgainAdUnit unit) {
        return AdConfigManager.getInstance().getShowDelay();
    }
}
