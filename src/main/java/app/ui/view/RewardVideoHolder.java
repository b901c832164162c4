package app.ui.view;

import com.sollalin.mob.view.BaseRewardVideoAdView;

/** What the reward video's exit dialog acts on: leaving closes the ad without the reward. */
public class RewardVideoHolder {

    public final BaseRewardVideoAdView adView;

    public RewardVideoHolder(BaseRewardVideoAdView adView) {
        this.adView = adView;
    }

    public void exit() {
        if (adView.templateAd != null) {
            adView.templateAd.closeAd();
        }
    }
}
