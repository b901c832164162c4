/*
 * Adapts a MagicFeedAd to BaseNativeAd, with the eCPM fixed at construction. getAdView returns the
 * ad's view only while this wrapper is not destroyed and the owner's ReadyChecker reports ready.
 * onViewFailed runs on each path that yields no view. setBindingResult reports only losses to the
 * ad. destroy runs onDestroyed at most once before the base-class cleanup.
 */
package com.elrinor.core.natives;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirara.ad.sdk.mgc.ad.feed.MagicFeedAd;

import java.util.concurrent.atomic.AtomicBoolean;

import app.net.LogBuffer;

public final class MagicNativeAd extends BaseNativeAd<MagicFeedAd> {
    public final int ecpm;
    public final ReadyChecker readyChecker;
    public final Runnable onViewFailed;
    public final Runnable onDestroyed;
    /**
     * Makes sure onDestroyed runs once across repeated destroy calls, and blocks view requests and
     * loss reports after destroy.
     */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);

    public MagicNativeAd(@NonNull final MagicFeedAd ad,
                         final int ecpm,
                         @NonNull final ReadyChecker readyChecker,
                         @NonNull final Runnable onViewFailed,
                         @NonNull final Runnable onDestroyed) {
        super(ad);
        this.ecpm = ecpm;
        this.readyChecker = readyChecker;
        this.onViewFailed = onViewFailed;
        this.onDestroyed = onDestroyed;
    }

    @Override
    public int getAdEcpm() {
        return ecpm;
    }

    @Nullable
    @Override
    public View getAdView() {
        if (destroyed.get() || !readyChecker.isReady()) {
            onViewFailed.run();
            return null;
        }
        try {
            View view = ad.getADView();
            // A null view also triggers onViewFailed; null is still returned from this branch.
            if (view == null) {
                onViewFailed.run();
            }
            return view;
        } catch (final Throwable ignored) {
            onViewFailed.run();
            return null;
        }
    }

    @Override
    public void setBindingResult(final boolean win, final int highestLoseCpm,
                                 final int bidRank, final int winnerAdvertiserType) {
        // Wins are not reported. A loss sends the highest losing price clamped at 0, e.g. -3 is
        // sent as 0, with the winner type as text; any throwable is logged.
        if (win || destroyed.get()) {
            return;
        }
        try {
            ad.lossTracker(Math.max(highestLoseCpm, 0), String.valueOf(winnerAdvertiserType));
        } catch (final Throwable throwable) {
            LogBuffer.logErrorWithThrowable("MagicNativeAd", "Magic loss notice failed", throwable);
        }
    }

    @Override
    public void destroy() {
        // compareAndSet lets only the first caller run onDestroyed, even under concurrent calls,
        // while super.destroy runs on every call.
        if (destroyed.compareAndSet(false, true)) {
            onDestroyed.run();
        }
        super.destroy();
    }

    public interface ReadyChecker {
        boolean isReady();
    }
}
