/*
 * Binds each row of the single-choice preference list, showing the item's name and choosing the
 * checked or unchecked icon from its isSelected flag.
 */
package com.ex.videosdk.ui.me.adapter

import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.BcItemDialogPreferenceBinding
import viewholder.BindingViewHolder
import settings.SettingItem

/**
 * 偏好设置 - 单选列表适配器
 */
class BCPreferencesAdapter(data: MutableList<SettingItem>) :
    BaseBindingAdapter<BcItemDialogPreferenceBinding, SettingItem>(data) {

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
        item: SettingItem?
    ) {
        val binding = holder.binding as BcItemDialogPreferenceBinding
        binding.tvTitle.text = item?.name
        // A null item or a false flag both fall to the unchecked icon, so a recycled row never
        // keeps a stale check mark.
        if (item?.isSelected == true) {
            binding.ivSelect.setImageResource(R.mipmap.bc_ic_check_on)
        } else {
            binding.ivSelect.setImageResource(R.mipmap.bc_ic_check_off)
        }
    }
}
