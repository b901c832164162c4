/* Stand-in for the mgmobimw ad SDK (com.mgmobimw), which no registry serves: plain placeholder ads, no network. */
package com.mgmobimw.appsdkdex.ads;

import java.util.Map;

/** What every mgmobimw ad shares: the eCPM and the bid notices. */
public abstract class WMAd {
    static final String NETWORK = "WM";
    static final int COLOR = 0xFF795548;

    public int getECPM() {
        return adstub.PlaceholderAd.ECPM_CENTS;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
    }
}
