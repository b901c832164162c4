/*
 * Shows the current channel's news with a card-style adapter and divider. Each lazy resume shows
 * the loading state and reloads through onRefresh. Each result starts the child channel request,
 * then updates paging, the list and the empty layout, in that order.
 */
package com.dravator.basic.news.fragment

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.adapter.HuTuNewsAdapter
import com.dravator.basic.core.utils.RecyclerDividerHelper
import com.dravator.basic.dao.model.response.news.NewsContentResult

@Route(path = "/news/fragment/HuTuNewsFragment")
class HuTuNewsFragment : NewsFragment() {

    override fun getData() {
        val currentChannel = getCurrentChannel()
        // With no current channel, no request is made and the list keeps its content.
        if(currentChannel != null) {
            presenter.requestNewsData(true, false, false, currentChannel, pageNum)

        }
    }

    override fun handleNewsListResult(data: NewsContentResult) {
        requestChildChannelList()
        noMoreData(data!!.noMoreData())
        handleNewsList(data!!.list)
        handleEmptyLayout()
    }

    override fun onLazyLoadResume() {
        showLoading()
        onRefresh(refreshLayout)
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *>? {
        return HuTuNewsAdapter(context)
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return RecyclerDividerHelper.getCardNewsListDivider(context)
    }

}
