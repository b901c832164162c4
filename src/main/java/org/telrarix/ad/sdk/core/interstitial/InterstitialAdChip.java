/*
 * Loads one interstitial ad for a slot, shows it in a dialog and relays its click, show, close and
 * skip events to the host listeners. The host calls initAd and loadSlotIdAdCore (or setSlotId),
 * then load; the SspFactory callback stores the first ad from the response and builds the
 * SuperAdListener the dialog reports back through. show needs a loaded ad and a context, and works
 * once per load: closing or skipping posts destroy, which clears the ad and the view so a new load
 * is needed. The chip, its listener and the dialog share chipHandler, which runs on the main
 * looper.
 */
package org.telrarix.ad.sdk.core.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.InterstitialAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.utils.TopActivityManager;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

/**
 * Interstitial AD.
 */
public class InterstitialAdChip implements BaseAd {

    private static final String TAG = InterstitialAdChip.class.getSimpleName();

    ///////////////////////////////////////////////////////////////////////////
    // Default parameter.
    ///////////////////////////////////////////////////////////////////////////

    Context chipContext;

    /**
     * The listener fields start as the shared INSTANCE objects so callbacks fired before initAd
     * have a target; if initAd passes null, read() returns false and show refuses.
     */
    AdListener adListener = AdListener.INSTANCE;

    InterstitialAdListener interstitialAdListener = InterstitialAdListener.INSTANCE;

    SuperAdListener superAdListener = SuperAdListener.INSTANCE;

    /**
     * Bound to the main looper, so every task posted here (destroy, dialog work) runs on the UI
     * thread.
     */
    private Handler chipHandler;

    ///////////////////////////////////////////////////////////////////////////
    // Ad parameter.
    ///////////////////////////////////////////////////////////////////////////

    private String slotId;

    /**
     * The first entry of the last loaded response, or null before a load succeeds and after
     * destroy.
     */
    private AdInfoDTO adInfoDTO;

    private AdsDTO adsDTO;

    private AdCore adCore;

    ///////////////////////////////////////////////////////////////////////////
    // Build view.
    ///////////////////////////////////////////////////////////////////////////

    private InterstitialAdView interstitialAdView;

    public InterstitialAdChip() {
        chipHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Falls back to the shared SuperAdListener when there is no context or ad yet, so the result
     * is never null.
     */
    private SuperAdListener buildSuperAdListener() {
        if (chipContext == null) {
            return SuperAdListener.INSTANCE;
        }
        // The ad is copied into a local so the listener keeps working with it after destroy clears
        // the field.
        AdInfoDTO capturedAdInfo = this.adInfoDTO;
        if (capturedAdInfo == null) {
            return SuperAdListener.INSTANCE;
        }
        return new BaseAdListener(chipContext, adCore, capturedAdInfo) {
            @Override
            public void clicks() {
                // Run the base click handling only for the first click
                if (!isClicked()) {
                    super.clicks();
                }

                // Run the click action, and notify unless the ad's call-click flag is 1
                clickAd(capturedAdInfo);
                // A flag value of 1 suppresses the host's onAdClick; any other value, 0 included,
                // reports the click.
                int callClickBaseInfo = AdInfoUtils.getAdBaseInfoCallClick(capturedAdInfo);
                if (callClickBaseInfo != 1) {
                    interstitialAdListener.onAdClick();
                }
            }

            @Override
            public void shows() {
                super.shows();
                interstitialAdListener.onAdShow();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                // Destroy is posted rather than called, so it runs on a later main-looper turn,
                // after onAdClose below has been delivered.
                chipHandler.post(InterstitialAdChip.this::destroy);
                interstitialAdListener.onAdClose();
            }

            @Override
            public void skipped() {
                super.skipped();
                chipHandler.post(InterstitialAdChip.this::destroy);
                interstitialAdListener.onAdSkipped();
            }
        };
    }

    /**
     * Click ad.
     */
    private void clickAd(AdInfoDTO adInfoDTO) {
        if (adInfoDTO == null) {
            return;
        }
        if (superAdListener == null) {
            return;
        }
        // A new ActionChip is built for every click, using the listener built for the current ad.
        ActionChip actionChip = new ActionChip(adCore, adInfoDTO, superAdListener);
        actionChip.execute(chipContext);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public api.
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public boolean load() {
        // Loading is asynchronous: the return value only means the request was started, and
        // success or failure arrives through adListener.
        SspFactory.INSTANCE.load(slotId, adsDTO -> {
            LogUtils.d(InterstitialAdChip.class.getSimpleName(), slotId);
            this.adsDTO = adsDTO;
            // A null ad list reports 501, an empty one 502; otherwise only index 0 is used and any
            // other ads are ignored.
            if (this.adsDTO.getAdInfo() != null) {
                if (!this.adsDTO.getAdInfo().isEmpty()) {
                    this.adInfoDTO = this.adsDTO.getAdInfo().get(0);
                    // Rebuilt on each successful load so the listener captures the newly loaded
                    // ad.
                    this.superAdListener = buildSuperAdListener();
                    adListener.onSuccess(AdInfoUtils.info(adInfoDTO));
                } else {
                    adListener.onError(502, "加载对象不存!");
                }
            } else {
                adListener.onError(501, "加载失败!");
            }
        }, (errorCode, message) -> adListener.onError(errorCode, message));
        return true;
    }


    @Override
    public boolean show() {
        if (!read()) {
            return false;
        }
        // A non-null view means this load was already shown; destroy clears it, so one load gives
        // at most one show.
        if (interstitialAdView != null) {
            return false;
        }

        // Update context.
        chipContext = TopActivityManager.getTopActivityOrFallback(chipContext);

        // Display view.
        interstitialAdView = new InterstitialAdView(chipContext, superAdListener, adInfoDTO, chipHandler);
        // Shows nothing when the chosen context is a destroyed or finishing activity.
        boolean shown = interstitialAdView.show();

        LogUtils.d(chipContext, "Show interstitial ad.");

        // Upload event.
        StatisticsChip.INSTANCE.upShow(chipContext, adCore, adInfoDTO);
        // The host hears of the show only when the dialog was really shown.
        if (shown) {
            interstitialAdListener.onAdShow();
        }
        return true;
    }

    @Override
    public boolean read() {
        // True only after initAd with a non-null context and listeners and a successful load;
        // destroy makes it false again.
        return adInfoDTO != null
                && chipContext != null
                && adListener != null
                && interstitialAdListener != null;
    }

    /**
     * Clearing the view lets a later show build a new one, and clearing the ad keeps show refusing
     * until the next load succeeds.
     */
    @Override
    public void destroy() {

        // Destroy view resource.
        interstitialAdView = null;

        // Destroy ads resource.
        adsDTO = null;
        adInfoDTO = null;
    }

    @Override
    public void postBidWin(long winPrice, long secondPrice) {
        // 竞价成功
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void postBidLoss(long price, String reason) {
        // 竞价失败
        LogUtils.d(TAG, reason);
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
    }

    /**
     * Must run before show, since show needs chipContext; show may later swap it for the top
     * activity.
     */
    public void initAd(Context context, AdListener adListener, InterstitialAdListener interstitialAdListener) {
        this.chipContext = context;
        this.adListener = adListener;
        this.interstitialAdListener = interstitialAdListener;
    }

    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }


}
