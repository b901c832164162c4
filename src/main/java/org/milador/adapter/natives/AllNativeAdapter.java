/*
 * Runs the same bidding flow for the host's mixed native slot. loadExpress calls
 * loadCustomNetworkAd with an action. After the config fetch and max-price bid round pick
 * winnerSource, that action wraps the winner's native ad in a YdNativeAdBridge and hands it to the
 * host. Events from every source pass through one shared callback that updates adInfoBeanList,
 * reports it and relays the event to the current bridge. Each load and destroy bumps a generation
 * counter so callbacks of superseded requests return early. They also destroy the previous sources
 * and bridge.
 */
package org.milador.adapter.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.BidSourceFactory;
import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdInfoBean;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.yd.saas.base.custom.mixnative.CustomMixNativeHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.Action;
import app.net.LogBuffer;

public class AllNativeAdapter extends CustomMixNativeHandler {

    private final String TAG = "MgSDK_BID " + getClass().getSimpleName();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdBidManager bidManager = new AdBidManager();
    private final List<AllBidSource> sources = new CopyOnWriteArrayList<>();
    private final AtomicInteger requestGeneration = new AtomicInteger();
    private final List<AdInfoBean> adInfoBeanList = Collections.synchronizedList(new ArrayList<>());
    private AllBidSource winnerSource;
    /**
     * Bridge for the current winner, set by the loadExpress action and destroyed on reset or
     * destroy; null until a native winner is wrapped.
     */
    private YdNativeAdBridge ydNativeAdBridge;

    static {
        // Runs once at class load so the helper's config is set before any request builds sources.
        BidAdapterHelper.setConfig(BidAdapterConfig.forYd());
    }

    private <T extends AllBidSource> T buildNativeSource(AllBidSource.AllSourceFactory<T> factory) {
        T source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onError(int code, String message) {
                // Recorded and reported like a show, then passed to the host as a native load
                // error carrying the source's code.
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                onNativeAdLoadError(code, message);
            }

            @Override
            public void onShow() {
                BidAdapterHelper.appendShowAndConsume(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                // Relaying needs a bridge; before a winner is wrapped, or after reset, the event
                // is still reported but not relayed.
                if (ydNativeAdBridge != null) {
                    ydNativeAdBridge.notifyShow();
                }
            }

            @Override
            public void onClick() {
                BidAdapterHelper.appendClick(winnerSource, adInfoBeanList);
                API.getInstance().reportInfo(adInfoBeanList);
                if (ydNativeAdBridge != null) {
                    ydNativeAdBridge.notifyClick();
                }
            }

            @Override
            public void onDismiss() {
                if (ydNativeAdBridge != null) {
                    ydNativeAdBridge.notifyDismiss();
                }
            }
        });
        return source;
    }

    @Override
    public void loadNative(Context context, Map<String, Object> map) {
        // Only logs; loading runs through loadExpress.
        LogBuffer.logDebug(TAG, "loadNative: ");
    }

    @Override
    public void loadExpress(Context context, Map<String, Object> map, float width, float height) {
        // The bid round runs first; the action then wraps the winner. The host is notified of a
        // load only when the winner's adChip is a BaseNativeAd, and of a load error otherwise.
        loadCustomNetworkAd(context, map, () -> {
            // A null winner, a null adChip and an adChip of another type all fall through to the
            // error below.
            if (winnerSource != null && winnerSource.adChip() != null) {
                Object source = winnerSource.adChip();
                if (source instanceof BaseNativeAd) {
                    // The bridge keeps the winner so the host's bidding outcome can reach it, and
                    // takes the bid rounded to an int as its fixed ECPM, e.g. 8.4 becomes 8.
                    ydNativeAdBridge = new YdNativeAdBridge(context, winnerSource, (BaseNativeAd<?>) source, (int) Math.round(winnerSource.getBidPrice()));
                    onNativeAdLoaded(ydNativeAdBridge);
                    return;
                }
            }
            onNativeAdLoadError(9001, "no valid native ad");
        });
    }

    private void destroySources() {
        // Each destroy runs in its own try so one failure does not stop the others; the list is
        // cleared afterwards.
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
        // Advanced first, so callbacks of the old request that check from now on return early.
        int generation = requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        // The old bridge is destroyed and dropped, so later source events are no longer relayed to
        // the previous ad.
        if (ydNativeAdBridge != null) {
            ydNativeAdBridge.destroy();
            ydNativeAdBridge = null;
        }
        return generation;
    }

    @Override
    public void destroy() {
        // Same teardown as a reset, so pending callbacks of the last request return without
        // reaching the host after destroy.
        requestGeneration.incrementAndGet();
        destroySources();
        winnerSource = null;
        adInfoBeanList.clear();
        if (ydNativeAdBridge != null) {
            ydNativeAdBridge.destroy();
            ydNativeAdBridge = null;
        }
        super.destroy();
    }

    /**
     * Public and driven by an Action, so the caller decides what to do with winnerSource. The
     * action is not run for a stale callback, a config error or a negative index. It is run for an
     * invalid result with winnerSource left null.
     */
    public void loadCustomNetworkAd(Context context, Map<String, Object> map, Action action) {
        int generation = resetForNewRequest();
        String appId = String.valueOf(map.get("app_id"));
        String slotId = String.valueOf(map.get("slot_id"));
        API.getInstance().initConfig(context, appId, slotId, "sp_ad_NATIVE_config", new ConfigInterface() {
            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Callbacks from a superseded request are ignored
                if (generation != requestGeneration.get()) {
                    return;
                }
                sources.clear();
                BidAdapterHelper.addAvailableBidSources(
                        sources,
                        adPlatform,
                        BidSourceFactory.AdType.NATIVE,
                        source -> buildNativeSource(() -> source)
                );
                // A snapshot, so result.index still maps to the sources the requests were built
                // from even if a later reset clears the shared list.
                List<AllBidSource> requestSources = new ArrayList<>(sources);
                List<AdInfoBean> reportInfos = Collections.synchronizedList(new ArrayList<>());
                List requests = BidAdapterHelper.buildRequests(context, requestSources, reportInfos);
                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, result -> {
                    if (generation != requestGeneration.get()) {
                        return;
                    }
                    // A negative index means no usable bid; it is logged and reported as a load error.
                    if (result.index < 0) {
                        LogBuffer.logDebug(TAG, "callAdConfig: 9001 " + result.index);
                        onNativeAdLoadError(9001, "no usable bid");
                        return;
                    }
                    // An invalid result leaves winnerSource null; the action still runs, and in
                    // loadExpress it reports the error.
                    winnerSource = result.isValid() ? requestSources.get(result.index) : null;
                    BidAdapterHelper.appendResultReport(requestSources, result, reportInfos);
                    BidAdapterHelper.mergeReportList(adInfoBeanList, reportInfos);
                    API.getInstance().reportInfo(adInfoBeanList);
                    // Runs after reporting, so this round's records are sent before the host hears
                    // of the load.
                    action.exec();
                });
            }

            @Override
            public void callError(String errorMsg) {
                if (generation != requestGeneration.get()) {
                    return;
                }
                LogBuffer.logDebug(TAG, "callError: " + errorMsg);
                onNativeAdLoadError(9001, errorMsg);
            }

        });
    }

}
