package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.FeedsAdView;

/** The feeds ad's shake hint: a tap on it is the ad's click. */
public class FeedsPlaybackAction implements View.OnClickListener {

    public final FeedsAdView adView;

    public FeedsPlaybackAction(FeedsAdView adView) {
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
