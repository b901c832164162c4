package net.dravator.miniprogram.services

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.ScanService
import net.dravator.miniprogram.CCMPSDK

/**
 * The app's MPScanService, registered in META-INF/services: the app's scanner (ScanService). A
 * scan whose result the page does not take is opened in a mini-program window, as a recognised
 * picture code is.
 */
class MPScanServiceImpl : MPScanService {

    private val scanService: ScanService
        get() = ARouter.getInstance().navigation(ScanService::class.java)
            ?: throw IllegalStateException("ScanService is not registered")

    override fun scan(context: Context, needResult: Boolean, resultCallback: (String) -> Unit) {
        val activity = context as? Activity ?: throw IllegalArgumentException("scan needs an Activity")
        scanService.scan(activity) { text ->
            if (needResult) resultCallback(text) else CCMPSDK.open(activity, text)
        }
    }

    override fun decode(context: Context, bitmap: Bitmap, resultCallback: (String) -> Unit) {
        resultCallback(scanService.analyse(context, bitmap).orEmpty())
    }
}
