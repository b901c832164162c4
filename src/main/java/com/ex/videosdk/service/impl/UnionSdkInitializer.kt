package com.ex.videosdk.service.impl

import android.content.Context
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.listener.OnCallbackListener
import com.qq.e.comm.managers.GDTAdSdk

/**
 * 优量汇（GDT）SDK 初始化：第一次调用时启动 SDK，启动期间的调用排队等待同一个结果，启动成功后直接回调成功。
 */
internal object UnionSdkInitializer {
    private val pendingCallbacks = ArrayDeque<OnCallbackListener<Boolean>>()

    @Synchronized
    fun initSdk(context: Context, appId: String, listener: OnCallbackListener<Boolean>) {
        if (GDTAdSdk.isInitSuccess()) {
            listener.onSuccess(true)
            return
        }
        pendingCallbacks.addLast(listener)
        if (pendingCallbacks.size > 1) return
        GDTAdSdk.initWithoutStart(context.applicationContext, appId)
        GDTAdSdk.start(object : GDTAdSdk.OnStartListener {
            override fun onStartSuccess() {
                drain { it.onSuccess(true) }
            }

            override fun onStartFailed(e: Exception) {
                drain { it.onError(ServiceException(1, e.message)) }
            }
        })
    }

    @Synchronized
    private fun drain(action: (OnCallbackListener<Boolean>) -> Unit) {
        while (pendingCallbacks.isNotEmpty()) {
            action(pendingCallbacks.removeFirst())
        }
    }
}
