/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk), which no registry serves: the members that the
 * project's iQIYI adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iQIYI")), else with a
 * no-fill error.
 */
package com.mcto.sspsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstub.PlaceholderAd;

/** The stand-in's loader, and its placeholder ad of every format. */
final class PlaceholderQyNative implements IQYNative {
    static final String NETWORK = "iQIYI";
    static final int COLOR = 0xFF00BE06;
    static final int NO_FILL = 10001;

    private final Context context;

    PlaceholderQyNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.takeFed(NETWORK)) {
                listener.onSplashAdLoad(new Ad(context));
            } else {
                listener.onError(NO_FILL, "no ad");
            }
        });
    }

    @Override
    public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.takeFed(NETWORK)) {
                listener.onRewardVideoAdLoad(new Ad(context));
            } else {
                listener.onError(NO_FILL, "no ad");
            }
        });
    }

    @Override
    public void loadFullScreenAd(QyAdSlot slot, FullScreenAdListener listener) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.takeFed(NETWORK)) {
                listener.onFullScreenAdLoad(new Ad(context));
            } else {
                listener.onError(NO_FILL, "no ad");
            }
        });
    }

    @Override
    public void loadNativeAd(QyAdSlot slot, QYNativeAdListener listener) {
        PlaceholderAd.post(() -> {
            List<IQyNativeAd> list = new ArrayList<>();
            while (list.size() < slot.getAdCount() && PlaceholderAd.takeFed(NETWORK)) {
                list.add(new Ad(context));
            }
            if (list.isEmpty()) {
                listener.onError(NO_FILL, "no ad");
            } else {
                listener.onNativeAdLoad(list);
            }
        });
    }

    /** The placeholder ad, at the placeholder's price. */
    static final class Ad implements IQySplash, IQyRewardVideoAd, IQyFullScreenAd, IQyNativeAd {
        private final Context context;
        private IQySplash.IAdInteractionListener splashListener;
        private IQyRewardVideoAd.IAdInteractionListener rewardListener;
        private IQyFullScreenAd.AdInteractionListener fullScreenListener;
        private View view;

        Ad(Context context) {
            this.context = context;
        }

        @Override
        public Map<String, String> getAdExtra() {
            Map<String, String> extra = new HashMap<>();
            extra.put("price", String.valueOf(PlaceholderAd.ECPM_CENTS));
            return extra;
        }

        @Override
        public void setSplashInteractionListener(IQySplash.IAdInteractionListener listener) {
            this.splashListener = listener;
        }

        /** The splash view: the placeholder, shown when it is on screen. */
        @Override
        public View getSplashView() {
            View splash = PlaceholderAd.createView(context, NETWORK, COLOR, () -> {
                if (splashListener != null) {
                    splashListener.onAdClick();
                }
            });
            PlaceholderAd.onFirstAttach(splash, () -> {
                if (splashListener != null) {
                    splashListener.onAdShow();
                }
            });
            return splash;
        }

        @Override
        public void setRewardVideoAdInteractionListener(IQyRewardVideoAd.IAdInteractionListener listener) {
            this.rewardListener = listener;
        }

        /** Plays the placeholder; closing it ends the video with the reward. */
        @Override
        public void showRewardVideoAd(Activity activity) {
            IQyRewardVideoAd.IAdInteractionListener l = rewardListener;
            PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, l::onAdShow, l::onAdClick, () -> {
                l.onVideoComplete();
                l.onRewardVerify(new HashMap<>());
                l.onAdClose();
            });
        }

        @Override
        public void setAdInteractionListener(IQyFullScreenAd.AdInteractionListener listener) {
            this.fullScreenListener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            IQyFullScreenAd.AdInteractionListener l = fullScreenListener;
            PlaceholderAd.showFullScreen(activity, NETWORK, COLOR, l::onAdShow, l::onAdClick, l::onAdClose);
        }

        @Override
        public String getTitle() {
            return PlaceholderAd.title(NETWORK);
        }

        @Override
        public String getButtonText() {
            return "";
        }

        @Override
        public QyImage getIcon() {
            return null;
        }

        @Override
        public QyImage getCoverImage() {
            return null;
        }

        @Override
        public View getAdView() {
            if (view == null) {
                view = PlaceholderAd.createView(context, NETWORK, COLOR, null);
            }
            return view;
        }

        @Override
        public int getDuration() {
            return 0;
        }

        @Override
        public int getTemplateType() {
            return 2;
        }

        @Override
        public IQyAppComplianceInfo getAppComplianceInfo() {
            return null;
        }

        @Override
        public void render() {
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               View closeView, IQyNativeAdInteractionListener listener) {
            if (container != null) {
                PlaceholderAd.onFirstAttach(container, () -> listener.onAdShow(this));
            }
            for (View v : clickViews == null ? Collections.<View>emptyList() : clickViews) {
                v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
            }
            for (View v : creativeViews == null ? Collections.<View>emptyList() : creativeViews) {
                v.setOnClickListener(clicked -> listener.onAdButtonClick(clicked, this));
            }
            if (closeView != null) {
                closeView.setOnClickListener(v -> listener.onAdClose(this));
            }
        }

        @Override
        public void destroy() {
        }
    }
}
