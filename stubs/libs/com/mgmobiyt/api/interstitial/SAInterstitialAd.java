/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api.interstitial;

public class SAInterstitialAd {
    private SAInterstitialAdInteractionListener listener;

    public void setInterstitialAdInteractionListener(SAInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public SAInterstitialAdInteractionListener listener() {
        return listener;
    }

    public String getECPM() {
        return String.valueOf(adstub.PlaceholderAd.ECPM_CENTS);
    }

    public void destroy() {
    }
}
