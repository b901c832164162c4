/*
 * Loads one MagicFeedAd per startLoad through the attachAd, isCurrent and deliver methods of
 * AbstractRensaZoSource. On load it reads the ad's bid price and wraps the ad in MagicNativeAd.
 * The wrapper's ready check, view-failure hook and destroy hook all point back at this source.
 * Exposure, click and close events go to the callback that currentEventCallback returns for that
 * ad. adChip exposes the wrapper, and destroy clears it before the base-class cleanup.
 */
package com.elrinor.core.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrinor.core.AllBidSource;
import com.prirara.ad.sdk.mgc.ad.feed.MagicFeedAd;
import com.prirara.ad.sdk.mgc.ad.feed.MagicFeedAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import app.rensazo.AbstractRensaZoSource;

import java.util.HashMap;
import java.util.Map;

public final class MagicNativeBidSource extends AbstractRensaZoSource<MagicFeedAd> {
    /**
     * Volatile because it is written from the load callback and read by adChip; destroy clears it.
     */
    @Nullable
    public volatile MagicNativeAd nativeAd;

    public MagicNativeBidSource(@NonNull final String appId, @NonNull final String slotId) {
        super(appId, slotId);
    }

    @Override
    public void startLoad(@NonNull final Context context) {
        // The ad is sized to the screen width and height from the base helpers, with an empty
        // extra-options map.
        final MagicFeedAd ad = new MagicFeedAd(context, getSlotId(),
                screenWidth(context), screenHeight(context),
                new HashMap<>());
        // When attachAd refuses the ad, no load is started.
        if (!attachAd(ad)) {
            return;
        }

        ad.loadAd(new MagicFeedAdListener() {
            @Override
            public void onMgcFeedAdLoaded(@NonNull final MagicFeedAd loadedAd) {
                // Results for an ad that is no longer current are dropped, so a stale load neither
                // builds a wrapper nor reports.
                if (!isCurrent(loadedAd)) {
                    return;
                }
                final int bidPrice;
                // A failure reading the price is reported as a load error, and no wrapper is
                // built.
                try {
                    bidPrice = loadedAd.getBidPrice();
                } catch (final Throwable throwable) {
                    deliverLoadError(throwable);
                    return;
                }

                // The wrapper's destroy hook calls this source's destroy, which clears nativeAd;
                // its ready check reuses this source's isReady.
                nativeAd = new MagicNativeAd(loadedAd, bidPrice,
                        () -> isReady(),
                        () -> notifyRenderFailed(),
                        MagicNativeBidSource.this::destroy);
                // The wrapper is set before success is delivered, so adChip already returns it
                // when the success is handled.
                deliverLoadSuccess(loadedAd);
            }

            @Override
            public void onMgcFeedAdError(@NonNull final MagicFeedAd failedAd,
                                         @NonNull final MagicAdError error) {
                // Passed to deliverLoadError with a fixed description.
                deliverLoadError(error, "native feed error");
            }

            @Override
            public void onMgcFeedAdData(@NonNull final MagicFeedAd ad,
                                        @Nullable final Map<String, Object> data) {
            }

            @Override
            public void onMgcFeedAdDidExposure(@NonNull final MagicFeedAd shownAd) {
                // Looks up the callback for the ad that fired the event, and forwards nothing when
                // the lookup returns null.
                final AllBidSource.AdEventCallback callback = currentEventCallback(shownAd);
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onMgcFeedAdShow(@NonNull final MagicFeedAd shownAd) {
            }

            @Override
            public void onMgcFeedAdClick(@NonNull final MagicFeedAd clickedAd) {
                final AllBidSource.AdEventCallback callback = currentEventCallback(clickedAd);
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void onMgcFeedAdClose(@NonNull final MagicFeedAd closedAd) {
                final AllBidSource.AdEventCallback callback = currentEventCallback(closedAd);
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onMgcFeedAdHidden(@NonNull final MagicFeedAd hiddenAd) {
            }
        });
    }

    @Override
    public void show(@NonNull final Activity activity, @NonNull final ViewGroup container) {
        // Native ads are rendered through BaseNativeAd.getAdView().
    }

    @Override
    public void destroy() {
        nativeAd = null;
        super.destroy();
    }

    @Nullable
    @Override
    public Object adChip() {
        return nativeAd;
    }
}
