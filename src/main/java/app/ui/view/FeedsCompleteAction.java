package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.BaseAdView;
import com.sollalin.mob.view.FeedsAdView;

/**
 * The "more" button on the feeds ad's end screen: a tap is the ad's click, as in
 * BaseAdView.setInterActionListener. FeedsPlaybackAction, RewardClickAction and
 * RewardCompleteAction are the same tap on the other ad buttons.
 */
public class FeedsCompleteAction implements View.OnClickListener {

    public final BaseAdView adView;

    public FeedsCompleteAction(FeedsAdView adView) {
        this((BaseAdView) adView);
    }

    FeedsCompleteAction(BaseAdView adView) {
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
