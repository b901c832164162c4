/*
 * Loads a full-screen video ad through the app-supplied custom ad listener held by BCVideoSDK. Its
 * load and error events become OnCallbackListener results, and its show and close events become
 * FullScreenAdCallback calls. configure must run before loadAd because config is lateinit.
 */
package com.ex.videosdk.service.impl

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.service.listener.open.OnCustomAdvListener
import com.ex.videosdk.service.listener.open.OnCustomFullScreenVideoAdvListener
import adloader.AdResult
import adcallback.FullScreenAdCallback

class CustomFullScreenVideoLoader : AdResult {

    private var callback: FullScreenAdCallback? = null
    /**
     * Read once when the loader is created, so a listener set on the SDK afterwards is not seen by
     * this instance.
     */
    private var advListener: OnCustomAdvListener? = BCVideoSDK.getInstance().customAdvListener
    private lateinit var config: FullScreenVideoAdConfig

    override fun platformType(): Int? {
        return 6
    }

    /**
     * Only the callback is dropped; later show or close events are then ignored.
     */
    override fun destroy() {
        callback?.let { callback = null }
    }

    override fun configure(config: FullScreenVideoAdConfig) {
        this.config = config
    }

    override fun loadAd(listener: OnCallbackListener<Any?>) {
        if (advListener == null) {
            // Without a custom listener the load fails at once with code 1.
            listener.onError(ServiceException(1, "请先设置自定义广告监听"))
            return
        }
        advListener?.loadFullScreenVideoAdv(
            config.activity,
            config.codeId,
            object : OnCustomFullScreenVideoAdvListener {
                override fun onClick() {

                }

                // Close and show are forwarded to the callback, click is not; loaded tells the
                // load listener of success.
                override fun onClose() {
                    callback?.onAdClose(config)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    listener.onError(ServiceException(errorCode, errorMsg))
                }

                override fun onLoaded() {
                    // Success carries null, since the caller only needs the notification.
                    listener.onSuccess(null)
                }

                override fun onShow() {
                    callback?.onAdShow(config)
                }
            })
    }

    override fun setAdCallback(listener: FullScreenAdCallback) {
        this.callback = listener
    }
}
