package com.dravator.basic.news.adapter

import android.content.Context
import android.view.View
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.news.R
import app.helper.DateUtils2

/**
 * The flash news of the day as a time line: each row shows its time, title and summary.
 */
class TodayNewsAdapter(context: Context) : BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder>(context) {

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_today_news

    override fun onBindItem(holder: XYBaseViewHolder, position: Int, item: NewsItemBean) {
        holder.setText(R.id.tv_time, DateUtils2.formatTime(item.publishTime))
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_summary, item.summary)
    }

    /** A row click: its position, its item and its view. */
    fun setOnItemClickListener(listener: (Int, Any?, View) -> Unit) =
        setItemClickListener(OnItemClickListener2 { position, item, view -> listener(position, item, view) })
}
