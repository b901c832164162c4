/* Stand-in for the YoMore ad SDK API (com.calravex.sdk.core), which no registry serves: plain placeholder ads, no network. */
package com.calravex.sdk.core.scene;

import android.content.Context;

/** What every YoMore ad shares: the placeholder price and the bid notices. */
public abstract class YoAd {
    static final String NETWORK = "YoMore";
    static final int COLOR = 0xFF4CAF50;

    protected final Context context;
    protected boolean destroyed;

    YoAd(Context context) {
        this.context = context;
    }

    public int getPrice() {
        return adstub.PlaceholderAd.ECPM_CENTS;
    }

    /** The price is the placeholder's own bid, not an estimate. */
    public boolean isRealPrice() {
        return true;
    }

    public boolean isCanShow() {
        return !destroyed;
    }

    public void bidWin(String adn, int price) {
    }

    public void bidLoss(int reason, String adn, int price) {
    }

    public void destroy() {
        destroyed = true;
    }
}
