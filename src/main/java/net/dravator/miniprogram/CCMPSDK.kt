/*
 * Sets up and drives a WebView-based mini program SDK inside a host app. init must run first. It
 * records debug mode, initializes the utilities, the constants and the user manager with the
 * host's user provider, and registers built-in bridge actions that forward to the host's business
 * handler. After that, open starts MiniProgramActivity for a code and notifyChangeUserInfo clears
 * cached user data. Hosts can also add or remove bridge actions in the shared
 * MiniProgramActionRegistry.
 */
package net.dravator.miniprogram

import android.app.Application
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import com.google.gson.JsonElement
import net.dravator.miniprogram.beans.MPWebBean
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.bridge.MiniProgramActionRegistry
import net.dravator.miniprogram.bridge.actions.BusinessActionHandler
import net.dravator.miniprogram.bridge.actions.MiniProgramAction
import net.dravator.miniprogram.core.Constants
import net.dravator.miniprogram.core.MiniProgramActivity
import net.dravator.miniprogram.core.MiniProgramUtil
import net.dravator.miniprogram.user.IUserProvider
import net.dravator.miniprogram.user.UserManager
import net.dravator.miniprogram.utils.MPUtils

object CCMPSDK {

    /**
     * Readable from anywhere, but only init writes it.
     */
    var isDebug = false
        private set

    /* APP主题色 */
    val appThemeColor = -0x10000

    /**
     * 初始化 CCMPSDK
     * @param application 应用上下文
     * @param debugMode 是否调试模式
     * @param userProvider 用户信息提供者 - 必须实现
     * @param businessHandler 业务功能处理器 - 必须实现
     */
    fun init(
        application: Application,
        debugMode: Boolean,
        userProvider: IUserProvider,
        businessHandler: BusinessActionHandler,
    ) {
        this.isDebug = debugMode
        // MPUtils stores the application first, because notifyChangeUserInfo later reads it back
        // through MPUtils.getApplication.
        MPUtils.init(application)
        Constants.initialize()
        UserManager.initialize(application, userProvider)
        registerBusinessActions(businessHandler)
        // Remote debugging of WebViews for the whole process follows the same flag.
        WebView.setWebContentsDebuggingEnabled(debugMode)
    }

    /**
     * 注册业务功能处理器
     * 用于将 SDK 与宿主应用的业务逻辑连接起来
     */
    private fun registerBusinessActions(businessHandler: BusinessActionHandler) {
        // Each anonymous action maps one bridge name to one BusinessActionHandler method and
        // passes the context, raw JSON params and bridge callback through unchanged, so all
        // behavior lives in the host's handler.
        MiniProgramActionRegistry.register(object : MiniProgramAction {
            override val name = "GoLogin"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.openLoginPage(context, params, callback)
            }
        }, object : MiniProgramAction {
            override val name = "GoBindPhoneNum"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.openBindPhonePage(context, params, callback)
            }
        }, object : MiniProgramAction {
            override val name = "GoRealNameAuth"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.openRealNamePage(context, params, callback)
            }
        }, object : MiniProgramAction {
            override val name = "Share"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.shareInfo(context, params, callback)
            }
        }, object : MiniProgramAction {
            override val name = "OpenWechatMiniProgram"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.openWeChatMiniProgram(context, params, callback)
            }
        }, object : MiniProgramAction {
            override val name = "HandleCustomEvent"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.appHandleEvent(context, params, callback)
            }
        }, object : MiniProgramAction {
            override val name = "Scan"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.scan(context, params, callback)
            }
        }, object : MiniProgramAction {
            override val name = "DecodeQRCode"
            override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
                businessHandler.decodeQRCode(context, params, callback)
            }
        })
    }

    /**
     * Clears only the cached SDK user data, and depends on init having stored the application.
     */
    fun notifyChangeUserInfo() {
        UserManager.clearSdkUserCache(MPUtils.getApplication())
    }

    fun open(context: Context, mpCode: String) {
        val intent = Intent(context, MiniProgramActivity::class.java).apply {
            // The id depends on whether MiniProgramUtil recognizes mpCode as a mini program app
            // URL. The code itself travels as the bean's third argument.
            val id = if (MiniProgramUtil.isMiniProgramAppUrl(mpCode)) 19 else 4
            putExtra("KEY_WEB_BEAN", MPWebBean(id, "", mpCode))
        }
        context.startActivity(intent)
    }

    /**
     * 注册小程序桥接动作
     * 允许宿主应用动态添加新的桥接动作
     * @param actions 要注册的桥接动作列表
     */
    fun registerBridgeActions(vararg actions: MiniProgramAction) {
        // Actions supplied by the host join the same registry as the built-in ones from init.
        MiniProgramActionRegistry.register(*actions)
    }

    /**
     * 移除小程序桥接动作
     * 允许宿主应用动态移除桥接动作
     * @param actionNames 要移除的动作名称列表
     */
    fun unregisterBridgeActions(vararg actionNames: String) {
        // Removal is by name string, matching the name property that registered actions declare.
        MiniProgramActionRegistry.unregister(*actionNames)
    }

}
