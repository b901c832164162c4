/*
 * Binds header items into cells that are each a quarter of the screen width, with an icon and a
 * name.
 */
package com.dravator.basic.news.widget.header

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.news.R
import model.EerduosiHeaderItem

class EerduosiHeaderAdapter :
        BaseQuickAdapter<EerduosiHeaderItem, BaseViewHolder>(R.layout.item_eerduosi_header) {
    override fun convert(helper: BaseViewHolder, item: EerduosiHeaderItem) {
        // The width is recomputed on every bind. A 1080 px wide screen gives 270 px cells.
        val width = DensityUtils.getScreenWidth(context) / 4
        helper.itemView.layoutParams.width = width
        helper.setImageResource(R.id.iv_icon, item.iconRes)
        helper.setText(R.id.tv_name, item.name)
    }
}
