/*
 * Binds `ChannelBean` rows for picking an area, marking the selected one with the app theme color,
 * bold text and a visible check image. Unselected rows fall back to the day/night text color and
 * normal weight.
 */
package com.dravator.basic.news.widget.header

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.news.R
import org.jetbrains.anko.textColor

class SelectAreaAdapter : BaseQuickAdapter<ChannelBean, BaseViewHolder>(R.layout.item_select_area) {
    override fun convert(helper: BaseViewHolder, item: ChannelBean) {
        val tv = helper.getView<TextView>(R.id.tv_area_name)
        tv.text = item.name
        // Both branches set color and typeface, because recycled views would otherwise keep the
        // previous row's styling.
        if (item.isSelected) {
            tv.textColor = AppThemeInstance.getInstance().getThemeColor()
            tv.typeface = Typeface.DEFAULT_BOLD
        } else {
            tv.textColor = ContextCompat.getColor(context, R.color.day_black_night_white)
            tv.typeface = Typeface.DEFAULT
        }
        // The check image shows only for selected items. Its theme tint is applied on every bind,
        // so it is already correct when a row becomes selected.
        helper.setVisible(R.id.iv_select, item.isSelected)
        val iv = helper.getView<ImageView>(R.id.iv_select)
        iv.setColorFilter(AppThemeInstance.getInstance().getThemeColor())
    }
}
