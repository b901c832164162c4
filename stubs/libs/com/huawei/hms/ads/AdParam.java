/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the members that the
 * project's Huawei adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Huawei")), else with a
 * no-fill error.
 */
package com.huawei.hms.ads;

import java.util.HashMap;
import java.util.Map;

/** The settings of one ad request. */
public class AdParam {
    private final Map<String, BiddingParam> biddingParams;

    private AdParam(Builder builder) {
        this.biddingParams = builder.biddingParams;
    }

    /** Whether the request bids for the slot. */
    public boolean isBidding(String slotId) {
        return biddingParams.containsKey(slotId);
    }

    public static class Builder {
        private final Map<String, BiddingParam> biddingParams = new HashMap<>();

        public Builder addBiddingParamMap(String slotId, BiddingParam param) {
            biddingParams.put(slotId, param);
            return this;
        }

        public Builder setTMax(int millis) {
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
