/*
 * Loads a splash ad through the QIYI SSP SDK and relays its lifecycle to the base spread adapter's
 * events. handle first initialises the SDK with the app id, then asks the SDK client for a native
 * loader and requests a splash slot for the position id. SDK errors and timeouts become error
 * 20412 through disposeError. On success the price is recorded for client-side bidding ads,
 * interaction callbacks are attached, and the splash view is handed to onSpreadLoadedEvent.
 */
package com.yd.saas.aiqiyi;

import android.app.Activity;
import android.util.Log;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQySplash;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QyClient;
import com.mcto.sspsdk.QySdk;
import com.yd.saas.aiqiyi.config.QIYiManagerHolder;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.spi.SPI;

@Advertiser(keyClass = IQySplash.class, value = 39)
@SPI(value = AdapterAPI.class)
public class QIYiSpreadAdapter extends AdViewSpreadAdapter {
    private static final String TAG = CommConstant.getClassTag("QIYI", QIYiSpreadAdapter.class);

    @Override
    public void destroy() {
        super.destroy();
        isCache();
    }

    @Override
    public void handle(Activity activity) {
        // The ad is loaded only after init reports TRUE and the client exists. Otherwise an
        // error event is reported.
        QIYiManagerHolder.init(getContext(), getAppId(),(res)->{
            if (res!=Boolean.TRUE){
                disposeError(YdError.create(20412, "SDK初始化失败"));
                return;
            }

            QyClient adClient = QySdk.getAdClient();
            if (adClient==null){
                disposeError(YdError.create(20412, "adClient为空"));
                return;
            }
            // The splash is requested with pre-request support on and landing-page auto-download
            // off. Loading starts inside the init callback, so it never runs before init has
            // answered.
            adClient.createAdNative(activity).loadSplashAd(
                    QyAdSlot
                            .newQySplashAdSlot()
                            .supportPreRequest(true)//信息流分发配置是否支持广告预加载
                            .setAutoDownloadInLandingPage(false)
                            .codeId(getPosId())
                            .build(), new IQYNative.SplashAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.d(TAG, "onSplashAdLoad: 广告请求出错, code: " + code);
                            // The SDK's code and message are passed on, unlike the init failures,
                            // which carry only a message.
                            disposeError(YdError.create(20412, code, message));
                        }

                        @Override
                        public void onSplashAdLoad(IQySplash iQySplash) {
                            // A null splash is dropped without raising any loaded or error event.
                            if (iQySplash == null) {
                                return;
                            }
                            Log.d(TAG, "onSplashAdLoad: 广告请求成功");
                            // Only client-side bidding sources take their ECPM, from the price
                            // QIYiManagerHolder reads out of the ad extras.
                            if (getAdSource().isC2SBidAd){
                                setECPM(QIYiManagerHolder.getPrice(iQySplash.getAdExtra()));
                            }

                            // The listener is attached before the view is handed over, so
                            // callbacks fired once the view is displayed are already routed.
                            iQySplash.setSplashInteractionListener(new IQySplash.IAdInteractionListener() {
                                /**
                                 * 开屏广告点击
                                 */
                                @Override
                                public void onAdClick() {
                                    Log.d(TAG, "开机屏被点击");
                                    onClickedEvent();
                                }

                                /**
                                 * 开屏广告展示
                                 */
                                @Override
                                public void onAdShow() {
                                    Log.d(TAG, "开机屏展示");
                                    onShowEvent();
                                }

                                /**
                                 * 开屏广告被关闭
                                 */
                                @Override
                                public void onAdSkip() {
                                    Log.d(TAG, "开机屏被关闭");
                                    // Both a skip and a natural end report onClosedEvent, so the
                                    // base adapter sees one close path either way.
                                    onClosedEvent();
                                }

                                /**
                                 * 开屏广告展示结束
                                 */
                                @Override
                                public void onAdTimeOver() {
                                    Log.d(TAG, "开机屏展示结束");
                                    onClosedEvent();
                                }
                            });

                            // The loaded event is raised last, after the price and the listener
                            // are in place.
                            onSpreadLoadedEvent(iQySplash.getSplashView());

                        }

                        @Override
                        public void onTimeout() {
                            Log.d(TAG, "onSplashAdLoad: 广告请求超时了");
                            // A timeout carries no SDK code, only a message.
                            disposeError(YdError.create(20412, "广告请求超时了"));
                        }
                    });

        });

    }
}
