/* Stand-in for the Adgain ad SDK's ad request (com.qualavan.api), which no registry serves: it carries the slot id. */
package com.qualavan.api;

public class AdRequest {
    private final String slotId;

    private AdRequest(Builder builder) {
        this.slotId = builder.slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
