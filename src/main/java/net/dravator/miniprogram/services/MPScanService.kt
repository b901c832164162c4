package net.dravator.miniprogram.services

import android.content.Context
import android.graphics.Bitmap

/**
 * Scanning entry points; results come back through a callback rather than a return value.
 */
interface MPScanService {

    /**
     * 启动扫码界面
     * @param context          从哪个页面启动
     * @param needResult       是否需要接受扫码结果
     * @param resultCallback   接受到扫码结果的回调函数
     */
    fun scan(context: Context, needResult: Boolean, resultCallback: (String) -> Unit)

    /**
     * Decodes a bitmap the caller already holds, with no scan screen; the text arrives through
     * resultCallback.
     */
    fun decode(context: Context, bitmap: Bitmap, resultCallback: (String) -> Unit)
}
