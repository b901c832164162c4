/*
 * Stand-in for the Sigmob ad SDK (com.sigmob.windad), which no registry serves: the members that
 * the project's Sigmob adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Sigmob")), else with a
 * no-fill error.
 */
package com.sigmob.windad;

import java.util.Map;

/** What every ad object of the stand-in shares: the placeholder's price and the bid notices. */
public abstract class WindBaseAd {
    public static final String NETWORK = "Sigmob";
    public static final int COLOR = 0xFF3F51B5;

    private Map<String, Object> lastNotice;

    public String getEcpm() {
        return String.valueOf(adstub.PlaceholderAd.ECPM_CENTS);
    }

    public void setBidEcpm(int ecpm) {
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        lastNotice = info;
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        lastNotice = info;
    }

    /** The last win or loss notice sent. */
    public Map<String, Object> getLastNotice() {
        return lastNotice;
    }

    public void destroy() {
    }
}
