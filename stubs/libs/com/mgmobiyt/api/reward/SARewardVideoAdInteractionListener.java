/* Stand-in for the mgmobiyt ad SDK (com.mgmobiyt), which no registry serves: plain placeholder ads, no network. */
package com.mgmobiyt.api.reward;

import com.mgmobiyt.bean.RewardInfo;

public interface SARewardVideoAdInteractionListener {
    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onVideoError();

    void onAdClose();

    void onRewardVerify(RewardInfo rewardInfo);
}
