package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad units loaded in this run, by their uuid.
 */
public final class AdUnitCache {
    private static final Map<String, AdgainAdUnit> UNITS = new ConcurrentHashMap<>();

    private AdUnitCache() {
    }

    /** Gives null for a null or unknown uuid. */
    public static AdgainAdUnit get(String uuid) {
        return uuid == null ? null : UNITS.get(uuid);
    }
}
