/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the start call and its
 * settings, as the project's Tanx adapters use them. No network and no ads.
 */
package com.alimm.tanx.core.config;

/** The app's settings for the SDK. */
public final class TanxConfig {
    private final String appName;
    private final String appId;
    private final String appKey;

    private TanxConfig(Builder builder) {
        appName = builder.appName;
        appId = builder.appId;
        appKey = builder.appKey;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public static final class Builder {
        private String appName;
        private String appId;
        private String appKey;

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder oaid(String oaid) {
            return this;
        }

        public Builder oaidSwitch(boolean on) {
            return this;
        }

        public Builder imeiSwitch(boolean on) {
            return this;
        }

        public Builder idAllSwitch(boolean on) {
            return this;
        }

        public Builder netDebug(boolean on) {
            return this;
        }

        public Builder debug(boolean on) {
            return this;
        }

        public TanxConfig build() {
            return new TanxConfig(this);
        }
    }
}
