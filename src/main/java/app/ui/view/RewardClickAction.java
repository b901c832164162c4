package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.BaseRewardVideoAdView;

/** The reward video's end button while the ad itself takes no clicks: a tap is the ad's click. */
public class RewardClickAction implements View.OnClickListener {

    public final BaseRewardVideoAdView adView;

    public RewardClickAction(BaseRewardVideoAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        adView.clicked = true;
        if (adView.templateAd != null) {
            adView.templateAd.onComplete();
        }
    }
}
