package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.FeedsAdView;

/** The feeds ad's close button: the ad stops listening for shakes and is closed. */
public class FeedsReplayAction implements View.OnClickListener {

    public final FeedsAdView adView;

    public FeedsReplayAction(FeedsAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        adView.closed = true;
        adView.unregisterShakeListener();
        if (adView.templateAd != null) {
            adView.templateAd.closeAd();
        }
    }
}
