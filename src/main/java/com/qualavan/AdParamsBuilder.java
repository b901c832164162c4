package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;
import java.util.Random;

/** The parameters of a shown ad's events, and its click values. */
public final class AdParamsBuilder {
    private static final Random RANDOM = new Random();

    private AdParamsBuilder() {
    }

    /** The playback position (ms) of the unit at the event. */
    public static HashMap<String, Object> build(AdgainAdUnit unit, long position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("position", position);
        return params;
    }

    /** A new click value, 0 to 100. */
    public static int generateCcr() {
        return RANDOM.nextInt(101);
    }

    /** The unit's click limit; -1 without a unit. */
    public static int generateCcm(AdgainAdUnit unit) {
        return unit == null ? -1 : unit.ccm;
    }
}
