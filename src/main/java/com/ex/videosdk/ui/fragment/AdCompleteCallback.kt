/*
 * Adapts a task bean into a no-argument function that hands it to the fragment's doAdComplete.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.bean.motivation.CheckTaskBean

class AdCompleteCallback(
    private val fragment: VideoAdvMaskFragment,
    private val bean: CheckTaskBean,
) : Function0<Unit> {

    override fun invoke() {
        fragment.doAdComplete(bean)
    }
}
