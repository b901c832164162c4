/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.model;

public class AdBidLossReason {
    private double winPrice;

    public void setWinPrice(double winPrice) {
        this.winPrice = winPrice;
    }

    public double getWinPrice() {
        return winPrice;
    }
}
