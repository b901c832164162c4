/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.interf;

import com.lanmelor.adsdk.lib.model.AdBidLossReason;

public interface PtgAd {
    long getEcpm();

    boolean isReady();

    void notifyBidWin(double price, double secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();
}
