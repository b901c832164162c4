/*
 * Loads and shows a rewarded video through the com.shu.priory SDK. handle initialises the SDK via
 * the shared holder, builds the video ad with its listener, sets request parameters and calls
 * loadAd. The base adapter is told the ad is loaded only when the video is cached, not when ad
 * data first arrives, and showRewardVideo plays it afterwards. The listener turns playback start,
 * completion and clicks into the base's show, completion, reward and click events. For C2S bid
 * sources the floor is sent with the request and the returned price becomes eCPM.
 */
package com.yd.saas.xf;

import android.app.Activity;

import com.shu.priory.IFLYVideoAd;
import com.shu.priory.config.AdError;
import com.shu.priory.conn.VideoDataRef;
import com.shu.priory.listener.IFLYVideoListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.xf.config.XFAdManagerHolder;
import com.yd.spi.SPI;

/**
 * 讯飞视频广告执行
 *
 */
@Advertiser(keyClass = {IFLYVideoAd.class}, value = 31)
@SPI(AdapterAPI.class)
public class XFVideoAdapter extends AdViewVideoAdapter {

    private final static String TAG = CommConstant.getClassTag("XF", XFVideoAdapter.class);

    // This field is read by showRewardVideo, so it stays null until a successful init has built
    // the ad.
    private IFLYVideoAd rewardVideoAd;

    @Override
    public void destroy() {
        super.destroy();
        // Uncached adapters only drop the reference, while cached ones keep it for a later
        // showRewardVideo.
        if (rewardVideoAd != null && !isCache()) {
            rewardVideoAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {

        XFAdManagerHolder.init(getContext(), ifSuc -> {
            // Only Boolean.TRUE proceeds; false or null from init reports an error without
            // creating or loading an ad.
            if (ifSuc != Boolean.TRUE) {
                disposeError(YdError.create(20412, 0, "XF sdk init failed"));
                return;
            }

            // The SDK listener is fixed at construction. Parameters are applied after this call,
            // and loading is started after that.
            rewardVideoAd = new IFLYVideoAd(activity, getPosId(), 1,
                    new IFLYVideoListener() {

                        @Override
                        public void onAdLoaded(VideoDataRef videoDataRef) {
                            LogcatUtil.d(TAG, "onAdLoaded");
                            if (getAdSource().isC2SBidAd) {
                                // Ad data arriving only records eCPM, with the price scaled by 100
                                // and truncated (0.87 becomes 87). The loaded event waits for
                                // onVideoCached.
                                setECPM((int) (videoDataRef.getPrice() * 100.0));
                            }
                        }

                        @Override
                        public void onAdFailed(AdError adError) {
                            disposeError(YdError.create(adError.getErrorCode(), adError.getErrorDescription()));
                        }

                        @Override
                        public void onConfirm() {
                            LogcatUtil.d(TAG, "onConfirm");
                        }

                        @Override
                        public void onCancel() {
                            LogcatUtil.d(TAG, "onCancel");
                        }

                        @Override
                        public void onVideoCached() {
                            LogcatUtil.d(TAG, "onVideoCached");
                            // The base adapter is told the ad is loaded only once the video file
                            // is cached, so showing is not attempted before playback can start.
                            onLoadedEvent();
                        }

                        @Override
                        public void onVideoStart() {
                            LogcatUtil.d(TAG, "onVideoStart");
                            onShowEvent();
                        }

                        @Override
                        public void onVideoComplete() {
                            LogcatUtil.d(TAG, "onVideoComplete");
                            //激励视频 播放完成
                            onVideoCompletedEvent();
                            // The reward is granted together with completion. onAdPlayError only
                            // logs, so a failed play reports neither completion nor a reward.
                            onRewardEvent();

                        }

                        @Override
                        public void onVideoReplay() {
                            LogcatUtil.d(TAG, "onVideoReplay");
                        }

                        @Override
                        public void onAdPlayError() {
                            LogcatUtil.d(TAG, "onAdPlayError");
                        }

                        @Override
                        public void onAdClick() {
                            LogcatUtil.d(TAG, "onAdClick");
                            onClickedEvent();
                        }

                        @Override
                        public void onDownloading() {
                            LogcatUtil.d(TAG, "onDownloading");
                        }
                    });

            rewardVideoAd.setParameter("oaid", OaidUtils.getOaid());
            rewardVideoAd.setParameter("download_alert", true);
            rewardVideoAd.setParameter("debug_mode", LogcatUtil.isDebug);
            rewardVideoAd.setParameter("settle_type", getAdSource().isC2SBidAd ? "1" : "0");
            if (getAdSource().isC2SBidAd) {
                // Non-positive floors become 0.01, and positive ones are sent as a double. For
                // example, 4 is sent as 4.0.
                rewardVideoAd.setParameter("bid_floor", getAdSource().bidfloor > 0 ? (double) getAdSource().bidfloor : 0.01);
            }
            // Loading starts only after every parameter above has been set on the request.
            rewardVideoAd.loadAd();
        });
    }

    @Override
    public void showRewardVideo() {
        // An empty Optional here means there is no usable Activity, which is treated the same as
        // having no ad.
        Activity activity = getActivityValid().orElse(null);
        // The ad is null if handle never succeeded or if an uncached destroy has already cleared
        // it. In either case the failure goes to onAdFailed instead of calling the SDK.
        if (rewardVideoAd == null || activity == null) {
            onAdFailed(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
            return;
        }
        rewardVideoAd.showAd(1);
    }

}
