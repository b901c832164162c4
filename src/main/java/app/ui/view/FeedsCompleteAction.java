package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.FeedsAdView;

/** The "more" button on the feeds ad's end screen: a tap is the ad's click. */
public class FeedsCompleteAction implements View.OnClickListener {

    public final FeedsAdView adView;

    public FeedsCompleteAction(FeedsAdView adView) {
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
