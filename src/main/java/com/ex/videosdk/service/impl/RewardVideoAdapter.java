/*
 * Loads and shows rewarded video ads with the TTAdSdk library. onLoad runs two AdHost init steps
 * and then creates a TTAdNative. loadAdInternal builds an AdSlot and gives it to a new
 * MediationLoader, whose load() creates a RewardVideoListener and requests the ad. The mCount
 * flags let a load requested before init is done be replayed once init succeeds. The listener
 * keeps the loaded TTRewardVideoAd that isReady shows, RewardInteractionListener passes show,
 * close and verified reward events to the adapter, and bid outcomes go back through the loader.
 */
package com.ex.videosdk.service.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.service.Error;
import com.ex.videosdk.service.ServiceException;
import com.ex.videosdk.service.listener.OnCallbackListener;

import util.LogUtil2;

import java.util.HashMap;
import java.util.Map;

import reward.AdLoader;

public class RewardVideoAdapter extends RewardVideoAdvBase {

    // 状态标志
    public Integer mCount = 0;
    /**
     * Bits of mCount: mReady is set once init has succeeded and mTTAdNative exists, mLoad marks a
     * load waiting for init, and mError marks a failed init. Example: loading first gives 2, then
     * init success gives 3 and replays the load.
     */
    public final int mReady = 1;
    public final int mLoad = 2;
    public final int mError = 4;

    public TTAdNative mTTAdNative;
    public RewardVideoListener mRewardVideo;
    public String uid;
    public String custom;
    /**
     * Created per load in loadAdInternal and kept so bid results can be sent back to it; it is
     * null until the first load.
     */
    public MediationLoader loader;

    public RewardVideoAdapter() {
        super(3);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Runs AdHost.initSdk and then AdHost.ensureInit, and only after both succeed is the
        // TTAdNative created from the application context.
        AdHost.initSdk(initConfig.getActivity(), getAppId(), new OnCallbackListener() {
            public void handleResult(Boolean result) {
                // sdk初始化成功回调
                AdHost.ensureInit(initConfig.getActivity(), new OnCallbackListener() {
                    public void handleResult(Boolean result) {
                        // The mReady guard turns a repeated success into a no-op, so mTTAdNative
                        // is built once and a parked load is replayed only once.
                        if (mReady != (mCount & mReady)) {
                            mCount |= mReady;
                            mCount &= ~mError;
                            // 初始化TTAdNative
                            mTTAdNative = TTAdSdk.getAdManager().createAdNative(initConfig.getActivity().getApplicationContext());
                            // A load that arrived before init is replayed with the uid and custom
                            // values saved by loadAdInternal.
                            if ((mCount & mLoad) == mLoad) {
                                loadAdInternal(uid, custom);
                            }
                        }
                    }

                    @Override
                    public void onError(ServiceException e) {
                        // Either init step failing sets mError, so later loads fail at once until
                        // a first success clears it.
                        mCount |= mError;
                        onServiceError(new ServiceException(1, e.getMessage()));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleResult((Boolean) result);
                    }
                });
            }

            @Override
            public void onError(ServiceException e) {
                mCount |= mError;
                onServiceError(new ServiceException(1, e.getMessage()));
            }

            @Override
            public void onSuccess(Object result) {
                handleResult((Boolean) result);
            }
        });
    }

    @Override
    public void loadAdInternal(String uid, String custom) {
        super.loadAdInternal(uid, custom);
        // Before init, a load either fails because mError is set, or saves its arguments and sets
        // mLoad for the init callback to replay.
        if ((mCount & mReady) != mReady) {
            if ((mCount & mError) == mError) {
                notifyError(new Error(1, "初始化异常"));
            } else {
                this.uid = uid;
                this.custom = custom;
                mCount |= mLoad;
            }
            return;
        }
        // The pass-through extra joins custom, the placement id and, if present, the config extra
        // with commas: custom "u1", placement "p9" and extra "x" give "u1,p9,x".
        String mediaExt = custom + "," + getPlacementId();
        if (!TextUtils.isEmpty(initConfig.getExtra())) mediaExt += "," + initConfig.getExtra();

        // Bid notification is turned on for this slot; bid outcomes reach the loader through
        // onBidSuccess and onBidFailure.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .build();

        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(getPlacementId())
                .setAdLoadType(TTAdLoadType.LOAD)
                //奖励的数量和名称
                .setRewardAmount(1)
                .setRewardName("解锁")
                //用户ID
                .setUserID(uid)
                .setMediationAdSlot(mediationAdSlot)
                //透传的自定义参数
                .setMediaExtra(mediaExt)
                .build();

        // The previous listener is released first, destroying its ad's mediation manager, before
        // the loader creates a new one.
        if (null != mRewardVideo) {
            mRewardVideo.release();
            mRewardVideo = null;
        }

        // A fresh loader is made for each load; its load() creates the RewardVideoListener and
        // starts the request with mTTAdNative, which exists because mReady is set at this point.
        loader = new MediationLoader(this);
        MediationCustomServiceConfig config = new MediationCustomServiceConfig(null);
        loader.load(initConfig.getActivity(), adSlot, config);
    }


    @Override
    public void onBidSuccess(AdvBidNotification winBid) {
        // Bid results that come before the first load are dropped because no loader exists yet.
        if (null != loader) {
            loader.notifyLoadSuccess(winBid);
        }
    }

    @Override
    public void onBidFailure(AdvBidNotification loseBid) {
        if (null != loader) {
            loader.notifyLoadFail(loseBid);
        }
    }

    /**
     * 展示广告，广告未加载时返回false
     *
     * @return true/false
     */
    @Override
    public boolean isReady() {
        // Shows through the listener and returns true whenever a listener exists, even if its ad
        // has not loaded yet; in that case showAd reports Error 3 instead of showing.
        if (null == mRewardVideo) return false;
        mRewardVideo.showAd();
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the listener's ad so its mediation manager is destroyed along with the adapter.
        if (null != mRewardVideo) {
            mRewardVideo.release();
            mRewardVideo = null;
        }
    }

    /**
     * Bridges this adapter's load into the mediation custom loader: load() starts the real
     * request, and the notify methods report the bid outcome back.
     */
    public static class MediationLoader extends MediationCustomRewardVideoLoader {

        public final RewardVideoAdapter adapter;

        public MediationLoader(RewardVideoAdapter adapter) {
            this.adapter = adapter;
        }

        public void notifyLoadSuccess(AdvBidNotification winBid) {
            // Success is reported with the price from the winning bid notification.
            callLoadSuccess(winBid.getPrice());
        }

        public void notifyLoadFail(AdvBidNotification loseBid) {
            // The failure code is always -1. The message depends on bit 8 of the loss reason, so
            // reason 9 gets the first text and reason 2 gets the generic load-failure text.
            callLoadFail(
                    -1,
                    ((loseBid.getReason() & 8) == 8 ? "价格低" : "广告加载失败")
            );
        }

        @Override
        public void load(Context context, AdSlot mAdSlot, MediationCustomServiceConfig serviceConfig) {
            //创建新的激励视频监听器并加载广告
            adapter.mRewardVideo = new RewardVideoListener(adapter.initConfig.getActivity(), adapter);
            // Precondition: mTTAdNative must be set, which loadAdInternal ensures by calling this
            // only after init.
            adapter.mTTAdNative.loadRewardVideoAd(mAdSlot, adapter.mRewardVideo);
        }

        @Override
        public void showAd(Activity activity) {
            // 展示由RewardVideoListener处理，此处无需实现
        }
    }

    /**
     * 激励视频监听器
     */
    public static class RewardVideoListener implements TTAdNative.RewardVideoAdListener {

        /**
         * Activity captured at load time; showAd shows the ad on it.
         */
        public final Activity activity;
        public final RewardVideoAdapter adapter;
        /**
         * Set in onAdLoaded and cleared by release; null means there is nothing to show.
         */
        public TTRewardVideoAd ad;

        public RewardVideoListener(Activity activity, RewardVideoAdapter adapter) {
            this.activity = activity;
            this.adapter = adapter;
        }

        /**
         * 广告加载失败回调
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        @Override
        public void onError(int code, String msg) {
            LogUtil2.error("CsjRewardVideo", "onError Callback --> onError: " + code + ", " + msg);
            // Load failures are reported to the adapter as Error 2 with the library's message.
            adapter.notifyError(new Error(2, msg));
        }

        /**
         * 激励视频广告数据加载成功回调
         */
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            LogUtil2.info("CsjRewardVideo", "onRewardVideoAdLoad");
            onAdLoaded(rewardVideoAd);
        }

        /**
         * 广告视频缓存完毕回调
         */
        @Override
        public void onRewardVideoCached() {

        }

        /**
         * 激励视频广告缓存完毕回调
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
            LogUtil2.info("CsjRewardVideo", "onRewardVideoCached");
        }

        public void onAdLoaded(TTRewardVideoAd rewardVideoAd) {
            // Stores the ad for showAd, attaches the reward, download and interaction listeners,
            // and reports the ad's eCPM through reportPriceText.
            ad = rewardVideoAd;
            //设置激励视频广告交互监听
            rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(adapter, rewardVideoAd));
            // 监听下载接口
            rewardVideoAd.setDownloadListener(new DownloadStatusListener());
            ad.setAdInteractionListener(adInteractionListener);
            adapter.reportPriceText(rewardVideoAd.getMediationManager().getShowEcpm().getEcpm());
        }

        /**
         * 广告互动监听
         */
        public final TTAdInteractionListener adInteractionListener = new TTAdInteractionListener() {
            @Override
            public void onAdEvent(int code, Map map) {
                //授权
                if (code == 1) {
                    if (map != null) {
                        String uid = (String) map.get("open_uid");
                        LogUtil2.info("CsjRewardVideo", "授权成功 --> uid：" + uid);
                    }
                }
            }
        };

        public void showAd() {
            // Without a loaded ad, Error 3 is reported instead of showing; this is the result when
            // isReady is called before the load finishes.
            if (ad == null) {
                adapter.notifyError(new Error(3, "当前广告未加载好，请先点击加载广告"));
                return;
            }

            //展示激励视频广告
            ad.showRewardVideoAd(activity);
        }

        public void release() {

            // Destroys the mediation manager if the ad has one and drops the ad, so a second
            // release does nothing.
            if (ad != null) {
                if (ad.getMediationManager() != null) {
                    ad.getMediationManager().destroy();
                }
                ad = null;
            }
        }
    }

    /**
     * 激励视频互动监听器
     */
    public static class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public final RewardVideoAdvBase adapter;
        public final TTRewardVideoAd ad;

        public RewardInteractionListener(RewardVideoAdvBase adapter, TTRewardVideoAd rewardVideoAd) {
            this.adapter = adapter;
            this.ad = rewardVideoAd;
        }

        /**
         * 激励视频广告页展示回调
         */
        @Override
        public void onAdShow() {
            // A show notifies the adapter and reports the displayed eCPM through
            // reportPriceDoubleText.
            LogUtil2.info("CsjRewardVideo", "onAdShow, ecpm: " + ad.getMediationManager().getShowEcpm().getEcpm());
            adapter.notifyShown();
            adapter.reportPriceDoubleText(ad.getMediationManager().getShowEcpm().getEcpm());
        }

        /**
         * 激励视频广告页面点击回调
         */
        @Override
        public void onAdVideoBarClick() {
            LogUtil2.info("CsjRewardVideo", "Callback --> rewardVideoAd bar click");
        }

        /**
         * 激励视频广告关闭回调
         */
        @Override
        public void onAdClose() {
            LogUtil2.info("CsjRewardVideo", "Callback --> rewardVideoAd close");
            adapter.notifyClosed();
        }

        /**
         * 视频广告播放完成的回调
         */
        @Override
        public void onVideoComplete() {
            LogUtil2.info("CsjRewardVideo", "Callback --> rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            LogUtil2.error("CsjRewardVideo", "Callback --> onVideoError error");
        }

        /**
         * 激励视频播放完成后，发送奖励的回调
         * 参数：
         * rewardVerify 激励视频是否有效
         * rewardType 奖励类型
         * rewardBundle 奖励信息
         */
        @Override
        public void onRewardArrived(boolean rewardVerify, int rewardType, Bundle rewardBundle) {
            // AdLoader wraps the reward bundle and supplies the name, amount, suggested
            // percentage, code and message used below.
            AdLoader rewardInfo = new AdLoader(rewardBundle);

            LogUtil2.info("CsjRewardVideo", "Callback --> rewardVideoAd has onRewardArrived " +
                    "\n奖励是否有效：" + rewardVerify +
                    "\n奖励类型：" + rewardType +
                    "\n奖励名称：" + rewardInfo.getRewardName() +
                    "\n奖励数量：" + rewardInfo.getRewardAmount() +
                    "\n建议奖励百分比：" + rewardInfo.getRewardPropose());
            // An unverified reward is only logged; the adapter is notified only for verified
            // rewards, of any reward type.
            if (!rewardVerify) {
                LogUtil2.warn("CsjRewardVideo", "发送奖励失败 code：" + rewardInfo.getCode() + "\n msg：" + rewardInfo.getMsg());
            } else {
                if (rewardType == 0) {
                    LogUtil2.info("CsjRewardVideo", "普通奖励发放，name:" + rewardInfo.getRewardName() +
                            "\namount:" + rewardInfo.getRewardAmount());
                }
                // The reward map carries four keys: rewardType, rewardName, rewardAmount and
                // rewardRewardPropose.
                Map<String, Object> response = new HashMap<>();
                response.put("rewardType", rewardType);
                response.put("rewardName", rewardInfo.getRewardName());
                response.put("rewardAmount", rewardInfo.getRewardAmount());
                response.put("rewardRewardPropose", rewardInfo.getRewardPropose());
                adapter.notifyReward(response);
            }
        }

        /**
         * 视频广告跳过的回调
         */
        @Override
        public void onSkippedVideo() {
            LogUtil2.info("CsjRewardVideo", "Callback --> rewardVideoAd has onSkippedVideo");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }
    }

    /**
     * 下载监听器
     */
    public static class DownloadStatusListener implements TTAppDownloadListener {
        @Override
        public void onIdle() {
        }

        /**
         * Download progress callbacks are only logged and change no adapter state.
         */
        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            LogUtil2.info("CsjRewardVideo", "DownloadStatusListener==onDownloadActive===totalBytes="
                    + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            LogUtil2.info("CsjRewardVideo", "DownloadStatusListener===onDownloadActive===totalBytes="
                    + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtil2.error("CsjRewardVideo", "onDownloadFailed==totalBytes=" + totalBytes
                    + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            LogUtil2.info("CsjRewardVideo", "onDownloadFinished==totalBytes=" + totalBytes
                    + ",fileName=" + fileName + ",appName=" + appName);

        }

        @Override
        public void onInstalled(String fileName, String appName) {

            LogUtil2.info("CsjRewardVideo", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }
}
