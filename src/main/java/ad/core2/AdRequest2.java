package ad.core2;

/** One Advista ad request: the slot, its accepted size and how the ad may behave. Built with {@link Builder}. */
public class AdRequest2 {
    public final String sposId;
    public final int width;
    public final int height;
    public final int expireTime;
    public final long loadTimeout;
    public final boolean muted;
    public final boolean autoPlay;
    public final boolean shakeEnabled;
    public final boolean showClose;
    public final boolean clickable;
    public final boolean defaultFocus;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final String userId;
    public final String customData;

    AdRequest2(Builder builder) {
        this.sposId = builder.slotId;
        this.width = builder.acceptedWidth;
        this.height = builder.acceptedHeight;
        this.expireTime = builder.expireTime;
        this.loadTimeout = builder.timeout;
        this.muted = builder.mute;
        this.autoPlay = builder.autoPlay;
        this.shakeEnabled = builder.shakeEnabled;
        this.showClose = builder.showClose;
        this.clickable = builder.clickable;
        this.defaultFocus = builder.defaultFocus;
        this.primaryFlag = builder.primaryFlag;
        this.secondaryFlag = builder.secondaryFlag;
        this.userId = builder.userId;
        this.customData = builder.customData;
    }

    public static class Builder {
        private String slotId;
        private int acceptedWidth;
        private int acceptedHeight;
        private int expireTime;
        private long timeout;
        private boolean mute;
        private boolean autoPlay;
        private boolean shakeEnabled = true;
        private boolean showClose;
        private boolean clickable;
        private boolean defaultFocus;
        private boolean primaryFlag;
        private boolean secondaryFlag;
        private String userId;
        private String customData;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setAcceptedWidth(int width) {
            this.acceptedWidth = width;
            return this;
        }

        public Builder setAcceptedHeight(int height) {
            this.acceptedHeight = height;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public Builder setDefaultFocus(boolean defaultFocus) {
            this.defaultFocus = defaultFocus;
            return this;
        }

        public Builder setPrimaryFlag(boolean primaryFlag) {
            this.primaryFlag = primaryFlag;
            return this;
        }

        public Builder setSecondaryFlag(boolean secondaryFlag) {
            this.secondaryFlag = secondaryFlag;
            return this;
        }

        public AdRequest2 build() {
            return new AdRequest2(this);
        }
    }
}
