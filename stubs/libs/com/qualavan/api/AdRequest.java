/* Stand-in for the Adgain ad SDK's ad request (com.qualavan.api), which no registry serves: it carries the slot id,
   whether shaking is off for the ad, and the video settings (both at their defaults). */
package com.qualavan.api;

public class AdRequest {
    private final String slotId;
    public boolean disableShake;
    public VideoConfig videoConfig;

    private AdRequest(Builder builder) {
        this.slotId = builder.slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    /** Whether the ad's video plays muted; null leaves it to the ad. */
    public static class VideoConfig {
        private Boolean videoMute;

        public Boolean getVideoMute() {
            return videoMute;
        }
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
