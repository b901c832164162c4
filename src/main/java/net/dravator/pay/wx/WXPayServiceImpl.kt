/*
 * Routed payment service that turns a URL-style order string into a WeChat pay request and
 * suspends until a result is known. pay creates and registers a fresh wrapper, checks in order
 * that the SDK is available, WeChat is installed and the supported API level is high enough, then
 * sends the request. The coroutine resumes with an error map on early failure or send failure.
 * Otherwise it resumes with the PayResp once handleIntent receives WeChat's reply. That reply
 * arrives through this same stored wrapper.
 */
package net.dravator.pay.wx

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.collection.ArrayMap
import com.alibaba.android.arouter.facade.annotation.Route
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.dravator.basic.common.service.PayWXService
import java.net.URLDecoder
import java.nio.charset.Charset
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 微信支付
 */
@Route(path = "/paywx/PayWXService")
class WXPayServiceImpl : PayWXService {

    /**
     * Replaced on every pay call; handleIntent, registerApp and unregisterApp act on the most
     * recent one and do nothing while it is null.
     */
    var wxPay: IWXPay? = null

    override fun init(context: Context?) {
    }

    private fun splitWXPayParams(orderStr: String): Map<String, String> {
        val orderParamsMap: MutableMap<String, String> = ArrayMap()
        val orderParamsArray = orderStr.split('&')
        for (param in orderParamsArray) {
            // Splitting with limit 2 keeps '=' inside values: "sign=ab==" gives key "sign" and
            // value "ab==". A piece with no '=' is dropped, and a repeated key keeps its last
            // value.
            val keyValue = param.split('=', limit = 2)
            if (keyValue.size >= 2) {
                orderParamsMap[keyValue[0].urlDecode()] = keyValue[1].urlDecode()
            }
        }
        return orderParamsMap
    }

    /** 解码失败时返回原字符串 */
    private fun String.urlDecode(enc: Charset = Charsets.UTF_8): String {
        // URLDecoder turns '+' into a space and throws on a malformed escape, in which case the
        // raw text is kept.
        return runCatching { URLDecoder.decode(this, enc.name()) }.getOrDefault(this)
    }

    override suspend fun pay(
        activity: Activity,
        wxAppId: String,
        orderString: String
    ): Any {
        // Parsing runs before the availability check, so it happens even when -13 is returned.
        val orderParamsMap = splitWXPayParams(orderString)
        if (!IWXPay.isAvailable()) {
            return mapOf("errCode" to "-13")
        }

        // An empty id falls back to the default set through setAppId.
        wxPay = if (wxAppId.isEmpty()) {
            IWXPay.create(activity)
        } else {
            IWXPay.create(activity, wxAppId)
        }
        wxPay!!.registerApp()

        if (!wxPay!!.isWechatInstalled()) {
            return mapOf("errCode" to "-11")
        }

        // 支付所需的最低微信SDK版本
        if (wxPay!!.getWechatSupportAPI() < 570425345) {
            // Error codes: -13 SDK unavailable, -11 WeChat not installed, -14 API level too low,
            // -12 send rejected.
            return mapOf("errCode" to "-14")
        }

        // Missing keys become null fields.
        val request = PayReq().apply {
            appId = orderParamsMap["appId"]
            partnerId = orderParamsMap["partnerId"]
            prepayId = orderParamsMap["prepayId"]
            packageValue = orderParamsMap["package"]
            nonceStr = orderParamsMap["nonceStr"]
            timeStamp = orderParamsMap["timeStamp"]
            val sign = orderParamsMap["sign"]
            // The key "paySign" is used only when "sign" is absent or empty.
            this.sign = if (sign.isNullOrEmpty()) {
                orderParamsMap["paySign"]
            } else {
                sign
            }
        }
        // If the send succeeds, resumption depends on handleIntent being called later with
        // WeChat's reply.
        return suspendCoroutine<Any> { continuation ->
            if (!wxPay!!.sendReq(
                    request,
                    ResultCallbackAdapter(continuation)
                )
            ) {
                val wxPayResult = mapOf("errCode" to "-12")
                continuation.resume(wxPayResult)
            }
        }
    }

    /**
     * Returns false when no pay call has created a wrapper yet.
     */
    override fun handleIntent(
        intent: Intent?,
        handler: IWXAPIEventHandler
    ) = wxPay?.handleIntent(intent, handler) ?: false

    override fun registerApp() {
        wxPay?.registerApp()
    }

    /**
     * 注销微信支付注册
     */
    fun unregisterApp() {
        wxPay?.unregisterApp()
    }

    private class ResultCallbackAdapter(
        private val continuation: Continuation<Any>
    ) : IWXPay.PayCallback {
        override fun onResult(baseResp: BaseResp) {
            // Any response that is not a PayResp leaves the continuation untouched.
            val wxPayResult = baseResp as? PayResp ?: return
            continuation.resume(wxPayResult)
        }
    }
}
