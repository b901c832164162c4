package adlistener;

import com.ex.videosdk.service.Error;

import java.util.Map;

/** What the reward video service hears from a shown reward video (code is the ad's price). */
public interface NewsNavigator {
    void onADShow();

    void onAdExposure(int code);

    void onReward(Map<String, Object> rewardInfo, int code);

    void onAdClose(int code);

    void onError(Error error);
}
