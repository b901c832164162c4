/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core;

public class AdParams {
    public final String adId;

    AdParams(String adId) {
        this.adId = adId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String adId;

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public AdParams build() {
            return new AdParams(adId);
        }
    }
}
