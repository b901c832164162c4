/*
 * Callbacks for a rewarded ad's load, cache, show, click, video, reward verification and close,
 * with errors for load and show.
 */
package ads.app;

import com.qualavan.api.AdError;

public interface RewardAdListener2 {

    void onAdLoaded();

    void onAdLoadFailed(AdError adError);

    void onRewardAdClosed();

    void onRewardAdLoadCached();

    void onAdShowFailed(AdError adError);

    void onAdClicked();

    void onRewardAdShow();

    void onRewardVerify();

    void onVideoStarted();

    void onVideoFinished();

}
