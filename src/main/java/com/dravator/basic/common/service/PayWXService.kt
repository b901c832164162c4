/*
 * ARouter provider contract for WeChat payment with three calls: registerApp, handleIntent, which
 * takes a nullable Intent and an IWXAPIEventHandler and returns a Boolean, and a suspending pay
 * that returns Any.
 */
package com.dravator.basic.common.service

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

interface PayWXService : IProvider {
    fun registerApp()

    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler): Boolean

    suspend fun pay(activity: Activity, wxAppId: String, orderString: String): Any
}
