/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api.splash;

public class SASplashAd {
    private SASplashAdInteractionListener listener;

    public void setSplashAdInteractionListener(SASplashAdInteractionListener listener) {
        this.listener = listener;
    }

    public SASplashAdInteractionListener listener() {
        return listener;
    }

    public String getECPM() {
        return String.valueOf(adstub.PlaceholderAd.ECPM_CENTS);
    }

    public void destroy() {
    }
}
