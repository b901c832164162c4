/*
 * Adds a live-style row to the news list adapter: items whose contentType is 502 get their own
 * view type and layout, and the row's operate button reports child clicks.
 */
package com.dravator.basic.core.adapter

import android.content.Context

import com.dravator.basic.core.R
import com.dravator.basic.core.holder.NewsSTLiveHolder
import com.dravator.basic.dao.model.response.news.NewsItemBean

class STNewsListAdapter constructor(context: Context) : NewsListAdapter(context) {
    init {
        addHolderType(502, R.layout.news_item_style_live, NewsSTLiveHolder::class.java)
        addChildClickViewIds(R.id.group_iv_operate_first)
    }

    override fun getItemViewType(item: NewsItemBean?): Int {
        // Null items and every other content type fall through to the parent's view-type choice.
        return if (item != null && item.contentType == 502) {
            502
        } else super.getItemViewType(item)
    }

    companion object
}
