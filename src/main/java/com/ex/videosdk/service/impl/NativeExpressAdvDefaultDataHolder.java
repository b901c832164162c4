package com.ex.videosdk.service.impl;

import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

import adlistener.NativeAdListener;
import advert.NewsNavigator;
import callback.NativeExpressAdCallback;

/**
 * Feed (draw) ad strategy: the platforms of the config (3 CSJ, 5 Kuaishou, 6 the host's own ads)
 * load together and the highest price wins. The listener gets the ad as an advert.NewsNavigator.
 */
public class NativeExpressAdvDefaultDataHolder extends NativeExpressAdvDataHolder {
    static NativeExpressAdvBase create(Object platform) {
        if (Integer.valueOf(3).equals(platform)) {
            return new AdHost();
        }
        if (Integer.valueOf(5).equals(platform)) {
            return new KsDrawAdapter();
        }
        if (Integer.valueOf(6).equals(platform)) {
            return new NativeExpressAdapter();
        }
        return null;
    }

    /** False: the platforms load together; true: one after another. */
    protected boolean inTurn() {
        return false;
    }

    @Override
    public void loadAd(OnCallbackListener listener) {
        List<NativeExpressAdvBase> adapters = new ArrayList<>();
        for (Object platform : items) {
            NativeExpressAdvBase adapter = create(platform);
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        AdvAuction.run(adapters, inTurn(), (adapter, adListener) -> {
            adapter.setListener(adListener);
            adapter.setInitConfig(initConfig);
            adapter.load();
        }, new AdvAuction.Notifier<NativeExpressAdvBase>() {
            @Override
            public void win(NativeExpressAdvBase adapter, AdvBidNotification notification) {
                adapter.onBidSuccess(notification);
            }

            @Override
            public void lose(NativeExpressAdvBase adapter, AdvBidNotification notification) {
                adapter.onBidFailure(notification);
                adapter.destroy();
            }
        }, new OnCallbackListener<NativeExpressAdvBase>() {
            @Override
            public void onSuccess(NativeExpressAdvBase adapter) {
                listener.onSuccess(new NativeAd(adapter));
            }

            @Override
            public void onError(ServiceException e) {
                listener.onError(e);
            }
        });
    }

    /** The winning feed ad as a page sees it: setting the listener delivers its view. */
    static final class NativeAd implements NewsNavigator {
        private final NativeExpressAdvBase adapter;
        private boolean delivered;

        NativeAd(NativeExpressAdvBase adapter) {
            this.adapter = adapter;
        }

        @Override
        public void setAdListener(NativeAdListener listener) {
            adapter.setAdCallback(new NativeExpressAdCallback() {
                @Override
                public void onViewReady(View view) {
                    listener.onAdViewReady(view);
                }

                @Override
                public void onResult(int price, SDKConfigMedium medium) {
                    listener.reportExposure(price, medium);
                }

                @Override
                public void onClick(View view) {
                }

                @Override
                public void onError(Error error) {
                    listener.onError(error);
                }
            });
            delivered = adapter.isReady() || delivered;
        }

        @Override
        public boolean isInitialized() {
            return delivered;
        }

        @Override
        public void destroy() {
            adapter.destroy();
        }
    }
}
