/*
 * ARouter provider contract that starts a push from one string parameter.
 */
package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

interface AliLivePushService : IProvider {
    fun startPush(param: String)
}
