/*
 * Shows a bottom sheet where the user picks Alipay or WeChat for an existing order, then hands off
 * to the chosen app. The choice lives in payType, which is applied when the sheet binds and
 * updated by the radio group. The Alipay path first asks HomeVideoViewModel to create a payment
 * and opens the returned body as a URI. The WeChat path builds a weixin deep link itself. When the
 * target app does not resolve, a confirm dialog offers its download page instead.
 */
package com.ex.videosdk.ui.inAppPurchase

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback

import util.LogUtil2
import util.ResourceUtils

internal class PaymentDialogManager {
    /**
     * 65 means Alipay wherever it is compared, and any other value means WeChat; later values come
     * from the radio buttons' tags.
     */
    private var payType = 65// 65 支付宝支付
    /**
     * Set just before an external app is started and never reset, so once a launch has been tried,
     * every later dismissal of this instance reports true.
     */
    private var launchedExternally: Boolean = false
    private val viewModel = HomeVideoViewModel()

    private fun cancelPayment() {
        BCVideoSDK.getInstance().paymentCancel()
    }

    private fun cancelPaymentSilently() {
        BCVideoSDK.getInstance().paymentCancel()
    }

    /**
     * Opens the download page, then cancels the SDK payment, because the order cannot be paid
     * without the app.
     */
    private fun openWechatDownloadAndCancel(context: Context) {
        val wechatDownloadUrl = "https://weixin.qq.com"
        val uri = Uri.parse(wechatDownloadUrl)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        cancelPaymentSilently()
    }

    private fun openAlipayDownloadAndCancel(context: Context) {
        val alipayDownloadUrl = "https://d.alipay.com"
        val uri = Uri.parse(alipayDownloadUrl)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        cancelPaymentSilently()
    }

    /**
     * Returns at once when WeChat resolves, so it is safe to call before each launch. Otherwise it
     * shows a dialog that touching outside cannot close: confirm opens the download page, and
     * cancel cancels the payment.
     */
    fun showWechatConfirm(
        context: Context
    ) {
        if (PayAppChecker.isWeChatInstalled(context)) {
            return
        }
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                ResourceUtils.getString(R.string.order_payment_wechat_confirm_title),
                context.getString(R.string.order_payment_wechat_confirm_context),
                {
                    openWechatDownloadAndCancel(context)
                },
                {
                    cancelPayment()
                })
            .show()
    }

    fun showAlipayConfirm(
        context: Context
    ) {
        if (PayAppChecker.isAlipayInstalled(context)) {
            return
        }
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                ResourceUtils.getString(R.string.order_payment_alipay_confirm_title),
                context.getString(R.string.order_payment_alipay_confirm_context),
                {
                    openAlipayDownloadAndCancel(context)
                },
                {
                    cancelPaymentSilently()
                })
            .show()
    }

    /**
     * The popup is not destroyed on dismiss. Each dismissal, whether after a launch, after an
     * error or from an outside tap, calls function with launchedExternally and then cancels the
     * SDK payment.
     */
    fun showPaymentPopup(
        context: Context,
        orderNo: String,
        goodsInfo: PaymentGoodsBean, // 商品详情
        function: ((Boolean) -> Unit)?

    ): BasePopupView {
        val popup = BottomPopupViewEx(context, R.layout.evs_dialog_order_payment)
        // 设置弹窗内容
        popup.setListener(object : BottomPopupViewEx.Listener {
            // The stored choice is checked before the listener is attached, so setting it does not
            // pass through the listener. The listener parses the chosen button's tag as an Int, so
            // every tag must be a numeric string.
            override fun onBind(contentView: View) {
                if (payType == 65) {
                    contentView.findViewById<RadioGroup>(R.id.paymentMethod)!!
                        .check(R.id.paymentMethodAlipay)
                } else {
                    contentView.findViewById<RadioGroup>(R.id.paymentMethod)!!
                        .check(R.id.paymentMethodWechat)
                }
                // 设置监听器
                contentView.findViewById<RadioGroup>(R.id.paymentMethod)!!
                    .setOnCheckedChangeListener { rg, checkId ->
                        payType =
                            contentView.findViewById<RadioButton>(checkId)!!.tag.toString().toInt()
                    }
                contentView.findViewById<View>(R.id.btnSelect)!!.clickNoRepeat {
                    // 点击支付
                    if (payType == 65) {
                        viewModel.payOrderCreateByOrderNo(
                            orderNo = orderNo,
                            payType = payType,
                            success = { r ->
                                if (r.paymentInfo?.body == null) {
                                    // A missing body leaves nothing to open, so the sheet closes
                                    // and the payment is cancelled. The "1" suffix tells this
                                    // toast apart from the error callback's, which ends in "2".
                                    val tip =
                                        ResourceUtils.getString(R.string.order_payment_data_exception)
                                    ToastUtil.show(tip + "1")
                                    popup.dismiss()
                                    cancelPayment() // 取消支付
                                    return@payOrderCreateByOrderNo
                                }
                                try {
                                    // Shows a dialog only when Alipay does not resolve; the launch
                                    // below still goes ahead, and if it throws, the catch calls
                                    // this again.
                                    showAlipayConfirm(context)
                                    launchedExternally = true
                                    val uri = Uri.parse(r.paymentInfo.body)
                                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    popup.dismiss()
                                } catch (e: Exception) {
                                    LogUtil2.error("拉起支付宝失败, message: ${e.message}")
                                    showAlipayConfirm(context)
                                }

                            },
                            error = {
                                val tip = ResourceUtils.getString(R.string.order_payment_data_exception)
                                ToastUtil.show(tip + "2")
                                loadingDelay {
                                    // loadingDelay postpones the dismiss, so onDismiss, and with
                                    // it the callback and the cancellation, runs after that delay.
                                    popup.dismiss()
                                }
                            }
                        )
                        // Ends the Alipay branch; without this return, the WeChat link below would
                        // also be started.
                        return@clickNoRepeat
                    }
                    showWechatConfirm(context)
                    launchedExternally = true

                    val appId = "YOUR_WECHAT_APP_ID"
                    val path = "pages/pay/index"
                    // The = after order_no is percent-encoded, so the query travels as a single
                    // value; for example, orderNo A1 gives query=order_no%3DA1.
                    val url =
                        "weixin://dl/business/?appid=$appId&path=$path&query=order_no%3D${orderNo}"
                    try {
                        val uri = Uri.parse(url)
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        // The sheet closes only if startActivity does not throw; on failure it
                        // stays open behind the confirm dialog.
                        popup.dismiss()
                    } catch (e: Exception) {
                        showWechatConfirm(context)
                    }
                }
            }

        })
        XPopup.Builder(context)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onCreated(popupView: BasePopupView?) {}
                override fun beforeShow(popupView: BasePopupView?) {}
                override fun onShow(popupView: BasePopupView?) {}
                override fun onDismiss(popupView: BasePopupView?) {
                    // Reports whether a launch was tried, then cancels; this runs on every
                    // dismissal, including the one that follows a successful launch.
                    function?.invoke(launchedExternally)
                    cancelPaymentSilently()
                }

                override fun beforeDismiss(popupView: BasePopupView?) {}
                override fun onBackPressed(popupView: BasePopupView?): Boolean {
                    return false
                }

                override fun onDrag(
                    popupView: BasePopupView?, value: Int, percent: Float, upOrLeft: Boolean
                ) {
                }

                override fun onClickOutside(popupView: BasePopupView?) {}

                override fun onKeyBoardStateChanged(popupView: BasePopupView?, height: Int) {

                }
            })
            .asCustom(popup).show()

        return popup
    }
}
