package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad units loaded in this run, by their uuid.
 */
public final class AdUnitCache {
    /** Told when a unit added to the cache is ready to be shown. */
    public interface CacheListener {
        void onCached(AdgainAdUnit unit);
    }

    private static final AdUnitCache INSTANCE = new AdUnitCache();
    private static final Map<String, AdgainAdUnit> UNITS = new ConcurrentHashMap<>();

    private AdUnitCache() {
    }

    public static AdUnitCache getInstance() {
        return INSTANCE;
    }

    /** Gives null for a null or unknown uuid. */
    public static AdgainAdUnit get(String uuid) {
        return uuid == null ? null : UNITS.get(uuid);
    }

    /** Keeps the unit as it is now; a null unit is left out. */
    public static void update(AdgainAdUnit unit) {
        if (unit != null) {
            UNITS.put(unit.getUuid(), unit);
        }
    }

    public static void saveAll(List<AdgainAdUnit> units) {
        for (AdgainAdUnit unit : units) {
            update(unit);
        }
    }

    /** Keeps the unit and tells the listener, if any, that it is ready. */
    public void add(AdgainAdUnit unit, CacheListener listener) {
        update(unit);
        if (unit != null && listener != null) {
            listener.onCached(unit);
        }
    }
}
