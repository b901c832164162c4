/*
 * Receives the outcome of server reward verification and passes the prepared RewardResult to the
 * ad's RewardLoadListener2. Success marks the result verified. Failure marks it unverified and
 * adds the error code and message. Each outcome is also tracked as event 11, with 1 on success, or
 * 2 plus the message on failure.
 */
package com.sollalin.mob.ad;

import listener.AdListener2;
import listener.RewardLoadListener2;
import listener.RewardResult;
import reporting.AdLogger;

public class RewardVideoLoadCallback implements AdSession.AdCallback {
    public final RewardVideoAd rewardVideoAd;
    /**
     * This is the same result object built in onReward, so fields set there, such as the amount
     * and user id, carry through to the listener.
     */
    public final RewardResult rewardInfo;

    public RewardVideoLoadCallback(RewardVideoAd rewardVideoAd2, RewardResult rewardResult) {
        this.rewardVideoAd = rewardVideoAd2;
        this.rewardInfo = rewardResult;
    }

    @Override
    public final void onLoadSuccess() {
        AdLogger.trackEvent(this.rewardVideoAd.activity, 11, 0, 1, "");
        AdListener2 adLoadListener = this.rewardVideoAd.adListener;
        if (adLoadListener != null && (adLoadListener instanceof RewardLoadListener2)) {
            this.rewardInfo.setRewardVerify(true);
            ((RewardLoadListener2) this.rewardVideoAd.adListener).onRewardVerify(this.rewardInfo);
        }
    }

    @Override
    public final void onLoadFailed(int code, String msg) {
        AdLogger.trackEvent(this.rewardVideoAd.activity, 11, 0, 2, msg);
        AdListener2 adLoadListener = this.rewardVideoAd.adListener;
        if (adLoadListener != null && (adLoadListener instanceof RewardLoadListener2)) {
            this.rewardInfo.setRewardVerify(false);
            this.rewardInfo.setErrorCode(code);
            this.rewardInfo.setErrorMsg(msg);
            ((RewardLoadListener2) this.rewardVideoAd.adListener).onRewardVerify(this.rewardInfo);
        }
    }
}
