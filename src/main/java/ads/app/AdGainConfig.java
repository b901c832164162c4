/*
 * Holds the settings for one ad request, filled through the nested Builder. The Builder's build
 * copies its fields into a new instance. When no device info was set, build installs an anonymous
 * AdDeviceInfo whose getDeviceId asks the DeviceIdProvider singleton on every call. Because of
 * that, deviceInfo is never null in a built config, even after setDeviceInfo(null).
 */
package ads.app;

import java.util.Map;

import com.qualavan.DeviceIdProvider;

public class AdGainConfig {

    public String tag;

    public String placementId;

    public String adMarkup;

    public Map<String, Object> extras;

    public AdDeviceInfo deviceInfo;

    public ResultCallback2 callback;

    public boolean muted;


    private AdGainConfig(Builder builder) {
        placementId = builder.placementId;
        adMarkup = builder.adMarkup;
        extras = builder.extras;
        deviceInfo = builder.deviceInfo;
        callback = builder.callback;
        muted = builder.muted;

    }

    public static class Builder {
        private String placementId;

        private String adMarkup;

        private Map<String, Object> extras;

        private AdDeviceInfo deviceInfo;

        private ResultCallback2 callback;

        private boolean muted;


        public Builder setPlacementId(String pid) {
            this.placementId = pid;
            return this;
        }

        public Builder setAdMarkup(String adm) {
            this.adMarkup = adm;
            return this;
        }


        public Builder setDeviceInfo(AdDeviceInfo deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setCallback(ResultCallback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }


        /**
         * Only getDeviceId is overridden. The default therefore keeps AdDeviceInfo's empty IMEI,
         * OAID and app list, and its privacy-config lookups.
         */
        private void setDefaultDeviceInfo() {

            this.deviceInfo = new AdDeviceInfo() {
                @Override
                public String getDeviceId() {
                    return DeviceIdProvider.getInstance().getDeviceId();
                }
            };
        }

        public AdGainConfig build() {


            // The default is stored on the builder itself, so a builder reused after one build
            // keeps that default device info unless it is set again.
            if (this.deviceInfo == null) {
                setDefaultDeviceInfo();
            }
            return new AdGainConfig(this);
        }

    }
}
