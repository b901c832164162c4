/*
 * Binds each playback-rate option into a chip that shows the rate followed by "X", so a rate of
 * 1.5 reads "1.5X". The selected option gets white text on one rounded background, and every other
 * option gets black text on another.
 */
package com.ex.videosdk.ui.adapter

import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.SelectFastGoBean
import com.ex.videosdk.databinding.EvsLayoutItemFastGoBinding
import com.ex.videosdk.ext.util.getResourcesColor
import com.ex.videosdk.ext.util.getResourcesDra
import com.ex.videosdk.ext.view.setTextEx

class AdapterDialogFastGo(data: MutableList<SelectFastGoBean>) : BaseBindingAdapter<EvsLayoutItemFastGoBinding, SelectFastGoBean>(data) {
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, item: SelectFastGoBean?) {
        holder.getBinding<EvsLayoutItemFastGoBinding>().apply {
            tvFastGo.setTextEx("${item?.rate}X")
            // A null item counts as unselected. Both branches set the colour and the background,
            // so a recycled view never keeps the previous row's selected styling.
            if (item?.isSelect == true){
                tvFastGo.setTextColor(getResourcesColor(context, R.color.white))
                tvFastGo.background = getResourcesDra(context, R.drawable.bg_change_color_10dp)
            }else{
                tvFastGo.setTextColor(getResourcesColor(context, R.color.black))
                tvFastGo.background = getResourcesDra(context, R.drawable.bg_corners_10dp_textgary)
            }
        }
    }
}
