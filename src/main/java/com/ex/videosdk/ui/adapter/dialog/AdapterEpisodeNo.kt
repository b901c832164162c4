/*
 * Binds each episode cell of the select-episode dialog from an EpisodeTypeBean. Two flags decide
 * how the cell looks: isLock() equal to 1, and isSelect. For the text colour, selection wins over
 * the lock. When the cell is not selected, the lock flag picks which background is used.
 */
package com.ex.videosdk.ui.adapter.dialog

import androidx.appcompat.app.AppCompatActivity
import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.EpisodeTypeBean
import com.ex.videosdk.databinding.EvsItemDialogSelectEpisodeNoBinding
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.getResourcesDra
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.setTextEx
import com.ex.videosdk.ext.view.visible

class AdapterEpisodeNo(
    val data: List<EpisodeTypeBean>, val activity: AppCompatActivity
) :
    BaseBindingAdapter<EvsItemDialogSelectEpisodeNoBinding,
            EpisodeTypeBean>(data) {
    override fun onBindViewHolder(
        holder: BindingViewHolder, position: Int, item: EpisodeTypeBean?
    ) {
        val binding = holder.binding
        /** 判断是否加锁 */
        if (item != null && item.isLock() == 1) {
            binding.ivEpisodeLockIcon.visible()
            binding.root.background = (if (item.isSelect) {
                context.getResourcesDra(R.drawable.bg_change_color_10dp)
            } else {
                context.getResourcesDra(R.color.color_FBF8F3)
            })
        } else {
            binding.root.background = context.getResourcesDra(
                if (item != null && item.isSelect)
                    R.drawable.bg_change_color_10dp else R.drawable.bg_corners_10dp_f9faff
            )
            binding.ivEpisodeLockIcon.invisible()
        }
        // Colour order: selected gives white, otherwise locked gives color_BDAC80, otherwise
        // black. For example, a locked and selected episode is white, and a locked but unselected
        // one is color_BDAC80.
        binding.tvEpisodeNo.setTextEx(item?.title?: "")
            .setTextColor(
                context.getResourcesColor(
                    if (item != null && item.isSelect) R.color.white else
                        if (item != null && item.isLock() == 1) R.color.color_BDAC80 else R.color.black
                )
            )
    }
}
