/*
 * Hands a CheckBean to PayResultTask on the UI thread, and drops it if the fragment lacks an
 * activity, isn't added, or has no view.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.bean.order.CheckBean

internal class PayCheckCallback(
    private val fragment: VideoAdvMaskFragment,
) : (CheckBean) -> Unit {

    override fun invoke(checkBean: CheckBean) {
        val activity = fragment.activity ?: return
        if (!fragment.isAdded || fragment.view == null) return
        activity.runOnUiThread(PayResultTask(fragment, checkBean))
    }
}
