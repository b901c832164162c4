/*
 * Wraps one reward-video slot of a second ad SDK as a bid source. loadADFun stores the caller's
 * callback, clears the previous ad and price, and initialises the SDK. Once the SDK is ready, it
 * creates an ad manager for the given Activity and starts the load. The shared loadListener field
 * parses the loaded ad's eCPM text into price and reports it, or an error, through whichever
 * bidCallback is current. show attaches an event listener to the loaded ad and plays it through
 * the manager, and biddingResult reports the auction outcome through that same manager.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.reward.SARewardVideoAd;
import com.mgmobiyt.api.reward.SARewardVideoAdInteractionListener;
import com.mgmobiyt.api.reward.SARewardVideoAdLoadListener;
import com.mgmobiyt.bean.RewardInfo;
import com.mgmobiyt.event.AdnTypeEnum;
import com.mgmobiyt.event.CurrencyEnum;
import com.mgmobiyt.event.LoseReasonEnum;

import app.net.LogBuffer;

public class MGHXRewardBidSource implements AllBidSource {
    public final String appId, slotId, appKey;
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();
    public SAAllianceAd allianceAd;
    public AdInfoBean adInfo;
    public SARewardVideoAd rewardAd;
    public double price;
    public AdBidManager.AdBidCallback bidCallback;
    public AdEventCallback eventCallback;

    public MGHXRewardBidSource(String appId, String slotId, String appKey) {
        this.appId = appId;
        this.slotId = slotId;
        this.appKey = appKey;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        this.bidCallback = callback;
        // Clearing these first means isReady is false and getPrice is 0 until the new load
        // succeeds, and they stay so if it fails.
        this.rewardAd = null;
        this.price = 0;
        this.adInfo = new AdInfoBean(slotId, AdChannel.yt, appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(slotId);
            params.setMute(true);
            params.setUserId("此处填写UserId");
            params.setExtraInfo("此处填写额外信息");
            // context 必须是Activity的Context
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            allianceAd.loadSARewardAd(params, loadListener);
        });
    }

    /**
     * One listener instance serves all loads. It reads bidCallback when each result arrives, so
     * results go to the callback of the latest loadADFun call.
     */
    public SARewardVideoAdLoadListener loadListener = new SARewardVideoAdLoadListener() {
        // 加载出错
        @Override
        public void onError(int code, String message) {
            LogBuffer.logError(adName, "load error，code = " + code + ", message = " + message);
            if (bidCallback != null) {
                bidCallback.onError(new RuntimeException("YT reward load failed " + code + ": " + message));
            }
        }

        // 加载完成
        @Override
        public void onRewardVideoAdLoad(SARewardVideoAd ad) {
            // A null ad is logged and reported to bidCallback as an error.
            if (ad == null) {
                LogBuffer.logError(adName, "load error");
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException("YT reward load returned no ad"));
                }
                return;
            }
            // The SDK reports eCPM as text, so "12.5" becomes 12.5. Null or non-numeric text
            // reports an error and leaves rewardAd null, so isReady stays false.
            double ecpm;
            try {
                ecpm = Double.parseDouble(ad.getECPM());
            } catch (NumberFormatException | NullPointerException e) {
                LogBuffer.logError(adName, "invalid eCPM: " + e);
                if (bidCallback != null) {
                    bidCallback.onError(new RuntimeException("YT reward invalid eCPM", e));
                }
                return;
            }
            // The ad and price are stored before onSuccess, so the bid manager can read getPrice
            // and isReady from inside the callback.
            rewardAd = ad;
            price = ecpm;
            if (bidCallback != null) {
                bidCallback.onSuccess(price);
            }
        }

        @Override
        public void onResourceLoad() {
            LogBuffer.logDebug(adName, "onResourceLoad");
        }
    };

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public boolean isReady() {
        return rewardAd != null;
    }

    /**
     * Precondition: isReady must be true, since the listener is set on rewardAd. Playback is
     * started on the manager that loaded the ad, not on the ad object.
     */
    @Override
    public void show(Activity activity, ViewGroup adViewGroup) {
        //设置广告行为回调
        rewardAd.setRewardVideoAdInteractionListener(new SARewardVideoAdInteractionListener() {
            // 广告曝光回调
            @Override
            public void onAdShow() {
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
                LogBuffer.logDebug(adName, "广告成功展示");
            }

            // 广告被点击回调
            @Override
            public void onAdClick() {
                LogBuffer.logDebug(adName, "广告点击");
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
            }

            // 广告视频播放完成
            @Override
            public void onVideoComplete() {
                LogBuffer.logDebug(adName, "视频播放完成");
                if (eventCallback != null) {
                    eventCallback.onRewardedVideoAdPlayEnd();
                }
            }

            // 广告视频播放出错
            @Override
            public void onVideoError() {
                LogBuffer.logError(adName, "视频发生错误");
            }

            // 广告被关闭回调
            @Override
            public void onAdClose() {
                LogBuffer.logDebug(adName, "广告关闭");
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            // 触发广告奖励回调
            @Override
            public void onRewardVerify(RewardInfo ri) {
                LogBuffer.logDebug(adName, "用户已完成奖励时间的观看");
                if (eventCallback != null) {
                    eventCallback.onReward();
                }
            }
        });
        allianceAd.showRewardAd(activity);
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }

    @Override
    public void biddingResult(boolean isWin, int price, int serPrice, int winnerAdapterId) {
        // Without a manager, which means no load has reached the init callback, nothing is
        // reported. Both outcomes send the price in CNY, marked as coming from another network,
        // and a loss is always given the low-price reason.
        if (allianceAd == null) {
            return;
        }
        if (isWin) {
            allianceAd.notifyBiddingWin(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
        } else {
            allianceAd.notifyBiddingLose(price, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null); //低价
        }
    }

    @Override
    public void destroy() {
        // Only the ad is released and cleared. allianceAd is kept, so biddingResult can still
        // notify after destroy.
        if (rewardAd != null) {
            rewardAd.destroy();
            rewardAd = null;
        }
    }
}
