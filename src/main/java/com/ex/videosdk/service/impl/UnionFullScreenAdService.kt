/*
 * Loads and shows one full-screen interstitial ad through the ad SDK's UnifiedInterstitialAD.
 * loadAd first initialises the SDK with the activity and appId from mConfig. Only after that
 * succeeds does it build the ad with codeId, start the load, and show the ad as soon as it is
 * received. The load result goes to the listener passed to loadAd, while open, click and close
 * events go to the FullScreenAdCallback set through setAdCallback. destroy releases the ad if one
 * was built and clears that callback.
 */
package com.ex.videosdk.service.impl

import adloader.AdResult
import adcallback.FullScreenAdCallback
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import util.LogUtil2

/**
 * Plays one full-screen interstitial ad. configure must run before loadAd, because mConfig is
 * lateinit and is read as soon as the SDK initialises.
 */
internal abstract class UnionFullScreenAdService : AdResult {

    /**
     * Target for open, click and close events; null until setAdCallback runs and again after
     * destroy, and those events are silently dropped while it is null.
     */
    private var listener: FullScreenAdCallback? = null

    internal lateinit var mConfig: FullScreenVideoAdConfig

    /**
     * Assigned only after SDK init succeeds inside loadAd, which is why destroy checks
     * isInitialized before touching it.
     */
    internal lateinit var mIad: UnifiedInterstitialAD

    abstract override fun platformType(): Int?

    // 先初始化优量汇SDK，成功后再回调
    fun initSdk(listener: OnCallbackListener<Boolean>) {
        // Any init failure is rewrapped as a ServiceException with code 1 that keeps only the
        // message, and success always reports true whatever data the initializer passed.
        UnionSdkInitializer.initSdk(mConfig.activity, mConfig.appId, object : OnCallbackListener<Boolean> {
            override fun onSuccess(data: Boolean?) {
                listener.onSuccess(true)
            }

            override fun onError(exception: ServiceException) {
                listener.onError(ServiceException(1, exception.message))
            }
        })
    }

    /**
     * onSuccess(null) fires only after the ad has arrived and showing it was requested; a no-fill
     * reports code 2 instead.
     */
    override fun loadAd(listener: OnCallbackListener<Any?>) {
        initSdk(object : OnCallbackListener<Boolean> {
            override fun onSuccess(data: Boolean?) {
                mIad = UnifiedInterstitialAD(mConfig.activity, mConfig.codeId, object : UnifiedInterstitialADListener {
                    override fun onADReceive() {
                        // The ad is shown the moment it arrives. After that, open, click and close
                        // events go only to the callback given to setAdCallback.
                        mIad.showFullScreenAD(mConfig.activity)
                        listener.onSuccess(null)
                    }

                    override fun onVideoCached() {

                    }

                    override fun onNoAD(adError: AdError?) {
                        // With a null adError the text reads "errorCode: null, errorMsg: null", so
                        // the caller still gets a message.
                        val errorInfo = "errorCode: ${adError?.errorCode}, errorMsg: ${adError?.errorMsg}"
                        LogUtil2.d("UnionFullScreen", "优量汇全屏广告加载失败：$errorInfo")
                        listener.onError(
                            ServiceException(
                                2, errorInfo
                            )
                        )
                    }

                    override fun onADOpened() {
                        this@UnionFullScreenAdService.listener?.onAdOpened(mConfig)
                    }

                    override fun onADExposure() {

                    }

                    override fun onADClicked() {
                        this@UnionFullScreenAdService.listener?.onAdClicked(mConfig)
                    }

                    override fun onADLeftApplication() {

                    }

                    override fun onADClosed() {
                        this@UnionFullScreenAdService.listener?.onAdClosed(mConfig)
                    }

                    override fun onRenderSuccess() {

                    }

                    override fun onRenderFail() {

                    }

                })
                // The listener is registered in the constructor above, so the result arrives later
                // through onADReceive or onNoAD.
                mIad.loadFullScreenAD()
            }

            // If init reports a null exception, the caller's listener is never called.
            override fun onError(e: ServiceException?) {
                e?.let {
                    listener.onError(it)
                }
            }
        })
    }

    override fun setAdCallback(listener: FullScreenAdCallback) {
        this.listener = listener
    }

    /**
     * Must run before loadAd or initSdk, since both read mConfig at once.
     */
    override fun configure(config: FullScreenVideoAdConfig) {
        this.mConfig = config
    }

    /**
     * Destroys the loaded ad and drops the callback. Any later open, click or close event is then ignored through the
     * safe calls.
     */
    override fun destroy() {
        if (::mIad.isInitialized) mIad.destroy()
        listener?.let {
            listener = null
        }
    }
}
