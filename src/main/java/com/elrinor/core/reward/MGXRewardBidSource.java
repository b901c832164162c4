/*
 * Reward bid source that passes its app and space ids to MgxBidSource with AdType.REWARD.
 */
package com.elrinor.core.reward;

import com.lanmelor.AdType;

import app.ad.bid.MgxBidSource;

final public class MGXRewardBidSource extends MgxBidSource{

    public MGXRewardBidSource(String appId, String spaceId) {
        super(appId, spaceId, AdType.REWARD);
    }

}
