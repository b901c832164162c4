package ad.template;

import com.sollalin.mob.ad.FeedsAd;

/** Loads a feeds ad's next ad once it has been seen and its refresh delay has passed (FeedsAd.pollVisibility posts it). */
public class PollTask implements Runnable {
    public final FeedsAd ad;

    public PollTask(FeedsAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.load();
    }
}
