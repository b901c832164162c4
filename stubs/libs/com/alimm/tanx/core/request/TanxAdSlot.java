/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.request;

import com.alimm.tanx.core.ad.bean.RewardParam;

/** One ad request: the slot ("pid") and how many ads. */
public final class TanxAdSlot {
    private final String pid;
    private final int adCount;

    private TanxAdSlot(Builder builder) {
        this.pid = builder.pid;
        this.adCount = builder.adCount;
    }

    public String getPid() {
        return pid;
    }

    public int getAdCount() {
        return adCount;
    }

    public static final class Builder {
        private String pid;
        private int adCount = 1;

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setFeedBackDialog(boolean show) {
            return this;
        }

        public Builder setLoadType(TanxAdLoadType type) {
            return this;
        }

        public Builder setMediaUid(String uid) {
            return this;
        }

        public Builder setRewardParam(RewardParam param) {
            return this;
        }

        public TanxAdSlot build() {
            return new TanxAdSlot(this);
        }
    }
}
