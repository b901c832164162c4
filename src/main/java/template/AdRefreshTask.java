package template;

import com.sollalin.mob.ad.TemplateAd;

/** Reports a shown ad's exposure once its scene's delay has passed (TemplateAd.scheduleRefresh posts it). */
public class AdRefreshTask implements Runnable {
    public final TemplateAd ad;

    public AdRefreshTask(TemplateAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (!ad.isDestroyed && ad.adView != null) {
            ad.reportExposure();
        }
    }
}
