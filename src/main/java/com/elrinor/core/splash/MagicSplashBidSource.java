/*
 * Provides a splash ad bid source built on AbstractRensaZoSource and its inherited helpers.
 * startLoad creates a MagicSplashAd sized to the screen, hands it to attachAd and loads it only
 * when that returns true. Its listener passes a loaded ad to deliverLoadSuccess, maps exposure,
 * click, skip and finish to the event callback found for that ad, and reports errors and timeouts
 * only while that ad is still current. show picks an Activity, either the one given or one found
 * from the container's context, and reports a render failure instead of throwing whenever
 * something is missing.
 */
package com.elrinor.core.splash;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import com.elrinor.core.AllBidSource;
import com.prirara.ad.sdk.mgc.ad.splash.MagicSplashAd;
import com.prirara.ad.sdk.mgc.ad.splash.MagicSplashAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import app.rensazo.AbstractRensaZoSource;

import java.util.HashMap;
import java.util.Map;

public final class MagicSplashBidSource extends AbstractRensaZoSource<MagicSplashAd> {
    public MagicSplashBidSource(String appId, String slotId) {
        super(appId, slotId);
    }

    @Override
    public void startLoad(Context context) {
        final MagicSplashAd ad = new MagicSplashAd(
                context,
                getSlotId(),
                screenWidth(context),
                screenHeight(context),
                new HashMap<>()
        );
        // When attachAd returns false, the new ad is dropped without loading and nothing is
        // delivered from this call.
        if (!attachAd(ad)) {
            return;
        }
        ad.loadAd(new MagicSplashAdListener() {
            @Override
            public void onMgcSplashAdData(MagicSplashAd splashAd, Map<String, Object> props) {
            }

            @Override
            public void onMgcSplashAdLoaded(MagicSplashAd splashAd) {
                deliverLoadSuccess(splashAd);
            }

            @Override
            public void onMgcSplashAdDidExposure(MagicSplashAd splashAd) {
                // Event callbacks are looked up per ad through currentEventCallback, so an event
                // is forwarded only when that lookup returns a callback.
                final AllBidSource.AdEventCallback callback = currentEventCallback(splashAd);
                if (callback != null) {
                    callback.onShow();
                }
            }

            @Override
            public void onMgcSplashAdShow(MagicSplashAd splashAd) {
            }

            @Override
            public void onMgcSplashAdHidden(MagicSplashAd splashAd) {
            }

            @Override
            public void onMgcSplashAdClick(MagicSplashAd splashAd) {
                final AllBidSource.AdEventCallback callback = currentEventCallback(splashAd);
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void onMgcSplashAdSkip(MagicSplashAd splashAd) {
                // Skip and natural finish both map to onDismiss, so the host sees the same
                // dismissal signal either way.
                final AllBidSource.AdEventCallback callback = currentEventCallback(splashAd);
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            @Override
            public void onMgcSplashAdDidFinish(MagicSplashAd splashAd) {
                final AllBidSource.AdEventCallback callback = currentEventCallback(splashAd);
                if (callback != null) {
                    callback.onDismiss();
                }
            }

            // Like the timeout below, errors are delivered only for the currently attached ad.
            @Override
            public void onMgcSplashAdError(MagicSplashAd splashAd, MagicAdError error) {
                if (isCurrent(splashAd)) {
                    deliverLoadError(error, "splash error");
                }
            }

            @Override
            public void onMgcSplashAdTimeout(MagicSplashAd splashAd) {
                if (isCurrent(splashAd)) {
                    deliverLoadError(new RuntimeException("Magic splash timeout"));
                }
            }
        });
    }

    @Override
    public void show(Activity activity, ViewGroup rootView) {
        final MagicSplashAd ad = currentAd();
        // Falls back to the Activity behind rootView's context when none is passed; when both are
        // null the target stays null.
        final Activity targetActivity = activity != null
                ? activity
                : findActivity(rootView == null ? null : rootView.getContext());
        // A missing ad, activity or container, or isReady being false, ends in notifyRenderFailed
        // instead of a show attempt.
        if (ad == null || targetActivity == null || rootView == null || !isReady()) {
            notifyRenderFailed();
            return;
        }
        // Anything thrown by the SDK during show is caught and reported through notifyRenderFailed
        // with its message.
        try {
            ad.show(targetActivity, rootView);
        } catch (Throwable throwable) {
            notifyRenderFailed(throwable.getMessage());
        }
    }

    // Walks the ContextWrapper chain until an Activity is found.
    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            final Context parent = ((ContextWrapper) current).getBaseContext();
            // A wrapper whose base context is itself would make the walk loop forever, so the walk
            // stops there.
            if (parent == current) {
                break;
            }
            current = parent;
        }
        // Returns null when no Activity turns up, including when the context is null.
        return current instanceof Activity ? (Activity) current : null;
    }
}
