/*
 * Shows a paged list of recommended news for a channel. loadData creates PartyPresenter and asks
 * for the first page with time "0". A refresh repeats that request, and load-more sends the
 * rec_time of the last shown item. The presenter answers through handleNewsRecommResult, which
 * feeds the adapter, and through handleNewsPropertiesResult, which copies comment counts into
 * mNewsList before pushing that list to the adapter. The fragment also reports channel stay time
 * on resume and pause, and releases the shared video player when a playing item scrolls off, when
 * the fragment is hidden, and when its view is destroyed.
 */
package com.dravator.basic.news.fragment

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import app.helper.AppInfo2
import app.player.VideoManager
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ManifestMetaUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.RecyclerDividerHelper
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic
import com.dravator.basic.dao.model.params.news.NewsRecommParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesResult
import com.dravator.basic.dao.presenter.news.PartyPresenter
import com.dravator.basic.dao.wrapper.news.PartyWrapper

@Route(path = "/new/PartyFragment")
class PartyFragment : BaseLRecyclerViewFragment<NewsItemBean, XYBaseViewHolder>(), PartyWrapper.View {
    /**
     * ARouter.inject fills this in initData from the "channel" Parcelable argument. While it is
     * null, the stay-time calls do nothing.
     */
    @JvmField
    @Autowired
    var channel: ChannelBean? = null
    /**
     * Set through setPresenter or created in loadData. recommApi dereferences it with !!, so it
     * must be set before any request. onDestroy destroys it and sets it to null.
     */
    private var presenter: PartyWrapper.Presenter? = null
    /**
     * A buffer pushed to the adapter and then cleared, either after a properties result or after a
     * properties-logic error.
     */
    private var mNewsList = mutableListOf<NewsItemBean>()

    /**
     * A null item is ignored. An item of any other type than NewsItemBean throws
     * ClassCastException at the cast.
     */
    override fun itemClick(position: Int, item: Any?, view: View?) {
        val newsItem = item as NewsItemBean?
        newsItem?.let { NavigationUtils.openNewsItem(context, it, null) }
    }

    override fun setPresenter(presenter: PartyWrapper.Presenter?) {
        this.presenter = presenter
    }

    private fun addRecyclerDivider() {
        divider = RecyclerDividerHelper.createListDecoration(context)
        recyclerView.addItemDecoration(divider)
    }

    /**
     * Builds a request for at most 10 items, using the given time, the MANA_ADSPOT and MANA_APPKEY
     * manifest meta-data and the device uuid. The loading state, type 2, is shown only while the
     * adapter is empty, so an existing list stays visible during refresh and load-more.
     */
    private fun recommApi(time: String?) {
        val newsRecommParams = NewsRecommParams()
        newsRecommParams.max_count = 10
        if (TextUtils.isEmpty(time)) {
            newsRecommParams.max_behot_time = "0"
        }
        newsRecommParams.max_behot_time = time
        newsRecommParams.adspot = ManifestMetaUtils.getMetaData("MANA_ADSPOT")
        newsRecommParams.appkey = ManifestMetaUtils.getMetaData("MANA_APPKEY")
        newsRecommParams.uuid = AppInfo2.getUuid()
        presenter!!.requestNewsRecommResult(newsRecommParams)
        if (mAdapter.itemCount == 0) {
            emptyView.setErrorType(2)
        }
    }

    /**
     * Creates the NewsListAdapter on the first call; every later call returns that same instance.
     */
    override fun getRecyclerViewAdapter(): BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {
        if (mAdapter == null) {
            mAdapter = NewsListAdapter(context)
        }
        return mAdapter
    }

    /**
     * When the activity is gone, this only clears the loading state and stops. For a
     * properties-logic error, any buffered mNewsList is still pushed. For any other error, an
     * empty list shows type 1; otherwise the footer's network-error retry calls onLoadMore.
     */
    override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        if (activity == null) {
            emptyView.setErrorType(4)
            recyclerView.refreshComplete(pageSize)
            return
        }
        emptyView.setErrorType(4)
        // The logic name is matched case-insensitively against the fully qualified class name of
        // RequestNewsPropertiesLogic.
        if (RequestNewsPropertiesLogic::class.java.name.equals(logicName, ignoreCase = true)) {
            recyclerView.refreshComplete(pageSize)
            if (mNewsList.isNotEmpty()) {
                mAdapter.updateData(pageNo == 1, mNewsList)
                mNewsList.clear()
            }
        } else {
            recyclerView.refreshComplete(pageSize)
            if (mAdapter.itemCount <= 0) {
                emptyView.setErrorType(1)
            } else {
                recyclerView.setOnNetWorkErrorListener {
                    onLoadMore()
                }
            }
        }
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun handleNewsPropertiesResult(result: NewsPropertiesResult) {
        emptyView.setErrorType(4)
        recyclerView.refreshComplete(pageSize)
        // For each returned bean, only the first mNewsList entry with a matching id, compared
        // case-insensitively, takes its commentCount; null beans are skipped. For example, with
        // buffered ids "a" and "b", a returned "B" with 5 comments sets item "b" to 5.
        if (result.list != null && result.list.isNotEmpty()) {
            for (commentedBean in result.list) {
                for (k in mNewsList.indices) {
                    if (commentedBean != null && mNewsList[k].id.equals(commentedBean.id, ignoreCase = true)) {
                        mNewsList[k].commentCount = commentedBean.commentCount
                        break
                    }
                }
            }
        }
        // Type 9 appears only when both the buffer and the adapter are empty. Otherwise the buffer
        // is pushed and cleared.
        if (mNewsList.size == 0 && mAdapter.itemCount == 0) {
            emptyView.setErrorType(9)
        } else {
            mAdapter.updateData(pageNo == 1, mNewsList)
            mNewsList.clear()
        }
    }

    /**
     * A non-empty list goes to the adapter, and no-more is set when it has fewer than 10 items: 7
     * items stops paging, while 10 allows another page. An empty reply shows type 9 only when
     * there are no items and no header views; otherwise it marks no-more when loadMoreEnable is
     * true.
     */
    override fun handleNewsRecommResult(loadMoreEnable: Boolean, list: MutableList<NewsItemBean>?) {
        if (activity == null) {
            emptyView.setErrorType(4)
            recyclerView.refreshComplete(pageSize)
            return
        }
        emptyView.setErrorType(4)
        if (list != null && list.size > 0) {
            recyclerView.refreshComplete(pageSize)
            emptyView.setErrorType(4)
            mAdapter.updateData(loadMoreEnable, list)
            recyclerView.setNoMore(list.size < 10)
        } else {
            recyclerView.refreshComplete(pageSize)
            emptyView.setErrorType(4)
            if (mAdapter.itemCount == 0 && mLRecyclerViewAdapter.headerViewsCount <= 0) {
                emptyView.setErrorType(9)
            } else if (loadMoreEnable) {
                recyclerView.setNoMore(true)
            }
        }
    }

    /**
     * Records enterTime and reports the start of the stay under the channel name. When channel is
     * null, nothing happens.
     */
    private fun statisticTMStart() {
        channel?.let {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, it.name)
        }
    }

    /**
     * Reports the end of the stay under the channel name. When channel is null, nothing happens.
     */
    private fun statisticTMEnd() {
        channel?.let {
            AppStatisticUtils.getInstance().channelStayDuration(false, it.name)
        }
    }

    /**
     * Injects the arguments first, then wraps the adapter in LRecyclerViewAdapter before attaching
     * it, because the list and its header and footer handling go through the wrapper.
     */
    override fun initData() {
        ARouter.getInstance().inject(this)
        if (mAdapter == null) {
            mAdapter = getRecyclerViewAdapter()
        }
        mAdapter.setOnItemClickListener(this)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mAdapter)
        recyclerView.adapter = mLRecyclerViewAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setRefreshProgressStyle(23)
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        //设置底部加载文字提示
        recyclerView.setFooterViewHint(getString(R.string.list_footer_loading), getString(R.string.list_footer_end), getString(R.string.list_footer_network_error))
        recyclerView.setOnLoadMoreListener { onLoadMore() }
        recyclerView.setOnRefreshListener { onRefresh() }
        emptyView.setOnLayoutClickListener(this)
        isInitData = true
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {}
            // When an item that holds a video view scrolls off, the shared player is released only
            // if that player is not fullscreen, no fullscreen view is showing, and it is playing.
            override fun onChildViewDetachedFromWindow(view: View) {
                val player: GSYVideoView? = view.findViewById<XYVideoPlayer>(R.id.video_view)
                if (player != null && !player.isIfCurrentIsFullscreen) {
                    if (VideoManager.isFullscreenShowing(activity)) {
                        return
                    }
                    if (player.isInPlayingState) {
                        VideoManager.releaseVideoPlayer()
                    }
                }
            }
        })
    }

    /**
     * Creates the presenter when needed, then requests the first page. Each call to this method
     * also adds the divider decoration.
     */
    override fun loadData() {
        if (presenter == null) {
            presenter = PartyPresenter(context, this)
        }
        recommApi("0")
        addRecyclerDivider()
    }

    /**
     * Both this and onLazyLoadResume start stay-time tracking; onPauseLoaded ends it.
     */
    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        statisticTMStart()
    }

    override fun onRefresh() {
        recommApi("0")
    }

    /**
     * The next page is keyed by the rec_time of the last item in the adapter.
     */
    override fun onLoadMore() {
        val lastNews = mAdapter.dataList[mAdapter.itemCount - 1] as NewsItemBean
        val last_behot_time = lastNews.newsRecommBean.rec_time.toString()
        recommApi(last_behot_time)
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Any change that leaves the fragment not visible releases the shared video player.
        if (!userVisibleHint) {
            VideoManager.releaseVideoPlayer()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        VideoManager.releaseVideoPlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the presenter once; setting it to null makes a repeated call skip.
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }
}
