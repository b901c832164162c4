package com.dravator.basic.common.service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

interface PoliticsService : IProvider {
    fun showMessage(context: Context, message: String)
}
