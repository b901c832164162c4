/*
 * Reward-ad bid source built on AbstractRensaZoSource, which keeps track of the current
 * MagicRewardAd and the callbacks. startLoad creates an ad sized to the screen, registers it with
 * attachAd and then loads it. The listener hands load success or error back to the base class and
 * maps playback events onto an event callback. Each handler passes the ad that fired to the base
 * class, so an event is forwarded only when currentEventCallback or isCurrent accepts that ad.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AllBidSource;
import com.prirara.ad.sdk.mgc.ad.reward.MagicRewardAd;
import com.prirara.ad.sdk.mgc.ad.reward.MagicRewardAdListener;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import app.rensazo.AbstractRensaZoSource;

import java.util.HashMap;
import java.util.Map;

final public class MagicRewardBidSource extends AbstractRensaZoSource<MagicRewardAd> {
    public MagicRewardBidSource(String appId, String slotId) {
        super(appId, slotId);
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // A missing ad, a missing activity, or an ad that is not ready each produce a render
        // failure instead of an attempt to show.
        MagicRewardAd rewardAd = currentAd();
        if (rewardAd == null || activity == null || !isReady()){
            notifyRenderFailed();
            return;
        }
        // Anything thrown while showing is caught and reported as a render failure with its
        // message, so the exception never reaches the caller.
        try {
            rewardAd.showDialog(activity);
        } catch (Throwable t) {
            notifyRenderFailed(t.getMessage());
        }
    }

    @Override
    public void startLoad(Context context) {
        // The width and height come from the base class screen helpers, and the extra-parameter
        // map is empty.
        MagicRewardAd rewardAd = new MagicRewardAd(context, getSlotId(),
                screenWidth(context), screenHeight(context),
                new HashMap<>());


        // When attachAd returns false, the new ad is neither loaded nor given a listener, and this
        // method simply returns.
        if (!attachAd(rewardAd)) {
            return;
        }
        rewardAd.loadAd(new MagicRewardAdListener() {
            @Override
            public void onMgcRewardAdClick(MagicRewardAd rewardAd) {

                // The callback is looked up when the event fires rather than captured at load
                // time, so a callback set after loading still receives the event.
                final AllBidSource.AdEventCallback eventCallback = currentEventCallback(rewardAd);
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            @Override
            public void onMgcRewardAdClose(MagicRewardAd rewardAd) {
                final AllBidSource.AdEventCallback eventCallback = currentEventCallback(rewardAd);
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onMgcRewardAdData(MagicRewardAd rewardAd, Map<String, Object> map) {

            }

            @Override
            public void onMgcRewardAdDidExposure(MagicRewardAd rewardAd) {
                final AllBidSource.AdEventCallback eventCallback = currentEventCallback(rewardAd);
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
            }


            @Override
            public void onMgcRewardAdDidFinish(MagicRewardAd rewardAd) {
                // The finish event is what grants the reward here, while video end maps separately
                // to play end.
                final AllBidSource.AdEventCallback eventCallback = currentEventCallback(rewardAd);
                if (eventCallback != null) {
                    eventCallback.onReward();
                }
            }

            @Override
            public void onMgcRewardAdError(MagicRewardAd rewardAd, MagicAdError magicAdError) {
                // Load errors are routed through the base class, with "reward error" as the
                // accompanying text.
                deliverLoadError(magicAdError, "reward error");

            }

            @Override
            public void onMgcRewardAdHidden(MagicRewardAd rewardAd) {

            }

            @Override
            public void onMgcRewardAdLoaded(MagicRewardAd rewardAd) {

                // The loaded ad is handed to the base class, which carries the success on from
                // there.
                deliverLoadSuccess(rewardAd);
            }

            @Override
            public void onMgcRewardAdShow(MagicRewardAd rewardAd) {

            }

            @Override
            public void onMgcRewardAdVideoEnd(MagicRewardAd rewardAd) {
                final AllBidSource.AdEventCallback eventCallback = currentEventCallback(rewardAd);
                if (eventCallback != null) {
                    eventCallback.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onMgcRewardAdVideoError(MagicRewardAd rewardAd, String s, String s1) {
                // Unlike the other handlers, this one checks isCurrent directly because it reports
                // a render failure rather than an event; the second string becomes the message.
                if (isCurrent(rewardAd)) {
                    notifyRenderFailed(s1);
                }
            }

            @Override
            public void onMgcRewardAdVideoStart(MagicRewardAd rewardAd) {
                final AllBidSource.AdEventCallback eventCallback = currentEventCallback(rewardAd);
                if (eventCallback != null) {
                    eventCallback.onRewardVideoPlayStart();
                }
            }
        });
    }
}
