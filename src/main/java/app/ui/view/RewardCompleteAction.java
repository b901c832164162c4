package app.ui.view;

import com.sollalin.mob.view.BaseRewardVideoAdView;

/** The reward video's end-screen button once the video is over: a tap is the ad's click. */
public class RewardCompleteAction extends FeedsCompleteAction {

    public RewardCompleteAction(BaseRewardVideoAdView adView) {
        super(adView);
    }
}
