/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.interf;

import com.lanmelor.adsdk.lib.model.AdBidLossReason;

/** What every Ptg ad shares in the stand-in: the placeholder price and readiness. */
public abstract class BasePtgAd implements PtgAd {
    static final String NETWORK = "Ptg";
    static final int COLOR = 0xFF9C27B0;
    private boolean destroyed;

    @Override
    public long getEcpm() {
        return adstub.PlaceholderAd.ECPM_CENTS;
    }

    @Override
    public boolean isReady() {
        return !destroyed;
    }

    @Override
    public void notifyBidWin(double price, double secondPrice) {
    }

    @Override
    public void notifyBidLoss(AdBidLossReason reason) {
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
