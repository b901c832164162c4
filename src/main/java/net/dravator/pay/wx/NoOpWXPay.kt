/*
 * Stand-alone implementation in which every operation does nothing: methods report false, the
 * supported API level is 0, the app id is empty, and lifecycle calls are empty. Callers can
 * therefore use the interface without null checks.
 */
package net.dravator.pay.wx

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

internal object NoOpWXPay : IWXPay {
    override val appId: String = ""
    override fun registerApp(appSupportContentType: Long): Boolean {
        return false
    }

    override fun handleIntent(intent: Intent?, handler: IWXAPIEventHandler): Boolean {
        return false
    }

    override fun handleIntent(intent: Intent?): Boolean {
        return false
    }

    override fun unregisterApp() {
    }

    override fun destroy() {
    }

    override fun openWechat(): Boolean {
        return false
    }

    override fun isWechatInstalled(): Boolean {
        return false
    }

    /**
     * Zero is below any positive version threshold a caller might check.
     */
    override fun getWechatSupportAPI(): Int {
        return 0
    }

    override fun sendResp(resp: BaseResp): Boolean {
        return false
    }

    /**
     * Returning false means no callback is ever stored.
     */
    override fun sendReq(req: BaseReq, payCallback: IWXPay.PayCallback?): Boolean {
        return false
    }
}
