/*
 * Lists past search terms. Each row has a text and a delete button, and a click on the button
 * hands that row's VideoHistoryBean to the listener set through setOnRightBtnClickListener. The
 * listener is read at click time, so it can be set after binding.
 */
package com.ex.videosdk.ui.adapter.dialog

import viewholder.BindingViewHolder
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseBindingAdapter
import com.ex.videosdk.bean.video.VideoHistoryBean
import com.ex.videosdk.databinding.EvsItemVideoSearchHistoryBinding
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.visible
import java.util.LinkedList

class AdapterSearchHistory(val data: List<VideoHistoryBean>) :
    BaseBindingAdapter<EvsItemVideoSearchHistoryBinding, VideoHistoryBean>(data) {
    /**
     * Null until setOnRightBtnClickListener is called; clicks before then do nothing.
     */
    private var mOnRightBtnClickListener: ((item: VideoHistoryBean) -> Unit)? = null

    private val mAdapterHistoryLinkList = LinkedList<VideoHistoryBean>()

    fun setOnRightBtnClickListener(listener: (item: VideoHistoryBean) -> Unit) {
        mOnRightBtnClickListener = listener
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int, item: VideoHistoryBean?) {
        val binding = holder.binding
        if (item != null) {
            // An empty search name hides the text and the delete button, then returns.
            if (item.search_name.isEmpty()) {
                binding.tvHistoryData.gone()
                binding.ivHistoryBtn.gone()
                // The click listener is also cleared, so the hidden button keeps no reference to
                // an earlier item.
                binding.ivHistoryBtn.setOnClickListener(null)
                return
            }
            // Visibility is restored here because this holder may last have been bound to an empty
            // entry.
            binding.tvHistoryData.visible()
            binding.ivHistoryBtn.visible()
            binding.tvHistoryData.setText(item.search_name)
            binding.ivHistoryBtn.setImageResource(R.mipmap.ic_delete_for_search_history)
            binding.ivHistoryBtn.setOnClickListener { mOnRightBtnClickListener?.invoke(item) }
        }
    }
}
