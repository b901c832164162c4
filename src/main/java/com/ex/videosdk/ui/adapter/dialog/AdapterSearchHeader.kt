/*
 * Shows arbitrary header views in a list. Each cell's root container is emptied, then the given
 * View is moved into it, so one view object sits in at most one cell.
 */
package com.ex.videosdk.ui.adapter.dialog

import android.view.View
import android.view.ViewGroup
import viewholder.BindingViewHolder
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.databinding.EvsItemSearchHeaderContainerBinding

class AdapterSearchHeader(
    data: List<View> = ArrayList<View>()
) :
    BaseBindingAdapter<EvsItemSearchHeaderContainerBinding,
            View>(data) {
    override fun onBindViewHolder(
        holder: BindingViewHolder, position: Int, item: View?
    ) {
        val binding = holder.binding
        // Because the container is cleared first, a null item leaves the cell empty.
        binding.root.removeAllViews()
        item?.let {
            // a view can only have one parent, detach it first
            (item.parent as? ViewGroup)?.removeView(item)
            binding.root.addView(item)
        }
    }
}
