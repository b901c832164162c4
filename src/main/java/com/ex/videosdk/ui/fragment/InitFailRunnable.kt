/*
 * Handles a failed reward-video initialization on whatever thread posts it. It hides the reward
 * loading indicator, logs the service error's message and then shows a localized failure toast.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.R
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.util.ToastUtil
import util.LogUtil2
import util.ResourceUtils

/**
 * 初始化监听回调  失败
 */
internal class InitFailRunnable(
    private val fragment: VideoAdvMaskFragment,
    private val error: ServiceException?
) : Runnable {
    override fun run() {
        fragment.dismissRewardAdvLoading()
        // A null error adds the text "null" to the log line, because Kotlin string concatenation
        // turns null into "null".
        LogUtil2.error("激励视频加载失败，" + error?.message)
        ToastUtil.show(
            String.format(
                "%s",
                ResourceUtils.getString(R.string.motivational_videos_initialization_failed)
            )
        )
    }
}
