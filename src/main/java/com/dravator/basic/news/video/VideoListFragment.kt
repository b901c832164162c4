/*
 * Shows a paged list of video news, optionally filtered by a search keyword injected through
 * ARouter. Refresh, load-more and first load all go through `requestData`, which fills one shared
 * `VideoNewsParams` and hands it to `VideoListPresenter`. The presenter reports back through
 * `handleVideoNewsList` or `handleError`. The result handler wraps each article as a
 * `NewsItemBean`, sets the no-more flag and advances `pageNo`. `initData` must run before any
 * request, since it creates both the presenter and `params`.
 */
package com.dravator.basic.news.video

import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.model.params.news.VideoNewsParams
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsVideoListResult
import com.dravator.basic.dao.presenter.news.VideoListPresenter
import com.dravator.basic.dao.wrapper.news.VideoListWrapper
import app.player.VideoManager
import floatwindow.FloatWindowManager

@Route(path = "/news/videoFragment")
class VideoListFragment : BaseLRecyclerViewFragment<Any, XYBaseViewHolder>(), VideoListWrapper.View {
    private lateinit var adapter: NewsListAdapter
    private var presenter: VideoListWrapper.Presenter? = null
    @Autowired
    @JvmField
    var searchKey: String? = null
    /**
     * Created once in `initData` and reused for every request, so a keyword set earlier stays on
     * later pages and refreshes.
     */
    private lateinit var params: VideoNewsParams

    override fun initData() {
        super.initData()
        ARouter.getInstance().inject(this)
        presenter = VideoListPresenter(context, this)
        params = VideoNewsParams()
    }

    /**
     * The keyword is skipped when it is empty or the literal text "null".
     */
    private fun requestData() {
        if (!TextUtils.isEmpty(searchKey) && searchKey != "null") {
            params.keyword = searchKey
        }
        params.pageNum = pageNo
        params.pageSize = pageSize
        presenter?.requestVideoNewsList(params)
    }

    override fun getRecyclerViewAdapter(): BaseRecyclerAdapter<*, *> {
        adapter = NewsListAdapter(context)
        adapter.setListPattern(101)
        return adapter
    }

    /**
     * Sets the empty view to error type 4 before delegating, so the base class shows its error
     * state over a known type.
     */
    override fun handleError(flag: Boolean, action: String?, code: Int, message: String?) {
        emptyView.setErrorType(4)
        super.handleError(code, message)
    }


    override fun itemClick(position: Int, item: Any, view: View) {
        NavigationUtils.openNews(context, item as NewsItemBean)
    }

    /**
     * With pageSize 10, a page of 7 items sets no-more to true and 10 sets it to false. An empty
     * or null list always sets it to true.
     */
    override fun handleVideoNewsList(result: NewsVideoListResult) {
        recyclerView.refreshComplete(pageSize)
        emptyView.setErrorType(4)
        val list = result.list
        val beanList = ArrayList<NewsItemBean>()
        val isNull = list == null || list.isEmpty()
        if (!isNull) {
            for (articleBean in list) {
                val newsItemBean = NewsItemBean()
                newsItemBean.articleBean = articleBean
                newsItemBean.id = articleBean.id
                // Every wrapped item gets `contentType` 4, so the adapter renders them all the
                // same way.
                newsItemBean.contentType = 4
                newsItemBean.title = articleBean.title
                newsItemBean.mCoverImg_s = articleBean.mCoverImg_s
                beanList.add(newsItemBean)
            }
            recyclerView.setNoMore(list.size < pageSize)
        } else {
            recyclerView.setNoMore(true)
        }
        // Page 1 replaces the adapter's data, while later pages append.
        mAdapter.setListData(
                pageNo == 1,
                beanList
        )
        // `pageNo` advances only when something arrived, so an empty page is requested again on
        // the next load-more.
        if (beanList.isNotEmpty()) {
            ++pageNo
        }
        // When nothing is shown, the empty view uses type 9 without a search key and type 7 with
        // one.
        if (mAdapter.itemCount == 0) {
            if (TextUtils.isEmpty(searchKey)) {
                emptyView.setErrorType(9)
            } else {
                emptyView.setErrorType(7)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Resets to page 1 so the result handler replaces, rather than appends, the list.
     */
    override fun onRefresh() {
        this.pageNo = 1
        requestData()
    }

    override fun onLoadMore() {
        requestData()
    }

    override fun loadData() {
        emptyView.setErrorType(2)
        requestData()
    }

    override fun setPresenter(presenter: VideoListWrapper.Presenter?) {
        this.presenter = presenter
    }


    /**
     * When the fragment becomes hidden, the video player is released unless the floating window is
     * showing, which keeps floating playback alive.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!userVisibleHint && !FloatWindowManager.isShowing()) {
            VideoManager.releaseVideoPlayer()
        }
    }
}
