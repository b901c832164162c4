/*
 * Shows a news channel with two extra header rows: a fixed row of three entries above the banner,
 * and a row of items from the "policyservice" feed below it. getData asks the presenter for the
 * current channel's page. handleNewsListResult then starts the below-banner fetch and updates
 * paging, the list and the empty layout. That fetch runs only for the first page and filters
 * entries to contentType 21 on an io thread. It then updates or removes header 20004 on the main
 * thread, bound to the fragment's lifecycle.
 */
package com.dravator.basic.news.fragment

import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.ChannelHeaderData
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.news.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import app.api.NewsApi
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils

@Route(path = "/news/fragment/GAffairsNewsFragment")
class GAffairsNewsFragment : NewsFragment() {


    /**
     * No request is made when getCurrentChannel returns null.
     */
    override fun getData() {
        getCurrentChannel()?.let {
            presenter.requestNewsData(true, false, false, it, pageNum)
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        initHeadView()
        // Each entry gets a name from a string resource, an alias and a thumb name. They are
        // wrapped with style 20008, and the above-banner row is made visible.
        val headerDataList: MutableList<ChannelBean> = ArrayList()
        val headerBean1 = ChannelBean().apply {
            name = getString(R.string.lj_leader)
            alias = "lj_leader"
            DrawableUtils.getDrawableByName(context, "icon_main_header_bottom")
            thumb = "icon_lj_leader"
        }
        headerDataList.add(headerBean1)
        val headerBean2 = ChannelBean().apply {
            name = getString(R.string.lj_institution)
            alias = "lj_institution"
            thumb = "icon_lj_institution"

        }
        headerDataList.add(headerBean2)

        val headerBean3 = ChannelBean().apply {
            name = getString(R.string.lj_policy)
            alias = "lj_policy"
            thumb = "icon_lj_policy"
        }
        headerDataList.add(headerBean3)
        val header = ChannelHeaderData(20008, headerDataList)
        rvOnBanner.visibility = View.VISIBLE
        aboveBannerHeaderListAdapter.addHeader(header)
    }

    /**
     * Each lazy resume shows the loading state and reloads through onRefresh.
     */
    override fun onLazyLoadResume() {
        showLoading()
        onRefresh(refreshLayout)
    }

    override fun handleNewsListResult(data: NewsContentResult) {
        // Called for every page, but it returns early after the first page.
        requestChildChannelList()
        noMoreData(data.noMoreData())
        handleNewsList(data.list)
        handleEmptyLayout()
    }

    override fun requestChildChannelList() {
        // A pageNum above 1 means a load-more, so the below-banner header keeps its current
        // content.
        if (pageNum > 1) {
            return
        }
        val url = String.format(
                "https://feed.example/json/channel/%s/list.json", "policyservice")
        RetrofitManager.getInstance()
                .create(NewsApi::class.java)
                .fetchBaseUrlFeedRx(url)
                .subscribeOn(Schedulers.io())
                .map {

                    val data = NewsContentParser.parse(it)
                    val list = data.list
                    // 只保留内容类型为 21 的条目
                    if (!list.isNullOrEmpty()) {
                        // Entries are removed in place through the iterator. For example, content
                        // types [21, 1, 21] become [21, 21]. A null or empty list passes through
                        // unchanged.
                        val iterator = list.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next.contentType != 21) {
                                iterator.remove()
                            }
                        }
                    }
                    data
                }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(object : Observer<NewsContentResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(newsContentResult: NewsContentResult) {
                        val list = newsContentResult.list
                        // If filtering leaves nothing, header 20004 is removed. The row's
                        // visibility is left as it was.
                        if (!list.isNullOrEmpty()) {
                            rvBelowBanner.visibility = View.VISIBLE
                            val header = ChannelHeaderData(
                                    20004, list)
                            belowBannerHeaderListAdapter.updateHeader(true, header)
                        } else {
                            belowBannerHeaderListAdapter.removeHeader(20004)
                        }
                        // Re-evaluated because the header content may have changed after the list
                        // was handled.
                        handleEmptyLayout()
                    }

                    // Errors are ignored, so the below-banner header keeps whatever it showed
                    // before.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}


                })
    }
}
