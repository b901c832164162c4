/*
 * Wraps one SDK API object created for a given app id. Registration and unregistration go through
 * a shared helper that also re-registers when WeChat refreshes. A send that succeeds with a
 * callback stores the callback under the request's prepay id. handleIntent later parses WeChat's
 * reply and hands pay responses to a handler that removes the matching callback and calls it.
 */
package net.dravator.pay.wx

import android.content.Context
import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

internal class IWXPayImpl(
    context: Context,
    override val appId: String,
    checkSignature: Boolean
) : IWXPay {

    /**
     * Created eagerly in the constructor; every other method delegates to this object.
     */
    internal val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId, checkSignature)

    override fun registerApp(): Boolean = registerApp(0)

    override fun registerApp(appSupportContentType: Long): Boolean {
        // The helper skips work if this api and app id are already registered, and it always
        // reports success.
        RegisterAppOnWechatRefreshed.ensureRegistered(api, appId, appSupportContentType)
        return true
    }

    override fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler): Boolean {
        return intent?.let {
            // The caller's handler sees each event first, then the pay-callback lookup runs; a
            // null intent returns false without touching the SDK.
            api.handleIntent(it, ForwardingEventHandler(handler))
        } ?: false
    }

    override fun handleIntent(intent: Intent?): Boolean {
        return intent?.let {
            api.handleIntent(it, PayResponseHandler)
        } ?: false
    }

    override fun unregisterApp() {
        // Clears the shared registration, whichever instance made it.
        RegisterAppOnWechatRefreshed.unregister()
    }

    override fun openWechat(): Boolean {
        return api.openWXApp()
    }

    override fun isWechatInstalled(): Boolean {
        return api.isWXAppInstalled
    }

    override fun getWechatSupportAPI(): Int {
        return api.wxAppSupportAPI
    }

    override fun destroy() {
        // Releases the SDK object; it is not reused here afterwards.
        api.detach()
    }

    override fun sendResp(resp: BaseResp): Boolean {
        return api.sendResp(resp)
    }

    override fun sendReq(req: BaseReq): Boolean {
        return sendReq(req, null)
    }

    override fun sendReq(req: BaseReq, payCallback: IWXPay.PayCallback?): Boolean {
        val transaction = req.transaction
        // A missing transaction is filled with a millisecond value, e.g. nanoTime 5000000000 gives
        // "5000".
        if (transaction.isNullOrEmpty()) {
            req.transaction = (System.nanoTime() / 1000000).toString()
        }

        val result = api.sendReq(req)
        // The callback is stored only after a successful send, keyed by the request's prepay id,
        // so a failed send leaves nothing waiting.
        if (result && payCallback != null) {
            PayCallbackRegistry.register((req as PayReq).prepayId, payCallback)
        }
        return result
    }

    /**
     * Shared singleton: requests are ignored, and a pay response removes its callback by prepay
     * id, so each callback fires at most once.
     */
    internal object PayResponseHandler : IWXAPIEventHandler {
        override fun onReq(req: BaseReq?) {
        }

        override fun onResp(resp: BaseResp?) {
            if (resp is PayResp) {
                PayCallbackRegistry.take(resp.prepayId!!)?.onResult(resp)
            }
        }
    }

    /**
     * Lets a caller-supplied handler observe events without losing the pay-callback dispatch.
     */
    private class ForwardingEventHandler(private val delegate: IWXAPIEventHandler) :
        IWXAPIEventHandler {

        override fun onReq(req: BaseReq?) {
            delegate.onReq(req)
            PayResponseHandler.onReq(req)
        }

        override fun onResp(resp: BaseResp?) {
            delegate.onResp(resp)
            PayResponseHandler.onResp(resp)
        }
    }
}
