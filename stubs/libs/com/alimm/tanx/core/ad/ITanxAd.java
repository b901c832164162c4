/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

/** What every Tanx ad has: its bid, and the media's auction outcome. */
public interface ITanxAd {
    BidInfo getBidInfo();

    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo info);
}
