package template;

import com.sollalin.mob.ad.TemplateAd;

/** Loads the shown ad's next ad once its scene's refresh delay has passed (TemplateAd.scheduleRefresh posts it). */
public class AdRefreshTask implements Runnable {
    public final TemplateAd ad;

    public AdRefreshTask(TemplateAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.load();
    }
}
