package listener;

/**
 * The events of an Advista reward video: those of every ad, plus the reward check (server-side or
 * local) and the end of the video.
 */
public interface RewardLoadListener2 extends AdListener2 {

    void onRewardVerify(RewardResult rewardResult);

    default void onVideoPlayEnd() {
    }
}
