/*
 * Binds one LiveBusinessData per list row in the item_live_business layout. It loads the picture
 * through Glide with a placeholder, fills name, shop and both prices prefixed with ¥, and colors
 * the buy button background and the current price with the theme color.
 */
package com.dravator.basic.news.adapter

import android.graphics.Color
import android.graphics.Paint
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.response.live.LiveBusinessData
import com.dravator.basic.news.R

class LiveBusinessAdapter : BaseQuickAdapter<LiveBusinessData, XYBaseViewHolder>(R.layout.item_live_business) {
    override fun convert(holder: XYBaseViewHolder, item: LiveBusinessData) {
        Glide.with(holder.context)
                .load(item.pic)
                .placeholder(R.drawable.vc_default_image_1_1)
                .into(holder.getImageView(R.id.ivPic))
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvShop, item.shop)
        holder.setText(R.id.tvPrice, "¥${item.prize}")
        holder.setText(R.id.tvPriceFake, "¥${item.prizeFake}")

        // Assigning the flags leaves strike-through as the only flag on this paint.
        holder.getTextView(R.id.tvPriceFake).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        holder.setBackground(R.id.tvBuy, Color.parseColor(holder.context.getString(R.string.o2o_theme_color)))
        holder.setTextColor(R.id.tvPrice, Color.parseColor(holder.context.getString(R.string.o2o_theme_color)))


    }
}
