package com.ex.videosdk.domain.dto

import android.app.Activity
import com.ex.videosdk.bean.SDKConfig

/**
 * What a full-screen video ad needs: the activity, the SDK config, the video it plays beside, and
 * the platform's app id and ad unit (code) id.
 */
data class FullScreenVideoAdConfig(
    val activity: Activity,
    val sdkConfig: SDKConfig?,
    val videoId: String?,
    val appId: String = "",
    val codeId: String = "",
)
