/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api.reward;

public class SARewardVideoAd {
    private SARewardVideoAdInteractionListener listener;

    public void setRewardVideoAdInteractionListener(SARewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public SARewardVideoAdInteractionListener listener() {
        return listener;
    }

    public String getECPM() {
        return String.valueOf(adstub.PlaceholderAd.ECPM_CENTS);
    }

    public void destroy() {
    }
}
