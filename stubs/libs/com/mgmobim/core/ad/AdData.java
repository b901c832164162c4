/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad;

public class AdData {
    public String getEcpm() {
        return String.valueOf(adstub.PlaceholderAd.ECPM_CENTS);
    }
}
