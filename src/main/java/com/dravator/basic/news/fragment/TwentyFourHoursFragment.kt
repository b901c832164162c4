/*
 * Reuses NewsFragment's list flow with its own item adapter and card-style divider. It requests
 * news only when a current channel exists, and it refreshes fully, with a loading state, on every
 * lazy resume.
 */
package com.dravator.basic.news.fragment

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.core.adapter.TwentyFourHoursAdapter
import com.dravator.basic.core.utils.RecyclerDividerHelper

@Route(path = "/news/fragment/TwentyFourHoursFragment")
class TwentyFourHoursFragment : NewsFragment() {
    override fun getData() {
        //频道判断
        val channel = getCurrentChannel()
        // With no current channel, no request is made and the list keeps whatever it already
        // shows.
        if (channel != null) {
            presenter.requestNewsData(true, false, false, channel, pageNum)
        }
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return TwentyFourHoursAdapter()
    }

    /**
     * Each lazy resume shows loading and reloads from a refresh rather than keeping the items
     * already on screen.
     */
    override fun onLazyLoadResume() {
        showLoading()
        onRefresh(refreshLayout)
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        return RecyclerDividerHelper.getCardNewsListDivider(context)
    }
}
