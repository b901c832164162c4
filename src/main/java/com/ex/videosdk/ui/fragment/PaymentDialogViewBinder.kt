/*
 * Wires the payment bottom sheet's views to the fragment when the sheet is bound. It stores the
 * loading views on the fragment and makes two agreement links in the tip text clickable. It fills
 * a single-column goods list that allows one selection, and it guards the confirm button before
 * calling createOrderAndPay. The fragment's adapter, agreement popups and view model must exist
 * before onBind runs, because the code reaches them without null checks.
 */
package com.ex.videosdk.ui.fragment

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.ext.getNavigationBarHeight
import com.ex.videosdk.ext.setClickableSpan
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import util.ResourceUtils

class PaymentDialogViewBinder(
    private val fragment: VideoAdvMaskFragment,
) : BottomPopupViewEx.Listener {

    override fun onBind(contentView: View) {
        // Kept on the fragment so showPaymentDialogLoading and PaymentDialogCallback can toggle
        // them later.
        fragment.paymentLoadingOverlay = contentView.findViewById(R.id.flPaymentLoading)!!
        fragment.paymentLoadingText = contentView.findViewById(R.id.tvPaymentLoadingText)!!
        contentView.findViewById<View>(R.id.tvPaymentIvClose)!!.clickNoRepeat {
            fragment.hidePayment()
            // The timer restarts only when the low two bits are 01. A state of 0b101 restarts it,
            // while 0b11 does not.
            if ((fragment.mActivityState) and 0b11 == 0b01) {
                fragment.autoJumpTimerAdd()
            }
        }
        ResourceUtils.getString(R.string.dialog_payment_agreement_tip).also {
            contentView.findViewById<TextView>(R.id.tvPaymentAgreementTip)!!.apply {
                // Fixed offsets are used when the brackets are missing from the text
                var start = it.indexOf("《")
                if (start == -1) start = 6
                var end = it.indexOf("》")
                // Adding 1 makes the end exclusive of the closing bracket. In "ab《cd》" the span
                // becomes 2 to 6 and covers both brackets.
                if (end == -1) end = 14 else end += 1
                setClickableSpan(
                    fragment.context!!.getResourcesColor(R.color.color_8400FF),
                    start,
                    end
                ) {
                    if (fragment.dialogRechargePaymentAgreement.isDismiss) {
                        fragment.dialogRechargePaymentAgreement.show()
                    }
                }

                // Searching from the first span's end finds the second bracket pair. Both searches
                // for this pair begin at that same end index.
                start = it.indexOf("《", startIndex = end)
                if (start == -1) start = 15
                end = it.indexOf("》", startIndex = end)
                // With no second closing bracket, the span runs to the end of the text.
                if (end == -1) end = it.length
                else end += 1
                setClickableSpan(
                    fragment.context!!.getResourcesColor(R.color.color_8400FF),
                    start,
                    end
                ) {
                    if (fragment.dialogMemberPaymentAgreement.isDismiss) {
                        fragment.dialogMemberPaymentAgreement.show()
                    }
                }
            }
        }
        // Spacing is 12 dp converted to pixels. The decoration is added after init sets the layout
        // manager and adapter.
        SpacingItemDecoration(1, 12.getDp2px(), false).also {
            contentView.findViewById<RecyclerView>(R.id.rvPaymentGoods)!!.init(
                GridLayoutManager(fragment.requireContext(), 1),
                fragment.adapterPayGoods,
                isAnim = false
            )
            contentView.findViewById<RecyclerView>(R.id.rvPaymentGoods)!!.addItemDecoration(it)
            // A disabled item only shows a toast and leaves the current selection unchanged.
            // Otherwise the loop sets default to 1 on the tapped item and 0 on all others. It
            // writes back only the items whose flag changed, so a single item stays selected.
            fragment.adapterPayGoods.setOnItemClickListener { adapter, _, position ->
                val item = adapter.items[position] as GoodsListBean
                if (item.disabled == 1) {
                    ToastUtil.show(ResourceUtils.getString(R.string.product_not_purchase))
                    return@setOnItemClickListener
                }
                fragment.adapterPayGoods.items.forEachIndexed { index, any ->
                    val bean = any as GoodsListBean
                    when (index) {
                        position -> {
                            if (bean.default == 0) {
                                bean.default = 1
                                fragment.adapterPayGoods[index] = bean
                            }
                        }
                        else -> {
                            if (bean.default == 1) {
                                bean.default = 0
                                fragment.adapterPayGoods[index] = bean
                            }
                        }
                    }
                }
            }
        }
        contentView.findViewById<View>(R.id.tvPaymentConfirm)!!.clickNoRepeat {
            // The checks run in order: remaining unlocks, membership, then a registered payment
            // listener. A missing video id or episode number returns without a toast.
            if (fragment.mViewModel.unLockNum <= 0) {
                ToastUtil.show(ResourceUtils.getString(R.string.already_unlocked))
                return@clickNoRepeat
            }
            if (fragment.mViewModel.userType == 1) {
                ToastUtil.show(ResourceUtils.getString(R.string.already_is_member))
                return@clickNoRepeat
            }
            if (BCVideoSDK.instance.paymentListener == null) {
                ToastUtil.show(ResourceUtils.getString(R.string.payment_api_not_implemented))
                return@clickNoRepeat
            }
            val videoId = fragment.mVideoDetail?.video_id ?: return@clickNoRepeat
            val episodeNo = fragment.mVideoDetail?.episode_no ?: return@clickNoRepeat
            var target: GoodsListBean? = null
            // Picks the last item with default set to 1. When no item is selected, confirming does
            // nothing.
            fragment.adapterPayGoods.items.forEachIndexed { _, any ->
                val bean = any as GoodsListBean
                if (bean.default == 1) {
                    target = bean
                }
            }
            target?.also { fragment.createOrderAndPay(videoId, episodeNo, it) }
        }
        // Bottom padding equal to the navigation bar height keeps the box above the system bar.
        fragment.requireContext().getNavigationBarHeight().also {
            contentView.findViewById<ConstraintLayout>(R.id.layoutPaymentBox)!!
                .setPadding(0, 0, 0, it)
        }
    }
}
