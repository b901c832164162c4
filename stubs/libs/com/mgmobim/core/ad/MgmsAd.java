/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad;

import java.util.Map;

/** What every mgmobim ad shares: its data (the eCPM), validity and the bid notices. */
public abstract class MgmsAd {
    public static final String NETWORK = "MS";
    public static final int COLOR = 0xFF009688;

    private final AdData data = new AdData();

    public AdData getData() {
        return data;
    }

    public boolean isAdValid() {
        return true;
    }

    public void sendWinNotification(Map<String, Object> info) {
    }

    public void sendLossNotification(Map<String, Object> info) {
    }
}
