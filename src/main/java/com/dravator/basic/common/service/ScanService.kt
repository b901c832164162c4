/*
 * ARouter provider contract for scanning from an Activity, analysing a Bitmap into text, and
 * building a Bitmap from content.
 */
package com.dravator.basic.common.service

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.template.IProvider

interface ScanService : IProvider {

    fun scan(activity: Activity,callback:(String)->Unit)

    /**
     * Both the Bitmap argument and the returned String may be null, so callers must handle null.
     */
    fun analyse(context: Context, bitmap: Bitmap?): String?

    fun build(context: Context, content: String, widthPx: Int, heightPx: Int, logo: Bitmap?): Bitmap?

}
