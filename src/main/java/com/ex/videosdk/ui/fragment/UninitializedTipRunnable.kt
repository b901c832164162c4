/*
 * Handles a reward-video service that has not been initialized. It hides the loading indicator
 * first, shows the out-fail tip layout, and then toasts the uninitialized message.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.R
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils

internal class UninitializedTipRunnable(private val fragment: VideoAdvMaskFragment) : Runnable {
    override fun run() {
        fragment.dismissRewardAdvLoading()
        fragment.viewBinding.layoutVideoAdvOutFailTip.visible()
        ToastUtil.show(ResourceUtils.getString(R.string.motivational_videos_uninitialized))
    }
}
