package app.ui.view;

import com.sollalin.mob.view.FeedsAdView;

/** The feeds ad's auto refresh, once its interval has passed. */
public class FeedsRefreshRunnable implements Runnable {

    public final FeedsAdView adView;

    public FeedsRefreshRunnable(FeedsAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (!adView.destroyed && !adView.closed) {
            adView.refresh();
        }
    }
}
