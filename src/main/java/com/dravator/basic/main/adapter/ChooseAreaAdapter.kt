/*
 * Shows area names as a single-choice list. Each row is bound in two steps: its styling is reset,
 * then it is painted green if it is the tapped row or, before any tap, if its name equals
 * currentLocation. A tap stores the row's position, records that the user has chosen, and rebinds
 * every row so the old highlight is cleared.
 */
package com.dravator.basic.main.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dravator.basic.dao.model.response.allive.LocationBean
import com.dravator.basic.main.R

class ChooseAreaAdapter(
    locationList: List<LocationBean>,
    private val currentLocation: String
) : BaseQuickAdapter<LocationBean, BaseViewHolder>(R.layout.area_selector_item, locationList.toMutableList()) {

    // 记录当前选中的位置
    private var selectedPosition = -1

    // 标记用户是否已经选择了新位置
    private var hasUserSelected = false

    override fun convert(helper: BaseViewHolder, item: LocationBean) {
        // 获取 TextView
        val tvArea = helper.getView<TextView>(R.id.tv_area)

        // 设置位置名称
        tvArea.text = item.name

        // 重置默认样式
        tvArea.setTextColor(context.resources.getColor(R.color.black))
        // The reset is needed because recycled row views keep the previous row's green styling.
        tvArea.background = null

        // 设置点击事件
        helper.itemView.setOnClickListener {
            selectedPosition = helper.absoluteAdapterPosition
            hasUserSelected = true
            notifyDataSetChanged()
        }

        // 处理选中状态
        if (helper.absoluteAdapterPosition == selectedPosition) {
            // 用户选中的位置
            tvArea.setTextColor(context.resources.getColor(R.color.color_ff3bc153))
            tvArea.setBackgroundResource(R.drawable.shape_corner_20_green)
        } else if (!hasUserSelected && item.name == currentLocation) {
            // 默认选中当前位置（仅当用户未选择其他位置时）
            tvArea.setTextColor(context.resources.getColor(R.color.color_ff3bc153))
            tvArea.setBackgroundResource(R.drawable.shape_corner_20_green)
        }
    }

    /**
     * 获取选中的位置
     */
    fun getSelectedLocation(): LocationBean? {
        // Returns null until a row is tapped, even while the currentLocation row is shown
        // highlighted by default.
        return if (selectedPosition != -1) data[selectedPosition] else null
    }
}
