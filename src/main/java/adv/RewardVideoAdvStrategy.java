package adv;

import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * How a reward video is found among the ad platforms of the config: init with the config, then
 * loadAd, whose listener gets a PopAdManager.
 */
public interface RewardVideoAdvStrategy {
    void init(RewardVideoAdvInitConfig config);

    void loadAd(String userId, String taskId, OnCallbackListener listener);
}
