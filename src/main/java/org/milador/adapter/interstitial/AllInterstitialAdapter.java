/*
 * Adapts a group of bidding ad sources to the host framework's custom interstitial slot.
 * loadCustomNetworkAd starts a request: it resets state, fetches the platform config, builds one
 * source per available platform and runs a max-price bid round. The top bidder is kept as
 * winnerSource, which show and biddingResult then use. Every source shares one event callback that
 * relays show, click, close and error to the host listeners, and appends to adInfoBeanList before
 * reporting it. A generation counter makes late callbacks from a replaced or destroyed request
 * return without effect.
 */
package org.milador.adapter.interstitial;

import android.app.Activity;
import android.content.Context;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.yd.saas.base.custom.Interstitial.CustomInterstitialAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.LogBuffer;

public class AllInterstitialAdapter extends CustomInterstitialAdapter {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    /**
     * Copy-on-write, so iterating in destroySources cannot fail with a concurrent modification
     * error if the list changes meanwhile.
     */
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    private final AdBidManager bidManager = new AdBidManager();
    /**
     * Bumped by every load and by destroy; each async callback compares its captured value with
     * the current one and returns on mismatch. E.g. load A takes 1 and load B takes 2, so A's late
     * config callback sees 1 != 2 and does nothing.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * Report records for the current request: bid results are merged in after the round, and show,
     * click and error entries are appended later. Cleared on reset and destroy.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Top bidder of the latest finished round; null before a round ends, after an invalid result
     * and after reset or destroy.
     */
    private AllBidSource winnerSource;

    static {
        // Runs once when the class loads, before any instance can build sources, so the helper's
        // config is in place for every request.
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    @Override
    public void biddingResult(boolean win, int winPrice, int lossPrice, int winnerAdapterId) {

        // Passes the host's aggregation outcome on for the current winner, which can still be null
        // if no round has produced one.
        BidAdapterHelper.notifyAggregationBiddingResult(winnerSource, win, winPrice, lossPrice, winnerAdapterId);

    }

    private <T extends AllBidSource> T buildInterstitialSource(AllBidSource.AllSourceFactory<T>factory){
        T source = factory.create();
        // The callback reads winnerSource when an event fires, not when the source is built, so
        // events are recorded against the current winner.
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onInterstitialAdShow();
                }
                // The show is appended before the whole list is sent, so the report also carries
                // the bid results merged earlier.
                BidAdapterHelper.appendShowAndConsume(winnerSource,adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onClick() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onInterstitialAdClicked();
                }
                BidAdapterHelper.appendClick(winnerSource,adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onDismiss() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onError(int code, String message) {
                // A source error is recorded and reported the same way as a show, then surfaced to
                // the host as a load error with the numeric code turned into a string.
                BidAdapterHelper.appendShowAndConsume(winnerSource,adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), message);
                }
            }
        });
        return source;
    }

    private void destroySources() {
        // Each destroy runs in its own try, so one failing source does not stop the others from
        // being destroyed; the list is cleared afterwards.
        for (AllBidSource source : sources) {
            try {
                source.destroy();
            } catch (Throwable e) {
                LogBuffer.logErrorWithThrowable(TAG, "destroy source failed", e);
            }
        }
        sources.clear();
    }

    private int resetForNewRequest() {
        // The generation is advanced first, so any callback of the old request that checks from
        // now on sees a mismatch.
        int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        return generation;
    }

    @Override
    public void destroy() {
        // Same teardown as resetForNewRequest, with the generation bumped so pending config or bid
        // callbacks return without reaching the listeners after destroy.
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        super.destroy();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> params, Map<String, Object> localParams) {
        int generation = resetForNewRequest();
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        String appId = String.valueOf(params.get("app_id"));
        String slotId = String.valueOf(params.get("slot_id"));
        API.getInstance().initConfig(context, appId, slotId, "sp_ad_interstitial_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Callbacks from a superseded request are ignored
                if (generation != requestGeneration.get()) {
                    return;
                }
                // Emptied before refilling so only this request's sources are bid on.
                sources.clear();
                BidAdapterHelper.addAvailableBidSources(
                        sources,
                        adPlatform,
                        BidSourceFactory.AdType.INTERSTITIAL,
                        source -> buildInterstitialSource(() -> source)
                );
                // A snapshot, so result.index keeps pointing into the list the requests were built
                // from even if a later reset clears sources.
                List<AllBidSource> requestSources = new ArrayList<>(sources);
                // Collected during the round and merged into adInfoBeanList only while this
                // request is still current.
                List<AdInfoBean> reportInfos = Collections.synchronizedList(new ArrayList<>());
                List requests = BidAdapterHelper.buildRequests(context, requestSources, reportInfos);
                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, result -> {
                    if (generation != requestGeneration.get()) {
                        return;
                    }
                    // A negative index means the round chose no winner; nothing is merged or
                    // reported then.
                    if (result.index < 0) {
                        LogBuffer.logDebug(TAG, "callAdConfig: 9001 " + result.index);
                        if (mLoadListener != null) {
                            mLoadListener.onAdLoadError(String.valueOf(9001), "result.index");
                        }
                        return;
                    }
                    // A non-negative index can still come with an invalid result, which leaves
                    // winnerSource null and leads to the error below.
                    winnerSource = result.isValid() ? requestSources.get(result.index) : null;
                    BidAdapterHelper.appendResultReport(requestSources, result, reportInfos);
                    BidAdapterHelper.mergeReportList(adInfoBeanList, reportInfos);
                    // Reporting happens even when no host listener is set; only the notifications
                    // depend on mLoadListener.
                    API.getInstance().reportInfo(adInfoBeanList);
                    if (mLoadListener != null) {
                        if (winnerSource == null) {
                            mLoadListener.onAdLoadError(String.valueOf(9001), "result invalid");
                            return;
                        }
                        // The ECPM is the winner's bid rounded to an int, e.g. 12.6 becomes 13. It
                        // is set before onAdDataLoaded so the host already has it when told of the
                        // load.
                        setECPM((int) Math.round(winnerSource.getBidPrice()));
                        mLoadListener.onAdDataLoaded();
                    }
                });
            }

            @Override
            public void callError(String errorMsg) {
                if (generation != requestGeneration.get()) {
                    return;
                }
                LogBuffer.logDebug(TAG, "callError: " + errorMsg);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(9001), errorMsg);
                }
            }
        });
    }

    @Override
    public void show(Activity activity) {
        // Does nothing until a round has picked a winner.
        if (winnerSource != null) {
            winnerSource.show(activity, null);
        }
    }

}
