/*
 * Adapts a rewarded-video slot to a bidding pipeline. Each load fetches a remote platform config,
 * builds one bid source per available platform, runs an asynchronous max-price auction and keeps
 * the winner for show. Every load and destroy bumps a generation counter, and each asynchronous
 * callback compares its captured generation with it, so results from a superseded request are
 * dropped. The winner, the source list and the report list are instance state shared by the load
 * path, the event callbacks and show, so show does something only after a successful load.
 */
package org.milador.adapter.reward;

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
import com.yd.saas.base.custom.rewardvideo.CustomRewardVideoAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.LogBuffer;

public class AllRewardAdapter extends CustomRewardVideoAdapter {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();
    private final AdBidManager bidManager = new AdBidManager();
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    /**
     * Incremented by every new load and by destroy; callbacks compare against it to tell that they
     * belong to a stale request.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * Report entries accumulate here over the auction and later click, show and error events; each
     * report call sends the whole list.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());

    private AllBidSource winnerSource;

    static {
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    /**
     * The factory passed by loadCustomNetworkAd just returns the source already built, so create
     * yields that same instance; this method only attaches the callback that forwards platform
     * events to the host listeners and report entries.
     */
    private <T extends AllBidSource> T buildRewardSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onClick() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayClicked();
                    // Entries are recorded against the winnerSource field as it is when the event
                    // fires, and only when an impression listener is set.
                    BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                    API.getInstance().reportInfo(adInfoBeanList);
                }
            }

            @Override
            public void onDismiss() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onError(int code, String message) {
                // An error after loading is recorded and reported like a show, then passed to the
                // load listener with the platform's code as a string.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError(String.valueOf(code), message);
                }
            }

            @Override
            public void onReward() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onReward();
                }
            }

            @Override
            public void onRewardVideoPlayStart() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onRewardedVideoAdPlayEnd() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onShow() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onRewardedVideoAdPlayStart();
                }
                // The show entry is reported even when no impression listener is attached.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }
        });
        return source;
    }

    private void destroySources() {
        // A throwing source is logged and skipped, so the remaining sources are still destroyed
        // and the list is still cleared.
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
        // Bumped before the old sources are torn down, so any callback still in flight for the
        // previous request sees a mismatch and returns.
        int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        return generation;
    }

    @Override
    public void biddingResult(boolean isWin, int second_price, int first_price, int winnerAdapterId) {
        BidAdapterHelper.notifyAggregationBiddingResult(winnerSource, isWin, second_price, first_price, winnerAdapterId);
    }

    @Override
    public void destroy() {
        // Same reset as resetForNewRequest before the base teardown; callbacks arriving after
        // destruction see the new generation and do nothing.
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        super.destroy();
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> localExtras, Map<String, Object> serverExtras) {
        int generation = resetForNewRequest();
        // String.valueOf turns a missing key into the text "null" instead of throwing, and that
        // text is what reaches initConfig.
        String appId = String.valueOf(localExtras.get("app_id"));
        String adId = String.valueOf(localExtras.get("slot_id"));
        API.getInstance().initConfig(context, appId, adId, "sp_ad_REWARD_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Ignore callbacks that belong to a superseded request.
                if (generation != requestGeneration.get()) {
                    return;
                }

                sources.clear();
                BidAdapterHelper.addAvailableBidSources(sources, adPlatform, BidSourceFactory.AdType.REWARD,
                        allSource -> buildRewardSource(() -> allSource));

                // Fixed copy of this request's sources: result.index indexes this list, which a
                // later reset cannot clear or refill.
                List<AllBidSource> requestSources = new ArrayList<>(sources);
                // Entries for this request stay separate and are merged into the shared list only
                // after the result is known to belong to the current generation.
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

                    // A non-negative index can still be invalid; then the winner stays null, the
                    // results are still reported, and the load fails below.
                    winnerSource = result.isValid() ? requestSources.get(result.index) : null;
                    BidAdapterHelper.appendResultReport(requestSources, result, requestInfoList);
                    BidAdapterHelper.mergeReportList(adInfoBeanList, requestInfoList);
                    API.getInstance().reportInfo(adInfoBeanList);

                    if (mLoadListener != null) {
                        if (winnerSource == null) {
                            LogBuffer.logDebug(TAG, "callAdConfig: 9001 invalid result " + result.index);
                            mLoadListener.onAdLoadError(String.valueOf(9001), "result.index");
                            return;
                        }
                        // Rounded before the int cast: a bid price of 12.5 gives an eCPM of 13,
                        // and 12.4 gives 12.
                        setECPM((int) Math.round(winnerSource.getBidPrice()));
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
    public void show(Activity activity) {
        // One read of the field, so a reset between the null check and the call cannot cause a
        // null dereference; with no winner, show does nothing.
        AllBidSource winnerSource = this.winnerSource;
        if (winnerSource == null) {
            return;
        }
        winnerSource.show(activity, null);
    }
}
