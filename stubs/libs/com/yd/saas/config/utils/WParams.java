/* Stand-in for the YD SaaS ad host public API (com.yd.saas), the program that loads the com.yd.saas plug-ins, which is not in the tree and not rebuilt: only the members the vendored files call. */
package com.yd.saas.config.utils;

/** The wake-up settings of a hot ad: its placement and the time away (ms) after which it shows. */
public class WParams {
    private final String placeId;
    private final long wakeUpTime;

    public WParams(String placeId, long wakeUpTime) {
        this.placeId = placeId;
        this.wakeUpTime = wakeUpTime;
    }

    public String getPlaceId() {
        return placeId;
    }

    public long getWakeUpTime() {
        return wakeUpTime;
    }
}
