/*
 * Defines the WeChat payment wrapper and its static entry points. Callers check availability,
 * optionally set a default app id, then create an instance through WXPayFactory. The usual order
 * on an instance is to register it, send a request, and pass WeChat's callback intent to
 * handleIntent. That step delivers a pay response to the PayCallback given with sendReq. The
 * default app id is shared by every create call that omits an id.
 */
package net.dravator.pay.wx

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.utils.ILog
import com.tencent.mm.opensdk.utils.Log
import com.dravator.basic.common.utils.LogUtils2
import wxpay.WXPayFactory

/**
 * 微信支付
 * 模块封装类,调用方式:IWXPay.isAvailable() ? IWXPay.create(context) : null
 */
interface IWXPay {

    /**
     * Static state and factories shared by all callers; the default id stays empty until setAppId
     * is called.
     */
    companion object {
        /** 默认appId, 由[setAppId]方法设置 */
        private var defaultAppId: String = ""

        /** 设置默认appId */
        @JvmStatic
        fun setAppId(appId: String) {
            defaultAppId = appId
        }

        /** 是否具备使用微信支付的条件(微信sdk是否可用) */
        @JvmStatic
        fun isAvailable(): Boolean {
            return WXPayFactory.isAvailable()
        }

        /** 设置微信sdk的日志实现 */
        @JvmStatic
        fun setLogImpl(impl: ILog) {
            // The log hook is installed only when the SDK is usable, so this is a quiet no-op
            // otherwise.
            if (isAvailable()) {
                Log.setLogImpl(impl)
            }
        }

        /** 使用默认appId创建 */
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, checkSignature: Boolean = true): IWXPay {
            // An empty default id is only logged, not rejected; creation still goes ahead with the
            // empty id.
            if (defaultAppId.isEmpty()) {
                LogUtils2.log("WechatAPI", "未设置默认微信 APP_ID，请检查是否调用 setAppId")
            }
            return WXPayFactory.create(context, defaultAppId, checkSignature)
        }

        /** 使用指定appId创建 */
        @JvmStatic
        @JvmOverloads
        fun create(context: Context, appId: String, checkSignature: Boolean = true): IWXPay {
            // Ignores the default id entirely, so an id passed here does not change later
            // default-id creations.
            return WXPayFactory.create(context, appId, checkSignature)
        }
    }

    /** 微信AppId */
    val appId: String

    /** 初始化 */
    fun registerApp(): Boolean = registerApp(0)

    /** 初始化 */
    fun registerApp(appSupportContentType: Long): Boolean

    /** 处理微信回调并转发给handler */
    fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler): Boolean

    /** 处理微信回调 */
    fun handleIntent(intent: Intent?): Boolean

    /** 注销 */
    fun unregisterApp()

    /** 释放当前[IWXPay]的资源 */
    fun destroy()

    /** 打开微信 */
    fun openWechat(): Boolean

    /** 微信是否已安装 */
    fun isWechatInstalled(): Boolean

    /** 微信支持的API版本 */
    fun getWechatSupportAPI(): Int

    /** 发送结果 */
    fun sendResp(resp: BaseResp): Boolean

    /** 发送请求给微信 | 请求类型由req指定(如[com.tencent.mm.opensdk.modelpay.PayReq]) */
    fun sendReq(req: BaseReq): Boolean = sendReq(req, null)

    /** 发送请求给微信 | 请求类型由req指定(如[com.tencent.mm.opensdk.modelpay.PayReq])
     * @param payCallback 支付/api调用结果回调 */
    fun sendReq(req: BaseReq, payCallback: PayCallback?): Boolean

    /** 支付的回调接口 */
    interface PayCallback {
        /**
         * Gets the raw response; implementations in this module only call it with a pay response
         * matched by prepay id.
         */
        fun onResult(resp: BaseResp)
    }
}
