/*
 * Turns the result of an ad request into a load state on the wrapped TemplateAd and into listener
 * callbacks. A response with a zero code and a valid template marks the ad LOADED, records the
 * load time and cache lifetime, and fills the log parameters. The subclass's canShow check can
 * still fail it with code 70004. If it passes, an AdImageCache loads the resources, and its
 * onReady callback prepares feeds views and reports onResourceReady. Separately, onAdLoaded is
 * posted and an expiry task is scheduled. Every listener call in this class goes through the ad's
 * handler.
 */
package com.sollalin.mob.ad;

import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.AdErrorCodes;
import com.sollalin.entity.BidRequestEntity;
import com.sollalin.log.AdLog;

import ad.template.AdScheduler;
import ad.template.TemplateAdUtils;
import ad.template.TemplateInfo;
import imagecache.AdImageCache;
import listener.AdListener2;

public class AdLoadResponseHandler implements AdSession.AdRequestListener {
    public final TemplateAd ad;

    public AdLoadResponseHandler(TemplateAd templateAd) {
        this.ad = templateAd;
    }

    /**
     * Only the state is set here: AdSession itself tells the ad's listener of the failed request.
     */
    @Override
    public final void onError(int code, String msg) {
        this.ad.loadState = TemplateAd.LoadState.FAILED;
    }

    @Override
    public final void onAdResponse(TemplateInfo templateInfo) {
        TemplateAd templateAd = this.ad;
        templateAd.bidInfo = templateInfo;
        AdConfig2 adConfig2 = templateInfo.template;
        // A non-zero code fails with 60010. A zero code whose template is not valid fails with
        // 60001. Both cases are handled in the else branch below.
        if (adConfig2.code == 0 && TemplateAdUtils.isValid(adConfig2)) {
            this.ad.loadState = TemplateAd.LoadState.LOADED;
            TemplateAd templateAd2 = this.ad;
            // loadedAtMillis and expireMillis are set here, before the expiry task at the end
            // reads expireMillis.
            templateAd2.loadedAtMillis = System.currentTimeMillis();
            TemplateAd templateAd3 = this.ad;
            templateAd3.expireMillis = templateInfo.getCacheDurationMillis();
            this.ad.logData.fillRequestParams(templateInfo);
            // The size check runs only after the response is accepted. On failure the early return
            // means the image cache is never started, onAdLoaded is not posted and no expiry task
            // is scheduled.
            if (!this.ad.canShow()) {
                this.ad.loadState = TemplateAd.LoadState.FAILED;
                AdLog.log("ADVISTA", "loadAd: container size invalid");
                AdListener2 adLoadListener = this.ad.adListener;
                if (adLoadListener != null) {
                    adLoadListener.onLoadError(70004, AdErrorCodes.MESSAGES.get(70004));
                    return;
                }
                return;
            }
            TemplateAd templateAd4 = this.ad;
            // The cache gets the log context and the whole response, and its listener fires
            // onReady once the resources have loaded.
            templateAd4.viewTracker = new AdImageCache(templateAd4.logData.context, templateInfo, new AdImageCache.Listener() {
                @Override
                public final void onReady() {
                    TemplateAd templateAd = AdLoadResponseHandler.this.ad;
                    // Runs only once, when the ad resources are ready
                    if (!templateAd.isFinished) {
                        templateAd.isFinished = true;
                        // Only the feeds scene prepares its view at this point.
                        if (templateAd.spaceScene == BidRequestEntity.SpaceScene.feeds) {
                            AdLoadResponseHandler.this.ad.prepareView();
                        }
                        if (AdLoadResponseHandler.this.ad.adListener != null) {
                            AdLoadResponseHandler.this.ad.handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    AdLoadResponseHandler.this.ad.adListener.onResourceReady();
                                }
                            });
                        }
                    }
                }
            });
            TemplateAd templateAd5 = this.ad;
            // The mute setting is copied from the ad config before loading starts.
            templateAd5.viewTracker.muted = templateAd5.adConfig.muted;
            templateAd5.viewTracker.startLoading();
        } else {
            this.ad.loadState = TemplateAd.LoadState.FAILED;
            AdErrorCodes.notifyError(adConfig2.code != 0 ? 60010 : 60001, this.ad.adListener);
            return;
        }
        // Reached only for a zero code with a valid template. The expiry task is scheduled only
        // when a listener is set.
        if (this.ad.adListener != null) {
            // onAdLoaded is posted right after resource loading starts, so it can reach the
            // listener before onResourceReady.
            this.ad.handler.post(new Runnable() {
                @Override
                public final void run() {
                    AdLoadResponseHandler.this.ad.adListener.onAdLoaded(AdLoadResponseHandler.this.ad);
                }
            });
            AdScheduler adScheduler = AdScheduler.instance;
            TemplateAd templateAd6 = this.ad;
            long j = templateAd6.expireMillis;
            // The delay passed is the cache duration taken from the response.
            adScheduler.schedule(new AdScheduler.ExpireTask(templateAd6), j);
        }
    }
}
