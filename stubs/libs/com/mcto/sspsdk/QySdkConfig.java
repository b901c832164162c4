/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the start call, its
 * settings and the device-id hooks, as the project's iQIYI adapters use them. No network and no
 * ads.
 */
package com.mcto.sspsdk;

/** The app's settings for the SDK. */
public final class QySdkConfig {
    private final String appId;
    private final String appName;
    private final QyCustomMade customMade;

    private QySdkConfig(Builder builder) {
        appId = builder.appId;
        appName = builder.appName;
        customMade = builder.customMade;
    }

    public static Builder newAdConfig() {
        return new Builder();
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public QyCustomMade getQyCustomMade() {
        return customMade;
    }

    public static final class Builder {
        private String appId;
        private String appName;
        private QyCustomMade customMade = new QyCustomMade();

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder qyCustomMade(QyCustomMade customMade) {
            this.customMade = customMade;
            return this;
        }

        public QySdkConfig build() {
            return new QySdkConfig(this);
        }
    }
}
