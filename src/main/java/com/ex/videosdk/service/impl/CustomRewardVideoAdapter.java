/*
 * Adapts a host-supplied reward-video listener, taken from the BCVideoSDK singleton, to the
 * RewardVideoAdvBase callbacks. loadAd starts SDK initialization and records the outcome in
 * initFlags. loadAdInternal then does one of three things: it requests an ad from the host, fails
 * at once, or parks its arguments until initialization succeeds.
 */
package com.ex.videosdk.service.impl;

import android.text.TextUtils;

import com.ex.videosdk.BCVideoSDK;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.ex.videosdk.service.listener.open.OnCustomAdvListener;
import com.ex.videosdk.service.listener.open.OnCustomRewardVideoAdvListener;

import util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CustomRewardVideoAdapter extends RewardVideoAdvBase {
    // bit 1: SDK ready, bit 2: load pending, bit 4: init failed
    public int initFlags = 0;
    /**
     * Read at construction and again at the start of each loadAd, so a listener registered on the
     * singleton later is still picked up; destroy sets it to null.
     */
    public OnCustomAdvListener customAdvListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
    /** The host's reward ad (released with the adapter). */
    public Object rewardAd;

    public CustomRewardVideoAdapter() {
        super(6);
    }

    @Override
    public void loadAd() {
        super.loadAd();
        customAdvListener = BCVideoSDK.Companion.getInstance().getCustomAdvListener();
        // Without a host listener no ad can be requested, so bit 4 is set and initialization is
        // skipped; a later loadAdInternal then reports error code 1.
        if (customAdvListener == null) {
            initFlags = initFlags | 4;
            LogUtil2.error("CustomRewardVideo", "customAdvListener not init");
            return;
        }
        NativeExpressAdapter.initSdk(initConfig.getActivity(), getAppId(), new OnCallbackListener() {
            // Held weakly so a pending initialization callback does not keep the adapter
            // reachable; each handler returns quietly once it has been collected.
            public final WeakReference<CustomRewardVideoAdapter> ref = new WeakReference<>(CustomRewardVideoAdapter.this);

            // The Boolean is not examined. Any success marks the SDK ready and clears bit 4. If a
            // loadAdInternal call was parked, this clears bit 2 and replays it with the stored
            // position id and extra.
            public void handleResult(Boolean success) {
                CustomRewardVideoAdapter adapter = ref.get();
                if (adapter == null) {
                    return;
                }
                adapter.initFlags |= 1;
                adapter.initFlags &= ~4;
                if ((adapter.initFlags & 2) == 2) {
                    adapter.initFlags &= ~2;
                    adapter.loadAdInternal(adapter.pendingPosId, adapter.pendingExtra);
                }
            }

            @Override
            public void onError(ServiceException e) {
                CustomRewardVideoAdapter adapter = ref.get();
                if (adapter == null) {
                    return;
                }
                adapter.initFlags |= 4;
                adapter.onServiceError(new ServiceException(1, e.getMessage()));
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((Boolean) result);
            }
        });
    }

    @Override
    public boolean isReady() {
        // Asks the host listener to show its ad and returns true regardless, so readiness here
        // means the show was requested.
        customAdvListener.showRewardVideoAd();
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        initConfig=null;
        rewardAd = null;
        customAdvListener = null;
        pendingPosId = null;
        pendingExtra=null;
    }

    @Override
    public void onBidFailure(AdvBidNotification notification) {

    }

    @Override
    public void onBidSuccess(AdvBidNotification notification) {

    }
    /**
     * Arguments of a loadAdInternal call made while initialization was still running; the init
     * success handler replays them.
     */
    public String pendingPosId;
    public String pendingExtra;
    @Override
    public void loadAdInternal(String posId,String extra) {
        super.loadAdInternal(posId, extra);
        // Bit 1 set means a request is sent. Bit 4 set means error code 1 is reported at once.
        // Otherwise the call is parked and bit 2 is set.
        if ((initFlags & 1) != 1) {
            if ((initFlags & 4) == 4) {
                onServiceError(new Error(1, "初始化异常"));
            } else {
                pendingPosId = posId;
                pendingExtra = extra;
                initFlags |= 2;
            }
            return;
        }
        // The configured extra is appended after a comma, e.g. extra "a" with config extra "b"
        // gives "a,b"; an empty or null config extra leaves extra unchanged.
        String mergedExtra = extra;
        if(!TextUtils.isEmpty(initConfig.getExtra())){
            mergedExtra=extra+","+initConfig.getExtra();
        }
        customAdvListener.loadRewardVideoAdv(initConfig.getActivity(), this.getPlacementId(), posId,mergedExtra, new OnCustomRewardVideoAdvListener() {
            @Override
            public void onClose() {
                LogUtil2.debug("CustomRewardVideo", "onClose: ");
                notifyClosed();
            }
            @Override
            public void onClick() {
                LogUtil2.debug("CustomRewardVideo", "onClick");
            }
            @Override
            public void onError(int code, String message) {
                LogUtil2.warn("CustomRewardVideo", "onError: "+message);
                onServiceError(new Error(2, message));
            }
            @Override
            public void onShow() {
                LogUtil2.debug("CustomRewardVideo", "onShow");
                notifyShown();
            }
            @Override
            public void onReward(Map map) {
                LogUtil2.debug("CustomRewardVideo", "onReward"+map.toString());
                // The host's reward map is only logged; notifyReward receives a new empty map.
                notifyReward(new HashMap<>());
            }

            @Override
            public void onLoaded(Integer price) {
                LogUtil2.debug("CustomRewardVideo", "onLoad");
                reportPriceInt(price.intValue());
            }
        });
    }
}
