/*
 * Shows each NewsItemBean's title in tv_top_new. Partial updates can start or stop that view's
 * marquee without rebinding the text: a typeC1010 payload stops scrolling and a typeD1011 payload
 * starts it.
 */
package com.dravator.basic.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.R
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.widget.marquee.Marquee3TextView
import com.dravator.basic.dao.model.response.news.NewsItemBean

class NewsTopStyle9Adapter : BaseQuickAdapter<NewsItemBean, XYBaseViewHolder>
    (R.layout.news_item_top_news_style_9) {

    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean) {
        holder.setText(
            R.id.tv_top_new,
            item.title
        )
    }

    override fun convert(holder: XYBaseViewHolder, item: NewsItemBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            payloads.forEach {
                // Payloads that are not Int, and Int values other than those two, are ignored. The
                // safe call skips the marquee when no view with that id is found.
                if (it is Int) {
                    if (it == NewsListAdapter.typeC1010) {
                        holder.itemView.findViewById<Marquee3TextView>(R.id.tv_top_new)?.stopScrolling()
                    } else if (it == NewsListAdapter.typeD1011) {
                        holder.itemView.findViewById<Marquee3TextView>(R.id.tv_top_new)?.startScrolling()
                    }
                }
            }

        }
    }
}
