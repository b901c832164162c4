/*
 * Runs an in-app purchase flow for one video: loadGoods shows a loading popup, fetches the goods
 * list once ApiCallHelper succeeds, lets the SDK goods listener rewrite that list, and then opens
 * either a host-supplied custom goods UI or the built-in bottom sheet. Picking an item and
 * confirming creates an order and hands it to PaymentDialogManager. When that manager reports
 * success, the code waits one second, asks the user to confirm, and then checks the order state
 * with the server. Both UI paths share the paymentInProgress flag, so only one order creation runs
 * at a time. The caller learns the outcome only through the callback stored by loadGoods, which
 * fires when notifyPaymentResult runs.
 */
package com.ex.videosdk.ui.inAppPurchase

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.state.GlobalViewModels as AppState
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.databinding.EvsDialogLoadingBinding
import com.ex.videosdk.databinding.EvsDialogPaymentAgreementBinding
import com.ex.videosdk.ext.setClickableSpan
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.util.toHtml
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.adapter.dialog.AdapterPayGoods
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.talledor.common.network.base.AppException
import util.LogUtil2
import util.ResourceUtils
import api.ApiCallHelper

/**
 * 支付控制器：管理商品列表弹窗、支付协议弹窗、会员协议弹窗及加载弹窗的显示逻辑
 */
class PaymentDialogController(
    val videoId: Int?,
    val episodeNo: String?
) {
    //支付弹窗Popup
    private var paymentPopup: BottomPopupViewEx? = null
    //支付协议Popup
    private var paymentAgreementPopup: CenterPopupViewEx? = null
    //会员协议Popup
    private var memberAgreementPopup: CenterPopupViewEx? = null
    //加载弹窗
    private var loadingPopup: CenterPopupViewEx? = null

    //支付结果回调
    private var resultCallback: ((Boolean) -> Unit)? = null

    //商品列表对象
    private val goodsAdapter by lazy { AdapterPayGoods(arrayListOf()) }

    //支付时避免重复点击，只能允许一个创建订单操作
    private var paymentInProgress = false

    /**
     * Each controller builds its own view model instance, so goods, order and check requests from
     * different controllers share no view model state.
     */
    private val viewModel: HomeVideoViewModel = HomeVideoViewModel()

    /**
     * 显示支付协议弹窗
     */
    private fun showPaymentAgreement(activity: Activity) {
        // 如果弹窗已显示，则关闭
        paymentAgreementPopup?.let {
            // A second tap on the agreement link closes and drops any earlier popup, so at most
            // one payment agreement popup is referenced at a time.
            it.dismiss()
            paymentAgreementPopup = null
        }

        val dialogAgreementBinding = EvsDialogPaymentAgreementBinding.inflate(activity.layoutInflater)
        // A fresh popup is built on every call because this popup is created with
        // isDestroyOnDismiss(true) and cannot be shown again.
        paymentAgreementPopup = CenterPopupViewEx(activity,dialogAgreementBinding.root)

        //更新支付協議
        if (AppState.appViewModel.config.value?.payment_agreement_title!=null){
            // The server config value is cast to String, so the cast assumes the configured title
            // is a string; without a configured title the bundled resource title is used.
            dialogAgreementBinding.tvAgreementTitle.text = AppState.appViewModel.config.value?.payment_agreement_title as String
        }else{
            dialogAgreementBinding.tvAgreementTitle.text = ResourceUtils.getString(R.string.payment_agreement_title)
        }

        if (AppState.appViewModel.config.value?.payment_agreement!=null){
            // The {{app_name}} placeholder is replaced with the local_theater string before HTML
            // rendering; without a configured agreement the content view keeps its layout text.
            dialogAgreementBinding.tvAgreementContent.text = (AppState.appViewModel.config.value?.payment_agreement as String).replace("{{app_name}}",ResourceUtils.getString(R.string.local_theater)).toHtml()
        }


        // Clearing the field here means the next showPaymentAgreement call does not try to dismiss
        // a popup that is already gone.
        dialogAgreementBinding.tvPaymentAgreementClose.clickNoRepeat {
            paymentAgreementPopup?.dismiss()
            paymentAgreementPopup = null
        }

        // Touches outside the popup do not close it, so this close button is the path that clears
        // paymentAgreementPopup.
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(paymentAgreementPopup).show()

    }

    /**
     * 显示会员协议弹窗
     */
    private fun showMemberAgreement(activity: Activity) {
        // 如果弹窗已显示，则关闭
        memberAgreementPopup?.let {
            it.dismiss()
            memberAgreementPopup = null
        }

        // Reuses the payment agreement layout; only the title, the content source and the field
        // that holds the popup differ.
        val dialogAgreementBinding = EvsDialogPaymentAgreementBinding.inflate(activity.layoutInflater)
        memberAgreementPopup = CenterPopupViewEx(activity,dialogAgreementBinding.root)

        //更新會員協議
        if (AppState.appViewModel.config.value?.member_agreement_title!=null){
            dialogAgreementBinding.tvAgreementTitle.text = AppState.appViewModel.config.value?.member_agreement_title as String
        }else{
            dialogAgreementBinding.tvAgreementTitle.text = ResourceUtils.getString(R.string.membership_agreement)
        }

        if (AppState.appViewModel.config.value?.member_agreement!=null){
            dialogAgreementBinding.tvAgreementContent.text = (AppState.appViewModel.config.value?.member_agreement as String).replace("{{app_name}}",ResourceUtils.getString(R.string.local_theater)).toHtml()
        }

        dialogAgreementBinding.tvPaymentAgreementClose.clickNoRepeat {
            memberAgreementPopup?.dismiss()
            memberAgreementPopup = null
        }

        // Same builder settings as the payment agreement popup, except that no shadow background
        // is drawn.
        XPopup.Builder(activity)
            .isDestroyOnDismiss(true)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(memberAgreementPopup).show()

    }

    /**
     * 显示支付弹窗
     * @param paymentActivity 当前Activity
     */
    private fun showPaymentPopup(paymentActivity: Activity) {
        // 检查是否使用自定义商品 UI
        if (showCustomGoodsIfAvailable(paymentActivity)) {
            // On this path paymentPopup is not assigned, so notifyPaymentResult has no built-in
            // sheet from this call to dismiss.
            return // 使用了自定义 UI，不显示默认弹窗
        }

        // 使用默认 UI
        paymentPopup = BottomPopupViewEx(paymentActivity, R.layout.evs_dialog_payment)
        // The close button, the agreement tip and the goods list are wired in onBind, once the
        // layout's views exist.
        paymentPopup!!.setListener(object : BottomPopupViewEx.Listener {
            override fun onBind(contentView: View) {
                contentView.findViewById<View>(R.id.tvPaymentIvClose)!!.clickNoRepeat {
                    // Closing the sheet reports false to the caller; notifyPaymentResult also
                    // dismisses the sheet.
                    notifyPaymentResult(false)
                }
                styleAgreementTip(paymentActivity, contentView)
                populateGoodsList(paymentActivity, contentView)
            }
        })

        // A new BottomPopupViewEx is created on each call, so keeping it after dismiss only lets
        // notifyPaymentResult reach the latest sheet.
        XPopup.Builder(paymentActivity)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(paymentPopup)
            .show()
    }

    /**
     * 加载商品列表，成功后显示支付弹窗
     * @param activity 当前Activity
     */
    fun loadGoods(activity: Activity,callback: ((Boolean) -> Unit)?){
        // Each call replaces the stored callback, so only the most recent caller is told the
        // result.
        resultCallback = callback
        // The loading popup is created once and reused, and the orientation is reset only on that
        // first creation.
        if (loadingPopup==null){
            // 创建布局xml
            val dialogBinding = EvsDialogLoadingBinding.inflate(activity.layoutInflater)
            // 创建 CenterPopupView 对象
            loadingPopup =  CenterPopupViewEx(activity,dialogBinding.root)
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

            // The builder only attaches the popup here; showLoading below is what actually shows
            // it.
            XPopup.Builder(activity)
                .isDestroyOnDismiss(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .asCustom(loadingPopup)
        }
        showLoading(ResourceUtils.getString(R.string.goods_data_loading))
        // The goods request runs only after this helper call succeeds; the String it delivers is
        // not used.
        ApiCallHelper.execute(object : OnApiCallbackListener<String> {
            override fun onSuccess(tokenBean: String) {
                viewModel.getGoodsList(
                    videoId = videoId,
                    episodeNo = episodeNo,
                    success = {data ->
                        var modifiedData = data
                        // 调用外部支付商品处理函数
                        if (BCVideoSDK.instance.mGoodsListener != null) {
                            // The listener's return value replaces the server list and is what the
                            // adapter and the custom UI receive.
                            modifiedData = BCVideoSDK.instance.mGoodsListener!!.storeGoodsHandler(1, data)
                        }
                        goodsAdapter.submitList(modifiedData)
                        dismissLoading()
                        showPaymentPopup(activity)
                    },
                    error = {
                        dismissLoading()
                        ToastUtil.show(ResourceUtils.getString(R.string.goods_data_load_failed))
                    }
                )
            }

            // Falls back to the generic load-failed text when the exception or its message is
            // null.
            override fun onError(e: AppException?) {
                dismissLoading()
                val error = e?.errorMsg ?: ResourceUtils.getString(R.string.goods_data_load_failed)
                ToastUtil.show(error)
            }
        })
    }

    // ============ 支付流程方法 ============

    /**
     * 填充商品列表RecyclerView并绑定选择和确认操作的点击事件
     */
    private fun populateGoodsList(paymentActivity: Activity, dialogView: View) {
        // 间隔
        val itemDecoration = SpacingItemDecoration(1, getDp2px(12), false)

        // Single-column grid bound to the shared lazy adapter, so a reopened sheet shows the same
        // item objects and their current selection.
        dialogView.findViewById<RecyclerView>(R.id.rvPaymentGoods)!!.init(GridLayoutManager(paymentActivity, 1),goodsAdapter,false)
        dialogView.findViewById<RecyclerView>(R.id.rvPaymentGoods)!!.addItemDecoration(itemDecoration)


        // 设置商品列表的点击事件
        goodsAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Items with disabled == 1 cannot be selected; the current selection stays as it
                // was.
                val item = adapter.items.get(position) as GoodsListBean
                if (item.disabled==1) {
                    ToastUtil.show(ResourceUtils.getString(R.string.product_not_purchase))
                    return
                }
                // 设置选中状态
                goodsAdapter.items.forEachIndexed {index, goodsListBean ->
                    run {
                        // Marks only the tapped item: tapping position 2 of four items sets
                        // default to 1 on item 2 and to 0 on items 0, 1 and 3, writing each item
                        // back through set.
                        val goods = (goodsListBean as GoodsListBean)
                        if (index == position){
                            goods.default = 1
                            goodsAdapter.set(index,goods)
                        }else{
                            goods.default = 0
                            goodsAdapter.set(index,goods)
                        }

                    }

                }

            }

        })


        // 确认支付按钮
        dialogView.findViewById<View>(R.id.tvPaymentConfirm)!!.clickNoRepeat {
            // 检查是否实现了支付 API
            if ((BCVideoSDK.instance.mFlags and 0x20) != 0x20 && BCVideoSDK.instance.paymentListener == null) {
                // This check runs before paymentInProgress is set, so a refused tap leaves the
                // flag clear; it passes if bit 0x20 is set in mFlags or a paymentListener exists.
                ToastUtil.show(ResourceUtils.getString(R.string.payment_api_not_implemented))
                return@clickNoRepeat
            }

            // 检查是否有重复请求
            if (paymentInProgress) {
                // The flag stays set from order creation until the manager fails, the confirm
                // dialog is cancelled or the order check returns.
                ToastUtil.show(ResourceUtils.getString(R.string.during_the_payment))
                return@clickNoRepeat
            }

            // 标记支付进行中
            paymentInProgress = true

            // 确定选中的商品
            var selectedGoods: GoodsListBean? = null
            // The last item with default == 1 wins; since selection keeps at most one marked,
            // normally only one matches.
            goodsAdapter.items.forEachIndexed { _, goodsListBean ->
                val goods = goodsListBean as GoodsListBean
                if (goods.default == 1) {
                    selectedGoods = goods
                }
            }
            // With no item marked, the flag is reset and the tap does nothing, with no message
            // shown.
            val goods = selectedGoods ?: run {
                paymentInProgress = false
                return@clickNoRepeat
            }


            // This path always sends videoId 0 and episodeNo "0". The custom-UI path sends the
            // constructor's videoId and episodeNo, falling back to the same values.
            viewModel.payOrderCreate(
                videoId = 0,
                goodsId = goods.goods_id,
                episodeNo = "0",
                payStrategyId = goods.pay_strategy_id,
                success = { data ->
                    //内置支付流程
                    val goodsPayment = PaymentGoodsBean(goods.goods_id,goods.goods_title,goods.goods_type,goods.goods_price,goods.vip_valid_days,goods.unlock_episode_num,goods.goods_coin,goods.goods_coin_name,goods.pay_method)
                    val orderNo = data.order_no
                    val paymentDialogManager = PaymentDialogManager()
                    paymentDialogManager.showPaymentPopup(paymentActivity,orderNo, goodsPayment) {
                        // A new PaymentDialogManager is used for each order; its boolean result
                        // decides between going on to the confirm dialog and releasing the flag.
                        isSuccess ->
                        if (isSuccess) {
                            // After a reported success the confirm dialog appears after a 1000 ms
                            // delay, and the flag is still set meanwhile.
                            loadingDelay(1000){
                                // 显示确认支付对话框
                                showPaymentConfirm(paymentActivity,orderNo)
                            }
                        } else {
                            // A failed or abandoned payment releases the flag so the user can
                            // confirm again.
                            paymentInProgress = false
                        }
                    }

                },
                error = {
                    paymentInProgress = false

                    LogUtil2.show(ResourceUtils.getString(R.string.order_creation_failure))
                }
            )

        }

    }

    /**
     * 显示确认支付对话框
     */
    private fun showPaymentConfirm(paymentConfirmActivity: Activity, orderNo:String) {
        // The confirm dialog takes two actions: the first verifies the order with the server, the
        // second gives up without checking.
        val builder = XPopup.Builder(paymentConfirmActivity)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asConfirm(
                "",
                ResourceUtils.getString(R.string.order_payment_confirm_context),
                {
                    verifyPayment(paymentConfirmActivity,orderNo)
                },
                {
                    // Cancelling only releases the flag; the caller's callback is not invoked and
                    // the goods sheet stays open.
                    paymentInProgress = false
                }
            )

        builder.show()

    }

    /**
     * 验证支付结果
     */
    private fun verifyPayment(activity: Activity,orderNo:String) {
        // 显示等待提示
        ToastUtil.show(ResourceUtils.getString(R.string.payment_verification_tip) + "...")

        // 调用支付状态确认接口
        viewModel.payOrderCheck(
            orderNo,
            success = {data ->
            paymentInProgress = false
            val paymentSuccess = data.pay_state == 1

            if (paymentSuccess) {
                // Only pay_state 1 counts as paid; any other value takes the unpaid branch.
                ToastUtil.show(ResourceUtils.getString(R.string.payment_success))
                // Success dismisses the built-in sheet, if any, and reports true to the stored
                // callback.
                notifyPaymentResult(true)
            } else {
                // The flag was already cleared above, so after an unpaid result the user can
                // confirm another order from the same sheet.
                ToastUtil.show(ResourceUtils.getString(R.string.order_unpaid))
            }
        },
            error = {
                paymentInProgress = false

                ToastUtil.show(ResourceUtils.getString(R.string.order_unpaid))
            })
    }

    /**
     * 尝试使用自定义商品 UI
     */
    private fun showCustomGoodsIfAvailable(customGoodsActivity: Activity): Boolean {
        // The custom UI is used only when a goods listener exists and it asks for custom UI;
        // otherwise the built-in sheet is shown.
        if (BCVideoSDK.instance.mGoodsListener != null
            && BCVideoSDK.instance.mGoodsListener!!.useCustomGoodsUI()) {
            // The host UI receives the adapter's items, meaning the list that loadGoods submitted
            // after the listener processed it.
            BCVideoSDK.instance.mGoodsListener!!.showCustomGoodsUI(customGoodsActivity,
                goodsAdapter.items,
                selectGoodsCallback ={ goodsItem ->
                    if (goodsItem.disabled==1) {
                        // Here the disabled check comes first, then the payment API check, then
                        // the in-progress check, and all three return before the flag is set.
                        ToastUtil.show(ResourceUtils.getString(R.string.product_not_purchase))
                        return@showCustomGoodsUI
                    }
                    if ((BCVideoSDK.instance.mFlags and 0x20) != 0x20 && BCVideoSDK.instance.paymentListener == null) {
                        // Same refusal rule as the built-in confirm button: mFlags bit 0x20 or a
                        // paymentListener is required.
                        ToastUtil.show(ResourceUtils.getString(R.string.payment_api_not_implemented))
                        return@showCustomGoodsUI
                    }

                    if (paymentInProgress) {
                        // The flag is shared with the built-in path, so an order pending from
                        // either UI blocks this one.
                        ToastUtil.show(ResourceUtils.getString(R.string.during_the_payment))
                        return@showCustomGoodsUI
                    }

                    paymentInProgress = true

                    viewModel.payOrderCreate(
                        videoId = videoId?:0,
                        goodsId = goodsItem.goods_id,
                        episodeNo = episodeNo?:"0",
                        payStrategyId = goodsItem.pay_strategy_id,
                        success = { data ->
                            //内置支付流程
                            val goodsPayment = PaymentGoodsBean(goodsItem.goods_id,goodsItem.goods_title,goodsItem.goods_type,goodsItem.goods_price,goodsItem.vip_valid_days,goodsItem.unlock_episode_num,goodsItem.goods_coin,goodsItem.goods_coin_name,goodsItem.pay_method)
                            val orderNo = data.order_no
                            val paymentDialogManager = PaymentDialogManager()
                            paymentDialogManager.showPaymentPopup(customGoodsActivity,orderNo, goodsPayment) {
                                    // Same follow-up as the built-in path: on success the confirm
                                    // dialog appears after a delay, and on failure the flag is
                                    // released.
                                    isSuccess ->
                                if (isSuccess) {
                                    // Waits 1000 ms before showing the same confirm dialog used by
                                    // the built-in path.
                                    loadingDelay(1000){
                                        // 显示确认支付对话框
                                        showPaymentConfirm(customGoodsActivity,orderNo)
                                    }
                                } else {
                                    // Releases the shared flag so another item can be chosen in
                                    // the custom UI.
                                    paymentInProgress = false
                                }
                            }

                        },
                        error = {
                            paymentInProgress = false

                            LogUtil2.show(ResourceUtils.getString(R.string.order_creation_failure))
                        }
                    )
                },
                dismissCallback = {

                }
            )

            // The dismiss callback is empty, so closing the custom UI does not reach
            // resultCallback; only notifyPaymentResult does.
            return true
        }

        return false
    }

    /**
     * 通知支付结果回调
     */
    fun notifyPaymentResult(success: Boolean) {
        // Dismisses the built-in sheet if one was created; it does nothing otherwise.
        paymentPopup?.dismiss()
        // The callback stored by loadGoods may be null, in which case the result is dropped.
        resultCallback?.invoke(success)
    }

    /**
     * 配置协议提示中的可点击文本
     */
    private fun styleAgreementTip(paymentActivity: Activity, root: View) {
        val tip = ResourceUtils.getString(R.string.dialog_payment_agreement_tip)
        val tv = root.findViewById<TextView>(R.id.tvPaymentAgreementTip)!!
        // The first span covers the first 《...》 pair, ending one past 》; for the tip "Read 《Pay》
        // and 《VIP》" it covers indices 5 to 10.
        var startIndex = tip.indexOf("《")
        // When the tip has no 《 or 》, fixed start and end offsets are used instead.
        startIndex = if (startIndex == -1) 6 else startIndex
        var endIndex = tip.indexOf("》")
        endIndex = if (endIndex == -1) 14 else endIndex + 1
        tv.setClickableSpan(paymentActivity.getResourcesColor(R.color.color_8400FF), startIndex, endIndex) {
            showPaymentAgreement(paymentActivity)
        }

        // The search for the second span starts at the first span's end, so it finds the next
        // pair; in the same example it covers indices 15 to 20.
        var startIndexMember = tip.indexOf("《", endIndex)
        startIndexMember = if (startIndexMember == -1) 15 else startIndexMember
        var endIndexMember = tip.indexOf("》", endIndex)
        // Without a second 》 the member span runs to the end of the tip.
        endIndexMember = if (endIndexMember == -1) tip.length else endIndexMember + 1
        tv.setClickableSpan(paymentActivity.getResourcesColor(R.color.color_8400FF), startIndexMember, endIndexMember) {
            showMemberAgreement(paymentActivity)
        }
    }

    /**
     * 关闭加载弹窗
     */
    fun dismissLoading() {
        // Does nothing until loadGoods has created the loading popup.
        loadingPopup?.dismiss()
    }
    /**
     * 显示加载弹窗
     */
    fun showLoading(message: String) {
        // Before loadGoods has created the popup this sets no text and shows nothing; the text is
        // set before show so the popup opens with the new message.
        val textView = loadingPopup?.popupContentView?.findViewById<TextView>(R.id.bc_loading_text)
        textView?.text = message
        loadingPopup?.show()
    }
}
