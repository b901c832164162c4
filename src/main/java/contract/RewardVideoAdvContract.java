package contract;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

import callback.NewsNavigator;

/** A reward video adapter as the strategies use it. */
public interface RewardVideoAdvContract {
    void setAdCallback(NewsNavigator callback);

    void setInitConfig(RewardVideoAdvInitConfig initConfig);

    SDKConfigMedium getMedium();

    /** Loads for the user (userId) and server task (taskId); listener.onSuccess gets the price. */
    void loadAd(String userId, String taskId, OnCallbackListener listener);

    Boolean isShowing();

    /** Shows the loaded ad; false when none is loaded. */
    boolean showAd();

    void onBidSuccess(AdvBidNotification bidNotification);

    void onBidFailure(AdvBidNotification bidNotification);

    void destroy();
}
