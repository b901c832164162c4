/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.table.screen.ITanxTableScreenExpressAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import adstub.PlaceholderAd;

/** The stand-in's loader, and its placeholder ad of every format. */
final class PlaceholderTanxLoader implements ITanxAdLoader {
    static final String NETWORK = "Tanx";
    static final int COLOR = 0xFFFF5000;

    private final Context context;
    private final boolean started;

    PlaceholderTanxLoader(Context context, boolean started) {
        this.context = context;
        this.started = started;
    }

    private <T> void load(OnAdLoadListener<T> listener, T ad) {
        PlaceholderAd.post(() -> {
            if (!started) {
                listener.onError(new TanxError(-1, "SDK not started"));
            } else if (PlaceholderAd.takeFed(NETWORK)) {
                listener.onLoaded(Collections.singletonList(ad));
            } else {
                listener.onError(new TanxError(10001, "no ad"));
            }
        });
    }

    @Override
    public void loadSplashAd(TanxAdSlot slot, OnAdLoadListener<ITanxSplashExpressAd> listener) {
        load(listener, new Ad(context));
    }

    @Override
    public void loadTableScreenAd(TanxAdSlot slot, OnAdLoadListener<ITanxTableScreenExpressAd> listener) {
        load(listener, new Ad(context));
    }

    @Override
    public void loadRewardAd(TanxAdSlot slot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener) {
        load(listener, new Ad(context));
    }

    @Override
    public void biddingResult(List<?> ads, OnBiddingListener listener) {
    }

    @Override
    public void destroy() {
    }

    /** The placeholder ad, at the placeholder's price. */
    static final class Ad implements ITanxSplashExpressAd, ITanxTableScreenExpressAd, ITanxRewardExpressAd, ITanxRewardVideoAd {
        private final Context context;
        private TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        private OnSplashAdListener splashListener;
        private OnTableScreenAdListener tableScreenListener;
        private OnRewardAdListener rewardListener;

        Ad(Context context) {
            this.context = context;
        }

        @Override
        public BidInfo getBidInfo() {
            return new BidInfo(PlaceholderAd.ECPM_CENTS,
                    new CreativeItem(PlaceholderAd.title(NETWORK), "", null, null));
        }

        @Override
        public TanxBiddingInfo getBiddingInfo() {
            return biddingInfo;
        }

        @Override
        public void setBiddingResult(TanxBiddingInfo info) {
            this.biddingInfo = info;
        }

        @Override
        public void setOnSplashAdListener(OnSplashAdListener listener) {
            this.splashListener = listener;
        }

        @Override
        public View getAdView() {
            OnSplashAdListener l = splashListener;
            View view = PlaceholderAd.createView(context, NETWORK, COLOR, l == null ? null : l::onAdClicked);
            if (l != null) {
                PlaceholderAd.onFirstAttach(view, l::onAdShow);
            }
            return view;
        }

        @Override
        public void setOnTableScreenAdListener(OnTableScreenAdListener listener) {
            this.tableScreenListener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            OnTableScreenAdListener l = tableScreenListener;
            PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> l.onAdShow(this),
                    () -> l.onAdClicked(null, this), l::onAdClose);
        }

        @Override
        public void setOnRewardAdListener(OnRewardAdListener listener) {
            this.rewardListener = listener;
        }

        /** Plays the placeholder; closing it ends the video with the reward. */
        @Override
        public void showAd(Activity activity, VideoParam param) {
            OnRewardAdListener l = rewardListener;
            PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, () -> l.onAdShow(this),
                    () -> l.onAdClicked(null, this), () -> {
                        l.onVideoComplete();
                        l.onRewardArrived(true, 1, new HashMap<>());
                        l.onAdClose();
                    });
        }
    }
}
