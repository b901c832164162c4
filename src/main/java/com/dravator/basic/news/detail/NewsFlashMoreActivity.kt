/*
 * Shows a news list under a header card described by a StyleCardBean, and loads pages from the
 * presenter with pull-to-refresh and load-more. initData injects the intent extras, wraps a
 * NewsListAdapter in an LRecyclerViewAdapter and adds the header. It then requests the list
 * directly, or first requests channel info to learn the json path. Results return through the
 * NewsFragmentWrapper.View callbacks: handleNewsListResult and handleError update pageNum, the
 * empty-view state and the footer through refreshComplete and setNoMore. Each request sends the
 * current pageNum, and pageNum advances only when a non-empty page arrives.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.player.VideoManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.ItemDecoration.DividerDecoration
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.BaseRecyclerAdapter
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.RecyclerDividerHelper
import com.dravator.basic.dao.logic.main.RequestChannelInfoLogic
import com.dravator.basic.dao.logic.news.RequestNewsListResultLogic
import com.dravator.basic.dao.logic.news.RequestNewsPropertiesLogic
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.news.NewsContentListParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper
import com.dravator.basic.news.R
import floatwindow.FloatWindowManager

@Route(path = "/news/NewsFlashMoreActivity")
class NewsFlashMoreActivity : BaseActivity<NewsFragmentPresenter>(), NewsFragmentWrapper.View {
    /**
     * Holds the most recent non-empty page until it is passed to the adapter.
     */
    private val mNewsList: MutableList<NewsItemBean> = ArrayList()
    /**
     * Holds the rows; initRecycleView creates a new instance each time it runs, including after
     * onNewIntent.
     */
    private var mAdapter: NewsListAdapter? = null
    /**
     * The recycler view is given this wrapper, not mAdapter, and the header is attached to the
     * wrapper.
     */
    protected var mLRecyclerViewAdapter: LRecyclerViewAdapter? = null
    /**
     * Kept so that a repeated initRecycleView can remove the earlier decoration before it adds a
     * new one, so dividers do not stack.
     */
    protected var divider: DividerDecoration? = null
    private var recyclerView: LRecyclerView? = null
    private var leftBtn: ImageButton? = null
    private var rightBtn: ImageButton? = null
    private var emptyView: EmptyLayout? = null
    /**
     * The version of the last list result, sent back as currentTimeMillis with the next request.
     * It starts at 0 and is not reset by refresh or onNewIntent.
     */
    private var version: Long = 0
    private var totalSize = 0
    private var titleTv: TextView? = null
    /**
     * Sent with each list request. It is taken from the style card, or from the channel info
     * response when the card has none.
     */
    private var mJsonPath: String? = null
    private var headview: View? = null
    private var mChannelId: String? = null
    /**
     * Created once and reused; every getData call overwrites each of the fields it sends.
     */
    private var mNewsListParams: NewsContentListParams? = null

    @Autowired
    var contentId: String? = null

    /**
     * Filled from the styleCardBean parcelable extra. initData substitutes an empty StyleCardBean
     * when it is absent, so the later !! reads do not throw.
     */
    @Autowired
    var  styleCardBean: StyleCardBean? = null
    override fun getContentView(): Int {
        return R.layout.activity_topic_list

    }

    private fun bindView(rootView: View) {
        leftBtn = rootView.findViewById(R.id.left_btn)
        titleTv = rootView.findViewById(R.id.title_tv)
        rightBtn = rootView.findViewById(R.id.right_btn)
        recyclerView = rootView.findViewById(R.id.recyclerview)
        emptyView = rootView.findViewById(R.id.empty_view)
    }

    override fun initData() {
        // Views must be bound before initRecycleView and initHeadView dereference them.
        bindView(rootView)
        // Must run before any styleCardBean read. After onNewIntent it reads the intent that was
        // just set.
        ARouter.getInstance().inject(this)
        if (styleCardBean==null){
            styleCardBean= StyleCardBean()
        }

        mJsonPath = styleCardBean!!.jsonPath
        mChannelId = styleCardBean!!.getChannelId()
        initRecycleView()
        initHeadView()
        // Sets the empty view's starting state before any response arrives; the handlers later
        // switch it to 1, 4 or 9.
        emptyView!!.errorType = 2
        // Without a json path the channel info is requested first to obtain it
        if (TextUtils.isEmpty(mJsonPath)) {
            val params = ChannelInfoParams()
            params.id = mChannelId
            presenter!!.requestChannelInfo(params)
        } else {
            getData()
        }
    }

    override fun onBackPressed() {
        // When VideoManager consumes the back press, the activity is not finished.
        if (VideoManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // While a float window is showing, the player is left alive after this screen is
        // destroyed.
        if (!FloatWindowManager.isShowing())
            VideoManager.releaseVideoPlayer()

    }

    /**
     * Keeps the new intent for injection and starts paging again at page 1, as on refresh; then
     * repeats the whole setup, with a new adapter and header, and issues a fresh request.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        pageNum = 1
        recyclerView!!.setNoMore(false)
        // initHeadView reuses the same headview instance and adds it to the newly created wrapper
        // adapter.
        initData()
    }

    override fun onPause() {
        super.onPause()
        VideoManager.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        VideoManager.resumeVideo()
    }

    /**
     * A failed load-more retries the same page, because pageNum advances only in
     * handleNewsListResult.
     */
    private fun getData() {
        if (mNewsListParams == null) {
            mNewsListParams = NewsContentListParams()
        }
        mNewsListParams!!.channelId=(mChannelId)
        mNewsListParams!!.setPageNum(pageNum)
        mNewsListParams!!.setPageSize(pageSize)
        mNewsListParams!!.jsonPath = (mJsonPath)
        // This is 0 until the first result arrives.
        mNewsListParams!!.currentTimeMillis = version
        presenter!!.requestNewsListResult(mNewsListParams)
    }

    override fun setPresenter(presenter: NewsFragmentWrapper.Presenter?) {
        // A presenter of any other type throws ClassCastException here.
        this.presenter = presenter as NewsFragmentPresenter?
    }

    private fun initHeadView() {

        // The header is inflated once and reused, and its texts are reset from styleCardBean on
        // every call.
        if (headview == null) {
            headview = View.inflate(context, R.layout.news_flash_header, null)
        }

        val iv_video = headview!!.findViewById<ImageView>(R.id.iv_img)
        val tv_title = headview!!.findViewById<TextView>(R.id.tv_title)
        val tv_desc = headview!!.findViewById<TextView>(R.id.tv_desc)
        tv_title.text=styleCardBean!!.getTitle()

       tv_desc.text=styleCardBean!!.getDescription()

        if (!TextUtils.isEmpty(styleCardBean!!.headImg)) {
            ImageDisplayUtils.getInstance().applyImageSize(context, iv_video, 7, 0)
            ImageLoader2.loadImage(0, context, iv_video, styleCardBean!!.headImg)
        }

        // Depends on mLRecyclerViewAdapter, so initRecycleView must run before this method.
        mLRecyclerViewAdapter!!.addHeaderView(headview)
    }

    private fun initRecycleView() {
        leftBtn!!.visibility = View.VISIBLE
        leftBtn!!.setImageResource(R.drawable.ic_left_back_black)
        leftBtn!!.setOnClickListener { finish() }
        mAdapter = NewsListAdapter(context)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mAdapter)
        // Removes the decoration added by an earlier call, if any.
        divider?.let { recyclerView!!.removeItemDecoration(it) }
        divider = RecyclerDividerHelper.createListDecoration(this)
        val divider = divider
        recyclerView!!.addItemDecoration(divider!!)
        recyclerView!!.setAdapter(mLRecyclerViewAdapter)
        recyclerView!!.setLayoutManager(LinearLayoutManager(context))
        recyclerView!!.setRefreshProgressStyle(23)
        recyclerView!!.setArrowImageView(com.dravator.basic.common.R.drawable.ic_pulltorefresh_arrow)
        recyclerView!!.setLoadingMoreProgressStyle(23)
        recyclerView!!.setFooterViewHint(getString(com.dravator.basic.common.R.string.list_footer_loading), getString(com.dravator.basic.common.R.string.list_footer_end), getString(com.dravator.basic.common.R.string.list_footer_network_error))
        // Load-more sends the current pageNum, while refresh resets it to 1 first.
        recyclerView!!.setOnLoadMoreListener { onLoadMore() }
        recyclerView!!.setOnRefreshListener { onRefresh() }
        mAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener2 {
            override fun itemClick(position: Int, item: Any?, view: View?) {
                // The clicked item is cast to NewsItemBean? before the news is opened.
                NavigationUtils.openNews(context, item as NewsItemBean?)
            }
        })
    }

    private fun onLoadMore() {
        getData()
    }

    private fun onRefresh() {
        pageNum = 1
        // Reopens loading after an empty first page has marked the list as finished.
        recyclerView!!.setNoMore(false)
        getData()
    }

    /**
     * These callbacks are not used by this screen and do nothing.
     */
    override fun handleAddFollowSubscribe(baseListBean: CommonResponse?, params: FollowMediaParams?) {}
    override fun handleBannerResult(result: NewsContentResult?) {}
    override fun handleCancelFollowSubscribe(baseListBean: CommonResponse?, params: FollowMediaParams?) {}
    override fun handleChannelInfo(basicListBean: ChannelInfoResponse?) {
        // A null response keeps the current json path, and the list is requested either way.
        if (basicListBean != null) {
            mJsonPath = basicListBean.getJsonPath()
        }
        getData()
    }

    override fun handleError(flag: Boolean, className: String?, code: Int, message: String?) {
        // A failed channel-info request still loads the list, with mJsonPath left as it was.
        if (RequestChannelInfoLogic::class.java.name.equals(className, ignoreCase = true)) {
            getData()
        }
        if (RequestNewsListResultLogic::class.java.name.equals(className, ignoreCase = true)) {
            recyclerView!!.refreshComplete(pageSize)
            // With no rows, the empty view takes error state 1. With rows, tapping the footer's
            // network-error hint calls onLoadMore and retries the same page.
            if (mAdapter!!.itemCount <= 0) {
                emptyView!!.errorType = 1
            } else {
                recyclerView!!.setOnNetWorkErrorListener { onLoadMore() }
            }
            ToastUtils2.show(message)
        }
        // This failure branch, like a list result, passes the buffered page to the adapter.
        // pageNum 1 replaces the data, other pages append, and then the buffer is emptied.
        if (RequestNewsPropertiesLogic::class.java.name.equals(className, ignoreCase = true)) {
            recyclerView!!.refreshComplete(pageSize)
            if (mNewsList.isNotEmpty()) {
                emptyView!!.errorType = 4
                mAdapter!!.setData(pageNum == 1, mNewsList)
                mNewsList.clear()
            }
        }
    }

    /**
     * A null result throws here. total and version are stored even when the page is empty. A
     * non-empty page goes to the adapter: pageNum 1 replaces the data, other pages append; then
     * pageNum moves on, so that load-more asks for the next page.
     */
    override fun handleNewsListResult(result: NewsContentResult?) {
        totalSize = result!!.getTotal()
        version = result!!.getVersion()
        // Example: with pageNum 1 and 10 items, the adapter data is replaced and pageNum becomes
        // 2, so the next load-more sends page 2.
        if (null != result!!.getList() && result!!.getList().size > 0) {
            mNewsList.clear()
            mNewsList.addAll(result!!.getList())
            // Ends the refresh or load-more indicator in both branches before the adapter data
            // changes.
            recyclerView!!.refreshComplete(pageSize)
            emptyView!!.errorType = 4
            mAdapter!!.setData(pageNum == 1, mNewsList)
            mNewsList.clear()
            ++pageNum
        } else {
            recyclerView!!.refreshComplete(pageSize)
            emptyView!!.errorType = 4
            // Only an empty page with no adapter items and headerViewsCount not positive selects
            // errorType 9.
            // Otherwise an empty first page marks the list as finished.
            if (mAdapter!!.itemCount == 0 && mLRecyclerViewAdapter!!.headerViewsCount <= 0) {
                emptyView!!.errorType = 9
            } else {
                if (pageNum == 1) {
                    recyclerView!!.setNoMore(true)
                }
            }
        }
    }

    /**
     * Copies each program's liveProgramName onto rows whose id equals the program's channelId,
     * whose content type is 22 or 23 and which have a radio-television bean. For example, a
     * program with channelId "c1" updates a type-22 row with id "c1". A null response throws at
     * the !!.
     */
    override fun handleNewsLiveProgramList(programResponse: NewsLiveProgramResponse?) {
        val programList = programResponse!!.list
        if (programList != null && programList!!.size > 0) {
            for (program in programList!!) {
                // Every program is compared with every row, so the work grows with programs times
                // rows.
                for (i in 0 until mAdapter!!.getDataList().size) {
                    if (program != null && TextUtils.equals(program.channelId, mAdapter!!.getDataList().get(i).id) && (mAdapter!!.getDataList().get(i).getContentType() == 22 || mAdapter!!.getDataList().get(i).getContentType() == 23 ) && null != mAdapter!!.getDataList().get(i).getRadioTelevisionBean()) {
                        mAdapter!!.getDataList().get(i).getRadioTelevisionBean().setLiveProgramName(program.liveProgramName)
                    }
                }
            }
            // Runs once, after all rows are updated, and only when the program list is non-empty.
            mAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Style card contents are not used by this screen.
     */
    override fun handleStyleCardContents(result: NewsContentResult?) {}
}
