/*
 * Shows a two-column list of news and live items with pull-to-refresh and paging, and fetches it
 * in one of three modes. initData takes the ARouter-injected searchKey and the mediaId,
 * contentType and isOwner arguments, then sets up the recycler. loadNet then sends a keyword
 * search, an unfiltered live-list request, or a media content-by-type request through the
 * presenter. The presenter calls back handleLiveList or handleMediaNewsList, which replace or
 * append adapter data by pageNo, advance pageNo and switch between the list and the empty scroll
 * view; handleError does the same for failures, matched by logic class name. Item taps either open
 * the item through NavigationUtils or, for owners, show a dialog that requests a push URL.
 */
package com.dravator.basic.subscribe.fragment

import android.text.TextUtils
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.CustomDialog
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.MediaLiveListAdapter
import com.dravator.basic.core.base.BaseLRecyclerViewFragment
import com.dravator.basic.core.holder.XYBaseViewHolder
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.RecyclerDividerHelper
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.subscribe.GetMediaNewsListByTypeLogic
import com.dravator.basic.dao.logic.subscribe.RequestPushUrlLogic
import com.dravator.basic.dao.logic.subscribe.SearchLiveTypeLogic
import com.dravator.basic.dao.model.params.subscribe.GetContentListByTypeParams
import com.dravator.basic.dao.model.params.subscribe.RequestPushUrlParams
import com.dravator.basic.dao.model.params.subscribe.SearchLiveTypeParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.subscribe.GetPushUrlResult
import com.dravator.basic.dao.presenter.subscribe.MediaNewsListPresenter
import com.dravator.basic.dao.wrapper.subscribe.MediaNewsListWrapper
import com.dravator.basic.subscribe.R

/**
 *
 * 描述:媒体号列表
 *
 */
@Route(path = "/subscribe/MediaLiveNewsListFragment")
class MediaLiveListFragment : BaseLRecyclerViewFragment<NewsItemBean, XYBaseViewHolder>(), MediaNewsListWrapper.View {
    /**
     * Lazy, so the lookup waits until rootView exists; it is the empty or error container, shown
     * instead of recyclerView, and tapping it retries.
     */
    private val mScrollView by lazy { rootView.findViewById<NestedScrollView>(R.id.nestedscrollview) }
    /**
     * Set by ARouter inject from the "searchKey" argument; when non-empty it takes precedence over
     * mediaId in loadNet.
     */
    @Autowired
    @JvmField
    var searchKey: String = ""

    /**
     * Set by ARouter inject from the "mChannelCode" argument.
     */
    @Autowired
    @JvmField
    var mChannelCode: String = ""//栏目ID

    /**
     * Created lazily in loadData or loadNet, replaceable through setPresenter, and destroyed and
     * nulled in onDestroy.
     */
    private var mPresenter: MediaNewsListWrapper.Presenter? = null

    /**
     * Read from FLAG_ID; when null or empty, loadNet requests the unfiltered live list.
     */
    private var mediaId: String? = null
    private var contentType //查询的内容类型
            : String? = null
    /**
     * Read from FLAG_ISOWNER with default 0; it is sent as a request parameter, and only the value
     * 1 enables the suspend dialog in itemClick.
     */
    private var isOwner //是否属于自己的企业，1是
            = 0



    /**
     * Must run after mediaId is read, because the adapter's owner flag is computed from mediaId
     * when recyclerViewAdapter first creates the adapter.
     */
    private fun initRecyclerView() {
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = layoutManager
        mAdapter = recyclerViewAdapter
        mAdapter.setOnItemClickListener(this)
        // The recycler receives the LRecyclerViewAdapter wrapper, not mAdapter itself.
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mAdapter)
        divider = RecyclerDividerHelper.createListDecoration(context)
        recyclerView.addItemDecoration(divider)
        recyclerView.adapter = mLRecyclerViewAdapter
        //设置头部加载样式
        recyclerView.setRefreshProgressStyle(23)
        //设置头部箭头图标
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        //设置底部加载样式
        recyclerView.setLoadingMoreProgressStyle(23)

        // Load-more reuses the current pageNo, which each successful response has already
        // advanced.
        recyclerView.setOnLoadMoreListener { this.onLoadMore() }
        recyclerView.setOnRefreshListener { onRefresh() }

        // Tapping the empty view sets errorType 2 and reloads from page 1.
        mScrollView.setOnClickListener {
            emptyView.errorType = 2
            onRefresh()
        }
    }

    override fun initData() {
        // Injection runs first so that searchKey is set before any loadNet call.
        ARouter.getInstance().inject(this)
        mediaId = arguments?.getString(FLAG_ID)
        contentType = arguments?.getString(FLAG_CONTENTTYPE)
        isOwner = arguments?.getInt(FLAG_ISOWNER, 0) ?: 0
        initRecyclerView()
    }

    override fun loadData() {
        // loadNet repeats this check because onRefresh and onLoadMore can call it before loadData
        // has run.
        if (mPresenter == null) mPresenter = MediaNewsListPresenter(context, this)
        loadNet()
    }

    private fun loadNet() {
        if (mPresenter == null) mPresenter = MediaNewsListPresenter(context, this)
        // Mode order: a keyword search wins even when mediaId is also set.
        if (!TextUtils.isEmpty(searchKey)) {
            val params = SearchLiveTypeParams()
            params.keyword = searchKey
            params.pageNum = pageNo
            params.pageSize = pageSize
            mPresenter!!.requestLiveList(params)
            (mAdapter as MediaLiveListAdapter).keyword = searchKey
        } else if (TextUtils.isEmpty(mediaId)) {
            val params = SearchLiveTypeParams()
            params.pageNum = pageNo
            params.pageSize = pageSize
            mPresenter!!.requestLiveList(params)
        } else {
            val params = GetContentListByTypeParams()
            params.mediaId = mediaId
            params.isOwner = isOwner
            params.contentTypes = contentType
            params.pageNum = pageNo
            // The media-content mode also sends the current user id from UserManager2.
            params.userId = UserManager2.getInstance().userId
            mPresenter!!.requestMediaNewsList(params)
        }
    }

    override fun onRefresh() {
        // Resetting to 1 makes the handlers replace the data instead of appending to it.
        pageNo = 1
        loadNet()
    }

    override fun onLoadMore() {
        loadNet()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun getRecyclerViewAdapter(): BaseRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {
        // The adapter is created once, so its owner flag keeps the mediaId and login state of that
        // moment.
        if (mAdapter == null) {
            mAdapter = MediaLiveListAdapter(context)
            (mAdapter as MediaLiveListAdapter).setOwner(UserManager2.getInstance().hasUserId() && TextUtils.equals(mediaId, UserManager2.getInstance().mediaId2))
        }
        return mAdapter
    }

    override fun handleError(isRefresh: Boolean, tag: String?, errCode: Int, msg: String?) {
        // Errors are routed by comparing tag with logic class names; tags matching neither branch
        // are ignored.
        if (TextUtils.equals(tag, GetMediaNewsListByTypeLogic::class.java.name) || TextUtils.equals(tag, SearchLiveTypeLogic::class.java.name)) {
            recyclerView.refreshComplete(pageSize)
            // After a failed later page the loaded items stay visible; the empty view appears only
            // when nothing has loaded.
            if (mAdapter.data.size == 0) {
                mScrollView.visibility = View.VISIBLE
                emptyView.errorType = 9
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                mScrollView.visibility = View.GONE
            }
        } else if (TextUtils.equals(tag, RequestPushUrlLogic::class.java.name)) {
            // A failed push-URL request closes the suspend dialog if it is showing, then toasts
            // the message.
            if (null != resumeDialog && resumeDialog!!.isVisible) {
                resumeDialog!!.dismiss()
            }
            ToastUtils2.show(msg)
        }
    }

    override fun handleMediaNewsList(contentResult: NewsContentResult) {
        mScrollView.visibility = View.GONE
        recyclerView.refreshComplete(pageSize)
        // Example: pageNo 3 with 3 pages turns load-more off; with 5 pages it stays on.
        recyclerView.setNoMore(pageNo >= contentResult.getPages())
        val list = contentResult.list
        // The first argument is true only for page 1, which replaces the data; later pages append.
        mAdapter.addData(pageNo == 1, list)
        // Advanced only on success, so after an error the next load-more asks for the same page
        // again.
        pageNo++
        if (mAdapter.itemCount == 0) {
            mScrollView.visibility = View.VISIBLE
            emptyView.errorType = 9
            recyclerView.visibility = View.GONE
        } else {
            recyclerView.visibility = View.VISIBLE
            mScrollView.visibility = View.GONE
        }
    }

    override fun handleLiveList(contentResult: NewsContentResult) {
        // Stays at 4 when the list has items; an empty result overwrites it with 9 below.
        emptyView.errorType = 4
        recyclerView.refreshComplete(pageSize)
        recyclerView.setNoMore(pageNo >= contentResult.getPages())
        mAdapter.addData(pageNo == 1, contentResult.list)
        pageNo++
        if (mAdapter.itemCount == 0) {
            mScrollView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            emptyView.errorType = 9
        } else {
            mScrollView.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    override fun getContentView(): Int {
        return R.layout.fragment_not_matche_list
    }

    companion object {
        /**
         * Argument keys written by newInstance and read back in initData.
         */
        private const val FLAG_ID = "MediaNewsListFragment_id"
        private const val FLAG_CONTENTTYPE = "MediaNewsListFragment_contentType"
        private const val FLAG_ISOWNER = "MediaNewsListFragment_isOwner"
        private const val FLAG_ADAPTERTYPE = "MediaNewsListFragment_adapterType"

        @JvmStatic
        fun newInstance(isOwner: Int, channelId: String?, contentType: String?, adapterType: Int): MediaLiveListFragment {
            return ARouter.getInstance().build("/subscribe/MediaLiveNewsListFragment")
                    .withString(FLAG_ID, channelId)
                    .withString(FLAG_CONTENTTYPE, contentType)
                    .withInt(FLAG_ISOWNER, isOwner)
                    .withInt(FLAG_ADAPTERTYPE, adapterType)
                    .navigation() as MediaLiveListFragment
        }
    }

    override fun setPresenter(basePresenter: MediaNewsListWrapper.Presenter) {
        mPresenter = basePresenter
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != mPresenter) {
            mPresenter!!.destroy()
            mPresenter = null
        }

    }

    /**
     * Kept as a field so that the cancel click and handleError can dismiss it.
     */
    private var resumeDialog: CustomDialog? = null


    override fun itemClick(position: Int, item: Any?, view: View?) {
        val info = item as NewsItemBean
        var state = 0
        var id: String? = null
        // If reading mediaBean throws, for example because it is null, the tap is ignored.
        try {
            state = info.mediaBean.castState
            id = info.mediaBean.id
        } catch (e: Exception) {
            return
        }
        // Only castState 3 or 4 combined with isOwner 1 shows the dialog; every other case opens
        // the item directly.
        if (state == 3 || state == 4) {
            if (isOwner == 1) {
                resumeDialog = CustomDialog.Builder(context)
                        .setLayout(R.layout.dialog_live_close)
                        .setText(R.id.tv_title, resources.getString(R.string.live_dialog_suspend_title))
                        .setText(R.id.tv_content, resources.getString(R.string.live_dialog_suspend_content))
                        .setOnClick(R.id.tv_cancel) { resumeDialog!!.dismiss() }
                        .setOnClick(R.id.tv_confirm) {
                            // Confirm requests a push URL for this item's id without dismissing
                            // the dialog; the failure path in handleError dismisses it.
                            val params = RequestPushUrlParams()
                            params.id = id
                            mPresenter!!.requestPushUrl(params)
                        }
                        .build()
                resumeDialog!!.show(childFragmentManager)
            } else {
                NavigationUtils.openNews(context, info)
            }
        } else {
            NavigationUtils.openNews(context, info)
        }
    }

    override fun handlePushUrl(params: RequestPushUrlParams, result: GetPushUrlResult) {}
}
