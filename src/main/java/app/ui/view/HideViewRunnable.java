package app.ui.view;

import android.view.View;

import com.sollalin.mob.view.FeedsAdView;

/** Hides the feeds ad's shake hint again. */
public class HideViewRunnable implements Runnable {

    public final FeedsAdView adView;

    public HideViewRunnable(FeedsAdView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        adView.shakeLayout.setVisibility(View.GONE);
    }
}
