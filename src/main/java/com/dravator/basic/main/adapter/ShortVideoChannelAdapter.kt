/*
 * Binds short-video cells with a cover image and a like count, which is looked up in propertiesMap
 * by item id. A payload of 666 refreshes only the count.
 */
package com.dravator.basic.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.dravator.basic.common.utils.NumberFormatUtils
import com.dravator.basic.core.adapter.BaseVBQuickAdapter
import com.dravator.basic.core.adapter.VBViewHolder
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean
import com.dravator.basic.main.R
import com.dravator.basic.main.databinding.LayoutChannelVideoItemBinding

class ShortVideoChannelAdapter(private val propertiesMap: HashMap<String, NewsPropertiesBean>) :
    BaseVBQuickAdapter<NewsItemBean, LayoutChannelVideoItemBinding>() {


    override fun convert(
        holder: VBViewHolder<LayoutChannelVideoItemBinding>,
        item: NewsItemBean
    ) {
        Glide.with(context).load(item.articleBean.mCoverImg_s).into(holder.vb.coverIv)
        bindLikeCount(holder, item)
        holder.vb.likeIv.setImageResource(R.drawable.ic_unpraise_white_30)
    }


    override fun convert(
        holder: VBViewHolder<LayoutChannelVideoItemBinding>,
        item: NewsItemBean,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                // Payloads that are not Int are skipped. 666 rebinds the count without reloading
                // the cover.
                when (payload as? Int ?: continue) {
                    666 -> bindLikeCount(holder, item)
                }
            }
        }
    }

    fun bindLikeCount(
        holder: VBViewHolder<LayoutChannelVideoItemBinding>,
        item: NewsItemBean
    ) {
        // The map is read at bind time, so counts changed in it show up after a rebind or a 666
        // payload.
        val propertiesBean = propertiesMap[item.id]
        // A missing entry or a count of 0 leaves the text empty. A positive count is shown through
        // NumberFormatUtils.formatCount.
        val likeCount = if (propertiesBean?.praiseCount ?: 0 > 0) {
            NumberFormatUtils.formatCount(propertiesBean!!.praiseCount)
        } else ""
        holder.vb.likeNumTv.text = likeCount
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): LayoutChannelVideoItemBinding {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        return LayoutChannelVideoItemBinding.inflate(inflater, parent, false)
    }

    companion object
}
