/*
 * Loads one splash ad for a slot through SspFactory, keeps the first ad info entry, and shows it
 * as a full-size SplashAdView in a host container. Callers set the slot and AdCore with
 * loadSlotIdAdCore, set context and listeners with initAd, then call load, and call show only
 * after adListener.onSuccess. A successful load builds a BaseAdListener that turns the view's
 * click, show, close and skip events into SplashAdListener callbacks. Close and skip post destroy
 * to a main-looper handler, which removes the view and clears the ad data. Bid win and loss
 * notices go to StatisticsChip.
 */
package org.telrarix.ad.sdk.core.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.telrarix.ad.sdk.core.AdCore;
import org.telrarix.ad.sdk.core.BaseAd;
import org.telrarix.ad.sdk.core.ssp.ActionChip;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.SspFactory;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.SplashAdListener;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;
import org.telrarix.ad.sdk.vo.mgo.AdsDTO;

public class SplashAdChip implements BaseAd {

    private static final String TAG = "SplashAdChip";

    private AdsDTO adsDTO;
    private AdInfoDTO adInfoDTO;
    ViewGroup chipContainer;
    Context chipContext;
    /**
     * The listeners start as shared INSTANCE values, so calls made before initAd do not hit null;
     * initAd may replace them with any value, which read() then checks.
     */
    AdListener adListener = AdListener.INSTANCE;
    SplashAdListener splashAdListener = SplashAdListener.INSTANCE;
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;
    private String slotId;
    private AdCore adCore;
    private SplashAdView splashAdView;
    /**
     * Bound to the main looper and also passed to SplashAdView, so destroy and the material render
     * run on the UI thread after the current callback returns.
     */
    private Handler chipHandler = new Handler(Looper.getMainLooper());

    /**
     * Falls back to the shared INSTANCE when context or ad info is missing, so it must run after
     * adInfoDTO is set, as load does.
     */
    private SuperAdListener buildSuperAdListener() {
        if (chipContext == null) {
            return SuperAdListener.INSTANCE;
        }

        if (adInfoDTO == null) {
            return SuperAdListener.INSTANCE;
        }

        return new BaseAdListener(chipContext, adCore, adInfoDTO) {
            @Override
            public void clicks() {
                // The base click handling runs only for the first click, but the ad action runs on
                // every click.
                if (!isClicked()) super.clicks();
                SplashAdChip.this.clickAd();
                // When the ad's call-click flag is 1 the app is not told about the click.
                if (AdInfoUtils.getAdBaseInfoCallClick(SplashAdChip.this.adInfoDTO) != 1) splashAdListener.onAdClick();
            }

            @Override
            public void closeAd() {
                super.closeAd();
                // Posted rather than called directly, so the view is removed after this callback
                // chain ends; onAdClose therefore reaches the app before destroy runs.
                chipHandler.post(SplashAdChip.this::destroy);
                splashAdListener.onAdClose();
            }

            @Override
            public void shows() {
                super.shows();
                splashAdListener.onAdShow();
            }

            @Override
            public void skipped() {
                super.skipped();
                chipHandler.post(SplashAdChip.this::destroy);
                splashAdListener.onAdSkipped();
            }
        };
    }

    /**
     * 执行广告点击
     */
    private void clickAd() {
        if (adInfoDTO == null) return;
        if (superAdListener == null) return;
        new ActionChip(adCore, adInfoDTO, superAdListener).execute(chipContext);
    }

    /**
     * 销毁当前广告
     */
    @Override
    public void destroy() {
        // chipContainer is set only by show(Context, ViewGroup) and may still be null here.
        if (chipContainer != null) chipContainer.removeView(splashAdView);
        splashAdView = null;
        adsDTO = null;
        adInfoDTO = null;
    }

    /**
     * 初始化广告容器
     *
     * @param context          广告容器上下文
     * @param adListener       广告结果
     * @param splashAdListener 广告回调
     */
    public void initAd(Context context, AdListener adListener, SplashAdListener splashAdListener) {
        this.chipContext = context;
        this.adListener = adListener;
        this.splashAdListener = splashAdListener;
    }

    /**
     * 加载广告
     */
    @Override
    public boolean load() {
        LogUtils.d(TAG, "Load Splash");
        // Asynchronous: the method returns true at once and the result arrives through adListener.
        // A null ad list gives error 501, an empty list 502, and a list of three entries uses only
        // the first.
        SspFactory.INSTANCE.load(slotId, adsDTO -> {
            LogUtils.d(SplashAdChip.class.getSimpleName(), slotId);
            this.adsDTO = adsDTO;
            if (this.adsDTO.getAdInfo() != null) {
                if (!this.adsDTO.getAdInfo().isEmpty()) {
                    adInfoDTO = this.adsDTO.getAdInfo().get(0);
                    // Rebuilt here because before this point adInfoDTO was null and the builder
                    // would have returned the shared INSTANCE.
                    this.superAdListener = buildSuperAdListener();
                    adListener.onSuccess(AdInfoUtils.info(adInfoDTO));
                } else {
                    adListener.onError(502, "加载对象不存!");
                }
            } else {
                adListener.onError(501, "加载失败!");
            }
        }, (code, msg) -> adListener.onError(code, msg));
        return true;
    }

    /**
     * 设置广告槽id和AdCore
     *
     * @param slotId 广告槽id
     * @param adCore AdCore
     */
    public void loadSlotIdAdCore(String slotId, AdCore adCore) {
        this.slotId = slotId;
        this.adCore = adCore;
    }

    @Override
    public void postBidLoss(long m, String msg) {
        LogUtils.d(TAG, msg);
        // adInfoDTO is still null here if no load has succeeded yet.
        StatisticsChip.INSTANCE.upFailNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public void postBidWin(long m, long n) {
        StatisticsChip.INSTANCE.upWinNotice(chipContext, adCore, adInfoDTO);
    }

    @Override
    public boolean read() {
        return adInfoDTO != null && chipContext != null && adListener != null && splashAdListener != null;
    }

    public boolean show(Context context, ViewGroup viewGroup) {
        this.chipContext = context;
        this.chipContainer = viewGroup;
        return this.show();
    }

    @Override
    public boolean show() {
        // Returns false when not ready, with no container, or while a view is already shown; a
        // second show stays false until destroy clears splashAdView.
        if (!read()) return false;
        if (chipContainer == null) return false;
        if (splashAdView != null) return false;
        splashAdView = new SplashAdView(chipContext, superAdListener, adInfoDTO, chipHandler);
        chipContainer.removeView(splashAdView);
        chipContainer.addView(splashAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LogUtils.d(chipContext, "Show splash ad.");
        StatisticsChip.INSTANCE.upShow(chipContext, adCore, adInfoDTO);
        splashAdListener.onAdShow();
        return true;
    }
}
