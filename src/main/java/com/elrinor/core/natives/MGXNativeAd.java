/*
 * Wraps a bid ad held by a BidAdWrapper as a native ad with a fixed eCPM. getAdView renders the ad
 * into a FrameLayout on its first successful call and caches the result. When the holder is not
 * ready or rendering fails, it runs the fallback and returns null. setBindingResult reports a win
 * or a loss to the ad. destroy drops the view and destroys the holder before the base-class
 * cleanup.
 */
package com.elrinor.core.natives;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmelor.IBidAd;
import com.lanmelor.LossReason;

import app.ad.bid.BidAdWrapper;

public final class MGXNativeAd extends BaseNativeAd<IBidAd> {
    public final Context appContext;
    public final BidAdWrapper bidHolder;
    public final int ecpm;
    public final Runnable fallback;

    @Nullable
    public View adView;

    public MGXNativeAd(final @NonNull Context context,
                       final @NonNull BidAdWrapper bidHolder,
                       final int ecpm,
                       final @NonNull Runnable fallback) {
        super(bidHolder.getAd());
        final Context applicationContext = context.getApplicationContext();
        // The view is created with this context, so the application context is used when there is
        // one; if getApplicationContext returns null, the passed context is kept.
        this.appContext = applicationContext != null ? applicationContext : context;
        this.bidHolder = bidHolder;
        this.ecpm = ecpm;
        this.fallback = fallback;
    }

    @Override
    public void destroy() {
        adView = null;
        bidHolder.destroy();
        super.destroy();
    }

    @Override
    public int getAdEcpm() {
        return ecpm;
    }

    @Override
    public View getAdView() {
        // A cached view is returned on later calls without rendering again.
        View result = adView;
        if (result != null) {
            return result;
        }
        if (!bidHolder.isReady()) {
            fallback.run();
            return null;
        }

        final FrameLayout container = new FrameLayout(appContext);
        boolean ok = false;
        // Any throwable from show counts as a failed render, the same as show returning false.
        try {
            // 渲染
            ok = bidHolder.getAd().show(appContext, container);
        } catch (final Throwable ignored) {
        }

        // On failure nothing is cached, so the next call tries again after the fallback has run.
        if (!ok) {
            fallback.run();
            return null;
        }
        adView = container;
        return container;
    }

    @Override
    public void setBindingResult(final boolean win, final int highestLoseCpm,
                                 final int winPrice, final int winnerAdapterId) {
        // A destroyed holder reports nothing. Negative prices are clamped to 0, e.g. -5 is sent as
        // 0. winnerAdapterId goes into the loss text.
        if (bidHolder.isDestroyed()) {
            return;
        }
        if (win) {
            bidHolder.getAd().sendWin(Math.max(winPrice, 0));
        } else {
            bidHolder.getAd().sendLoss(Math.max(highestLoseCpm, 0),
                    LossReason.LOW_PRICE, "advId: " + winnerAdapterId);
        }
    }
}
