package ad.template;

import com.sollalin.mob.ad.FeedsAd;

/** Reports a feeds ad's exposure once its view has been visible for the refresh delay (FeedsAd.pollVisibility posts it). */
public class PollTask implements Runnable {
    public final FeedsAd ad;

    public PollTask(FeedsAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (!ad.isDestroyed && ad.adView != null) {
            ad.reportExposure();
        }
    }
}
