package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;

/** Puts the ad unit's own tracking parameters into an event's parameters. */
public final class UnitTrackingHelper {
    private UnitTrackingHelper() {
    }

    public static void putParams(AdgainAdUnit unit, HashMap<String, Object> params) {
        params.put("uuid", unit.getUuid());
    }
}
