/*
 * Loads a rewarded video through the QIYI SSP SDK in handle and plays it later in showRewardVideo;
 * the loaded ad is kept in a field between the two calls. Loading waits for SDK init and a
 * non-null client. Init failure, a missing client and SDK errors all reach disposeError as error
 * 20412. Playback callbacks map onto the base adapter's show, click, close, completion and reward
 * events, while playback errors go to onAdFailed instead. destroy releases the stored ad only when
 * the adapter is not cached, so a cached ad stays playable.
 */
package com.yd.saas.aiqiyi;

import android.app.Activity;
import android.util.Log;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRewardVideoAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.yd.saas.aiqiyi.config.QIYiManagerHolder;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.HashMap;

@Advertiser(keyClass = IQyRewardVideoAd.class, value = 39)
@SPI(value = AdapterAPI.class)
public class QIYiVideoAdapter extends AdViewVideoAdapter {
    private static final String TAG = CommConstant.getClassTag("QIYI", QIYiVideoAdapter.class);
    /**
     * Set on a successful load and read by showRewardVideo. Only destroy clears it, and only when
     * the adapter is not cached.
     */
    private IQyRewardVideoAd mIQyRewardVideoAd;

    @Override
    public void destroy() {
        super.destroy();
        if (!isCache()) {
            if (mIQyRewardVideoAd!=null){
                mIQyRewardVideoAd.destroy();
                mIQyRewardVideoAd=null;
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        QIYiManagerHolder.init(getContext(), getAppId(),(res)->{
            // Any result other than TRUE, including null, stops the load with an error.
            if (res!=Boolean.TRUE){
                disposeError(YdError.create(20412, 0, "QIYi SDK init failed"));
                return;
            }

            QyClient adClient = QySdk.getAdClient();
            if (adClient==null){
                disposeError(YdError.create(20412, 0, "QIYi ad client unavailable"));
                return;
            }
            // The slot uses the position id, turns off landing-page auto-download, and passes 1 as
            // the reward video orientation type.
            adClient.createAdNative(activity).loadRewardVideoAd(
                    QyAdSlot
                            .newQyAwardAdSlot()
                            //设置广告位id
                            .codeId(getPosId())
                            //落地页中不自动下载
                            .setAutoDownloadInLandingPage(false)
                            //奖励视频的横屏竖屏类型
                            .rewardVideoAdOrientation(1)
                            .build(), new IQYNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.d(TAG, "onRewardVideoAdLoad: 广告请求出错, code: " + code);
                            // The SDK code and message are kept in the error, whereas the init
                            // failures above pass 0 as the code.
                            disposeError(YdError.create(20412, code, message));
                        }

                        @Override
                        public void onRewardVideoAdLoad(IQyRewardVideoAd ad) {
                            // A null ad leaves the field unchanged and raises no event.
                            if (ad == null) {
                                return;
                            }
                            Log.d(TAG, "onSplashAdLoad: 广告请求成功");
                            // Stored before onLoadedEvent, so the ad is in place by the time
                            // loading is reported.
                            mIQyRewardVideoAd = ad;

                            if (getAdSource().isC2SBidAd){
                                // ECPM is set only for client-side bidding sources, from the price
                                // read out of the ad extras.
                                setECPM(QIYiManagerHolder.getPrice(ad.getAdExtra()));
                            }

                            onLoadedEvent();

                        }

                    });

        });

    }

    @Override
    public void showRewardVideo() {
        // Falls back to null when no valid activity is available, and then nothing is shown.
        Activity activity = getActivityValid().orElse(null);
        if (mIQyRewardVideoAd != null && activity!=null) {
            // The listener is set on each show call, just before showRewardVideoAd, so playback
            // callbacks reach this adapter's events.
            mIQyRewardVideoAd.setRewardVideoAdInteractionListener(new IQyRewardVideoAd.IAdInteractionListener() {
                /**
                 * 视频播放结束
                 */
                @Override
                public void onVideoComplete() {
                    LogcatUtil.d(TAG, "onVideoComplete");
                    onVideoCompletedEvent();
                }

                /**
                 * 视频播放出错
                 * @param code  错误码
                 * @param msg 错误信息
                 */
                @Override
                public void onVideoError(int code, String msg) {
                    LogcatUtil.d(TAG, "onVideoError");
                    // Playback errors use onAdFailed rather than disposeError, keeping the SDK
                    // code and message.
                    onAdFailed(YdError.create(20412,code,msg));
                }

                /**
                 * 视频广告展示
                 */
                @Override
                public void onAdShow() {
                    LogcatUtil.d(TAG, "onAdShow");
                    onShowEvent();
                }

                /**
                 * 视频广告点击
                 */
                @Override
                public void onAdClick() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onClickedEvent();
                }

                /**
                 * 视频广告关闭
                 */
                @Override
                public void onAdClose() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdNextShow() {
                    // Only logged; no base event is raised.
                    LogcatUtil.d(TAG, "onAdNextShow");
                }

                /**
                 * 奖励校验回调方法
                 */
                @Override
                public void onRewardVerify(HashMap<String, Object> resultMap) {
                    LogcatUtil.d(TAG, "onRewardVerify");
                    // The reward is granted on the SDK's verify callback; resultMap is not
                    // inspected.
                    onRewardEvent();
                }
            });

            mIQyRewardVideoAd.showRewardVideoAd(activity);
        }
    }

}
