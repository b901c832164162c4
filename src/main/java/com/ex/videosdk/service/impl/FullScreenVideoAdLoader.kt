/*
 * Loads and immediately shows a full-screen video ad through the TTAdSdk library. loadAd first
 * makes sure the SDK is started through initSdk. It then builds a TTAdNative and an AdSlot from
 * the configured activity and code id and requests the ad. Once the ad is cached, success is
 * reported, the ad is shown, and its interaction events are forwarded to the FullScreenAdCallback
 * along with the config. configure must be called before loadAd or initSdk because config is
 * lateinit.
 */
package com.ex.videosdk.service.impl

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import ads.privacy.AdPrivacyController
import adloader.AdResult
import adcallback.FullScreenAdCallback

open class FullScreenVideoAdLoader : AdResult {

    private var callback: FullScreenAdCallback? = null
    lateinit var config: FullScreenVideoAdConfig
    lateinit var adNative: TTAdNative
    lateinit var adSlot: AdSlot

    /**
     * Reports true at once when the SDK is already ready. Otherwise it initialises with the
     * application context and the config's app id and reports the outcome of start.
     */
    fun initSdk(listener: OnCallbackListener<Any?>) {
        if (TTAdSdk.isSdkReady()) {
            listener.onSuccess(true)
            return
        }
        val build = TTAdConfig.Builder().appId(config.appId).useMediation(true)
            .customController(AdPrivacyController.INSTANCE)
            .build()
        TTAdSdk.init(
            config.activity.applicationContext,
            AdHost.buildConfig(config.appId)
        )
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                listener.onSuccess(true)
            }

            override fun fail(code: Int, msg: String?) {
                listener.onError(ServiceException(code, msg))
            }
        })
    }

    override fun platformType(): Int? = 3

    override fun configure(config: FullScreenVideoAdConfig) {
        this.config = config
    }

    override fun setAdCallback(listener: FullScreenAdCallback) {
        this.callback = listener
    }

    override fun loadAd(listener: OnCallbackListener<Any?>) {
        //初始化SDK
        initSdk(object : OnCallbackListener<Any?> {
            override fun onSuccess(data: Any?) {
                onInitSuccess(data as Boolean)
            }

            override fun onError(e: ServiceException?) {
                // A null exception from initialisation is dropped, so the caller's listener gets
                // no callback in that case.
                e?.let { listener.onError(e) }
            }

            // The Boolean is not used; reaching this method means the SDK is usable.
            fun onInitSuccess(success: Boolean) {
                //创建TTAdNative对象,用于调用广告请求接口
                val mTTAdManager = TTAdSdk.getAdManager()
                // adNative and adSlot are replaced on each load, so they hold only the latest
                // request.
                adNative = mTTAdManager.createAdNative(config.activity)

                // 创建广告请求参数AdSlot
                adSlot = AdSlot.Builder()
                    .setCodeId(config.codeId)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build()

                //请求广告，调用全屏视频广告异步请求接口
                adNative.loadFullScreenVideoAd(
                    adSlot,
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            listener.onError(ServiceException(code, message))
                        }

                        // These two callbacks do nothing, so success is only reported from the
                        // cached callback that receives the ad.
                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {}
                        override fun onFullScreenVideoCached() {}
                        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                            // Success is reported with 1 before the ad is shown; AdPlatformRotator
                            // casts this value to Int?.
                            listener.onSuccess(1)
                            var fullScreenAd = ad
                            // The ad is shown as soon as it is cached, under the custom scene
                            // named recommend_video_list, and the interaction listener is attached
                            // after this call.
                            ad?.showFullScreenVideoAd(
                                config.activity,
                                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                                "recommend_video_list"
                            )
                            //设置广告互动监听回调
                            fullScreenAd?.setFullScreenVideoAdInteractionListener(object :
                                TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
                                override fun onAdShow() {
                                    callback?.onAdShow(config)
                                }

                                override fun onAdVideoBarClick() {
                                    callback?.onAdVideoBarClick(config)
                                }

                                override fun onAdClose() {
                                    //广告关闭
                                    fullScreenAd = null
                                    //关闭广告的时候回调事件
                                    callback?.onAdClose(config)
                                }

                                override fun onVideoComplete() {
                                    //视频播放完毕
                                    callback?.onVideoComplete(config)
                                }

                                override fun onSkippedVideo() {
                                    //点击了跳过广告
                                    callback?.onSkippedVideo(config)
                                }
                            })
                        }
                    }
                )
            }
        })
    }

    /**
     * Only the callback is cleared; a showing ad keeps its interaction listener, whose events then
     * reach no callback.
     */
    override fun destroy() {
        callback?.let { callback = null }
    }
}
