/*
 * Binds the page-range tabs of the episode dialog. Each cell shows the item title plus a
 * separator, unless it sits at the last position in items. Only the title part is coloured: the
 * button end colour when selected, the hint colour otherwise.
 */
package com.ex.videosdk.ui.adapter.dialog

import viewholder.BindingViewHolder
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.R
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.databinding.EvsItemDialogSelectEpisodePageNumBinding
import com.ex.videosdk.ext.setPartTextColor
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.view.setTextEx

class AdapterEpisodePageNum(data: List<EpisodeTypeBean>) :
    BaseBindingAdapter<EvsItemDialogSelectEpisodePageNumBinding,
            EpisodeTypeBean>(data) {
    override fun onBindViewHolder(
        holder: BindingViewHolder, position: Int, item: EpisodeTypeBean?
    ) {
        val binding = holder.binding
        // every page number except the last one gets a separator
        binding.tvPageNum.setTextEx(
            (if (position != items.size - 1) item?.title + "   |   " else item?.title)?:""
        )
            .setPartTextColor(
                if (item != null && item.isSelect) context
                    .getResourcesColor(
                        R.color.main_common_button_end_color
                    ) else context
                    .getResourcesColor(R.color.main_edit_text_hint_color),
                item?.title?:""
            )
    }
}
