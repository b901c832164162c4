package com.yd.saas.base.bidding;

import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;

/** Fills a source's bid fields (the network's buyer id or token) before the host's bid request. */
public interface BiddingHandle extends Bidding {
    void handleBiddingSource(Context context, AdSource adSource);
}
