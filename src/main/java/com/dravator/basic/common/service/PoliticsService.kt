/*
 * ARouter provider contract that shows a message in a Context or opens an RTC push from an
 * Activity.
 */
package com.dravator.basic.common.service

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface PoliticsService : IProvider {
    fun showMessage(context: Context, message: String)

    fun openRtcPush(activity: Activity, pushMessage: String)
}
