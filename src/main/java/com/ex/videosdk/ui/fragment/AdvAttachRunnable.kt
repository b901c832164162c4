/*
 * Lets the ad view be attached to the fragment's container from a task posted to the UI thread.
 */
package com.ex.videosdk.ui.fragment

import android.view.View

internal class AdvAttachRunnable(
    private val fragment: AdvFragment,
    private val view: View,
) : Runnable {

    override fun run() {
        fragment.attachAdViewToContainer(view)
    }
}
