/*
 * Posts OrderUnpaidTask to the UI thread unless the fragment lacks an activity, isn't added, or
 * has no view.
 */
package com.ex.videosdk.ui.fragment

internal class OrderUnpaidCallback(
    private val fragment: VideoAdvMaskFragment,
) : () -> Unit {

    override fun invoke() {
        val activity = fragment.activity ?: return
        if (!fragment.isAdded || fragment.view == null) return
        activity.runOnUiThread(OrderUnpaidTask(fragment))
    }
}
