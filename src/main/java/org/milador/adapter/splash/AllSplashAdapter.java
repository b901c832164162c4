/*
 * Adapts a splash slot to a bidding pipeline. Each load fetches a remote platform config, builds a
 * bid source per available platform with event forwarding attached, runs an asynchronous max-price
 * auction and keeps the winner for isAdReady and show. A generation counter bumped by every load
 * and destroy lets each asynchronous callback detect that a newer request or a teardown has
 * replaced it and return without touching state.
 */
package org.milador.adapter.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.yd.saas.base.custom.spread.CustomSpreadAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.LogBuffer;

public class AllSplashAdapter extends CustomSpreadAdapter {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final AdBidManager bidManager = new AdBidManager();
    /**
     * Copy-on-write, so the destroy loop iterates over a snapshot and is not disturbed by a
     * concurrent clear or refill.
     */
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * Report entries accumulate here over the auction and later click, show and error events; each
     * report call sends the whole list.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());

    private AllBidSource winnerSource;

    static {
        // Runs once at class load, so the helper is configured before any instance loads.
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    /**
     * The factory given by loadCustomNetworkAd returns the source already built, so this only
     * attaches the callback that maps platform events onto the splash listeners and report
     * entries.
     */
    private <T extends AllBidSource> T buildSplashSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                    // Entries are appended against the winnerSource field as it is when the event
                    // fires, and only when an impression listener is set.
                    BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                    API.getInstance().reportInfo(adInfoBeanList);
                }
            }

            @Override
            public void onDismiss() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onError(int code, String message) {
                // An error after loading is recorded and reported like a show before the load
                // listener gets the platform's code as a string.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), message);
                }
            }

            @Override
            public void onShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
                // The show entry is reported even when no impression listener is attached.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }
        });
        return source;
    }

    private void destroySources() {
        for (AllBidSource source : sources) {
            try {
                // A failing destroy is logged and skipped, so the rest are still destroyed and the
                // list is cleared.
                source.destroy();
            } catch (Throwable e) {
                LogBuffer.logErrorWithThrowable(TAG, "destroy source failed", e);
            }
        }
        sources.clear();
    }

    private int resetForNewRequest() {
        // Bumped before teardown, so callbacks still in flight for the old request see a mismatch
        // and return.
        int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        return generation;
    }

    @Override
    public void biddingResult(boolean isWin, int second_price, int first_price, int winnerAdapterId) {
        // winnerSource may be null here if the current generation has no auction winner yet.
        BidAdapterHelper.notifyAggregationBiddingResult(winnerSource, isWin, second_price, first_price, winnerAdapterId);
    }

    @Override
    public void destroy() {
        // Mirrors resetForNewRequest before the base teardown; late callbacks see the new
        // generation and do nothing.
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        super.destroy();
    }

    @Override
    public boolean isAdReady() {
        // One read of the field, so a reset between the null check and isReady cannot cause a null
        // dereference.
        AllBidSource winnerSource = this.winnerSource;
        return winnerSource != null && winnerSource.isReady();
    }

    @Override
    public void loadCustomNetworkAd(Activity context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        int generation = resetForNewRequest();
        // A missing key becomes the text "null" through String.valueOf instead of throwing.
        String appId = String.valueOf(localExtras.get("app_id"));
        String adId = String.valueOf(localExtras.get("slot_id"));
        API.getInstance().initConfig(context, appId, adId, "sp_ad_splash_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Ignore callbacks that belong to a superseded request.
                if (generation != requestGeneration.get()) {
                    return;
                }

                sources.clear();
                BidAdapterHelper.addAvailableBidSources(sources, adPlatform, BidSourceFactory.AdType.SPLASH,
                        allSource -> buildSplashSource(() -> allSource));

                // Fixed copy, so result.index refers to this request's list even if a later reset
                // clears sources.
                List<AllBidSource> requestSources = new ArrayList<>(sources);
                // Per-request entries, merged into the shared list only once the auction result is
                // known to belong to the current generation.
                List<AdInfoBean> requestInfoList = Collections.synchronizedList(new ArrayList<>());
                List requests = BidAdapterHelper.buildRequests(context, requestSources, requestInfoList);

                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, result -> {
                    if (generation != requestGeneration.get()) {
                        return;
                    }
                    if (result.index < 0) {
                        LogBuffer.logDebug(TAG, "callAdConfig: 9001 " + result.index);
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(String.valueOf(9001), "result.index");
                        }
                        return;
                    }

                    // With a non-negative but invalid result the winner stays null, the results
                    // are still reported, and the load fails below with its own message.
                    winnerSource = result.isValid() ? requestSources.get(result.index) : null;
                    BidAdapterHelper.appendResultReport(requestSources, result, requestInfoList);
                    BidAdapterHelper.mergeReportList(adInfoBeanList, requestInfoList);
                    API.getInstance().reportInfo(adInfoBeanList);

                    if (mLoadListener != null) {
                        AllBidSource winner = winnerSource;
                        if (winner == null) {
                            mLoadListener.onAdLoadError(String.valueOf(9001), "result.isValid");
                            return;
                        }
                        // Rounded before the int cast: a bid price of 12.5 gives an eCPM of 13,
                        // and 12.4 gives 12.
                        setECPM((int) Math.round(winner.getBidPrice()));
                        mLoadListener.onAdDataLoaded();
                    }
                });
            }

            @Override
            public void callError(String message) {
                if (generation != requestGeneration.get()) {
                    return;
                }

                LogBuffer.logDebug(TAG, "callError: " + message);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(9001), message);
                }
            }
        });
    }

    @Override
    public void show(ViewGroup container) {
        AllBidSource winnerSource = this.winnerSource;
        if (winnerSource != null) {
            // Splash display passes the host container; the activity argument is null.
            winnerSource.show(null, container);
        }
    }
}
