/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.bean;

/** The outcome of the media's own auction, handed back to the SDK. */
public class TanxBiddingInfo {
    private boolean bidResult;
    private int winPrice;

    public void setBidResult(boolean bidResult) {
        this.bidResult = bidResult;
    }

    public boolean isBidResult() {
        return bidResult;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public int getWinPrice() {
        return winPrice;
    }
}
