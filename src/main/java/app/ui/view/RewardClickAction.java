package app.ui.view;

import com.sollalin.mob.view.BaseRewardVideoAdView;

/** The reward video's end button while the ad itself takes no clicks: a tap is the ad's click. */
public class RewardClickAction extends FeedsCompleteAction {

    public RewardClickAction(BaseRewardVideoAdView adView) {
        super(adView);
    }
}
