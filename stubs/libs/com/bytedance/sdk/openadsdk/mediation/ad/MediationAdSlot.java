/*
 * Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk), which no registry serves. No
 * network: every load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue, "CSJ placeholder ad", 100 fen).
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** Mediation settings of a request: whether the bid result is told back. */
public final class MediationAdSlot {
    private final boolean bidNotify;

    private MediationAdSlot(boolean bidNotify) {
        this.bidNotify = bidNotify;
    }

    public static final class Builder {
        private boolean bidNotify;

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(bidNotify);
        }
    }
}
