/*
 * Loads a full-screen ad through the QIYI SSP SDK in handle, keeps it in a field, and shows it in
 * showInterstitial on the activity passed there. Loading starts only after QIYiManagerHolder.init
 * reports TRUE and the SDK client exists. Those two failures and SDK load errors go to
 * disposeError as error 20412. Show, click and close callbacks feed the base adapter's events,
 * playback errors go to onAdFailed, and video completion is only logged. destroy releases the ad
 * only when the adapter is not cached.
 */
package com.yd.saas.aiqiyi;

import android.app.Activity;
import android.util.Log;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyFullScreenAd;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.yd.saas.aiqiyi.config.QIYiManagerHolder;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

@Advertiser(keyClass = IQyFullScreenAd.class, value = 39)
@SPI(value = AdapterAPI.class)
public class QIYinterstitialAdapter extends AdViewInterstitialAdapter {
    private static final String TAG = CommConstant.getClassTag("QIYI", QIYinterstitialAdapter.class);
    /**
     * Set when a load succeeds and used by showInterstitial; showing does nothing while it is
     * null.
     */
    private IQyFullScreenAd mIQyFullScreenAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps both the ad and the field after destroy.
        if (!isCache()) {
            if (mIQyFullScreenAd!=null){
                mIQyFullScreenAd.destroy();
                mIQyFullScreenAd=null;
            }
        }
    }

    @Override
    public void handle(Activity activity) {
        // The same init callback as the other QIYI adapters, written here as an anonymous
        // Consumer.
        QIYiManagerHolder.init(getContext(), getAppId(), new Consumer<Boolean>() {
            @Override
            public void accept(Boolean res) {
                // Any result other than TRUE, including null, stops the load with an error.
                if (res!=Boolean.TRUE){
                    disposeError(YdError.create(20412, 0, "QIYI sdk init failed"));
                    return;
                }

                QyClient adClient = QySdk.getAdClient();
                if (adClient==null){
                    disposeError(YdError.create(20412, 0, "QIYI ad client is null"));
                    return;
                }
                // The slot comes from the award-slot builder, with the position id, sound muted,
                // and landing-page auto-download off.
                adClient.createAdNative(activity).
                        loadFullScreenAd(
                                QyAdSlot
                                        .newQyAwardAdSlot()
                                        .codeId(getPosId())
                                        .isMute(true)
                                        .setAutoDownloadInLandingPage(false)
                                        .build(), new IQYNative.FullScreenAdListener() {
                                    @Override
                                    public void onError(int code, String message) {
                                        Log.d(TAG, "onInterstitialAdLoad: 广告请求出错, code: " + code);
                                        // The SDK code and message are kept; the init failures
                                        // above use 0 as the code.
                                        disposeError(YdError.create(20412, code, message));                                    }

                                    @Override
                                    public void onFullScreenAdLoad(IQyFullScreenAd iQyFullScreenAd) {
                                        Log.d(TAG, "onInterstitialAdLoad: 广告请求成功");
                                        // Stored before onLoadedEvent, so the ad is in place when
                                        // loading is reported; the C2S price is read from this
                                        // same ad's extras.
                                        mIQyFullScreenAd = iQyFullScreenAd;
                                        if (getAdSource().isC2SBidAd){
                                            setECPM(QIYiManagerHolder.getPrice(iQyFullScreenAd.getAdExtra()));
                                        }

                                        onLoadedEvent();
                                    }
                                });
            }
        });



    }

    @Override
    public void showInterstitial(Activity activity) {
        // Without a loaded ad, the call returns without showing or reporting anything.
        if (mIQyFullScreenAd != null) {
            // The listener is attached on each show, right before showAd, so callbacks reach this
            // adapter's events.
            mIQyFullScreenAd.setAdInteractionListener(new IQyFullScreenAd.AdInteractionListener() {
                /**
                 * 视频广告展示
                 */
                @Override
                public void onAdShow() {
                    LogcatUtil.d(TAG, "onAdShow");
                    onShowEvent();
                }

                /**
                 * 视频广告关闭
                 */
                @Override
                public void onAdClose() {
                    LogcatUtil.d(TAG, "onAdClose");
                    onClosedEvent();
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
                 * 视频播放完毕
                 */
                @Override
                public void onVideoComplete() {
                    // Unlike the rewarded adapter, completion raises no base event here.
                    LogcatUtil.d(TAG, "onVideoComplete");
                }

                /**
                 * 视频播放出错
                 * @param code  错误码
                 * @param msg 错误信息
                 */
                @Override
                public void onError(int code, String msg) {
                    LogcatUtil.d(TAG, "onError");
                    // Playback errors go to onAdFailed with the SDK code and message, not to
                    // disposeError.
                    onAdFailed(YdError.create(20412,code,msg));
                }
            });
            mIQyFullScreenAd.showAd(activity);
        }
    }

}
