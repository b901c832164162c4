/*
 * A banner adapter that runs a price auction among several ad sources and hands the winner's view
 * to the host SDK. A load first bumps a generation counter and tears down earlier sources, then
 * fetches the slot's config. The config callback builds the sources and asks the bid manager for
 * the highest price; if a valid winner comes back, it stores that winner, sets its price as the
 * eCPM and reports load success. The AtomicInteger generation lets every async callback drop
 * itself once a newer load or destroy has run. Report entries build up in adInfoBeanList and are
 * sent after the auction, and again on show, click and error.
 */
package org.milador.adapter.banner;

import android.content.Context;
import android.view.View;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.yd.saas.base.custom.banner.CustomBannerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.LogBuffer;

public class AllBannerAdapter extends CustomBannerAdapter {
    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final AdBidManager bidManager = new AdBidManager();
    /**
     * The sources of the current request; copy-on-write lets destroySources iterate even while a
     * callback clears or refills the list.
     */
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    /**
     * Incremented on every new load and on destroy; callbacks compare their captured value with it
     * to detect that they are stale.
     */
    private final AtomicInteger requestGeneration = new AtomicInteger();
    /**
     * The report entries gathered for the current request; the whole list is sent on every
     * reportInfo call.
     */
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Null until an auction yields a valid result, and reset to null on each new request and on
     * destroy; getBannerView and the event callbacks read it.
     */
    private AllBidSource winnerSource;

    static {
        // Runs once when the class loads, before any instance calls BidAdapterHelper.
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    /**
     * Attaches a callback that forwards show, click, close and error to the host listeners, and
     * appends report entries for winnerSource rather than for this particular source.
     */
    private <T extends AllBidSource> T buildBannerSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                if (null != mImpressionEventListener) {
                    mImpressionEventListener.onBannerAdShow();
                }
                // Show and error both append a show entry and consume it, then report the whole
                // list.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onClick() {
                if (null != mImpressionEventListener) {
                    mImpressionEventListener.onBannerAdClicked();
                }
                BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
            }

            @Override
            public void onError(int code, String errorMsg) {
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(String.valueOf(code), errorMsg);
                }
            }

            @Override
            public void onDismiss() {
                if (null != mImpressionEventListener) {
                    mImpressionEventListener.onBannerAdClose();
                }
            }
        });
        return source;
    }

    private void destroySources() {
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
        // Incrementing before cleanup makes callbacks from the previous request see a mismatch and
        // return.
        int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        return generation;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtras) {
        final int generation = resetForNewRequest();
        // String.valueOf turns a missing key into the text "null" instead of throwing.
        String appid = String.valueOf(serverExtra.get("app_id"));
        String slotId = String.valueOf(serverExtra.get("slot_id"));
        API.getInstance().initConfig(context, appid, slotId, "sp_ad_banner_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatformFormat) {
                // 丢弃已过期请求的回调
                if (generation != requestGeneration.get()) {
                    return;
                }
                // Drops sources left by an earlier config callback of this same request, then adds
                // the sources the config enables, each wrapped by buildBannerSource.
                sources.clear();
                BidAdapterHelper.addAvailableBidSources(sources, adPlatformFormat,
                        BidSourceFactory.AdType.BANNER, source -> buildBannerSource(() -> source));
                // The snapshot keeps auction indexes stable: result.index refers to this list, not
                // to sources, which a later request may clear.
                List<AllBidSource> activeSources = new ArrayList<>(sources);
                // Entries from this auction go into a separate list and are merged into
                // adInfoBeanList only when the result arrives.
                List<AdInfoBean> singleReportList = Collections.synchronizedList(new ArrayList<>());
                List requests = BidAdapterHelper.buildRequests(context, activeSources, singleReportList);
                // The result can arrive after a newer load or destroy, which is why the generation
                // is checked again.
                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, result -> {
                    if (generation != requestGeneration.get()) {
                        return;
                    }
                    // A negative index logs, reports error 9001 and returns before any report
                    // entries are appended or sent.
                    if (result.index < 0) {
                        LogBuffer.logDebug(TAG, "callAdConfig: 9001 " + result.index);
                        if (null != mLoadListener) {
                            mLoadListener.onAdLoadError(String.valueOf(9001), "result.index");
                        }
                        return;
                    }
                    // A non-negative index still gives no winner unless isValid holds; the report
                    // is sent either way.
                    AllBidSource winner = result.isValid() ? activeSources.get(result.index) : null;
                    winnerSource = winner;
                    BidAdapterHelper.appendResultReport(activeSources, result, singleReportList);
                    BidAdapterHelper.mergeReportList(adInfoBeanList, singleReportList);
                    API.getInstance().reportInfo(adInfoBeanList);
                    if (null != mLoadListener) {
                        if (null == winner) {
                            mLoadListener.onAdLoadError(String.valueOf(9001), "result.isValid");
                        } else {
                            // The winning bid is rounded to the nearest int for the eCPM, so 12.5
                            // becomes 13 and 12.4 becomes 12.
                            setECPM((int) Math.round(winner.getBidPrice()));
                            mLoadListener.onAdDataLoaded();
                        }
                    }
                });
            }

            @Override
            public void callError(String msg) {
                if (generation != requestGeneration.get()) {
                    return;
                }
                LogBuffer.logDebug(TAG, "callError: " + msg);
                if (null != mLoadListener) {
                    mLoadListener.onAdLoadError(String.valueOf(9001), msg);
                }
            }
        });
    }

    @Override
    public View getBannerView() {
        // Reads the field once, so the null check and the call use the same source.
        AllBidSource winner = winnerSource;
        return winner != null ? winner.getBannerView() : null;
    }

    @Override
    public void biddingResult(boolean isWin, int winnerPrice, int lossPrice, int adn) {
        // Forwards the host's auction outcome for the current winner, which may be null.
        BidAdapterHelper.notifyAggregationBiddingResult(winnerSource, isWin, winnerPrice, lossPrice, adn);
    }

    @Override
    public void destroy() {
        // Uses the same invalidation as a new request, so pending config or auction callbacks
        // return without touching the destroyed adapter.
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        super.destroy();
    }
}
