/*
 * Binds the goods rows of the payment dialog from GoodsListBean. The price line is formatted by
 * pay_method, then the row's faded look and check mark are set from disabled and default. Methods
 * 1 and 4 show a cash price with a currency symbol, and method 2 shows only a coin amount. Method
 * 4 also shows a coin requirement when goods_coin is above zero. Any other pay_method leaves the
 * price and coin views untouched, and a null item leaves the whole row untouched.
 */
package com.ex.videosdk.ui.adapter.dialog

import android.text.TextUtils
import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.databinding.EvsItemDialogSelectPaymentGoodsBinding
import com.ex.videosdk.ext.util.getResourcesString
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.visible

/**
 * 商品列表
 */
class AdapterPayGoods(val data: List<GoodsListBean>) :
    BaseBindingAdapter<EvsItemDialogSelectPaymentGoodsBinding, GoodsListBean>(data) {
    override fun onBindViewHolder(
        holder: BindingViewHolder, position: Int, item: GoodsListBean?
    ) {
        val binding = holder.binding
        if (item != null) {
            binding.tvDescribe.setText(item.goods_title)
            // TextUtils.isEmpty treats both null and "" as empty, so the label above the
            // description is hidden in either case.
            if (TextUtils.isEmpty(item.special_text)) {
                binding.tvPreDescribe.invisible()
            } else {
                binding.tvPreDescribe.setText(item.special_text)
                binding.tvPreDescribe.visible()
            }
            if (item.pay_method == 1) {
                // goods_price is divided by 100 before display. For example, 1990 becomes 19.9 and
                // %s prints "19.9", not "19.90".
                binding.tvPrice.setText(String.format("%s", item.goods_price.toFloat() / 100))
                // An empty currency_symbol falls back to the R.string.yuan resource.
                if (item.currency_symbol.isNotEmpty()) {
                    binding.tvPriceUnit.setText(item.currency_symbol)
                } else {
                    binding.tvPriceUnit.setText(context.getResourcesString(R.string.yuan))
                }
                binding.tvCoins.setText("")
                binding.tvCoins.invisible()
            } else if (item.pay_method == 2) {
                binding.tvPrice.setText("")
                binding.tvPriceUnit.setText("")
                // Coin-only goods clear both price views and show the coin count and coin name
                // separated by one space, e.g. "500 " followed by the name.
                binding.tvCoins.setText(
                    String.format(
                        "%s %s", item.goods_coin.toString(), item.goods_coin_name
                    )
                )
                binding.tvCoins.visible()
            } else if (item.pay_method == 4) {
                binding.tvPrice.setText(String.format("%s", item.goods_price.toFloat() / 100))
                if (item.currency_symbol.isNotEmpty()) {
                    binding.tvPriceUnit.setText(item.currency_symbol)
                } else {
                    binding.tvPriceUnit.setText(context.getResourcesString(R.string.yuan))
                }
                // The coin line is filled from the requires_x_K_coins format string, with the coin
                // count and coin name as its two arguments. It is hidden and cleared when no coins
                // are needed.
                if (item.goods_coin > 0) {
                    binding.tvCoins.setText(
                        String.format(
                            context.getResourcesString(R.string.requires_x_K_coins),
                            item.goods_coin.toString(),
                            item.goods_coin_name
                        )
                    )
                    binding.tvCoins.visible()
                } else {
                    binding.tvCoins.setText("")
                    binding.tvCoins.invisible()
                }
            }
            // Disabled goods fade the whole row to 40% opacity and hide the check mark. Enabled
            // rows reset alpha to 1, so a reused holder does not stay faded.
            if (item.disabled == 1) {
                binding.tvPaymentGoodsSelected.invisible()
                binding.root.alpha = 0.4f
            } else {
                binding.root.alpha = 1f
                // Only default equal to 1 shows the checked icon; every other enabled row shows
                // the unchecked icon.
                if (item.default == 1) {
                    binding.tvPaymentGoodsSelected.setImageResource(R.mipmap.bc_ic_check_on)
                    binding.tvPaymentGoodsSelected.visible()
                } else {
                    binding.tvPaymentGoodsSelected.setImageResource(R.mipmap.bc_ic_check_off)
                    binding.tvPaymentGoodsSelected.visible()
                }
            }
        }
    }
}
