/*
 * Shows one channel's page with a live-channel list on top and a video-on-demand list below,
 * filled by a chain of presenter requests. Loading starts in loadData: the channel-list result
 * arrives in handleChannelNewsList, which asks whether the VOD list is categorised.
 * handleVodIsClassification then picks the layout and requests page 1 of either the categorised or
 * the plain list, whose results land in handleVodClassificationResult or handleChoiceListResult.
 * handleError continues the same chain when the first two requests fail. Pull-to-refresh and
 * RefreshEvent restart it from the live list, and the isCategory field decides which request
 * load-more sends.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.common.widget.CustomerScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic
import com.dravator.basic.dao.logic.rtf.RequestVodIsCategoryLogic
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.rft.ChoiceListParams
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.VodIsClassificationResult
import com.dravator.basic.dao.model.response.rtf.VodProgramBaseResult
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper
import com.dravator.basic.rft.R
import com.dravator.basic.rft.adapter.MASTVLiveAdapter
import com.dravator.basic.rft.adapter.RftChoiceChannelAdapter
import com.dravator.basic.rft.adapter.RftVodCategoryAdapter
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import app.helper.SiteConfig
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/rft/TVMASFragment")
class TVMASFragment : BaseAbsFragment(), RtfListWrapper.View {

    /**
     * Created lazily by initLiveRecycleView; setEmptyLayout treats null as "lists not ready yet".
     */
    private var mLiveAdapter: MASTVLiveAdapter? = null
    private lateinit var mRefreshLayout: RefreshLayout
    private lateinit var emptyView: EmptyLayout
    private lateinit var vodEmptyView: EmptyLayout
    private lateinit var liveRecyclerView: RecyclerView
    private lateinit var vodRecyclerView: RecyclerView
    private lateinit var mAdapter: RftChoiceChannelAdapter
    private lateinit var ll_vod: LinearLayout
    private var scrollView: CustomerScrollView? = null
    private lateinit var tvVodName: TextView

    /**
     * Filled by ARouter.inject in loadData from the route extra "channel"; initLiveList
     * dereferences it with !!, so the route must supply it.
     */
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    /**
     * Sent with every list request and passed to the category adapter and both detail screens as
     * "RTFType".
     */
    @JvmField
    @Autowired
    var type: Int = 0

    private var isLiveListLoaded: Boolean = false
    private var isCategoryListLoaded: Boolean = false
    /**
     * Set from the classification result; 1 selects the categorised, linear VOD list and
     * initVodChoiceList, and any other value selects the two-column grid and initChoiceList.
     */
    private var isCategory: Int = 0
    private lateinit var mVodCategoryAdapter: RftVodCategoryAdapter
    private lateinit var rlContainer: RelativeLayout
    private var presenter: RtfListWrapper.Presenter? = null

    private fun bindView(view: View) {
        rlContainer = view.findViewById(R.id.rl_container)
        emptyView = view.findViewById(R.id.empty_view)
        vodEmptyView = view.findViewById(R.id.vod_empty_view)
        liveRecyclerView = view.findViewById(R.id.live_recyclerview)
        vodRecyclerView = view.findViewById(R.id.vod_recyclerview)
        mRefreshLayout = view.findViewById<View>(R.id.refreshLayout) as RefreshLayout
        ll_vod = view.findViewById(R.id.ll_vod_foot_view)
        scrollView = view.findViewById(R.id.scrollView)
        tvVodName = view.findViewById(R.id.tv_vod_name)
    }

    /**
     * Requests one page of the plain VOD list using the shared pageSize; the result arrives in
     * handleChoiceListResult.
     */
    private fun initChoiceList(pageNum: Int) {
        val params = ChoiceListParams()
        params.setPageNum(pageNum)
        params.setPageSize(pageSize)
        params.setType(type)
        presenter!!.requestVodNoCategoryList(params)
    }

    /**
     * Asks whether this type's VOD list is categorised; the answer drives
     * handleVodIsClassification.
     */
    private fun initIsCategory() {
        val params = LiveListParams()
        params.setType(type)
        presenter!!.requestVodIsClassification(params)
    }

    /**
     * First step of every load and refresh; passing the channel's alias, JSON path and long code
     * with caching enabled.
     */
    private fun initLiveList() {
        val params = ChannelListParams()
        params.setCode(mChannel!!.alias)
        params.setJsonPath(mChannel!!.channelInfoJsonPath)
        params.setUseCache(true)
        params.setLongCode(mChannel!!.longCode)
        presenter!!.requestChannelListByCode(params)
    }

    /**
     * Builds the live list only on the first call; later calls skip everything, so the divider
     * decoration is added once.
     */
    private fun initLiveRecycleView() {
        mLiveAdapter.let { _mLiveAdapter ->
            if (_mLiveAdapter == null) {
                liveRecyclerView.setPadding(0, 0, 0, 0)
                liveRecyclerView.setBackgroundResource(R.color.transparent)

                mLiveAdapter = MASTVLiveAdapter()
                liveRecyclerView.adapter = mLiveAdapter
                val layoutManager = LinearLayoutManager(getContext())
                liveRecyclerView.layoutManager = layoutManager
                liveRecyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                        .sizeResId(R.dimen.dimen5)
                        .colorResId(R.color.theme_big_bg_color)
                        .showLastDivider()
                        .build()
                )
            }
        }
    }

    /**
     * Recreates both VOD adapters on each call, then installs the one matching isCategory, so it
     * must run after isCategory is known.
     */
    private fun initRecycleView() {
        mVodCategoryAdapter = RftVodCategoryAdapter(getContext())
        mVodCategoryAdapter.setViewMode(type)
        mAdapter = RftChoiceChannelAdapter(getContext())

        if (1 == isCategory) {
            val layoutManager = LinearLayoutManager(getContext())
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            vodRecyclerView.layoutManager = layoutManager
            // The decoration is added only when the list has none, so repeated calls (from
            // classification results and from errors) do not stack spacing.
            if (vodRecyclerView.itemDecorationCount == 0) {
                vodRecyclerView.addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(activity)
                        .sizeResId(R.dimen.dimen0_5)
                        .colorResId(R.color.theme_small_bg_color)
                        .build()
                )
            }
            vodRecyclerView.adapter = mVodCategoryAdapter
        } else {
            // Two columns, for example six programs lay out as three rows of two with 5 dp grid
            // spacing.
            val layoutManager = GridLayoutManager(getContext(), 2)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            vodRecyclerView.layoutManager = layoutManager
            if (vodRecyclerView.itemDecorationCount == 0) {
                vodRecyclerView.addItemDecoration(GridItemDecoration(DensityUtils2.dp2px(5f)))
            }
            vodRecyclerView.adapter = mAdapter
        }

        vodRecyclerView.visibility = View.VISIBLE
        // Only the grid adapter gets a click handler here; it sends live programs and recorded
        // programs to different detail routes.
        mAdapter.setItemClickListener { position, item, view ->
            val bean = item as ProgramBean
            // A program flagged as living opens the live detail screen with its channel, room and
            // chat settings.
            if (bean.isLiving == 1) {
                val bundle = Bundle()
                bundle.putString("channelId", bean.channelId)
                bundle.putString("roomId", bean.roomId)
                bundle.putInt("chatRoomType", bean.chatRoomType)
                bundle.putInt("chatType", bean.chatType)
                bundle.putInt("RTFType", type)
                NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("channelId", bean.channelId)
                bundle.putString("programId", bean.id)
                bundle.putString("programCover", bean.cover)
                bundle.putInt("RTFType", type)
                bundle.putString("programName", bean.programName)
                bundle.putString("share_url", bean.shareUrl)
                bundle.putString("roomId", bean.roomId)
                bundle.putInt("chatRoomType", bean.chatRoomType)
                bundle.putInt("chatType", bean.chatType)
                // Recorded programs go to the VOD detail path that SiteConfig picks for this type,
                // with the cover, name and share URL for that screen.
                NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(type), bundle)
            }
        }
    }

    private fun initRefreshLayout() {
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Asks for the page after pageNo from whichever list isCategory selected; pageNo is
            // updated only when the result comes back.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (1 == isCategory) {
                    initVodChoiceList(pageNo + 1)
                } else {
                    initChoiceList(pageNo + 1)
                }
            }

            // Resets paging and restarts the whole chain from the live list, which in turn reloads
            // classification and page 1.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNo = 1
                initLiveList()
                refreshLayout.resetNoMoreData()
            }
        })
        // Channels whose content type is 1 get no pull-to-refresh, only load-more.
        if (mChannel != null && mChannel!!.getContentType() == 1) {
            mRefreshLayout.setEnableRefresh(false)
        }
    }

    /**
     * The categorised list always asks for 3 categories per page, unlike initChoiceList which uses
     * pageSize.
     */
    private fun initVodChoiceList(pageNum: Int) {
        val params = ChoiceListParams()
        params.setPageNum(pageNum)
        params.setPageSize(3)
        params.setType(type)
        presenter!!.requestVodClassificationList(params)
    }

    /**
     * 设置空布局
     */
    private fun setEmptyLayout(listsIsEmpty: Boolean) {
        // Until all three adapters exist the page shows error type 1, whatever the caller passed.
        if (null == mLiveAdapter || !::mAdapter.isInitialized || !::mVodCategoryAdapter.isInitialized) {
            emptyView.setErrorType(1)
        } else if (mLiveAdapter!!.itemCount == 0 && mAdapter.itemCount == 0
            && mVodCategoryAdapter.itemCount == 0
        ) {
            // When every list is empty, listsIsEmpty true (a successful but empty response) gives
            // type 9, and false (a failed request) gives type 1; if any list has items the current
            // state is left alone.
            if (listsIsEmpty) {
                emptyView.setErrorType(9)
            } else {
                emptyView.setErrorType(1)
            }
        }
    }

    /**
     * Ends the stay-duration record for this channel; nothing is reported when no channel was
     * injected.
     */
    private fun statisticTMEnd() {
        mChannel?.let { channel ->
            AppStatisticUtils.getInstance().channelStayDuration(false, channel.name)
        }
    }

    /**
     * Records the entry time and starts the stay-duration record, again only when a channel
     * exists.
     */
    private fun statisticTMStart() {
        mChannel?.let { channel ->
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, channel.name)
        }
    }

    override fun handleChannelNewsList(
        map: Map<String, ChannelBean>?,
        list: List<NewsContentResult>?
    ) {
        // The classification request is sent before the live data is checked, so the VOD part
        // loads even when the live part is empty.
        initIsCategory()
        emptyView.setErrorType(4)
        initLiveRecycleView()
        // Both the channel map and the news list must be non-empty to show the live list;
        // otherwise it is removed from layout with GONE.
        if (!map.isNullOrEmpty() && !list.isNullOrEmpty()) {
            liveRecyclerView.visibility = View.VISIBLE
            mLiveAdapter?.setChannelMap(map)
            mLiveAdapter?.setNewsList(list)
        } else {
            liveRecyclerView.visibility = View.GONE
        }
        // Clears any no-more-data state and closes both refresh and load-more spinners, whichever
        // one started this load.
        mRefreshLayout.resetNoMoreData()
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
    }

    override fun handleChoiceListResult(result: ChoiceListResult) {
        emptyView.setErrorType(4)
        val list = result.list
        // The server's page number becomes pageNo, and page 1 replaces the adapter data while
        // later pages append.
        pageNo = result.pageNum
        mAdapter.setData(pageNo == 1, list)
        ll_vod.visibility = View.VISIBLE
        if (mAdapter.itemCount > 0) {
            vodEmptyView.setErrorType(4)
        } else {
            vodEmptyView.setErrorType(9)
        }

        mRefreshLayout.resetNoMoreData()
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
        // With pageNum 3 and pages 3, load-more is turned off; with pageNum 2 of 3 it stays on so
        // onLoadMore asks for page 3.
        if (pageNo == result.pages) {
            mRefreshLayout.setEnableLoadMore(false)
        } else {
            mRefreshLayout.setEnableLoadMore(true)
        }
        // Passed true because a response arrived, so an all-empty page shows type 9 rather than
        // type 1.
        setEmptyLayout(true)
    }

    override fun handleError(flag: Boolean, s: String, i: Int, s1: String?) {
        // The failing request is told apart by the logic class name in s, compared without case.
        if (s.equals(RequestRTFLiveListLogic::class.java.name, ignoreCase = true)) {
            if (!isLiveListLoaded) {
                isLiveListLoaded = true
            }
            // A failed live-list request still builds the live list and moves on to the
            // classification request, so the VOD part can load.
            initLiveRecycleView()
            initIsCategory()
        } else if (s.equals(RequestVodIsCategoryLogic::class.java.name, ignoreCase = true)) {
            if (!isCategoryListLoaded) {
                isCategoryListLoaded = true
            }
            // A failed classification request leaves isCategory unchanged and loads page 1 of the
            // plain list.
            initRecycleView()
            initChoiceList(1)
        } else {
            // Any other failure, including list-page failures, only updates the empty view and
            // stops the spinners.
            setEmptyLayout(false)
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.finishRefresh()
        }
    }

    override fun handleLiveListResult(result: LiveListResult?) {
    }

    /**
     * Follows the same paging and load-more rules as handleChoiceListResult, but fills the
     * category adapter.
     */
    override fun handleVodClassificationResult(result: VodProgramBaseResult) {
        emptyView.setErrorType(4)
        pageNo = result.pageNum
        mVodCategoryAdapter.setData(pageNo == 1, result.list)
        if (mVodCategoryAdapter.itemCount > 0) {
            vodEmptyView.setErrorType(4)
        } else {
            vodEmptyView.setErrorType(9)
        }
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
        if (pageNo == result.pages) {
            mRefreshLayout.setEnableLoadMore(false)
        } else {
            mRefreshLayout.setEnableLoadMore(true)
        }
        setEmptyLayout(true)
    }

    override fun handleVodIsClassification(result: VodIsClassificationResult?) {
        // A null result is ignored, so no VOD list request follows it.
        result?.let {
            isCategory = result.isCategory
            initRecycleView()
            if (1 == isCategory) {
                initVodChoiceList(1)
            } else {
                initChoiceList(1)
            }
        }
    }

    override fun setPresenter(presenter: RtfListWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     * Injects route fields, reuses an existing presenter or creates one, styles the views, shows
     * error type 2 and starts the request chain.
     */
    fun loadData() {
        ARouter.getInstance().inject(this)
        if (presenter == null) {
            presenter = RtfListPresenter(getContext(), this)
        }
        rlContainer.setBackgroundResource(R.color.color_f5)
        ll_vod.setBackgroundResource(R.color.transparent)
        // The icon is looked up by name and drawn left of the title only when found; setBounds is
        // needed because setCompoundDrawables does not size it.
        val drawable = DrawableUtils.getDrawable(context, "icon_mas_vod_name")
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvVodName.setCompoundDrawables(drawable, null, null, null)
        }
        emptyView.setErrorType(2)
        initRefreshLayout()
        initLiveList()
        // Tapping the page-wide empty view retries from the live list.
        emptyView.setOnLayoutClickListener {
            emptyView.setErrorType(2)
            initLiveList()
        }
        // Tapping the VOD empty view reloads only page 1 of the current VOD list.
        vodEmptyView.setOnLayoutClickListener {
            if (1 == isCategory) {
                initVodChoiceList(1)
            } else {
                initChoiceList(1)
            }
        }
        // Any scroll of the scroll view turns off nested scrolling on the refresh layout.
        scrollView?.viewTreeObserver?.addOnScrollChangedListener { mRefreshLayout?.setEnableNestedScroll(false) }
    }

    /**
     * Returning false leaves back presses to the host.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_rft, container, false)
        bindView(view)
        // The registration check avoids a second register when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

    /**
     * Unregisters from EventBus before the base teardown, then destroys the presenter and drops it
     * so no result reaches this fragment afterwards.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

    /**
     * The first visible resume triggers the full load and starts stay-time tracking.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadData()
        statisticTMStart()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        // Runs only when the fragment is prepared and visible; a parent fragment, if any, must
        // also be user-visible.
        if (isPrepared && isVisible() && getUserVisibleHint()) {
            val parentFragment = getParentFragment()
            if (parentFragment != null && parentFragment.userVisibleHint) {
                // Scrolls to the top and starts a refresh after a 100 ms delay, which goes through
                // onRefresh and restarts the chain.
                scrollView!!.scrollTo(0, 0)
                mRefreshLayout.autoRefresh(100)
            } else if (parentFragment == null) {
                scrollView!!.scrollTo(0, 0)
                mRefreshLayout.autoRefresh(100)
            }
        }
    }
}
