package callback;

import java.util.Map;

/**
 * Events of a reward video adapter: its price (status, scaled by one million), shown, reward
 * granted, and closed.
 */
public interface NewsNavigator extends AdLoader {
    void onStatus(int status);

    void onADShow();

    void onReward(Map<String, Object> rewardInfo, Integer status);

    void onClosed(Integer status);
}
