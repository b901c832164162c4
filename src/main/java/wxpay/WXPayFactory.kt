package wxpay

import android.content.Context
import net.dravator.pay.wx.IWXPay
import net.dravator.pay.wx.IWXPayImpl
import net.dravator.pay.wx.NoOpWXPay

/**
 * Makes the [IWXPay] of an app id: the one on the WeChat OpenSDK when the SDK is in the build,
 * else the one that does nothing.
 */
object WXPayFactory {

    @JvmStatic
    fun isAvailable(): Boolean {
        return try {
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun create(context: Context, appId: String, checkSignature: Boolean): IWXPay {
        return if (isAvailable()) IWXPayImpl(context, appId, checkSignature) else NoOpWXPay
    }
}
