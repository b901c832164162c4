/*
 * Starts the TTAdSdk once per process and loads mediated express Draw feed ads for one placement,
 * passing the rendered view and its price to NativeExpressAdvBase. onInit goes through the shared
 * static initSdk, which queues each caller's listener while the single start call is running and
 * drains the queue when it succeeds or fails. Each instance tracks its own progress in the state
 * bit mask, and a load that arrives before init ends is recorded and replayed once adNative
 * exists. load creates an ExpressDrawLoader, which posts the SDK request to the main thread after
 * 500 ms, keeps the chosen ad in expressAd and reports its ecpm. isReady later renders that ad,
 * and bid results from the parent are forwarded to the loader.
 */
package com.ex.videosdk.service.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.draw.MediationCustomDrawLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import util.LogUtil2;

import java.util.LinkedList;
import java.util.List;

import app.store.DensityUtils;

import ads.privacy.AdPrivacyController;

/**
 * 穿山甲 SDK 初始化，以及原生模板 Draw 信息流广告
 */
public class AdHost extends NativeExpressAdvBase {
    /**
     * Per-instance bit mask made from flagInit, flagLoad and flagError; 0 means not initialized,
     * no load waiting and no error.
     */
    public Integer state = 0;
    /**
     * Set once adNative has been created; after that, a repeated init success is ignored.
     */
    public final int flagInit = 0x01 << 0;
    /**
     * Set when load() arrives before init finishes, so the init success path calls load() again;
     * since load() checks flagInit first, this bit matters only before init.
     */
    public final int flagLoad = 0x01 << 1;
    /**
     * Set when init fails so load() reports an error instead of waiting; a later successful init
     * clears it.
     */
    public final int flagError = 0x01 << 2;

    public AdHost() {
        super(3);
    }

    /**
     * Tells the mediation loader the ad loaded at the winning price; does nothing until a load()
     * has created drawLoader.
     */
    @Override
    public void onBidSuccess(AdvBidNotification bidNotk) {
        if (null != drawLoader) {
            drawLoader.callLoadSuccess(bidNotk.getPrice());
        }
    }

    /**
     * Passes the bid notification to the loader, which turns its reason into a failure message.
     */
    @Override
    public void onBidFailure(AdvBidNotification bidNotk) {
        if (null != drawLoader) {
            drawLoader.failLoad(bidNotk);
        }
    }

    /**
     * Created only on the init success path; load() makes no request while it is null.
     */
    public TTAdNative adNative;
    /**
     * Static bit 0x1 is set while a TTAdSdk.start call is running; it is shared by every AdHost
     * and CsjBannerAdv because both go through initSdk.
     */
    public static Integer sdkFlags = 0;
    /**
     * Listeners waiting for the running start, answered in first-in order; the list is raw, so
     * entries are cast back to OnCallbackListener when drained.
     */
    public final static LinkedList pendingCallbacks = new LinkedList<>();

    /**
     * Class-synchronized, so two callers cannot both see the bit clear and start the SDK twice. If
     * the SDK is already ready the listener is answered at once. Otherwise the first caller sets
     * the bit, queues its listener and starts init, while later callers only queue; e.g. three
     * callers before start ends leave three listeners, and one success answers all three.
     */
    public synchronized static void initSdk(Activity activity, String appId, OnCallbackListener finishListener) {
        if (TTAdSdk.isSdkReady()) {
            finishListener.onSuccess(true);
        } else {
            // Bit 0x1 clear means no start is running, so this caller begins one.
            if (1 != (sdkFlags & 0x1)) {
                sdkFlags |= 0x1;
                pendingCallbacks.add(finishListener);

                //初始化穿山甲广告
                TTAdSdk.init(activity.getApplicationContext(), buildConfig(appId));

                //开始初始化，异步调用，需要等待回调初始化成功后进行其他接口的调用。
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        // Every queued listener, the first caller's included, is answered and
                        // removed, so the queue is empty for any later attempt.
                        sdkFlags &= ~0x1;
                        //回调成功，可以请求广告
                        while (!pendingCallbacks.isEmpty()) {
                            ((OnCallbackListener) pendingCallbacks.removeFirst()).onSuccess(true);
                        }
                    }

                    @Override
                    public void fail(int code, String message) {
                        LogUtil2.error("CsjNativeExpress", "初始化失败");
                        // Clearing the bit lets the next initSdk call start a new attempt instead
                        // of only queueing.
                        sdkFlags &= ~0x1;
                        //回调失败，不可请求广告
                        while (!pendingCallbacks.isEmpty()) {
                            ((OnCallbackListener) pendingCallbacks.removeFirst()).onError(new ServiceException(1, "初始化失败"));
                        }
                    }
                });
            } else {
                // A start is already running; this listener is answered when it ends.
                pendingCallbacks.add(finishListener);
            }
        }
    }

    /**
     * Main-looper handler used for the delayed ad request; destroy() removes all of its pending
     * posts.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns mediation on and hands privacy decisions to AdPrivacyController.INSTANCE.
     */
    public static TTAdConfig buildConfig(String appId) {


        return new TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .customController(AdPrivacyController.INSTANCE)
                .build();
    }


    @Override
    public void onInit() {
        super.onInit();

        // Chains the shared SDK start with ensureInit before adNative is created from the
        // application context. A failure at either step sets flagError and reports a service error
        // with code 1 and the cause's message.
        initSdk(initConfig.getActivity(), getAppId(), new OnCallbackListener() {
            @Override
            public void onSuccess(Object result) {
                ensureInit(initConfig.getActivity(), new OnCallbackListener() {
                    @Override
                    public void onSuccess(Object result) {
                        // This guard runs the setup at most once per instance, even if the success
                        // path fires again.
                        if (flagInit != (state & flagInit)) {
                            state |= flagInit;
                            state &= ~flagError;
                            //创建TTAdNative对象,用于调用广告请求接口
                            TTAdManager load = TTAdSdk.getAdManager();
                            adNative = load.createAdNative(initConfig.getActivity().getApplicationContext());
                            // Replays a load() that was requested before init finished.
                            if (flagLoad == (state & flagLoad)) {
                                load();
                            }
                        }
                    }

                    @Override
                    public void onError(ServiceException error) {
                        state |= flagError;
                        onServiceError(new ServiceException(1, error.getMessage()));
                    }
                });
            }

            @Override
            public void onError(ServiceException error) {
                state |= flagError;
                onServiceError(new ServiceException(1, error.getMessage()));
            }
        });
    }

    public TTNativeExpressAd expressAd;

    /**
     * Handles three cases before any request. If not initialized and init failed, it reports code
     * 1. If not initialized and no error, it sets flagLoad and waits. If initialized but adNative
     * is null, it only logs. Otherwise a new ExpressDrawLoader replaces drawLoader, so bid results
     * reach the newest request.
     */
    @Override
    public void load() {
        super.load();
        if (flagInit != (state & flagInit)) {
            if ((state & flagError) == flagError) {
                notifyError(new Error(1, "初始化异常"));
            } else {
                state |= flagLoad;
            }
            return;
        }
        if (null == adNative) {
            LogUtil2.error("CsjNativeExpress", "穿山甲广告未初始化");
            return;
        }

        drawLoader = new ExpressDrawLoader(this);

        // Asks for up to two ads sized to the screen width and height that DensityUtils reports,
        // in preload mode.
        AdSlot adSlot = new AdSlot.Builder()
                //广告代码位ID
                .setCodeId(getPlacementId())
                //广告的规格
                .setExpressViewAcceptedSize(DensityUtils.getScreenWidth(initConfig.getActivity()), DensityUtils.getScreenHeight(initConfig.getActivity()))
                //广告数量
                .setAdCount(2)
                //广告的预加载类型
                .setAdLoadType(TTAdLoadType.PRELOAD).build();

        MediationCustomServiceConfig customConfig = new MediationCustomServiceConfig(null);

        drawLoader.load(initConfig.getActivity(), adSlot, customConfig);

    } // end load.

    /**
     * Loader from the latest load() call; null until the first one, which the bid callbacks check.
     */
    public ExpressDrawLoader drawLoader;


    /**
     * Runs the SDK Draw request for its owner and stores the fetched ad in owner.expressAd. It
     * reports the ad's ecpm through the owner, and the owner's bid callbacks later call
     * callLoadSuccess or failLoad on it.
     */
    public static class ExpressDrawLoader extends MediationCustomDrawLoader {

        public final AdHost owner;

        public ExpressDrawLoader(AdHost owner) {
            this.owner = owner;
        }

        /**
         * Calls callLoadFail with code -1. If bit 8 of the reason is set, the message says the
         * price was too low; otherwise it is a generic load failure. E.g. reason 9 (8|1) gives the
         * low-price message, and reason 4 gives the generic one.
         */
        public void failLoad(AdvBidNotification bidNotk) {
            String msg = "广告加载失败";
            if ((8 & bidNotk.getReason()) == 8) {
                msg = "价格低";
            }
            this.callLoadFail(-1, msg);
        }

        public void onBidLoss(AdvBidNotification bidNotk) {
        }

        /**
         * Posts the request to the main thread 500 ms later; destroy() clears mainHandler, which
         * cancels the request if it has not run yet. SDK errors and an empty list report code 2 to
         * the owner.
         */
        @Override
        public void load(Context context, AdSlot slot, MediationCustomServiceConfig customConfig) {
            owner.mainHandler.postDelayed(() -> owner.adNative.loadExpressDrawFeedAd(slot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil2.debug("CsjNativeExpress", "code=" + code + "message=" + message);
                    owner.onServiceError(new ServiceException(2, message));
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    if (list.isEmpty()) {
                        owner.onServiceError(new ServiceException(2, "adList is empty"));
                        return;
                    }
                    //从返回的广告列表中随机取一个
                    int i = (((int) (Math.random() * 100.0)) % list.size());
                    // The index above is (int)(random*100), from 0 to 99, taken modulo the list
                    // size, so it always falls within the list; e.g. 57 with two ads gives index
                    // 1.
                    TTNativeExpressAd ad = list.get(i);

                    if (null == ad) {
                        owner.onServiceError(new ServiceException(2, "ad object is null"));
                        return;
                    }

                    // Stored so isReady can render it later; each new load overwrites the earlier
                    // ad here.
                    owner.expressAd = ad;
                    //获取Mediation管理类
                    MediationBaseManager mediationManager = ad.getMediationManager();

                    //mediationManager 可能为 null，此时跳过 ecpm 日志
                    if (mediationManager == null) {
                        LogUtil2.warn("CsjNativeExpress", "mediationManager is null, skip ecpm logs");
                    } else {
                        // Logs the best and shown ecpm, printing an empty string when either is
                        // absent, along with the load info and the multi-bidding ecpm.
                        LogUtil2.error("CsjNativeExpress", "bestEcpm1: " + (mediationManager.getBestEcpm() != null ? mediationManager.getBestEcpm().getEcpm() : ""));
                        LogUtil2.error("CsjNativeExpress", "showEcpm2 " + (mediationManager.getShowEcpm() != null ? mediationManager.getShowEcpm().getEcpm() : ""));
                        LogUtil2.error("CsjNativeExpress", "ecpm3: " + mediationManager.getAdLoadInfo().toString());
                        LogUtil2.error("CsjNativeExpress", "ecpm4: " + mediationManager.getMultiBiddingEcpm().toString());

                    }

                    //设置广告互动监听回调
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            LogUtil2.debug("CsjNativeExpress", "onAdClicked, i: " + type);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            // Reports the shown ecpm as a string, or an empty string when the ad,
                            // its manager or its show ecpm is missing.
                            String ecpm = "";
                            if (ad == null) {
                                LogUtil2.warn("CsjNativeExpress", "onAdShow: tempAd is null, skip ecpm");
                                if (owner != null) {
                                    owner.reportPriceString(ecpm);
                                }
                                return;


                            }
                            MediationBaseManager mediationManager = ad.getMediationManager();
                            if (mediationManager != null && mediationManager.getShowEcpm() != null) {
                                ecpm = mediationManager.getShowEcpm().getEcpm();

                            }
                            LogUtil2.debug("CsjNativeExpress", "onAdShow, ecpm: " + ecpm);
                            if (owner != null) {
                                owner.reportPriceString(ecpm);
                            }
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogUtil2.warn("CsjNativeExpress", "onRenderFail, s: " + msg + ", i: " + code);
                            if (owner != null) {
                                // A render failure reports code 2 with the SDK's message.
                                owner.onServiceError(new ServiceException(2, msg));
                            }

                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            //返回view的宽高
                            if (owner != null) {
                                // The view reaches the owner only after a successful render, which
                                // isReady starts by calling render().
                                owner.notifyView(view);
                            }
                            LogUtil2.debug("CsjNativeExpress", "onRenderSuccess, v: " + width + ", v1: " + height);

                        }
                    });

                    //设置视频回调
                    ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            LogUtil2.error("CsjNativeExpress", "onVideoError");
                        }

                        @Override
                        public void onVideoLoad() {
                            LogUtil2.debug("CsjNativeExpress", "onVideoLoad");
                        }

                        @Override
                        public void onVideoAdStartPlay() {
                            LogUtil2.debug("CsjNativeExpress", "onVideoAdStartPlay");
                        }

                        @Override
                        public void onVideoAdPaused() {
                            LogUtil2.debug("CsjNativeExpress", "onVideoAdPaused");
                        }

                        @Override
                        public void onVideoAdContinuePlay() {
                            LogUtil2.debug("CsjNativeExpress", "onVideoAdContinuePlay");
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {

                        }

                        @Override
                        public void onVideoAdComplete() {
                            LogUtil2.debug("CsjNativeExpress", "onVideoAdComplete");
                        }

                        @Override
                        public void onClickRetry() {
                            LogUtil2.debug("CsjNativeExpress", "onClickRetry");
                        }
                    });


                    // With a best ecpm, its text is reported as the price; without one, the owner
                    // is told of success with price 0.
                    if (mediationManager != null && mediationManager.getBestEcpm() != null) {
                        owner.reportPriceText(mediationManager.getBestEcpm().getEcpm());
                    } else {
                        LogUtil2.warn("CsjNativeExpress", "mediationManager or getBestEcpm() is null, use default ecpm 0");

                        owner.notifySuccess(0);
                    }
                }
            }), 500);

        }

    }


    @Override
    public void destroy() {
        // Drops every pending post first, so a delayed request cannot run after teardown.
        mainHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    /**
     * Answers the listener at once with true and does nothing else; callers still pass through it
     * between the SDK start and creating adNative.
     */
    public synchronized static void ensureInit(Context context, OnCallbackListener finishListener) {
        finishListener.onSuccess(true);
    }

    /**
     * Returns true only when a loaded ad is waiting. It starts rendering that ad and clears
     * expressAd, so a second call returns false until the next load stores another ad. The view
     * arrives later through onRenderSuccess.
     */
    @Override
    public boolean isReady() {

        if (expressAd != null) {
            expressAd.render();
            expressAd = null;
            return true;
        }

        return false;
    }
}
