/*
 * Shows draw-format video ads through the KsAdSDK library and hosts the SDK startup that this
 * adapter and KsBannerAdapter share. initKsSdk keeps startup progress in a global flag on the
 * event view model. It queues callers in pendingCallbacks until the SDK's start callback succeeds
 * or a callback fails, then drains the queue. Each instance joins that startup in onInit, becomes
 * ready in onInitDone, loads one ad in loadAd, and hands its view out once in isReady.
 */
package com.ex.videosdk.service.impl;

import app.home.state.GlobalViewModels;
import android.content.Context;
import android.view.View;

import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import util.LogUtil2;
import ads.privacy.KsPrivacyController;

import java.util.LinkedList;
import java.util.List;

public class KsDrawAdapter extends NativeExpressAdvBase {
    /**
     * Callbacks waiting for the shared startup; initKsSdk adds to it under the class lock, and the
     * SDK's fail or start-success callbacks empty it in order.
     */
    public static final LinkedList<OnCallbackListener> pendingCallbacks = new LinkedList<>();

    // Shared SDK state flag: bit 4 = initialization in progress, bit 8 = SDK started
    public synchronized static void initKsSdk(Context context, String appId, final OnCallbackListener callback) {
        // Once bit 8 is set, the caller succeeds at once and the method returns. If bit 4 is
        // clear, this caller sets bit 4, queues itself and starts the SDK. Otherwise startup is in
        // progress and the caller only joins the queue. Being synchronized on the class keeps two
        // callers from both seeing bit 4 clear.
        if ((GlobalViewModels.getEventViewModel().getAdvInitFlag() & 8) == 8) {
            callback.onSuccess(true);
            return;
        } else if ((GlobalViewModels.getEventViewModel().getAdvInitFlag() & 4) != 4) {
            GlobalViewModels.getEventViewModel().setAdvInitFlag(GlobalViewModels.getEventViewModel().getAdvInitFlag() | 4);
            pendingCallbacks.add(callback);
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            LogUtil2.error("KsNativeExpress", "init fail code:" + code + " msg:" + msg);
                            // Clearing bit 4 lets a later caller retry startup; every queued
                            // callback gets error code 1 with the SDK's message.
                            GlobalViewModels.getEventViewModel().setAdvInitFlag(GlobalViewModels.getEventViewModel().getAdvInitFlag() & ~4);
                            while (!pendingCallbacks.isEmpty()) {
                                OnCallbackListener waiting = pendingCallbacks.removeFirst();
                                waiting.onError(new ServiceException(1, msg));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            // Initialization success alone releases no one; queued callers wait
                            // for the start callback.
                            LogUtil2.debug("KsNativeExpress", "init success");
                        }
                    })
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public void onFail(int code, String msg) {
                            LogUtil2.error("KsNativeExpress", "start fail msg: " + msg);
                            GlobalViewModels.getEventViewModel().setAdvInitFlag(GlobalViewModels.getEventViewModel().getAdvInitFlag() & ~4);
                            while (!pendingCallbacks.isEmpty()) {
                                OnCallbackListener callback = pendingCallbacks.removeFirst();
                                callback.onError(new ServiceException(1, msg));
                            }
                        }

                        @Override
                        public void onSuccess() {
                            LogUtil2.debug("KsNativeExpress", "start success");
                            // Bit 8 is set before draining and bit 4 is left set; since bit 8 is
                            // tested first, later callers succeed immediately. Each waiting
                            // callback receives Boolean.TRUE.
                            GlobalViewModels.getEventViewModel().setAdvInitFlag(GlobalViewModels.getEventViewModel().getAdvInitFlag() | 8);
                            while (!pendingCallbacks.isEmpty()) {
                                OnCallbackListener callback = pendingCallbacks.removeFirst();
                                callback.onSuccess(Boolean.TRUE);
                            }
                        }
                    }).customController(KsPrivacyController.INSTANCE)
                    .build());
            KsAdSDK.start();
        } else {
            pendingCallbacks.add(callback);
        }
        // Reached on the starting and joining paths only, since the already-started path returns
        // earlier; passes the privacy controller's personalized-ads choice to the SDK.
        KsAdSDK.setPersonalRecommend(KsPrivacyController.INSTANCE.isPersonalizedAds());
    }

    public Integer initFlags = 0;
    public final int FLAG_READY = 1;
    public final int FLAG_PENDING = 2;
    public final int FLAG_FAILED = 4;
    public KsDrawAd drawAd;

    public KsDrawAdapter() {
        super(5);
    }

    @Override
    public void onInit() {
        super.onInit();
        initKsSdk(initConfig.getActivity(),getAppId(),new OnCallbackListener() {
            // The startup result is not examined; on success the adapter passes through
            // notifySdkReady, which succeeds at once, to onInitDone.
            public void handleResult(Boolean success) {
                notifySdkReady(initConfig.getActivity(), new OnCallbackListener(){
                    public void handleResult(Boolean success) {
                        onInitDone();
                    }

                    @Override
                    public void onError(ServiceException e) {
                        initFlags = initFlags | FLAG_FAILED;
                        onServiceError(new ServiceException(1,e.getMessage()));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Boolean) result);
                    }
                });
            }

            @Override
            public void onError(ServiceException e) {
                // A failure at either stage sets FLAG_FAILED and reports code 1, so the next
                // loadAd fails at once instead of waiting.
                initFlags = initFlags | FLAG_FAILED;
                onServiceError(new ServiceException(1,e.getMessage()));
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((Boolean) result);
            }
        });

    }

    @Override
    public void loadAd() {
        super.loadAd();
        // Not ready yet: after a failed startup this reports code 1, otherwise the request is
        // remembered in FLAG_PENDING for onInitDone to reissue.
        if ((initFlags & FLAG_READY) != FLAG_READY) {
            if ((initFlags & FLAG_FAILED) == FLAG_FAILED) {
                onServiceError(new Error(1, "初始化异常"));
            } else {
                initFlags |= FLAG_PENDING;
            }
            return;
        }
        // Asks for three ads; the placement id must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        KsScene scene = new KsScene.Builder(Long.parseLong(getPlacementId()))
                .adNum(3)
                .build();
        KsDrawAdapter adapter = this;
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil2.error("KsNativeExpress", "广告数据请求失败" + code + msg);
                adapter.onServiceError(new Error(2, msg));
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                if (list != null && list.isEmpty() == false) {
                    // Picks one ad from a value 0 to 99 taken modulo the list size, e.g. 57 with
                    // three ads gives index 0 and 58 gives 1; the other ads are dropped.
                    int index = (int) (Math.random() * 100) % list.size();
                    KsDrawAd ad = list.get(index);
                    drawAd = ad;
                    // A display reports the ECPM through notifyResult, a click calls notifyClick
                    // with a null view, and playback events are only logged.
                    drawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            LogUtil2.debug("KsNativeExpress", "onAdShow=" + ad.getECPM());
                            adapter.notifyResult(ad.getECPM());
                        }

                        @Override
                        public void onAdClicked() {
                            LogUtil2.debug("KsNativeExpress", "onAdClicked");
                            adapter.notifyClick((View) null);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            LogUtil2.debug("KsNativeExpress", "onVideoPlayStart");
                        }

                        @Override
                        public void onVideoPlayPause() {
                            LogUtil2.debug("KsNativeExpress", "onVideoPlayPause");
                        }

                        @Override
                        public void onVideoPlayResume() {
                            LogUtil2.debug("KsNativeExpress", "onVideoPlayResume");
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            LogUtil2.debug("KsNativeExpress", "onVideoPlayEnd");
                        }

                        @Override
                        public void onVideoPlayError() {
                            LogUtil2.error("KsNativeExpress", "onVideoPlayError");
                        }
                    });
                    adapter.notifySuccess(ad.getECPM());
                } else {
                    // A null or empty list is a load failure with code 2, the same code as a
                    // request error.
                    LogUtil2.error("KsNativeExpress", "adList is empty");
                    adapter.onServiceError(new Error(2, "adList is empty"));
                }
            }
        });
    }

    public final void onInitDone() {
        // Only the first call acts. It sets FLAG_READY, clears FLAG_FAILED and, if a load was
        // waiting, calls loadAd, which then takes the request path.
        if (FLAG_READY != (initFlags & FLAG_READY)) {
            initFlags |= FLAG_READY;
            initFlags &= ~FLAG_FAILED;
            if ((initFlags & FLAG_PENDING) == FLAG_PENDING) {
                this.loadAd();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public boolean isReady() {
        // Single use: the view goes to notifyView and drawAd is cleared, so a second call returns
        // false until another load, and later bid notifications find no ad.
        if (drawAd != null) {
            notifyView(drawAd.getDrawView(initConfig.getActivity()));
            drawAd = null;
            return true;
        }
        return false;
    }

    /**
     * Maps platform ids 1 to 5 to display names for the loss report; any other id keeps the
     * default, and a null id throws NullPointerException when the switch unboxes it.
     */
    public static String getAdnName(Integer adPlatform) {
        String adnName = "未知";
        switch (adPlatform) {
            case 1:
                adnName = "优量汇";
                break;
            case 2:
                adnName = "百度";
                break;
            case 3:
                adnName = "穿山甲";
                break;
            case 4:
                adnName = "芒果";
                break;
            case 5:
                adnName = "快手";
                break;
        }
        return adnName;
    }

    @Override
    public void onBidSuccess(AdvBidNotification notification) {
        if (drawAd != null) {
            drawAd.setBidEcpm(notification.getPrice(), notification.getLossMaxPrice());
        }
    }

    /**
     * Reports readiness synchronously with Boolean.TRUE without using the context.
     */
    public static void notifySdkReady(Context context, OnCallbackListener callback) {
        callback.onSuccess(Boolean.TRUE);
    }

    @Override
    public void onBidFailure(AdvBidNotification notification) {
        if (drawAd != null) {
            AdExposureFailedReason reason = null;
            int errorReason = 2;
            // Bit 8 keeps errorReason 2 and builds a reason only when another platform won;
            // otherwise bit 2 gives -9999, bit 4 gives 5, else 0. With reason 8 and this platform
            // as winner, the report carries 2 and a null reason.
            if ((notification.getReason() & 8) == 8) {
                if (notification.getAdPlatform() != this.getPlatformId().intValue()) {
                    Integer adnId = notification.getAdPlatform();
                    reason = new AdExposureFailedReason();
                    reason.setAdnType(adnId);
                    reason.setAdnName(getAdnName(adnId));
                    reason.setWinEcpm(notification.getMaxPrice());
                }
            } else {
                if ((notification.getReason() & 2) == 2) {
                    errorReason = -9999;
                }else if ((notification.getReason() & 4) == 4) {
                    errorReason = 5;
                } else {
                    errorReason = 0;
                }
            }
            drawAd.reportAdExposureFailed(errorReason, reason);
        }
    }
}
