/*
 * ARouter provider contract that receives a Boolean login-state change.
 */
package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

interface InteractiveTopicsService : IProvider {
    fun onLoginStateChanged(loginStateChanged: Boolean)
}
