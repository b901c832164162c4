/*
 * ARouter provider contract that shows a dialog with an optional String-result callback, and can
 * pause or release it.
 */
package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface SttService : IProvider {
    fun showTtsDialog(context: Context, onCompleted: ((result: String) -> Unit)?)

    fun pauseTtsDialog()

    fun releaseTtsDialog()
}
