/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.model;

public class AdSlot {
    public final String ptgSlotId;

    AdSlot(String ptgSlotId) {
        this.ptgSlotId = ptgSlotId;
    }

    public static class Builder {
        private String ptgSlotId;

        public Builder setPtgSlotId(String ptgSlotId) {
            this.ptgSlotId = ptgSlotId;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            return this;
        }

        public Builder setIsAutoPlay(boolean autoPlay) {
            return this;
        }

        public Builder setSelfRender(boolean selfRender) {
            return this;
        }

        public Builder setAdLoadType(PtgAdLoadType type) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(ptgSlotId);
        }
    }
}
