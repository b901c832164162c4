/*
 * Wraps a loaded FeedAd and its rendered view as a BaseNativeAd, and the uu* methods pass show,
 * dismiss and click calls to the base class. The destroyed flag makes destroy run once, makes
 * later price reads return 0 and turns later bid results into no-ops.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;

import com.calravex.sdk.core.scene.FeedAd;

public final class MGUUNativeAd extends BaseNativeAd<FeedAd> {

    public final FeedAd feedAd;
    public final View adView;

    public boolean destroyed;

    public MGUUNativeAd(@NonNull FeedAd feedAd, @NonNull View adView) {
        super(feedAd);
        this.feedAd = feedAd;
        this.adView = adView;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void destroy() {
        if(destroyed){
            return;
        }
        // The flag is set first so a repeated call returns early; base cleanup then runs before
        // the SDK ad is destroyed.
        destroyed = true;
        super.destroy();
        feedAd.destroy();
    }

    @Override
    public int getAdEcpm() {
        return destroyed? 0 : feedAd.getPrice();
    }

    @Override
    public void setBindingResult(boolean firstBidWin, int bidPrice, int secondPrice, int winnerAdapterId) {
        if(destroyed){
            return;
        }
        // Negative prices are clamped to 0 before reporting, so -1 becomes 0; a win reports the
        // second price, and a loss reports the bid price with reason code 1.
        if (firstBidWin) {
            int winPrice = Math.max(secondPrice,0);
            feedAd.bidWin("other", winPrice);
        } else {
            int price = Math.max(bidPrice,0);
            feedAd.bidLoss(1, "other", price);
        }
    }

    public void uuShow() {
        onShow();
    }

    public void uuDismiss() {
        onDismiss();
    }

    public void uuClick() {
        onClick();
    }
}
