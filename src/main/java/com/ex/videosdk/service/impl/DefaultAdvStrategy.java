package com.ex.videosdk.service.impl;

import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import java.util.ArrayList;
import java.util.List;

import adv.PopAdManager;

/**
 * Reward video strategy: the platforms of the config (3 CSJ, 6 the host's own ads) load
 * together, and the highest price is shown.
 * The listener gets a PopAdManager.
 */
public class DefaultAdvStrategy extends RewardVideoAdvDataHolder {
    static RewardVideoAdvBase create(Object platform) {
        if (Integer.valueOf(3).equals(platform)) {
            return new RewardVideoAdapter();
        }
        if (Integer.valueOf(6).equals(platform)) {
            return new CustomRewardVideoAdapter();
        }
        return null;
    }

    /** False: the platforms load together; true: one after another. */
    protected boolean inTurn() {
        return false;
    }

    @Override
    public void loadAd(String userId, String taskId, OnCallbackListener listener) {
        List<RewardVideoAdvBase> adapters = new ArrayList<>();
        for (Object platform : items) {
            RewardVideoAdvBase adapter = create(platform);
            if (adapter != null) {
                adapters.add(adapter);
            }
        }
        AdvAuction.run(adapters, inTurn(), (adapter, adListener) -> {
            adapter.setInitConfig(initConfig);
            adapter.load();
            adapter.loadAd(userId, taskId, adListener);
        }, new AdvAuction.Notifier<RewardVideoAdvBase>() {
            @Override
            public void win(RewardVideoAdvBase adapter, AdvBidNotification notification) {
                adapter.onBidSuccess(notification);
            }

            @Override
            public void lose(RewardVideoAdvBase adapter, AdvBidNotification notification) {
                adapter.onBidFailure(notification);
                adapter.destroy();
            }
        }, new OnCallbackListener<RewardVideoAdvBase>() {
            @Override
            public void onSuccess(RewardVideoAdvBase adapter) {
                listener.onSuccess(new PopAdManager(adapter));
            }

            @Override
            public void onError(ServiceException e) {
                listener.onError(e);
            }
        });
    }
}
