/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (deep orange, "Kuaishou placeholder ad", 100 fen); the native and
 * feed loads of the YD SaaS adapters answer so only when a test has fed an ad
 * (PlaceholderAd.feed("Kuaishou")), else with a no-fill error.
 */
package com.kwad.sdk.api;

/** One ad request: the placement and how many ads. */
public final class KsScene {
    final long posId;
    final int adNum;

    private KsScene(Builder builder) {
        posId = builder.posId;
        adNum = builder.adNum;
    }

    public static final class Builder {
        private final long posId;
        private int adNum = 1;
        private int screenOrientation;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder setNativeAdExtraData(com.kwad.sdk.api.model.NativeAdExtraData extraData) {
            return this;
        }

        /** The server-side bid's answer that the load fetches the ad of. */
        public Builder setBidResponseV2(String bidResponse) {
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder screenOrientation(int orientation) {
            this.screenOrientation = orientation;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
