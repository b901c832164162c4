/*
 * Builds the load-failure toast from the adv_load_fail string, formatted with the exception
 * message (empty when there is none), and shows it; it runs through runOnUiThread.
 */
package com.ex.videosdk.ui.fragment

import com.ex.videosdk.R
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.util.ToastUtil
import util.ResourceUtils

internal class AdvLoadFailToast(private val exception: ServiceException?) : Runnable {

    override fun run() {
        val defaultText = ResourceUtils.getString(R.string.adv_load_fail)
        val message = exception?.message.orEmpty()
        val toastText = String.format(defaultText, message)
        ToastUtil.show(toastText)
    }
}
