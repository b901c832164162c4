/*
 * Shows a news list with pull-to-refresh and load-more turned off. It loads a page through a
 * one-off NewsListPresenter or through the inherited presenter, chosen by a feature switch. On the
 * switch path, results go straight to handleNewsList, and a null result or any error shows the
 * no-content state. noMoreData is overridden to do nothing, so the base class's end-of-list
 * handling is skipped.
 */
package com.dravator.basic.news.fragment

import android.os.Bundle

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.presenter.news.NewsListPresenter
import com.dravator.basic.dao.wrapper.news.NewsListWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.adapter.FlashHotNewsAdapter
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration

import app.helper.AppFeatureSwitch

class FlashHotRankListFragment : NewsFragment() {


    override fun getData() {
        // AppFeatureSwitch chooses the loading path on every call.
        if (AppFeatureSwitch.isNewsStyleCardFlashHotRankUsePublishTimeSort()) {
           loadNewsList()
        } else {
            presenter?.requestNewsData(false, false, false, channelBean, pageNum)
        }
    }

    fun loadNewsList() {
        // Parameters come from the inherited channel id, page number and page size.
        val params: NewsContentListParams = NewsContentListParams()

        params.channelId = channelBean.id
        params.pageNum = pageNum
        params.pageSize = pageSize

        // A new presenter with an anonymous view is created on each call. Its setPresenter
        // callback is ignored.
        NewsListPresenter(context, object : NewsListWrapper.View {
            override fun handleNewsListResponse(data: NewsContentResult?) {
                if (data != null) {
                    val list = data.list
                    handleNewsList(list)
                } else {
                    showNoContent()
                }

            }
            override fun setPresenter(presenter: NewsListWrapper.Presenter?) {

            }
            override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
                showNoContent()
            }
        }).requestNewsList(params)
    }

    // 不处理没有更多数据的状态
    override fun noMoreData(noMore: Boolean) {
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return FlashHotNewsAdapter()
    }


    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration {
        // The divider uses the theme background color and the size_1 dimension, and is also drawn
        // after the last item.
        return HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.theme_big_bg_color).sizeResId(R.dimen.size_1).showLastDivider().build()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Both gestures are disabled, so the user cannot trigger a refresh or another page from
        // the list.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
    }

}
