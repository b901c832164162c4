package com.ex.videosdk.service.impl;

import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

import adlistener.BannerAdListener;
import adservice.AdvertExposureReporter;
import callback.BannerAdCallback;

/**
 * Banner strategy: the platforms of the config (3 CSJ, 5 Kuaishou, 6 the host's own ads,
 * 7 TradPlus) load together and the highest price wins. The listener gets the banner as an
 * adservice.AdvertExposureReporter.
 */
public class DefaultBannerAdvStrategy extends BannerAdvDataHolder {
    static BannerAdvBase create(Object platform) {
        if (Integer.valueOf(3).equals(platform)) {
            return new CsjBannerAdv();
        }
        if (Integer.valueOf(5).equals(platform)) {
            return new KsBannerAdapter();
        }
        if (Integer.valueOf(6).equals(platform)) {
            return new BannerAdapter();
        }
        if (Integer.valueOf(7).equals(platform)) {
            return new TradPlusBannerAdv();
        }
        return null;
    }

    /** False: the platforms load together; true: one after another. */
    protected boolean inTurn() {
        return false;
    }

    @Override
    public void loadAd(OnCallbackListener listener) {
        List<BannerAdvBase> adapters = new ArrayList<>();
        for (Object platform : items) {
            BannerAdvBase adapter = create(platform);
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        AdvAuction.run(adapters, inTurn(), (adapter, adListener) -> {
            adapter.setListener(adListener);
            adapter.setInitConfig(initConfig);
            adapter.load();
        }, new AdvAuction.Notifier<BannerAdvBase>() {
            @Override
            public void win(BannerAdvBase adapter, AdvBidNotification notification) {
                adapter.onBidSuccess(notification);
            }

            @Override
            public void lose(BannerAdvBase adapter, AdvBidNotification notification) {
                adapter.onBidFailure(notification);
                adapter.destroy();
            }
        }, new OnCallbackListener<BannerAdvBase>() {
            @Override
            public void onSuccess(BannerAdvBase adapter) {
                listener.onSuccess(new BannerAd(adapter));
            }

            @Override
            public void onError(ServiceException e) {
                listener.onError(e);
            }
        });
    }

    /** The winning banner as a page sees it. */
    static final class BannerAd implements AdvertExposureReporter {
        private final BannerAdvBase adapter;

        BannerAd(BannerAdvBase adapter) {
            this.adapter = adapter;
        }

        @Override
        public void setViewListener(BannerAdListener listener) {
            adapter.setAdCallback(new BannerAdCallback() {
                @Override
                public void onViewReady(View view) {
                    listener.onAdViewReady(view);
                }

                @Override
                public void onResult(int price, SDKConfigMedium medium) {
                    listener.onAdExposure(price, medium);
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }

                @Override
                public void onError(Error error) {
                    listener.onError(error);
                }
            });
        }

        @Override
        public boolean show() {
            return adapter.isReady();
        }

        @Override
        public void destroy() {
            adapter.destroy();
        }
    }
}
