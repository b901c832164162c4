/*
 * Connects the app to the mini program SDK: init hands the SDK the application, the user provider
 * and MiniProgramBridgeHandler for business actions, then registers one extra bridge action. The
 * other functions pass straight through to CCMPSDK.
 */
package com.dravator.basic.core.miniprogram

import android.app.Application
import android.content.Context
import com.google.gson.JsonElement
import net.dravator.miniprogram.CCMPSDK
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.actions.MiniProgramAction

/**
 * 小程序SDK初始化工具
 */
object MiniProgramSdkHelper {
    
    /**
     * 初始化小程序SDK
     */
    fun init(application: Application) {
        // 用户信息提供者
        val userProvider = XYMPUserProvider
        
        // MiniProgramBridgeHandler is passed as the object that answers business actions such as
        // login, scan and share.
        CCMPSDK.init(application, false, userProvider, MiniProgramBridgeHandler)
        // 注册自有的接口
        CCMPSDK.registerBridgeActions(SimpleMiniProgramAction())
    }
    
    /**
     * 通知用户信息变化
     */
    fun notifyUserInfoChanged() {
        CCMPSDK.notifyChangeUserInfo()
    }
    
    /**
     * 打开小程序
     */
    fun openMiniProgram(context: Context, url: String) {
        CCMPSDK.open(context, url)
    }
    class SimpleMiniProgramAction : MiniProgramAction {
        override fun execute(
            context: Context,
            params: JsonElement?,
            callback: BridgeCallback
        ) {

        }

        /**
         * The action is identified by this fixed name string.
         */
        override val name = "SimpleMethodName"
    }

}
