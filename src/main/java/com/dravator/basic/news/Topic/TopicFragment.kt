/*
 * Shows a paged list of topic news items for the keyword in searchKey. loadData creates the
 * presenter and the request params. getTopic then sends the current page, and the presenter
 * answers through handleTopicResult or handleError. A follow button on an item adds or cancels a
 * media subscription through the presenter, and the handle callbacks update the adapter. Refresh
 * resets the paging and load-more fetches the next page.
 */
package com.dravator.basic.news.Topic

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsSubscribeUpdater
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.params.news.TopicListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.presenter.news.TopicFragmentPresenter
import com.dravator.basic.dao.wrapper.news.TopicFragmentWrapper
import com.dravator.basic.news.R

import floatwindow.FloatWindowManager
import app.player.VideoManager

@Route(path = "/news/topicFragment")
class TopicFragment : BaseLRecyclerViewFragment<Any, XYBaseViewHolder>(), TopicFragmentWrapper.View {
    private lateinit var params: TopicListParams
    private val topics = ArrayList<NewsItemBean>()
    private var presenter: TopicFragmentWrapper.Presenter? = null

    @Autowired
    @JvmField
    var searchKey: String? = null

    /**
     * searchKey is injected when the base class asks for the adapter, and getTopic reads it for
     * each request.
     */
    override fun getRecyclerViewAdapter(): BaseRecyclerAdapter<*, *> {
        ARouter.getInstance().inject(this)
        return NewsListAdapter(context)
    }

    override fun handleAddFollowSubscribe(response: CommonResponse, param: FollowMediaParams) {
        NewsSubscribeUpdater.updateSubscribeState(param.mediaId, true, mAdapter)
    }

    override fun handleCancelFollowSubscribe(response: CommonResponse, param: FollowMediaParams) {
        NewsSubscribeUpdater.updateSubscribeState(param.mediaId, false, mAdapter)
    }

    override fun handleError(refresh: Boolean, msg: String?, code: Int, body: String?) {
        recyclerView.refreshComplete(pageSize)
        // An error gives empty-view type 4 when items are already shown, and type 1 otherwise.
        if (mAdapter.itemCount > 0) emptyView.setErrorType(4)
        else emptyView.setErrorType(1)
    }

    override fun handleTopicResult(response: TopicDetailJsonResponse) {
        emptyView.setErrorType(4)
        // topics holds only the latest page, because it is cleared before each add. The adapter
        // gets true for page 1 and false for later pages.
        if (response.contentList != null && response.contentList.size > 0) {
            recyclerView.refreshComplete(pageSize)
            topics.clear()
            topics.addAll(response.contentList)
            if (pageNo == 1) mAdapter.updateData(true, topics)
            else mAdapter.updateData(false, topics)
            //最后一页了
            if (response.contentList.size < pageSize) {
                recyclerView.setNoMore(true)
            }
            // pageNo advances only after a non-empty reply, so a failed or empty load retries the
            // same page.
            pageNo++
        } else {
            recyclerView.refreshComplete(pageSize)
            if (mAdapter.itemCount > 0) {
                recyclerView.setNoMore(true)
            }
            emptyView.setErrorType(9)
        }
    }

    override fun itemClick(adpterPosition: Int, item: Any, itemView: View) {
        // Every item in this list must be a NewsItemBean, or the cast throws.
        val itemBean = item as NewsItemBean
        NavigationUtils.openNews(context, itemBean)
    }

    override fun loadData() {
        // The presenter is created and started only once, but params is rebuilt on every call.
        if (presenter == null) {
            presenter = TopicFragmentPresenter(context, this)
            presenter!!.start()
        }

        emptyView.setErrorType(2)
        params = TopicListParams()
        getTopic()
        // Tapping the empty view retries the same page.
        emptyView.setOnLayoutClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getTopic()
            }
        })

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.follow_btn) {
                if (UserManager2.getInstance().hasUserId()) {
                    val newsItemBean = adapter.data[position] as NewsItemBean
                    val mediaBean = newsItemBean.mediaBean
                    // isSubScribe equal to 1 means the user already follows this media, so the tap
                    // cancels the subscription. The reported flag is the opposite, true when
                    // subscribing.
                    followSubscribe(mediaBean.mediaId, mediaBean.isSubScribe == 1)
                    PageInfoUtils.reportEventAction(mediaBean.isSubScribe != 1, 1, mediaBean.mediaId)
                } else {
                    NavigationUtils.openLogin(activity)
                }
            }
        }

    }


    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed and cleared, so later calls that use presenter!! would throw.
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }


    override fun onLoadMore() {
        getTopic()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onRefresh() {
        // The page and the no-more state are reset before the fetch, so the reply is treated as
        // page 1.
        pageNo = 1
        recyclerView.setNoMore(false)
        getTopic()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The video player is released when the fragment is hidden, unless a float window is
        // showing.
        if (!userVisibleHint && !FloatWindowManager.isFloatWindowShowing()) {
            VideoManager.releaseVideoPlayer()
        }
    }


    override fun setPresenter(presenter: TopicFragmentWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     * This needs a presenter, so loadData must have run first.
     */
    private fun followSubscribe(mediaId: String, isSubscribe: Boolean) {
        val followMediaParams = FollowMediaParams()
        followMediaParams.mediaId = mediaId
        followMediaParams.userId = UserManager2.getInstance().userId
        presenter!!.let {
            if (isSubscribe) {
                it.cancelFollowSubscribe(followMediaParams)
            } else {
                it.addFollowSubscribe(followMediaParams)
            }
        }
    }


    /**
     * This needs params and presenter from loadData. It sends pageNo and pageSize as they are now,
     * with searchKey as the keyword.
     */
    private fun getTopic() {
        params.pageNum = pageNo
        params.pageSize = pageSize
        params.keyword = searchKey
        presenter!!.requestTopicResult(params)
    }


    /**
     * 退出Fragment时，停止记录时间
     */
    private fun statisticTMEnd() {
        AppStatisticUtils.getInstance().channelStayDuration(false, getString(R.string.news_special))
    }

    /**
     * 加载fragment时，开始记录时间
     */
    private fun statisticTMStart() {
        AppStatisticUtils.getInstance()
            .channelStayDuration(true, getString(R.string.news_special))
    }
}
