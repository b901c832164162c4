/*
 * Shows a live channel list above an on-demand program list, each with its own empty view, inside
 * a scroll view with pull-to-refresh and load-more. Loading runs as a chain: loadData injects the
 * arguments, makes the presenter and requests the live list; the live result or its error requests
 * the is-category flag; that result picks category mode or grid mode and fetches page 1. Presenter
 * callbacks share pageNo, isCategory and the three adapters to drive paging, load-more and the
 * empty states. A RefreshEvent restarts the chain, and channel stay-time statistics start and stop
 * with resume and pause.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic
import com.dravator.basic.dao.logic.rtf.RequestVodIsCategoryLogic
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.rft.ChoiceListParams
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper
import com.dravator.basic.rft.R
import com.dravator.basic.rft.adapter.RftChoiceChannelAdapter
import com.dravator.basic.rft.adapter.RftLiveAdapter
import com.dravator.basic.rft.adapter.RftVodCategoryAdapter
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import app.helper.SiteConfig
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/rft/rftFragment")
class RFTFragment : BaseAbsFragment(),
    RtfListWrapper.View {

    private var isLiveListLoaded = false
    private var isCategoryListLoaded = false
    /**
     * A value of 1 selects category mode (vertical list, 3 items per request); any other value
     * selects the two-column grid. It stays 0 until the is-category response arrives.
     */
    private var isCategory = 0
    private lateinit var emptyView: EmptyLayout
    private lateinit var vodEmptyView:EmptyLayout
    private lateinit var liveRecyclerView: RecyclerView
    private lateinit var vodRecyclerView: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var mRefreshLayout: RefreshLayout
    private lateinit var ll_vod: LinearLayout
    private var mAdapter: RftChoiceChannelAdapter? = null
    private var mVodCategoryAdapter: RftVodCategoryAdapter? = null
    /**
     * The latest live response, kept because initLiveRecycleView reads its list size, so it must
     * be set before that call.
     */
    private var mLiveListResult: LiveListResult? = null
    private var mliveAdapter: RftLiveAdapter? = null
    private lateinit var mTvMore: TextView
    /**
     * Either set through setPresenter or created in loadData, then destroyed and cleared in
     * onDestroy. The init request methods force-unwrap it, so they must not run before loadData.
     */
    private var presenter: RtfListWrapper.Presenter? = null
    private var scrollView: CustomerScrollView? = null

    /**
     * Sent with every request and passed on to detail screens as RTFType. A value of 2 selects the
     * broadcast title.
     */
    @JvmField
    @Autowired
    var type:Int = 0

    //频道详情
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    /**
     * Called from onCreateView. Every lateinit view field is assigned here, so no other method may
     * touch them first.
     */
    private fun bindView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)  //直播
        vodEmptyView = view.findViewById(R.id.vod_empty_view)//点播
        liveRecyclerView = view.findViewById(R.id.live_recyclerview)
        vodRecyclerView = view.findViewById(R.id.vod_recyclerview)
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
        tvTitle = view.findViewById(R.id.tv_item_name)
        ll_vod = view.findViewById(R.id.ll_vod_foot_view)
        scrollView = view.findViewById(R.id.scrollView)
        mTvMore = view.findViewById(R.id.vod_more)
    }


    /**
     * 点播列表
     */
    private fun initChoiceList(pageNo: Int) {
        // Grid-mode page request using the shared pageSize. Load-more calls it with pageNo + 1.
        val params = ChoiceListParams()
        params.pageNum = pageNo
        params.pageSize = pageSize
        params.type = type
        presenter!!.requestVodNoCategoryList(params)
    }


    private fun initVodChoiceList(pageNo: Int) {
        val params = ChoiceListParams()
        params.pageNum = pageNo
        // Category mode always requests 3 items per page.
        params.pageSize = 3
        params.type = type
        presenter!!.requestVodClassificationList(params)
    }


    /**
     * 点播是否分类
     */
    private fun initIsCategory() {
        // Asks whether on-demand content is categorised; the answer arrives in
        // handleVodIsClassification.
        val params = LiveListParams()
        params.type = type
        presenter!!.requestVodIsClassification(params)
    }


    /**
     * 直播列表
     */
    private fun initLiveList() {
        val params = LiveListParams()
        params.type = type
        presenter!!.requestLiveList(params)
    }


    /**
     * Rebuilds the live adapter on every live result and picks a layout manager from the site
     * option and the item count.
     */
    private fun initLiveRecycleView() {

        mliveAdapter = RftLiveAdapter(context)
        liveRecyclerView.adapter = mliveAdapter

        if (SiteConfig.isSiteOption22()) {
            val manager = LinearLayoutManager(context)
            liveRecyclerView.layoutManager = manager
        } else {
            // With 4 or more items, a horizontal grid with span 2 fills two rows column by column,
            // so 5 items take 3 columns. With fewer items, they sit in one horizontal row.
            if (mLiveListResult!!.list.size >= 4) {
                val manager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                liveRecyclerView.layoutManager = manager
            } else {

                val manager = LinearLayoutManager(context)
                manager.orientation = RecyclerView.HORIZONTAL
                liveRecyclerView.layoutManager = manager
            }
        }


        // Item taps are routed through skipChannelDetail using the current type.
        mliveAdapter!!.setItemClickListener { _, `object`, _ ->
            skipChannelDetail(`object` as RTFLiveBean, type)
        }
    }






    /**
     * Creates both on-demand adapters on each call but attaches only the one for the current
     * isCategory.
     */
    private fun initRecycleView() {
        mVodCategoryAdapter = RftVodCategoryAdapter(context).apply {
            viewMode = type
        }

        mAdapter = RftChoiceChannelAdapter(context)

        if (1 == isCategory) {
            val manager = LinearLayoutManager(context)
            manager.orientation = RecyclerView.VERTICAL
            vodRecyclerView.layoutManager = manager

            // This runs again on every refresh, so the count check keeps a single decoration
            // instead of stacking dividers.
            if (0 == vodRecyclerView.itemDecorationCount) {
                vodRecyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(activity)
                        .sizeResId(R.dimen.dimen0_5).colorResId(R.color.theme_small_bg_color).build()
                )
            }

            vodRecyclerView.adapter = mVodCategoryAdapter

        } else {
            val manager = GridLayoutManager(context, 2)
            manager.orientation = RecyclerView.VERTICAL
            vodRecyclerView.layoutManager = manager

            if (0 == vodRecyclerView.itemDecorationCount) {
                vodRecyclerView.addItemDecoration(GridItemDecoration(DensityUtils.dp2px(5f)))
            }

            vodRecyclerView.adapter = mAdapter
        }

        vodRecyclerView.visibility = View.VISIBLE
        // A grid item with isLiving == 1 opens the live room. Any other item opens the detail path
        // SiteConfig returns for type, with the program's fields in the bundle.
        mAdapter!!.setItemClickListener { _, `object`, _ ->
            val item = `object` as ProgramBean
            if (1 == item.isLiving) {
                val bundle = Bundle()
                bundle.putString("channelId", item.channelId)
                bundle.putString("roomId", item.roomId)
                bundle.putInt("chatRoomType", item.chatRoomType)
                bundle.putInt("chatType", item.chatType)
                bundle.putInt("RTFType", type)
                NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle)
            } else {
                val detailBundle = Bundle()
                detailBundle.putString("channelId", item.channelId)
                detailBundle.putString("programId", item.id)
                detailBundle.putString("programCover", item.cover)
                detailBundle.putInt("RTFType", type)
                detailBundle.putString("programName", item.programName)
                detailBundle.putString("share_url", item.shareUrl)
                detailBundle.putString("roomId", item.roomId)
                detailBundle.putInt("chatRoomType", item.chatRoomType)
                detailBundle.putInt("chatType", item.chatType)

                NavigationUtils.navigateWithBundle(
                    SiteConfig.getRftDetailPath(type),
                    detailBundle
                )
            }
        }
    }

    /**
     * Called on each loadData, so the listener is set again each time.
     */
    private fun initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            public override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page in the current mode.
                if (1 == isCategory) {
                    initVodChoiceList(pageNo + 1)
                } else {
                    initChoiceList(pageNo + 1)
                }

            }

            public override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets paging and restarts the whole chain from the live list, which
                // re-requests the category flag and page 1.
                pageNo = 1
                initLiveList()
                refreshLayout.resetNoMoreData()
            }
        })

        // Channels with contentType 1 get no pull-to-refresh.
        if (mChannel != null && mChannel!!.contentType == 1) {
            mRefreshLayout.setEnableRefresh(false)
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Data loads first, then the stay timer starts.
        loadData()
        statisticTMStart()
    }

    public override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    public override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    public override fun setPresenter(presenter: RtfListWrapper.Presenter) {
        this.presenter = presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_rft, container, false)
        bindView(view)
        // Registers only once, even if the view is created again. onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

     override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        // The presenter is destroyed after super.onDestroy and dropped, so a later loadData would
        // build a new one.
        presenter?.destroy()
        presenter = null
    }

    public override fun handleChoiceListResult(result: ChoiceListResult) {
        // This marks the top empty view with the same type that loadData's retry reuses for
        // success paths; the list outcome decides the on-demand empty view below.
        emptyView.setErrorType(4)
        val list = result.list
        pageNo = result.pageNum
        // Page 1 replaces the adapter data and later pages append, using the page number the
        // server returns.
        mAdapter!!.setData(pageNo == 1, list)
        ll_vod.visibility = View.VISIBLE

        if (mAdapter!!.itemCount > 0) {
            vodEmptyView.setErrorType(4)
        } else {
            vodEmptyView.setErrorType(9)
        }
        mRefreshLayout.apply {
            resetNoMoreData()
            finishRefresh()
            finishLoadMore()
        }

        // Load-more is turned off on the last page, for example pageNum 3 of pages 3.
        if (pageNo == result.pages) {
            mRefreshLayout.setEnableLoadMore(false)
        } else {
            mRefreshLayout.setEnableLoadMore(true)
        }
        // If the live list had failed, mliveAdapter is still null, so setEmptyLayout shows type 1
        // here.
        setEmptyLayout(true)
    }

    public override fun handleError(
        refresh: Boolean,
        tag: String,
        errCode: Int,
        errMsg: String?
    ) {
        // Errors are matched by the request logic's class name, ignoring case.
        if (tag.equals(RequestRTFLiveListLogic::class.java.name, ignoreCase = true)) {

            if (!isLiveListLoaded) {
                isLiveListLoaded = true
            }

            // A live-list failure still continues the chain, so the on-demand section can load.
            initIsCategory()
        } else if (tag.equals(RequestVodIsCategoryLogic::class.java.name, ignoreCase = true)) {
            if (!isCategoryListLoaded) {
                isCategoryListLoaded = true
            }
            // If the category request fails, the page falls back to grid mode and requests page 0.
            initRecycleView()
            initChoiceList(0)
        } else {
            // Any other failure (a page request) shows the load-failure state when every list is
            // empty and stops the refresh spinners.
            setEmptyLayout(false)
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.finishRefresh()
        }
    }

    override fun handleLiveListResult(liveListResult: LiveListResult) {
        // The category request is sent before the live list is rendered, so both sections load in
        // parallel.
        initIsCategory()
        emptyView.setErrorType(4)
        if (type == 2) {
            tvTitle.setText(R.string.rft_broadcast_channel)
        } else {
            tvTitle.setText(R.string.rft_tv_channel)
        }

        mLiveListResult = liveListResult
        initLiveRecycleView()
        mliveAdapter!!.setData(true, mLiveListResult!!.list)

        if (mliveAdapter!!.itemCount > 0) {
            liveRecyclerView.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE

        } else {
            // An empty live list hides both its title and its list.
            liveRecyclerView.visibility = View.GONE
            tvTitle.visibility = View.GONE

        }

        mRefreshLayout.apply {
            resetNoMoreData()
            finishRefresh()
            finishLoadMore()
        }

    }

    override fun handleVodClassificationResult(result: VodProgramBaseResult) {
        emptyView.setErrorType(4)
        pageNo = result.pageNum
        // Page 1 replaces the list and later pages append, as in grid mode.
        mVodCategoryAdapter!!.setData(pageNo == 1, result.list)

        if (mVodCategoryAdapter!!.itemCount > 0) {
            vodEmptyView.setErrorType(4)
        } else {
            vodEmptyView.setErrorType(9)
        }
        mRefreshLayout.apply {
            finishRefresh()
            finishLoadMore()
        }

        if (pageNo == result.pages) {
            mRefreshLayout.setEnableLoadMore(false)
        } else {
            mRefreshLayout.setEnableLoadMore(true)
        }
        setEmptyLayout(true)
    }

    override fun handleVodIsClassification(result: VodIsClassificationResult?) {
        // A null result ends the chain here, and no on-demand page is requested.
        result?.let {
            isCategory = it.isCategory
            initRecycleView()
            if (1 == isCategory) {
                initVodChoiceList(1)
            } else {
                initChoiceList(1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
            // Refreshes only when this fragment is prepared and visible. When it is nested, the
            // parent must also be user-visible.
            if (isPrepared && isVisible && userVisibleHint) {
                val fragment = parentFragment
                if (fragment != null) {
                    if (fragment.userVisibleHint) {
                        scrollView!!.scrollTo(0, 0)
                        // The scroll resets to the top, then the refresh starts after a 100 ms
                        // delay.
                        mRefreshLayout.autoRefresh(100)
                    }
                } else {
                    scrollView!!.scrollTo(0, 0)
                    mRefreshLayout.autoRefresh(100)
                }
            }

    }

    fun loadData() {
        // Re-reads type and mChannel from the arguments on every load.
        ARouter.getInstance().inject(this)

        if (presenter == null) {
            presenter = RtfListPresenter(context, this)
        }
        // Type 2 is the loading state shown while the live list is requested again, both here and
        // on retry.
        emptyView.setErrorType(2)
        initRefreshLayout()
        initLiveList()
        emptyView.setOnLayoutClickListener {
            emptyView.setErrorType(2)
            initLiveList()
        }
        // Retrying the on-demand empty view reloads page 1 in whichever mode is active.
        vodEmptyView.setOnLayoutClickListener {
            if (1 == isCategory) {
                initVodChoiceList(1)
            } else {
                initChoiceList(1)
            }
        }
        if (scrollView != null) {
            // Nested scrolling of the refresh layout is switched off after the first scroll.
            scrollView!!.viewTreeObserver.addOnScrollChangedListener {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setEnableNestedScroll(false)
                }
            }
        }
    }

    /**
     * 设置空页面显示(直播和点播都为空的时候)
     * @param isNoData true 显示无数据，false 显示加载失败
     */
    private fun setEmptyLayout(isNoData: Boolean) {
        // Any adapter that was never created (a section whose setup has not run) is treated as the
        // failure state.
        if (mliveAdapter == null || mAdapter == null || mVodCategoryAdapter == null) {
            emptyView.setErrorType(1)
            return
        }
        // The top empty view changes only when all three lists are empty. Otherwise it is left as
        // it is.
        if (mliveAdapter!!.itemCount == 0 && mAdapter!!.itemCount == 0 && mVodCategoryAdapter!!.itemCount == 0) {
            if (isNoData) {
                emptyView.setErrorType(9)
            } else {
                emptyView.setErrorType(1)
            }
        }
    }

    private fun statisticTMEnd() {
        // Nothing is reported when there is no channel.
        mChannel?.let {
            AppStatisticUtils.getInstance().channelStayDuration(false, it.name)
        }
    }

    private fun statisticTMStart() {
        mChannel?.let {
            // enterTime is recorded alongside the start event, and only when a channel is present.
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, it.name)
        }
    }

    companion object {
        /**
         * Opens a live channel by its link type: linkType 1 opens a web page with otherUrl.
         * Otherwise an empty url opens the playback page without a live room, with the bean and
         * its program fields. A non-empty url opens the live detail room, passing the bean whole.
         */
        @JvmStatic
        fun skipChannelDetail(bean: RTFLiveBean, rttType: Int) {
            if (bean.linkType == 1) { //跳h5
                ARouter.getInstance().build("/main/url")
                    .withParcelable(
                        "web_bean",
                        WebBean(4, bean.title, bean.otherUrl)
                    ).withBoolean("getHtmlTitle", true).navigation()
            } else if (TextUtils.isEmpty(bean.url)) { //跳无直播间点播播放页
                val bundle = Bundle()
                bundle.putString("channelId", bean.id)
                bundle.putString("programCover", bean.coverImg_s)
                bundle.putInt("RTFType", rttType)
                bundle.putString("programName", bean.liveProgramName)
                bundle.putString("roomId", bean.roomId)
                bundle.putInt("chatRoomType", bean.chatRoomType)
                bundle.putInt("chatType", bean.chatType)
                bundle.putParcelable("rftBean", bean)
                NavigationUtils.navigateWithBundle(
                    "/rft/RftWithOutLiveActivity", bundle
                )
            } else { //跳有直播间直播播放页
                val bundle = Bundle()
                bundle.putParcelable("RTFLiveBean", bean)
                bundle.putInt("RTFType", rttType)
                bundle.putString("roomId", bean.roomId)
                bundle.putInt("chatType", bean.chatType)
                bundle.putInt("chatRoomType", bean.chatRoomType)
                NavigationUtils.navigateWithBundle(
                    "/rft/RftLiveDetailActivity",
                    bundle
                )
            }
        }
    }


}
