package org.telrarix.ad.sdk.listener;

/** Show-time events of a reward video. {@link #INSTANCE} ignores them. */
public interface RewardAdListener {
    RewardAdListener INSTANCE = new RewardAdListener() {
    };

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onStartPlay() {
    }

    default void onEndPlay() {
    }

    /** The reward is earned; code 0. */
    default void onRewardArrived(int code) {
    }

    default void onAdSkipped() {
    }

    default void onAdClose() {
    }
}
