/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.bean;

/** An ad's bid: its price in fen and its creative. */
public class BidInfo {
    private final long bidPrice;
    private final CreativeItem creativeItem;

    public BidInfo(long bidPrice, CreativeItem creativeItem) {
        this.bidPrice = bidPrice;
        this.creativeItem = creativeItem;
    }

    public long getBidPrice() {
        return bidPrice;
    }

    public CreativeItem getCreativeItem() {
        return creativeItem;
    }
}
