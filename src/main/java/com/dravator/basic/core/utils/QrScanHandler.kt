package com.dravator.basic.core.utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.route.UrlRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.ScanService
import com.dravator.basic.core.base.BaseActivityKt

/**
 * Starts the QR scan of the scan service. With a callback the scanned text goes to it; without
 * one the text is opened: by the URL router when it knows it, else as a web page.
 */
class QrScanHandler {

    companion object {

        private fun service(): ScanService? = ARouter.getInstance().navigation(ScanService::class.java)

        fun scanForResult(context: Context, callback: (String) -> Unit) {
            val activity = context as? Activity ?: return
            service()?.scan(activity, callback)
        }

        fun scan(fragment: Fragment, callback: (String) -> Unit) {
            fragment.activity?.let { scanForResult(it, callback) }
        }

        fun startScan(fragment: Fragment, callback: (String) -> Unit) {
            scan(fragment, callback)
        }

        fun openScan(context: Context) {
            scanForResult(context) { result -> openResult(context, result) }
        }

        fun openScan(fragment: Fragment) {
            fragment.activity?.let { openScan(it) }
        }

        fun startScan(activity: BaseActivityKt) {
            openScan(activity)
        }

        fun startScan(fragment: Fragment) {
            openScan(fragment)
        }

        private fun openResult(context: Context, result: String) {
            if (!UrlRouter.handleUrl(context, result)) {
                NavigationUtils.openUrl(context, result)
            }
        }
    }
}
