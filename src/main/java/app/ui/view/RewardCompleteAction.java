package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.BaseRewardVideoAdView;

/** The reward video's end-screen button once the video is over: a tap is the ad's click. */
public class RewardCompleteAction implements View.OnClickListener {

    public final BaseRewardVideoAdView adView;

    public RewardCompleteAction(BaseRewardVideoAdView adView) {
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
