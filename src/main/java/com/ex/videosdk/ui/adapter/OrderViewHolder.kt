/*
 * Inflates one order row and fills it from an OrderListItemBeanV2 with the order number, status,
 * goods name, price, and pay and expire times, formatting these through string resources. Tapping
 * the order number copies it to the clipboard and shows a toast. bind runs again each time the
 * holder is reused, so each view property it touches is set on every call.
 */
package com.ex.videosdk.ui.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ex.videosdk.R
import com.ex.videosdk.bean.order.OrderListItemBeanV2
import com.ex.videosdk.ext.util.showToast
import com.ex.videosdk.ext.view.clickNoRepeat
import util.ResourceUtils

/**
 * 订单列表视图持有者
 * 用于显示单个订单的信息
 */
class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    companion object {
        /**
         * 创建订单列表视图持有者
         * @param parent 父容器
         * @return 订单列表视图持有者
         */
        fun create(parent: ViewGroup): OrderViewHolder {
            // Passing false for attachToRoot lets the RecyclerView add the row itself, while
            // parent still supplies the layout params.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.evs_layout_item_order_list,
                parent,
                false
            )
            return OrderViewHolder(view)
        }
    }

    /**
     * 绑定订单数据到视图
     * @param orderInfo 订单信息
     */
    fun bind(orderInfo: OrderListItemBeanV2) {
        // 获取视图组件
        val orderSnView = itemView.findViewById<TextView>(R.id.tvOrderSn)!!
        // These lookups run on every bind, and each !! makes bind throw if the layout lacks that
        // id.
        val statusView = itemView.findViewById<TextView>(R.id.tvOrderStatus)!!
        val goodsNameView = itemView.findViewById<TextView>(R.id.tvOrderGoodsName)!!
        val priceView = itemView.findViewById<TextView>(R.id.tvOrderPrice)!!
        val payDateView = itemView.findViewById<TextView>(R.id.tvOrderPayDate)!!
        val expireDateView = itemView.findViewById<TextView>(R.id.tvOrderExpireDate)!!

        // 绑定数据
        // 使用资源格式化订单号
        orderSnView.text = ResourceUtils.getFormattedString(R.string.bc_order_no_format, orderInfo.order_no)
        // The listener is replaced on each bind, so a reused row copies the order number of the
        // item it currently shows.
        orderSnView.clickNoRepeat {
            // 复制订单号
            val clipboard = itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Order No", orderInfo.order_no)
            clipboard.setPrimaryClip(clip)
            // 使用资源显示已复制提示
            showToast(ResourceUtils.getString(R.string.bc_order_copied))
        }

        // 根据订单状态设置不同的文字颜色
        statusView.setTextColor(Color.parseColor(if (orderInfo.status == 1) "#02EB8A" else "#AAAAAA"))
        statusView.text = orderInfo.status_name

        goodsNameView.text = orderInfo.goods_name
        priceView.text = orderInfo.paid_fee

        // 金额中的数字部分能解析为0时视为零金额
        fun isZeroAmount(amount: String): Boolean {
            // Keeps only the digits and parses them as an Int, so "0.00" gives "000", which is 0.
            // Text with no digits, or more digits than an Int holds, parses to null and counts as
            // not zero.
            val numericString = amount.filter { it.isDigit() }.toIntOrNull() ?: return false
            return numericString == 0
        }

        val amount = orderInfo.paid_fee
        // Each branch blanks the price only when the text contains "0" and its digits parse to
        // zero. For example, "0.00" shows nothing, while "10.50" (digits 1050) and "9.99" are
        // shown as they are.
        priceView.text = when {
            amount.contains("0.00") && isZeroAmount(amount) -> ""
            amount.contains("0.0") && isZeroAmount(amount)  -> ""
            amount.contains("0") -> if (isZeroAmount(amount)) "" else amount
            else -> amount
        }

        // 使用资源格式化支付时间
        payDateView.text = ResourceUtils.getFormattedString(R.string.bc_order_pay_time_format, orderInfo.pay_time)
        // Visibility is set both ways on each bind, so a recycled row that hid an empty time shows
        // it again for an order that has one.
        payDateView.visibility = if (orderInfo.pay_time.isEmpty()) View.GONE else View.VISIBLE

        // 使用资源格式化过期时间
        expireDateView.text = ResourceUtils.getFormattedString(R.string.bc_order_expire_time_format, orderInfo.expire_time)
        expireDateView.visibility = if (orderInfo.expire_time.isEmpty()) View.GONE else View.VISIBLE
    }
}
