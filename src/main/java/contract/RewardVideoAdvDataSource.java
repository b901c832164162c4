package contract;

import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

import adv.RewardVideoAdvStrategy;

/** A reward video strategy that keeps its config (init stores it). */
public interface RewardVideoAdvDataSource extends RewardVideoAdvStrategy {
    void setInitConfig(RewardVideoAdvInitConfig initConfig);

    @Override
    default void init(RewardVideoAdvInitConfig config) {
        setInitConfig(config);
    }

    @Override
    void loadAd(String userId, String taskId, OnCallbackListener listener);
}
