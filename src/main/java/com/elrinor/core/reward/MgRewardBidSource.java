/*
 * Wraps a reward ad chip from the SDK as a bid source. loadADFun records the bid callback and
 * metadata, waits for MgInitManager to initialise the SDK, then builds a RewardAdChip for the
 * slot, attaches two listeners and loads it. The AdListener reports the loaded price or an error
 * to bidCallback, and the RewardAdListener forwards playback events to eventCallback.
 * biddingResult, isReady and show all work on the chip from the last load, and destroy drops it.
 */
package com.elrinor.core.reward;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MgInitManager;
import com.elrinor.core.utils.model.AdInfoBean;

import app.net.LogBuffer;

import org.telrarix.ad.sdk.MobiSDK;
import org.telrarix.ad.sdk.core.reward.RewardAdChip;
import org.telrarix.ad.sdk.listener.AdListener;
import org.telrarix.ad.sdk.listener.RewardAdListener;
import org.telrarix.ad.sdk.vo.AdInfo;

/*
 * @Description: 魔广激励ADN
 */
public class MgRewardBidSource implements AllBidSource {
    /**
     * Null until loadADFun runs.
     */
    public AdInfoBean adInfo;
    public final String tag = "MgSDK_BID " + getClass().getSimpleName();


    public final String appId;
    public final String slotId;

    public AdBidManager.AdBidCallback bidCallback;
    /**
     * Zero until onSuccess stores the loaded ad's price; getPrice returns this value.
     */
    public double price;

    public AdEventCallback eventCallback;


    /**
     * Assigned only in the init callback, so it stays null until the SDK is initialised and again
     * after destroy.
     */
    public RewardAdChip rewardChip;

    public MgRewardBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void biddingResult(boolean isWinner, int secPrice, int bitPrice, int winnerAdapterId) {
        // No chip means nothing was loaded or it was destroyed, so no outcome is posted.
        if (rewardChip == null) return;

        if (isWinner) {
            // A win passes both prices. A loss passes secPrice and the winner's adapter id prefixed
            // with "advId: ", so 3 becomes "advId: 3".
            rewardChip.postBidWin(secPrice, bitPrice);
        } else {
            rewardChip.postBidLoss(secPrice, "advId: " + winnerAdapterId);
        }
    }

    @Override
    public void destroy() {
        // Only the chip is cleared; bidCallback and eventCallback stay set.
        rewardChip = null;
    }

    @Override
    public String getAdName() {
        return tag;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public boolean isReady() {
        // Once a chip exists, its read() result decides readiness; the null check keeps an
        // unloaded or destroyed source from throwing.
        return rewardChip != null && rewardChip.read();
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback bidCallback) {
        this.bidCallback = bidCallback;

        // Rebuilt on each load and tagged with the mg channel and the network SDK version.
        adInfo = new AdInfoBean(slotId, AdChannel.mg, appId, MgInitManager.getNetworkSDKVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // The chip is created only when the init callback fires, so any call made before that sees
        // a null chip.
        MgInitManager.initSDK(context, appId, () -> {
            rewardChip = MobiSDK.getInstance().buildReward(slotId);
            // Both listeners are attached before load is called, so the load result cannot arrive
            // without a handler in place.
            rewardChip.initAd(context, buildAdListener(), rewardAdListener());
            rewardChip.load();
        });

    }

    @Override
    public void setAdEventCallback(AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {
        // The chip shows itself; the activity and container arguments are not used.
        rewardChip.show();
    }


    private AdListener buildAdListener() {
        return new AdListener() {

            @Override
            public void onError(int errorCode, String error) {
                // The code and message are logged together, and the trailing %n ends the log line
                // with a newline.
                LogBuffer.logDebug(tag, String.format("ERROR[%d]: %s%n", errorCode, error));
                if (bidCallback != null) {
                    // The bid fails with the code and text joined, so code 204 with message x
                    // gives "MG error 204: x".
                    bidCallback.onError(new RuntimeException("MG error " + errorCode + ": " + error));
                }
            }

            @Override
            public void onSuccess(AdInfo adInfo) {
                // The price goes through intValue before being stored in the double field, so any
                // fractional part is lost; a Double price of 12.7 becomes a bid of 12.0.
                price = adInfo.getPrice().intValue();

                if (bidCallback != null) {
                    // The bid callback receives the stored, already truncated price.
                    bidCallback.onSuccess(price);
                }
            }


        };
    }


    private RewardAdListener rewardAdListener() {
        return new RewardAdListener() {
            @Override
            public void onAdClick() {
                if (eventCallback != null) {
                    eventCallback.onClick();
                }
                LogBuffer.logDebug(tag, "onAdClick: ");

            }

            @Override
            public void onAdClose() {
                if (eventCallback != null) {
                    eventCallback.onDismiss();
                }
            }

            @Override
            public void onAdShow() {
                if (eventCallback != null) {
                    eventCallback.onShow();
                }
                LogBuffer.logDebug(tag, "onAdShow: ");

            }

            @Override
            public void onAdSkipped() {
                // Skips are only logged; nothing is forwarded to eventCallback.
                LogBuffer.logDebug(tag, "onAdSkipped: ");

            }

            @Override
            public void onEndPlay() {
                LogBuffer.logDebug(tag, "onEndPlay: ");
                if (eventCallback != null) {
                    eventCallback.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onRewardArrived(int code) {
                LogBuffer.logDebug(tag, "onRewardArrived: ");
                if (eventCallback != null) {
                    eventCallback.onReward();
                }
            }

            @Override
            public void onStartPlay() {
                LogBuffer.logDebug(tag, "onStartPlay: ");
                if (eventCallback != null) {
                    eventCallback.onRewardVideoPlayStart();
                }
            }
        };
    }


}
