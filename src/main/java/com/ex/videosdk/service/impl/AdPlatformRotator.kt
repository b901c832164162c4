/*
 * Rotates full-screen video ad requests across the platform types listed in the config's
 * motivation_ad_type, using one platform for each loadAd call. configure stores the config and
 * scene. loadAd picks the next allowed type, reuses or creates that type's loader, gives it a
 * per-platform config built from the medium settings, and passes the loader to the listener once
 * it loads. Loaders stay cached per type until reset destroys them.
 */
package com.ex.videosdk.service.impl

import com.ex.videosdk.R
import com.ex.videosdk.bean.SDKConfigMedium
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.util.ApiRequestReportUtil
import util.ResourceUtils
import adloader.AdResult
import adcallback.FullScreenAdCallback

class AdPlatformRotator() {

    /**
     * Rotation position into motivation_ad_type; it is stored modulo the list size and is not
     * moved by the skip loop below.
     */
    private var index = 0
    /**
     * advanceBit is set by the first loadAd, so the first request uses index 0 and each later
     * request moves one step further.
     */
    private var flags = 0
    private val advanceBit: Int = 1
    private var config: FullScreenVideoAdConfig? = null
    private var scene: Int = 0
    private var platforms = mutableMapOf<Int, AdResult>()
    /**
     * Only types 1, 3 and 6 have a loader in the when below; other entries in the list are
     * skipped.
     */
    private val allowedTypes =
        listOf(3, 1, 6)

    fun configure(config: FullScreenVideoAdConfig, scene: Int) {
        this.config = config
        this.scene = scene
    }

    fun loadAd(listener: OnCallbackListener<AdResult?>, adCallback: FullScreenAdCallback?) {
        if (config?.sdkConfig?.motivation_ad_type.isNullOrEmpty()) {
            return
        }
        val typeList = config?.sdkConfig?.motivation_ad_type ?: arrayListOf()
        // 首次请求使用当前下标，之后每次请求轮换到下一个平台
        flags = if ((advanceBit and flags) == 1) {
            index++
            flags
        } else flags or advanceBit
        // Example: with types [1, 5, 3], the first call uses type 1; the second gets index 1,
        // skips 5 and uses 3; the third uses 3; the fourth wraps to index 0.
        var i = index % typeList.size
        index = i
        var type = typeList[index]
        var loop = 0
        // If no entry is allowed, the method returns after size steps without calling the
        // listener.
        while (!allowedTypes.contains(type)) {
            i = (i + 1) % typeList.size
            type = typeList[i]
            loop++
            if (loop >= typeList.size) return
        }
        var platform: AdResult? = null
        if (platforms.containsKey(type)) {
            platform = platforms[type]!!
        } else {
            platform = when (type) {
                1 -> {
                    PrimaryFullScreenVideoLoader().also { platforms[type] = it }
                }

                3 -> {
                    FullScreenVideoAdLoader().also { platforms[type] = it }
                }

                6 -> {
                    CustomFullScreenVideoLoader().also { platforms[type] = it }
                }

                else -> {
                    listener.onError(ServiceException(ResourceUtils.getString(R.string.not_support_current_adv)))
                    null
                }
            }
        }

        // Scene 1 selects the play placement and any other scene the recommend placement; a
        // missing app id or placement id ends the call without notifying the listener.
        val medium = getMediumConfig(type)
        val appId = medium?.medium_id
        var codeId = medium?.recommend_full_placement_id
        if (scene == 1) codeId = medium?.play_full_placement_id
        if (appId.isNullOrEmpty() || codeId.isNullOrEmpty()) {
            return
        }
        platform?.configure(
            FullScreenVideoAdConfig(
                activity = config!!.activity,
                videoId = config!!.videoId, appId = appId, codeId = codeId, sdkConfig = this.config!!.sdkConfig
            )
        )
        adCallback?.let { platform?.setAdCallback(adCallback) }
        // Mirrors codeId with an empty-string default, so error reports carry the placement that
        // was requested.
        var playFullPlacementId = medium?.recommend_full_placement_id ?: ""
        if (scene == 1) playFullPlacementId = medium?.play_full_placement_id ?: ""
        platform?.loadAd(object : OnCallbackListener<Any?> {
            override fun onSuccess(data: Any?) {
                // The cast accepts both the null sent by the custom loader and the 1 sent by
                // FullScreenVideoAdLoader; the value is ignored.
                onLoaded(data as Int?)
            }

            fun onLoaded(result: Int?) {
                listener.onSuccess(platform)
            }

            override fun onError(e: ServiceException?) {
                e?.let {
                    ApiRequestReportUtil.reportAdError(
                        it.code.toInt(),
                        it.message ?: "",
                        "full_screen",
                        type,
                        playFullPlacementId
                    )
                }
                listener.onError(e)
            }
        })
    }

    fun getMediumConfig(platform: Int): SDKConfigMedium? {
        if (config?.sdkConfig == null) return null
        return config!!.sdkConfig!!.mediumAdPlatformMap[platform]
    }

    /**
     * scene is kept, but config is cleared, so loadAd returns at once until configure is called
     * again.
     */
    fun reset() {
        for (platform in platforms.values) {
            platform.destroy()
        }
        platforms.clear()
        config = null
        index = 0
        flags = 0
    }
}
