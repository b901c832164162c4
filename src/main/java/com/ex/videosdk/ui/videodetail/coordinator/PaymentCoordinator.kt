/*
 * Runs the in-app payment flow that the SDK hands over. Once the callback is registered, each
 * doPayment call stores the order number and the calling activity, then shows a bottom sheet for
 * choosing a payment method. The select button either creates a pay order through the view model
 * and opens the returned body as a URI, or opens a WeChat mini program deep link. Both paths mark
 * the shared VideoDetailFlags as switching, which showPaymentConfirm later uses to ask whether the
 * payment finished. The hidden flag stops onDismiss from reporting a cancel after a verified
 * payment.
 */
package com.ex.videosdk.ui.videodetail.coordinator

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.order.CreatePayBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.ex.videosdk.veiw.xpop.interfaces.XPopupCallback
import util.LogUtil2
import util.ResourceUtils
import kotlinx.coroutines.launch

/**
 * 支付协调器，处理支付宝与小程序支付、支付弹窗及回调绑定。
 */
class PaymentCoordinator(
    private val hostActivity: AppCompatActivity,
    private val viewModel: VideoDetailListViewModel,
    private val paymentState: VideoDetailFlags,
    private val isActivityVisible: () -> Boolean,
) {
    private var popupView: BasePopupView? = null
    /**
     * Starts at 65, which checks the Alipay radio and sends the select button to payOrder; any
     * other value checks the WeChat radio and takes the mini program path. It is overwritten from
     * the checked radio's tag and kept across sheets.
     */
    private var payMethod = 65
    /**
     * Activity passed by the last doPayment; while it is null, showPaymentConfirm does nothing.
     */
    private var currentActivity: Activity? = null
    private var orderNo: String? = null

    /**
     * 注册支付回调。
     */
    fun registerPaymentCallback() {
        // 0x20 equals 32, so the callback is registered only when that bit of mFlags is set.
        if ((BCVideoSDK.getInstance().mFlags and 0x20) != 32) {
            return
        }
        BCVideoSDK.getInstance().setPaymentCallback(object : BCVideoSDK.PaymentListener {
            override fun doPayment(orderNo: String, goodsInfo: PaymentGoodsBean, activity: Activity) {
                currentActivity = activity
                this@PaymentCoordinator.orderNo = orderNo
                // Clearing hidden means that dismissing the new sheet without paying reports a
                // cancel in onDismiss. Any previous sheet is destroyed before it is replaced.
                paymentState.clearHidden()
                popupView?.destroy()
                popupView = createPaymentPopup(activity)
                popupView?.show()
            }
        })
    }

    /**
     * 销毁支付弹窗并解除支付回调。
     */
    fun releasePayment() {
        // Destroy is used rather than dismiss, because the sheet is built with
        // isDestroyOnDismiss(false) and survives a plain dismiss.
        popupView?.destroy()
        popupView = null
        BCVideoSDK.getInstance().clearPaymentCallback()
    }

    /**
     * 弹出支付确认框并校验支付结果。
     */
    fun showPaymentConfirm() {
        val activity = currentActivity
        // Acts only after a payment launch has set switching and a doPayment has stored an
        // activity. Clearing switching first turns a repeated call into a no-op until the next
        // launch.
        if (paymentState.isSwitching() && activity != null) {
            paymentState.clearSwitching()
            // Captured now so the confirm button verifies this order even if a later doPayment
            // replaces the field before the user taps.
            val orderNo = orderNo
            XPopup.Builder(activity)
                .dismissOnTouchOutside(true)
                .hasShadowBg(true)
                .asConfirm(
                    "",
                    ResourceUtils.getString(R.string.order_payment_confirm_context),
                    {
                        // The user says the payment went through, so the SDK is asked to verify
                        // it.
                        verifyPaymentSuccess(orderNo!!)
                    },
                    {
                        cancelPayment()
                    }
                )
                .show()
        }
    }

    /**
     * Reports the cancel to the SDK, then resets the payment flags; the sheet itself is left
     * untouched.
     */
    private fun cancelPayment() {
        BCVideoSDK.getInstance().paymentCancel()
        paymentState.clearPayment()
    }

    /**
     * 调用支付成功校验并关闭弹窗。
     */
    private fun verifyPaymentSuccess(orderNo: String) {
        BCVideoSDK.getInstance().paymentSuccessVerify(orderNo)
        // Hidden while the sheet is dismissed, so onDismiss does not report the paid order as
        // cancelled; both flags are cleared after.
        paymentState.markHidden()
        popupView?.dismiss()
        paymentState.clearPayment()
        popupView = null
    }

    /**
     * 创建支付方式选择弹窗。
     */
    private fun createPaymentPopup(activity: Activity): BasePopupView {
        // 创建并返回自定义弹窗
        val popup = BottomPopupViewEx(activity, R.layout.evs_dialog_order_payment)
        popup.setListener(object : BottomPopupViewEx.Listener {
            override fun onBind(contentView: View) {
                // Restores the last chosen method, so a new sheet opens with the previous choice
                // checked.
                if (payMethod == 65) {
                    contentView.findViewById<RadioGroup>(R.id.paymentMethod)!!
                        .check(R.id.paymentMethodAlipay)
                } else {
                    contentView.findViewById<RadioGroup>(R.id.paymentMethod)!!
                        .check(R.id.paymentMethodWechat)
                }
                val group = contentView.findViewById<RadioGroup>(R.id.paymentMethod)!!
                // Each radio button's tag holds its method code as text; it is parsed into
                // payMethod for the select button and for later sheets.
                group.setOnCheckedChangeListener { _, checkedId ->
                    payMethod = contentView.findViewById<RadioButton>(checkedId)!!
                        .tag.toString().toInt()
                }
                val btnSelect: View = contentView.findViewById<View>(R.id.btnSelect)!!
                btnSelect.clickNoRepeat {
                    // Read at tap time, so it is the order from the latest doPayment.
                    val orderNo = orderNo
                    if (payMethod == 65) {
                        payOrder(activity, popup, orderNo)
                    } else {
                        launchWechatMiniProgram(activity, orderNo)
                    }
                }
            }
        });
        // Keeps the sheet after a dismiss; onDismiss decides whether to destroy it.
        return XPopup.Builder(hostActivity)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(true)
            .hasShadowBg(true)
            .setPopupCallback(object : XPopupCallback {
                override fun onCreated(popupView: BasePopupView) {
                }

                override fun beforeShow(popupView: BasePopupView) {
                }

                override fun onShow(popupView: BasePopupView) {
                }

                // Any dismiss ends the switching state, whether it comes from an outside touch or
                // from payOrder's failure paths. Unless verifyPaymentSuccess set hidden, the
                // dismiss counts as abandoning the order: the SDK is told it was cancelled, and
                // the sheet is destroyed and dropped so the next doPayment builds a new one.
                override fun onDismiss(popupView: BasePopupView) {
                    paymentState.clearSwitching()
                    if (!paymentState.isHidden()) {
                        BCVideoSDK.getInstance().paymentCancel()
                        this@PaymentCoordinator.popupView?.destroy()
                        this@PaymentCoordinator.popupView = null
                    }
                }

                override fun beforeDismiss(popupView: BasePopupView) {
                }

                override fun onBackPressed(popupView: BasePopupView): Boolean {
                    return false
                }

                override fun onClickOutside(popupView: BasePopupView) {
                }

                override fun onDrag(popupView: BasePopupView, value: Int, percent: Float, upOrLeft: Boolean) {
                }

                override fun onKeyBoardStateChanged(popupView: BasePopupView, height: Int) {
                }

            })
            .asCustom(popup)
    }

    /**
     * 拉取支付渠道信息并拉起对应支付页面。
     */
    private fun payOrder(activity: Activity, popup: BottomPopupViewEx, orderNo: String?) {
        // The non-null assertion relies on doPayment having stored an order number before the
        // sheet was shown.
        viewModel.payOrderCreateByOrderNo(
            orderNo!!,
            payMethod,
            { orderInfo: CreatePayBean ->
                val body = orderInfo.paymentInfo?.body
                // With no body there is nothing to open. The toast, tagged 1 to tell it apart from
                // the request failure below, waits until the host is resumed, and the order is
                // cancelled.
                if (body == null) {
                    hostActivity.lifecycleScope.launch {
                        hostActivity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                            ToastUtil.show(ResourceUtils.getString(R.string.order_payment_data_exception) + "1")
                        }
                    }
                    popup.dismiss()
                    BCVideoSDK.getInstance().paymentCancel()
                } else {
                    try {
                        // The body is treated as a URI and opened with ACTION_VIEW, handing the
                        // user to whichever app handles it.
                        val uri: Uri = Uri.parse(body)
                        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        hostActivity.lifecycleScope.launch {
                            hostActivity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                                ToastUtil.show(ResourceUtils.getString(R.string.order_payment_prompt))
                            }
                        }
                        // Set only after startActivity succeeds, so a failed launch reaches the
                        // catch without switching set.
                        paymentState.markSwitching()
                        // One second later, showAlipayConfirm decides whether the launch seems to
                        // have failed.
                        loadingDelay(1000) {
                            showAlipayConfirm(activity)
                        }
                    } catch (e: Exception) {
                        LogUtil2.e("拉起支付宝失败, message: ${e.message}")
                        showAlipayConfirm(activity)
                    }
                }
            },
            { exception ->
                hostActivity.lifecycleScope.launch {
                    // On request failure, the toast is tagged 2 and the sheet is then dismissed,
                    // which reports the cancel through onDismiss.
                    hostActivity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                        ToastUtil.show(ResourceUtils.getString(R.string.order_payment_data_exception) + "2")
                        loadingDelay {
                            popup.dismiss()
                        }
                    }
                }
            }
        )
    }

    private fun launchWechatMiniProgram(activity: Activity, orderNo: String?) {
        try {
            val appId = "YOUR_WECHAT_APP_ID"
            // 构造小程序的路径和参数
            val path = "pages/pay/index"
            // 拼接成一个完整的 weixin://dl/business/ 协议字符串
            val uriString = "weixin://dl/business/?appid=$appId&path=$path&query=order_no%3D$orderNo"
            // The query value is percent-encoded, so order_no= and the number travel as one query
            // parameter. A null orderNo is interpolated as the text null.
            val uri = Uri.parse(uriString)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            // Uses the same switching flag and one-second check as the Alipay path.
            paymentState.markSwitching()
            loadingDelay(1000) {
                showWechatConfirm(activity)
            }
        } catch (e: Exception) {
            // The launch failed before switching was set, so the prompt is shown at once.
            showWechatConfirm(activity)
        }
    }

    /**
     * 弹出支付宝确认框，可跳转下载页。
     */
    private fun showAlipayConfirm(activity: Activity) {
        // Shows the prompt only if the host is still visible, meaning the payment app did not come
        // to the front, or if switching is not set. When the app did open, the host is in the
        // background with switching set, so no prompt appears.
        if (isActivityVisible() || !paymentState.isSwitching()) {
            hostActivity.lifecycleScope.launch {
                // Waits until the host is at least RESUMED before attaching the dialog.
                hostActivity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                    XPopup.Builder(activity)
                        .dismissOnTouchOutside(false)
                        .hasShadowBg(true)
                        .asConfirm(
                            ResourceUtils.getString(R.string.order_payment_alipay_confirm_title),
                            activity.getString(R.string.order_payment_alipay_confirm_context),
                            {
                                // Both choices end the order as cancelled; confirming also opens
                                // the Alipay download site.
                                val uri: Uri = Uri.parse("https://d.alipay.com")
                                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                                BCVideoSDK.getInstance().paymentCancel()
                            },
                            {
                                BCVideoSDK.getInstance().paymentCancel()
                            }
                        )
                        .show()
                }
            }
        }
    }

    private fun showWechatConfirm(activity: Activity) {
        // Uses the same check as showAlipayConfirm, but shows the dialog straight away without
        // waiting on the lifecycle.
        if (isActivityVisible() || !paymentState.isSwitching()) {
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .asConfirm(
                    ResourceUtils.getString(R.string.order_payment_wechat_confirm_title),
                    activity.getString(R.string.order_payment_wechat_confirm_context),
                    {
                        openWechatWebsite(activity)
                    },
                    {
                        onWechatCancel()
                    }
                )
                .show()
        }
    }

    private fun openWechatWebsite(activity: Activity) {
        // Opens the WeChat site in whatever app handles the link, then reports the order as
        // cancelled.
        val uri: Uri = Uri.parse("https://weixin.qq.com")
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        BCVideoSDK.getInstance().paymentCancel()
    }

    private fun onWechatCancel() {
        // Declining the WeChat prompt also ends the order as cancelled.
        BCVideoSDK.getInstance().paymentCancel()
    }
}
