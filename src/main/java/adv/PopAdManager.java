package adv;

import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.impl.RewardVideoAdvBase;

import java.util.Map;

import adlistener.NewsNavigator;

/**
 * A loaded reward video, handed to the reward video service: isReady shows it, and its events go
 * to the show listener (the price as exposure code, the reward, the close).
 */
public class PopAdManager {
    private final RewardVideoAdvBase adapter;

    public PopAdManager(RewardVideoAdvBase adapter) {
        this.adapter = adapter;
    }

    public void setAdShowListener(NewsNavigator listener) {
        adapter.setAdCallback(new callback.NewsNavigator() {
            @Override
            public void onStatus(int status) {
                listener.onAdExposure(status);
            }

            @Override
            public void onADShow() {
                listener.onADShow();
            }

            @Override
            public void onReward(Map<String, Object> rewardInfo, Integer status) {
                listener.onReward(rewardInfo, status == null ? 0 : status);
            }

            @Override
            public void onClosed(Integer status) {
                listener.onAdClose(status == null ? 0 : status);
            }

            @Override
            public void onError(Error error) {
                listener.onError(error);
            }
        });
    }

    /** Shows the ad; false when it could not be shown. */
    public boolean isReady() {
        return adapter.showAd();
    }

    /** The ad platform of this ad (reported with its price). */
    public Integer getEcpm() {
        return adapter.getPlatformId();
    }

    public void destroy() {
        adapter.destroy();
    }
}
