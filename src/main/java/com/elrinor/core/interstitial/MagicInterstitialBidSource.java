/*
 * Adapts a MagicInterstitialAd to the AbstractRensaZoSource lifecycle. startLoad creates a
 * screen-sized ad, registers it with attachAd and loads it with a listener. That listener reports
 * load success or failure through deliverLoadSuccess and deliverLoadError. Click, close, exposure
 * and video events are forwarded only when currentEventCallback returns a callback for the
 * reporting ad. show displays the current ad as a dialog and reports a render failure when
 * something is missing or the call throws.
 */
package com.elrinor.core.interstitial;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AllBidSource;
import com.prirara.ad.sdk.mgc.ad.interstitial.MagicInterstitialAd;
import com.prirara.ad.sdk.mgc.ad.interstitial.MagicInterstitialListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import app.rensazo.AbstractRensaZoSource;

import java.util.HashMap;
import java.util.Map;

/** Magic Ad interstitial bid source. */
public final class MagicInterstitialBidSource extends AbstractRensaZoSource<MagicInterstitialAd> {

  public MagicInterstitialBidSource(final String appId, final String slotId) {
    super(appId, slotId);
  }

  @Override
  public void startLoad(final Context context) {
    // Sized to the full screen through the base class helpers, with an empty map of extra options.
    final MagicInterstitialAd ad =
        new MagicInterstitialAd(
            context,
            getSlotId(),
            screenWidth(context),
            screenHeight(context),
            new HashMap<>());
    // If the base class refuses the new ad, loading stops before a listener is registered, so no
    // callbacks fire for it.
    if (!attachAd(ad)) {
      return;
    }
    ad.loadAd(
        new MagicInterstitialListener() {

          @Override
          public void onMgcInterstitialAdClick(final MagicInterstitialAd ad) {
            final AllBidSource.AdEventCallback callback = currentEventCallback(ad);
            if (callback != null) {
              callback.onClick();
            }
          }

          @Override
          public void onMgcInterstitialAdClose(final MagicInterstitialAd ad) {
            final AllBidSource.AdEventCallback callback = currentEventCallback(ad);
            if (callback != null) {
              callback.onDismiss();
            }
          }

          // Data, finish, hidden and show callbacks are left empty and reach no bid or event
          // callback.
          @Override
          public void onMgcInterstitialAdData(
              final MagicInterstitialAd ad, final Map<String, Object> data) {}

          @Override
          public void onMgcInterstitialAdDidExposure(final MagicInterstitialAd ad) {
            final AllBidSource.AdEventCallback callback = currentEventCallback(ad);
            if (callback != null) {
              callback.onShow();
            }
          }

          @Override
          public void onMgcInterstitialAdDidFinish(final MagicInterstitialAd ad) {}

          @Override
          public void onMgcInterstitialAdError(
              final MagicInterstitialAd ad, final MagicAdError error) {
            // Load errors go to the base class together with a short description.
            deliverLoadError(error, "interstitial error");
          }

          @Override
          public void onMgcInterstitialAdHidden(final MagicInterstitialAd ad) {}

          @Override
          public void onMgcInterstitialAdLoaded(final MagicInterstitialAd ad) {
            deliverLoadSuccess(ad);
          }

          @Override
          public void onMgcInterstitialAdShow(final MagicInterstitialAd ad) {}

          @Override
          public void onMgcInterstitialAdVideoEnd(final MagicInterstitialAd ad) {
            // The end of an interstitial video is forwarded as the rewarded-video play-end event.
            final AllBidSource.AdEventCallback callback = currentEventCallback(ad);
            if (callback != null) {
              callback.onRewardedVideoAdPlayEnd();
            }
          }

          @Override
          public void onMgcInterstitialAdVideoError(
              final MagicInterstitialAd ad, final String error, final String msg) {
            // Video errors count only for the ad this source currently holds. They are reported as
            // a render failure carrying the SDK message, not the error code.
            if (isCurrent(ad)) {
              notifyRenderFailed(msg);
            }
          }

          @Override
          public void onMgcInterstitialAdVideoStart(final MagicInterstitialAd ad) {
            final AllBidSource.AdEventCallback callback = currentEventCallback(ad);
            if (callback != null) {
              callback.onRewardVideoPlayStart();
            }
          }
        });
  }

  @Override
  public void show(final Activity activity, final ViewGroup parentView) {
    final MagicInterstitialAd ad = currentAd();
    // The caller learns of a missing ad, a missing activity or an ad that is not ready through a
    // render failure, not an exception.
    if (ad == null || activity == null || !isReady()) {
      notifyRenderFailed();
      return;
    }
    // Any Throwable from showDialog is caught and turned into a render failure, so show never
    // propagates it.
    try {
      ad.showDialog(activity);
    } catch (final Throwable e) {
      notifyRenderFailed(e.getMessage());
    }
  }
}
