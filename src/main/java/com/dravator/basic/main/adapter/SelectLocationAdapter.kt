/*
 * Lists channels as selectable locations and narrows them by name through a Filter. The adapter's
 * data holds the full list, while displayList holds the rows shown. The item count, convert and
 * getItemAt all read displayList, so filter results change the visible rows without touching data,
 * and setList resets both lists together.
 */
package com.dravator.basic.main.adapter

import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import org.jetbrains.anko.textColor
import java.util.ArrayList

/**
 * 带筛选功能的列表adapter
 */
class SelectLocationAdapter :
    BaseQuickAdapter<ChannelBean, BaseViewHolder>(R.layout.item_select_location) {

    override fun getDefItemCount(): Int {
        return displayList.size
    }

    private var displayList: List<ChannelBean> = ArrayList()

    override fun convert(viewHolder: BaseViewHolder, item: ChannelBean) {
        val adapterPosition = viewHolder.bindingAdapterPosition
        // Reads displayList by position instead of using item, because item comes from the full
        // data list and would not match the row after filtering.
        val channelBean = displayList[adapterPosition]
        val textView = viewHolder.getView<TextView>(R.id.tv_area_name)
        textView.text = channelBean.name
        if (channelBean.isSelected) {
            textView.textColor = AppThemeInstance.getInstance().themeColor
            textView.paint.isFakeBoldText = true
        } else {
            textView.textColor = ContextCompat.getColor(textView.context, R.color.day_black_night_white)
            textView.paint.isFakeBoldText = false
        }
        // The check mark appears only on selected rows and is tinted with the theme color.
        viewHolder.setVisible(R.id.iv_select, channelBean.isSelected)
        (viewHolder.getView<ImageView>(R.id.iv_select)).setColorFilter(
            AppThemeInstance.getInstance().themeColor
        )
    }

    fun createFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val text = charSequence.toString()
                // Empty text restores the whole list. Otherwise names are matched by
                // case-sensitive substring, so "Ba" keeps "Baoshan" but not "Aba".
                val result = if (text.isEmpty()) {
                    data
                } else {
                    val filterList = ArrayList<ChannelBean>()
                    for (item in data) {
                        val name = item.name
                        if (name.contains(text)) {
                            filterList.add(item)
                        }
                    }
                    filterList
                }
                return FilterResults().apply {
                    values = result
                }
            }

            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                // Runs on the UI thread after performFiltering finishes on a worker thread, so
                // displayList is swapped and all rows are rebound there.
                displayList = filterResults.values as List<ChannelBean>
                notifyDataSetChanged()
            }
        }
    }

    fun getItemAt(@IntRange(from = 0) position: Int): ChannelBean {
        return displayList[position]
    }

    override fun setList(list: Collection<ChannelBean>?) {
        super.setList(list)
        // A null list leaves displayList empty.
        displayList = list as List<ChannelBean>? ?: ArrayList()
    }
}
