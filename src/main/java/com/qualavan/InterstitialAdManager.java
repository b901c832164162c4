/*
 * Manages one interstitial or rewarded ad from load to close. The base load session delivers units
 * to onSuccess, which arranges them into adUnits, prices them with getPrice, caches them and
 * reports success. play then passes currentUnit to a PlayController, whose callbacks (onShow,
 * onPlaying, onAdClicked, onPlayEnd, onClose) update adStatus and forward events. Interstitial and
 * reward listener calls pass through hasInterstitialListener or hasRewardListener, and failures
 * from loading or showing end in fail, which picks the matching error callback; play needs
 * onSuccess to have set currentUnit.
 */
package com.qualavan;

import android.app.Activity;
import android.os.Bundle;

import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import ads.app.InterstitialAdListener2;
import ads.app.RewardAdListener2;

public class InterstitialAdManager extends BaseAdManager implements PlayController.Callback {
    public final InterstitialAdListener2 interstitialListener;
    public final RewardAdListener2 rewardListener;
    public final PlayController playController;
    /**
     * Set by onLandingPageShow so that onLandingPageClose reports a close only after a show was
     * seen.
     */
    public boolean landingPageShown = false;
    /**
     * Both values are generated in play and compared in onAdClicked.
     */
    public int cachedCcr;
    public int cachedCcm;

    /**
     * The PlayController gets this manager as its callback, so playback events come back to the
     * overridden methods below.
     */
    public InterstitialAdManager(AdRequest adRequest, InterstitialAdListener2 interstitialListener, RewardAdListener2 rewardListener, int adType) {
        super(adRequest);
        this.adStatus = AdStatus.AdStatusNone;
        this.adType = adType;
        this.interstitialListener = interstitialListener;
        this.rewardListener = rewardListener;
        this.session = new AdLoadSession(adRequest, adType);
        this.playController = new PlayController(this);
    }

    /**
     * These static accessors let the anonymous main-thread tasks reach the listeners and
     * controller of the enclosing instance.
     */
    public static RewardAdListener2 getRewardListener(InterstitialAdManager manager) {
        return manager.rewardListener;
    }

    public static PlayController getPlayController(InterstitialAdManager manager) {
        return manager.playController;
    }

    public static void closeAd(InterstitialAdManager manager) {
        manager.handleClose();
    }

    /**
     * Computes the bid price from the units' prices plus the sum of every unit's subPrice, and
     * stores it in the first unit's interPrice except on the single-unit and plain adType 5 paths.
     * An empty adUnits makes get(0) throw, and any exception gives 0.
     */
    private int getPrice() {
        try {
            AdgainAdUnit unit = adUnits.get(0);
            if (adUnits.size() == 1) {
                return unit.getPrice() + getSubPriceSum();
            } else if (adType == 5) {
                // For adType 5 with two units, priceType 3 or priceType of at least 1000000000,
                // each unit adds price times its ratio truncated to int: prices 100 and 80 with
                // ratios 1.0 and 0.5 give 100 + 40 = 140 before sub prices.
                if (adUnits.size() == 2 || unit.priceType == 3 || unit.priceType >= 1000000000) {
                    unit.interPrice = 0;
                    for (int i = 0; i < adUnits.size(); i++) {
                        unit.interPrice += (int) (adUnits.get(i).getPrice() * adUnits.get(i).getPriceRatio());
                    }
                    unit.interPrice += getSubPriceSum();
                } else {
                    return unit.getPrice() + getSubPriceSum();
                }
                return unit.interPrice;
            } else if (unit.skipTotalTime == 100) {
                if (unit.priceType > 2) {
                    unit.interPrice = unit.getPrice() + adUnits.get(1).getPrice() * unit.priceType / 100 + getSubPriceSum();
                } else {
                    unit.interPrice = unit.getPrice() + getSubPriceSum();
                }
                return unit.interPrice;
            } else {
                if (unit.priceType == 0) {
                    // For priceType 0 the second price is added only when the skip_d extra is at
                    // least the other extra times 1000; both read as 0 when missing, so 0 >= 0
                    // adds it.
                    int slotTime = AdExtraUtils.getExtraInt(unit.getAd().extra, "skip_d");
                    int extraTime = AdExtraUtils.getExtraInt(unit.getAd().extra, "") * 1000;
                    if (slotTime >= extraTime) {
                        unit.interPrice = unit.getPrice() + adUnits.get(1).getPrice() + getSubPriceSum();
                    } else {
                        unit.interPrice = unit.getPrice() + getSubPriceSum();
                    }

                } else if (unit.priceType == 1) {
                    unit.interPrice = unit.getPrice() + adUnits.get(1).getPrice() + getSubPriceSum();
                } else if (unit.priceType == 2) {
                    unit.interPrice = unit.getPrice() + getSubPriceSum();
                } else {//按比例计算
                    // Multiplying before dividing keeps the percentage exact in integer math:
                    // priceType 50 with prices 100 and 80 gives 100 + 80 * 50 / 100 = 140.
                    unit.interPrice = unit.getPrice() + adUnits.get(1).getPrice() * unit.priceType / 100 + getSubPriceSum();
                }
                return unit.interPrice;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static boolean interstitialListenerSet(InterstitialAdManager manager) {
        return manager.hasInterstitialListener();
    }

    public static InterstitialAdListener2 getInterstitialListener(InterstitialAdManager manager) {
        return manager.interstitialListener;
    }

    public static boolean rewardListenerSet(InterstitialAdManager manager) {
        return manager.hasRewardListener();
    }

    /**
     * getPrice catches its own exceptions and yields 0 on failure.
     */
    @Override
    public int getBidPrice() {
        try {
            return getPrice();
        } catch (Exception e) {
        }
        return super.getBidPrice();
    }

    public void play(Activity context) {
        // A null activity is reported as a show failure, not a load failure.
        if (context == null) {
            fail(AdError.ERROR_AD_ACTIVITY_IS_NULL, false, "play");
            return;
        }
        AdgainAdUnit unit = currentUnit;
        // A null unit skips the validity check here.
        if (unit != null && !unit.isValid()) {
            fail(AdError.ERROR_AD_NOT_VALID, false, "play");
            return;
        }
        ensureSessionManager();
        // New ccr and ccm values are drawn for each play and copied onto the unit before the cache
        // update, so the cached copy carries them into playback.
        cachedCcr = AdParamsBuilder.generateCcr();
        cachedCcm = AdParamsBuilder.generateCcm(currentUnit);
        if (unit != null) {
            unit.setPortrait(session.display.getOrientation() == 0);
            unit.ccm = cachedCcm;
            unit.ccr = cachedCcr;


        }
        AdUnitCache.update(currentUnit);
        Bundle args = new Bundle();
        args.putBoolean("enableKeepOn", true);
        args.putBoolean("enableScreenLockDisplayAd", true);
        // The uuids follow adUnits order, so the first entry is the unit being played.
        ArrayList<String> list = new ArrayList<>();
        if (adUnits != null) {
            for (int i = 0; i < adUnits.size(); i++) {
                list.add(adUnits.get(i).getUuid());
            }
        }
        args.putStringArrayList("uuidList", list);
        if (playController != null) {
            playController.play(context, currentUnit, args);
        } else {
            fail(AdError.ERROR_AD_PLAY, false, "play");
        }

    }

    public void notifyPlay() {
        if (getAdListener() != null) {
            getAdListener().onPlayed(currentUnit, "play");
        }
    }

    /**
     * Null or empty adUnits gives 0.
     */
    public int getSubPriceSum() {
        int sum = 0;
        if (adUnits != null && adUnits.size() > 0) {
            for (int i = 0; i < adUnits.size(); i++) {
                sum += adUnits.get(i).subPrice;
            }
        }
        return sum;
    }

    public void ensureSessionManager() {
        if (currentUnit.getSessionManager() == null) {
            new SessionFactory().attach(currentUnit);
        }
    }

    /**
     * When a unit is loaded, the interstitial listener counts only if the unit is of interstitial
     * type; before any unit exists, a non-null listener is enough.
     */
    public final boolean hasInterstitialListener() {
        if (currentUnit != null) {
            return currentUnit.interType() && interstitialListener != null;
        }
        return interstitialListener != null;
    }

    /**
     * A readable source file means the ad is ready only once adStatus is AdStatusReady. Without
     * the file, readiness needs network access, a playable unit and a valid unit. A null
     * currentUnit or any Throwable gives false, and the Throwable is logged and reported.
     */
    public boolean isReady() {
        try {
            if (currentUnit != null) {
                File file = new File(currentUnit.getAdSourceFilePath());
                if (file.canRead()) {
                    return adStatus == AdStatus.AdStatusReady;
                } else {
                    if (!NetworkAvailability.isAvailable() || !playController.isPlayable(currentUnit))
                        return false;
                    return currentUnit.isValid();
                }
            }
        } catch (Throwable e) {
            Logger2.error(String.format("Interstitial ad mgr isReady error: %s", e));
            AnalyticsReporter.reportError(e);
        }
        return false;
    }

    public void loadAd() {
        startLoading(AdConfigManager.getInstance().getAdLoadTimeoutMillis());

    }

    /**
     * Sets AdStatusClose, lets the unit's session manager close it, then notifies whichever
     * listeners match the unit type.
     */
    public final void handleClose() {
        adStatus = AdStatus.AdStatusClose;
        if (currentUnit != null) {
            SessionManager manager = currentUnit.getSessionManager();
            if (manager != null) {
                manager.close(currentUnit);
            }
        }
        if (hasInterstitialListener()) {
            interstitialListener.onInterstitialAdClosed();
        }
        if (hasRewardListener()) {
            rewardListener.onRewardAdClosed();
        }
    }

    public final boolean hasRewardListener() {
        if (currentUnit != null) {
            return currentUnit.rewardType() && rewardListener != null;
        }
        return rewardListener != null;
    }

    @Override
    public void onClose(boolean closed) {
        // If callbacks are enabled for the unit and no show has reached the app yet, onShow fires
        // first, and the close follows after 300 to 400 ms, since nextInt(101) returns 0 to 100.
        // Otherwise the close is immediate.
        if (AdConfigUtil.isCallbackEnabled(currentUnit) && !currentUnit.showToMediaCallBack) {
            onShow(currentUnit);
            TaskExecutor.executeDelayed(new TaskExecutor.MainThreadTask() {
                @Override
                public void onMainThread(Exception e) {
                    handleClose();
                }
            }, 300 + (new Random().nextInt(101)));
        } else {
            handleClose();
        }
    }

    @Override
    public void onShow(AdgainAdUnit unit) {
        // Marking showToMediaCallBack keeps onClose from sending the show a second time.
        adStatus = AdStatus.AdStatusPlaying;
        if (unit != null) {
            unit.showToMediaCallBack = true;
        }
        if (hasInterstitialListener()) {
            interstitialListener.onInterstitialAdShow();
        }
        if (hasRewardListener()) {
            rewardListener.onRewardAdShow();
        }
    }

    @Override
    public void onPlayed(AdgainAdUnit unit, String tag) {
        // checkPlay decides whether this play event counts; listener calls are posted to the main
        // thread.
        if (checkPlay(unit, tag)) {
            TaskExecutor.runOnMainThread(new TaskExecutor.MainThreadTask() {
                @Override
                public void onMainThread(Exception e) {
                    if (interstitialListenerSet(InterstitialAdManager.this)) {
                        getInterstitialListener(InterstitialAdManager.this).onInterstitialAdLoadCached();
                    }
                    if (rewardListenerSet(InterstitialAdManager.this)) {
                        getRewardListener(InterstitialAdManager.this).onVideoFinished();
                    }
                }
            });
            //下一个素材放入缓存
            if (adUnits != null && adUnits.size() > 1) {
                // Only indexes 1 and 2 are precached, with no listener attached.
                AdUnitCache.getInstance().add(adUnits.get(1), null);
                if (adUnits.size() > 2) {
                    AdUnitCache.getInstance().add(adUnits.get(2), null);
                }
            }

        }
    }

    @Override
    public void onSuccess(List<AdgainAdUnit> list, AdLoadSession session) {
        try {
            Logger2.info("InterstitialAdManager onSuccess adUnits " + list.size() + " " + hasInterstitialListener());
            // adType 5 keeps many units: when the first of several is not a video, every video
            // unit is removed. total keeps the count before this filtering and realTotal the count
            // after it, so 3 units with one video removed give total 3 and realTotal 2.
            if (adType == 5) {
                int total = list.size();
                if (list.size() > 1 && !list.get(0).isVideoAd()) {
                    Iterator<AdgainAdUnit> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        AdgainAdUnit unit = iterator.next();
                        if (unit != null && unit.isVideoAd()) {
                            iterator.remove();
                        }
                    }
                }
                // Units are appended to adUnits, not replacing earlier entries. Units after the
                // first refresh their macro keys against the list, and the first is refreshed
                // after the loop once it is currentUnit again.
                for (int i = 0; i < list.size(); i++) {
                    currentUnit = list.get(i);
                    currentUnit.index = i;
                    currentUnit.total = total;
                    currentUnit.realTotal = list.size();
                    currentUnit.setPriceRatio();
                    if (i > 0) {
                        currentUnit.updateMultiMacroKeys(list);
                    }
                    adUnits.add(currentUnit);
                }
                currentUnit = list.get(0);
                currentUnit.updateMultiMacroKeys(list);
            } else {
                // For other ad types at most two units are kept; a third is dropped.
                if (list.size() == 3) {
                    list.remove(2);
                }
                if (list.size() == 2) {
                    // The condition holds when both units have the same download interaction type;
                    // then both are kept with total and realTotal of 2 and their macros
                    // initialised.
                    if ((!list.get(0).downloadInteractionType() || list.get(1).downloadInteractionType()) && (list.get(0).downloadInteractionType() || !list.get(1).downloadInteractionType())) {
                        for (int i = 0; i < list.size(); i++) {
                            currentUnit = list.get(i);
                            currentUnit.total = currentUnit.realTotal = list.size();
                            currentUnit.index = i;
                            adUnits.add(currentUnit);
                            currentUnit.initMacroKeys();//预处理所有宏
                        }
                    } else {
                        // With mixed download types only the first unit is kept: total stays 2
                        // while realTotal is 1.
                        currentUnit = list.get(0);
                        currentUnit.realTotal = 1;
                        currentUnit.total = 2;
                        currentUnit.index = 0;
                        adUnits.add(currentUnit);
                    }
                } else {
                    currentUnit = list.get(0);
                    currentUnit.total = 1;
                    currentUnit.realTotal = 1;
                    currentUnit.index = 0;
                    adUnits.add(currentUnit);
                }
            }
            // Called for its side effect of storing interPrice on the first unit before the units
            // are saved.
            getPrice();
            AdUnitCache.saveAll(adUnits);

            // Success callbacks and caching, with this manager as the cache listener, run on the
            // main thread only when the first unit validates; otherwise the load fails.
            if (validateUnit(list.get(0))) {
                TaskExecutor.runOnMainThread(new TaskExecutor.MainThreadTask() {
                    @Override
                    public void onMainThread(Exception e) {
                        if (interstitialListenerSet(InterstitialAdManager.this)) {
                            getInterstitialListener(InterstitialAdManager.this).onInterstitialAdLoadSuccess();
                        }
                        if (rewardListenerSet(InterstitialAdManager.this)) {
                            getRewardListener(InterstitialAdManager.this).onAdLoaded();
                        }
                        AdUnitCache.getInstance().add(currentUnit, InterstitialAdManager.this);
                    }
                });
            } else {
                Logger2.info("InterstitialAdManager onSuccess call Fail ");
                AdError adError = AdError.ERROR_AD_EXCEPTION;
                adError.setMessage("onSuccess fail");
                fail(adError, true, "respond_cacheend_error");
            }

        } catch (Throwable e) {
            Logger2.info("InterstitialAdManager Throwable  e " + e.getMessage());
            AdError adError = AdError.ERROR_AD_EXCEPTION;
            adError.setMessage(e.getMessage());
            fail(adError, true, "respond_cacheend_error");
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int code, String message, String idfa, AdLoadSession session) {
        reportError(code, message);
    }

    @Override
    public void onPlayEnd() {
        if (hasInterstitialListener()) {
            interstitialListener.onInterstitialAdPlayEnd();
        }
        if (hasRewardListener()) {
            rewardListener.onRewardAdLoadCached();
        }

    }

    @Override
    public void onLandingPageShow() {
        Logger2.warn("InterstitialAdManager onLandPageShow---------");
        landingPageShown = true;
        AnalyticsReporter.report("landing_page_show", "", currentUnit);
    }

    @Override
    public void onLandingPageClose() {
        Logger2.warn("InterstitialAdManager onLandPageClose---------");

        if (landingPageShown) {
            AnalyticsReporter.report("landing_page_close", "", currentUnit);
        }
    }

    @Override
    public void onTimeout(AdError error) {
        // A timeout is treated as a load failure.
        fail(error, true, "respond_timeout");
    }

    @Override
    public boolean fail(final AdError adError, final boolean isLoadFailure, String msg) {
        // Listeners are notified only when the base class accepts the failure. isLoadFailure
        // chooses the load or show error callback, and the play controller then releases
        // currentUnit.
        if (super.fail(adError, isLoadFailure, msg)) {
            TaskExecutor.runOnMainThread(new TaskExecutor.MainThreadTask() {
                @Override
                public void onMainThread(Exception e) {
                    if (interstitialListenerSet(InterstitialAdManager.this)) {
                        if (isLoadFailure) {
                            getInterstitialListener(InterstitialAdManager.this).onInterstitialAdLoadError(adError);
                        } else {
                            getInterstitialListener(InterstitialAdManager.this).onInterstitialAdShowError(adError);
                        }
                    }
                    if (rewardListenerSet(InterstitialAdManager.this)) {
                        if (isLoadFailure) {
                            getRewardListener(InterstitialAdManager.this).onAdLoadFailed(adError);
                        } else {
                            getRewardListener(InterstitialAdManager.this).onAdShowFailed(adError);
                        }
                    }
                    if (getPlayController(InterstitialAdManager.this) != null) {
                        getPlayController(InterstitialAdManager.this).release(currentUnit);
                    }
                }
            });
        }
        return false;
    }

    @Override
    public void onVerify() {
        if (hasRewardListener()) {
            rewardListener.onRewardVerify();
        }
    }

    @Override
    public void onAdClicked() {
        this.cancelTimeout();
        // When ccm is set (not -1) and exceeds ccr, the click sets ccr to 102 on the manager and
        // unit, updates the cache and returns without notifying listeners: ccm 50 with ccr 30
        // takes this path.
        if (cachedCcm != -1 && cachedCcm > cachedCcr) {
            Logger2.debug("InterstitialAdManager onAdClicked ---------  mCCM > mCCR  " + cachedCcm + "  " + cachedCcr);
            cachedCcr = 102;
            if (currentUnit != null) {
                currentUnit.ccr = cachedCcr;
            }
            AdUnitCache.update(currentUnit);
            return;
        }
        if (hasInterstitialListener()) {
            interstitialListener.onInterstitialAdClick();
        }
        if (hasRewardListener()) {
            rewardListener.onAdClicked();
        }
    }

    @Override
    public void onShowError(String e) {
        // Playback errors are reported as show failures carrying the player's message.
        AdError error = AdError.ERROR_AD_PLAY;
        error.setMessage(e);
        fail(error, false, "show");
    }

    @Override
    public void onPlaying() {
        adStatus = AdStatus.AdStatusPlaying;
        if (hasRewardListener()) {
            rewardListener.onVideoStarted();

        }
    }
}
