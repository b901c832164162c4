/*
 * Shows a two-part screen: a vertical list of live channels on top and an on-demand section below,
 * all inside one scroll view with pull-to-refresh and load-more. Loading runs as a chain through
 * the presenter: loadData asks for the live list, and its result or its error asks whether the
 * on-demand content is categorized. That answer picks either a categorized list or a three-column
 * grid and requests page 1 of it. The shared pageNo follows each page result, so load-more asks
 * for the next page of whichever list isCategory selects, while pull-to-refresh restarts the whole
 * chain from the live list. Views must be bound in onCreateView before loadData runs, since every
 * step dereferences them with !!.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import com.dravator.basic.rft.adapter.MASRadioLiveAdapter
import com.dravator.basic.rft.adapter.MASRadioProgramAdapter
import com.dravator.basic.rft.adapter.RftVodCategoryAdapter
import com.dravator.xinhuasdk.smartrefresh.itemdivider.FlexibleDividerDecoration
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import app.helper.SiteConfig
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Other screens create this fragment through this route path; loadData's inject call fills the
 * type and channel fields below from the route's arguments.
 */
@Route(path = "/rft/RadioMASFragment")
class RadioMASFragment : BaseAbsFragment(), RtfListWrapper.View {

    private var emptyView: EmptyLayout? = null
    private var liveRecyclerView: RecyclerView? = null
    private var tvTitle: TextView? = null
    private var mRefreshLayout: RefreshLayout? = null

    private var isLiveListLoaded: Boolean = false

    private var isCategoryListLoaded: Boolean = false

    /**
     * Created once by initLiveRecycleView; a non-null value marks the live list as already set up,
     * so later live results reuse it.
     */
    private var mLiveAdapter: MASRadioLiveAdapter? = null
    /**
     * Grid adapter for the uncategorized on-demand list; initRecycleView replaces it with a new
     * instance on every call.
     */
    private var mAdapter: MASRadioProgramAdapter? = null
    private var mVodCategoryAdapter: RftVodCategoryAdapter? = null

    /**
     * Created in loadData or set through setPresenter; every request helper calls it with !!, so
     * none may run before loadData.
     */
    private var presenter: RtfListWrapper.Presenter? = null

    /**
     * 直播和电台列表结果
     */
    private var mLiveListResult: LiveListResult? = null

    /**
     * 传入的内容类型
     */
    @JvmField
    @Autowired
    var type: Int = 0

    /**
     * Injected from the route's "channel" argument; when present, it names the channel for the
     * stay-duration statistics, and a contentType of 1 turns off pull-to-refresh.
     */
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    /**
     * 点播列表空视图
     */
    private var vodEmptyView: EmptyLayout? = null

    /**
     * 点播列表
     */
    private var vodRecyclerView: RecyclerView? = null

    /**
     * 通过服务端返回的分类状态判断
     */
    private var isCategory: Int = 0

    /**
     * Footer holding the on-demand section; only the uncategorized result path makes it visible.
     */
    private var ll_vod: LinearLayout? = null

    private var scrollView: CustomerScrollView? = null

    /**
     * 点播标题
     */
    private var tvVodName: TextView? = null

    /**
     * Inflates and binds views and registers for RefreshEvent; the isRegistered check keeps a
     * repeated onCreateView on the same instance from registering twice, which EventBus rejects.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_rft, container, false)
        bindView(rootView)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return rootView
    }

    private fun bindView(rootView: View) {
        emptyView = rootView.findViewById(R.id.empty_view)
        vodEmptyView = rootView.findViewById(R.id.vod_empty_view)
        liveRecyclerView = rootView.findViewById(R.id.live_recyclerview)
        vodRecyclerView = rootView.findViewById(R.id.vod_recyclerview)
        mRefreshLayout = rootView.findViewById<View>(R.id.refreshLayout) as RefreshLayout?
        tvTitle = rootView.findViewById(R.id.tv_item_name)
        ll_vod = rootView.findViewById(R.id.ll_vod_foot_view)
        scrollView = rootView.findViewById(R.id.scrollView)
        tvVodName = rootView.findViewById(R.id.tv_vod_name)
    }

    /**
     * Requests one page of the uncategorized on-demand list using the shared pageSize; the answer
     * arrives in handleChoiceListResult.
     */
    private fun initChoiceList(pageNo: Int) {
        val params = ChoiceListParams()
        params.pageNum = pageNo
        params.pageSize = pageSize
        params.type = type
        presenter!!.requestVodNoCategoryList(params)
    }

    /**
     * Asks whether this type's on-demand content is categorized; the answer arrives in
     * handleVodIsClassification, or in handleError if the request fails.
     */
    private fun initIsCategory() {
        val params = LiveListParams()
        params.type = type
        presenter!!.requestVodIsClassification(params)
    }

    /**
     * First link of the loading chain; both its result and its failure go on to initIsCategory.
     */
    private fun initLiveList() {
        val params = LiveListParams()
        params.type = type
        presenter!!.requestLiveList(params)
    }

    private fun initLiveRecycleView() {
        // Returns early once the adapter exists, so repeated live results and refreshes never
        // stack another divider decoration or click listener.
        if (mLiveAdapter != null) {
            return
        }
        liveRecyclerView!!.setPadding(0, 0, 0, 0)
        liveRecyclerView!!.setBackgroundResource(R.color.transparent)
        liveRecyclerView!!.layoutManager = LinearLayoutManager(getContext())
        // Each row but the last gets a 0.5 dp divider inset 12 dp at both ends. The last row,
        // drawn because of showLastDivider, gets a 5 dp divider across the full width; with 4
        // items, position 3 is the wide one.
        liveRecyclerView!!.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.line_color)
                        .sizeProvider(object : FlexibleDividerDecoration.SizeProvider {
                            private val dividerSize = DensityUtils2.dp2px(0.5f)
                            private val lastDividerSize = DensityUtils2.dp2px(5f)

                            override fun getSize(position: Int, parent: RecyclerView): Int {
                                return if (position == mLiveAdapter!!.itemCount - 1) {
                                    lastDividerSize
                                } else dividerSize
                            }
                        })
                        .marginProvider(object : HorizontalDividerItemDecoration.MarginProvider {
                            private val margin = DensityUtils2.dp2px(12f)

                            override fun getStartMargin(position: Int, parent: RecyclerView): Int {
                                return if (position == mLiveAdapter!!.itemCount - 1) {
                                    0
                                } else margin
                            }

                            override fun getEndMargin(position: Int, parent: RecyclerView): Int {
                                return if (position == mLiveAdapter!!.itemCount - 1) {
                                    0
                                } else margin
                            }
                        })
                        .showLastDivider()
                        .build()
        )
        mLiveAdapter = MASRadioLiveAdapter()
        liveRecyclerView!!.adapter = mLiveAdapter
        mLiveAdapter!!.setOnItemClickListener { adapter, _, position ->
            run {
                // A null item ends the click without navigating.
                val channel = adapter.getItem(position) as RTFLiveBean? ?: return@run

                val bean = ChannelBean()
                bean.id = channel.id
                // The name comes from the tapped item.
                bean.name = channel.channelName
                // Opens the channel screen with request code 10001, passing the channel both as a
                // parcel and as separate id and alias strings.
                ARouter.getInstance().build("/main/MasRadioActivity")
                        .withParcelable("channel", bean)
                        .withString("channelId", bean.id)
                        .withString("channelCode", bean.alias)
                        .navigation(requireActivity(), 10001)
            }
        }
    }

    /**
     * Builds fresh adapters on each call and attaches one of them to vodRecyclerView based on
     * isCategory, so isCategory must be set first. A value of 1 gives a vertical list; any other
     * value gives a three-column grid.
     */
    private fun initRecycleView() {
        mVodCategoryAdapter = RftVodCategoryAdapter(getContext())
        mVodCategoryAdapter!!.setViewMode(type)
        mAdapter = MASRadioProgramAdapter()

        if (1 == isCategory) {
            //分类
            val manager = LinearLayoutManager(getContext())
            manager.orientation = RecyclerView.VERTICAL
            vodRecyclerView!!.layoutManager = manager
            // The count check adds a decoration only when none exists yet; later calls, such as
            // after a refresh, keep the existing one.
            if (vodRecyclerView!!.itemDecorationCount == 0) {
                val itemDecoration = HorizontalDividerItemDecoration.Builder(activity)
                        .sizeResId(R.dimen.dimen0_5)
                        .colorResId(R.color.theme_small_bg_color)
                        .build()
                vodRecyclerView!!.addItemDecoration(itemDecoration)
            }
            vodRecyclerView!!.adapter = mVodCategoryAdapter
        } else {
            //非分类
            val manager = GridLayoutManager(getContext(), 3)
            manager.orientation = RecyclerView.VERTICAL
            vodRecyclerView!!.layoutManager = manager
            if (vodRecyclerView!!.itemDecorationCount == 0) {
                val itemDecoration = GridItemDecoration(DensityUtils2.dp2px(12f))
                vodRecyclerView!!.addItemDecoration(itemDecoration)
            }
            vodRecyclerView!!.adapter = mAdapter
        }
        vodRecyclerView!!.visibility = View.VISIBLE

        // The listener goes on the grid adapter even when the categorized adapter is shown;
        // tapping a program opens its detail screen with the ProgramBean under KEY_DATA.
        mAdapter!!.setOnItemClickListener { adapter, _, position ->
            val channel = adapter.getItem(position) as ProgramBean?
            val b = Bundle()
            b.putParcelable("KEY_DATA", channel)
            NavigationUtils.navigateWithBundle("/rft/RftRadioVodDetailActivity", b)
        }
    }

    /**
     * Load-more asks for pageNo + 1 of whichever list isCategory picks; after page 2 arrives,
     * pageNo is 2 and the next request is page 3.
     */
    private fun initRefreshLayout() {
        mRefreshLayout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (1 == isCategory) {
                    initVodChoiceList(pageNo + 1)
                } else {
                    initChoiceList(pageNo + 1)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh resets the page and reruns the whole chain from the live list, which
                // ends by reloading page 1 of the on-demand list.
                pageNo = 1
                initLiveList()
                // Clears a no-more-data state left by the last page, so load-more can work again
                // after refreshing.
                refreshLayout.resetNoMoreData()
            }
        })
        // For channels with contentType 1, setEnableRefresh(false) is applied to the refresh layout.
        if (mChannel != null && mChannel!!.contentType == 1) {
            mRefreshLayout!!.setEnableRefresh(false)
        }
    }

    /**
     * 分类点播
     */
    private fun initVodChoiceList(pageNo: Int) {
        val params = ChoiceListParams()
        params.pageNum = pageNo
        // The categorized list always requests 3 per page, not the shared pageSize.
        params.pageSize = 3
        params.type = type
        presenter!!.requestVodClassificationList(params)
    }

    /**
     * Changes emptyView only when all three adapters exist and are all empty, choosing the code by
     * boo, which is true after a successful result and false after an error. If any adapter is
     * still null, it always sets code 1; if any list holds items, nothing changes.
     */
    private fun setEmptyLayout(boo: Boolean) {
        val liveAdapter = mLiveAdapter
        val mAdapter = mAdapter
        val mVodCategoryAdapter = mVodCategoryAdapter
        if (liveAdapter != null && mAdapter != null && mVodCategoryAdapter != null) {
            if (liveAdapter.itemCount == 0 && mAdapter.itemCount == 0 && mVodCategoryAdapter.itemCount == 0) {
                if (boo) {
                    emptyView!!.setErrorType(9)
                } else {
                    emptyView!!.setErrorType(1)
                }
            }
        } else {
            emptyView!!.setErrorType(1)
        }
    }

    /**
     * Reports the end of a channel stay, paired with statisticTMStart; skipped when no channel was
     * injected.
     */
    private fun statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel!!.name)
        }
    }

    private fun statisticTMStart() {
        if (mChannel != null) {
            // enterTime is recorded only when a channel is present.
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel!!.name)
        }
    }

    /**
     * Handles a page of the uncategorized grid; pageNo follows the page number the server returns
     * rather than the one requested.
     */
    override fun handleChoiceListResult(result: ChoiceListResult) {
        emptyView!!.setErrorType(4)
        val list = result.list
        pageNo = result.pageNum
        // Page 1 goes to setList and later pages go to addData, so a refresh starts the grid again
        // from the first page.
        if (pageNo == 1) {
            mAdapter!!.setList(list)
        } else {
            mAdapter!!.addData(list)
        }
        ll_vod!!.visibility = View.VISIBLE
        if (mAdapter!!.itemCount > 0) {
            vodEmptyView!!.setErrorType(4)
        } else {
            vodEmptyView!!.setErrorType(9)
        }
        // Each result stops both the refresh and load-more indicators, since either gesture may
        // have triggered this page.
        mRefreshLayout!!.resetNoMoreData()
        mRefreshLayout!!.finishRefresh()
        mRefreshLayout!!.finishLoadMore()
        // When the returned page equals the total page count, setEnableLoadMore(false) is called;
        // otherwise setEnableLoadMore(true). With 4 pages, page 4 passes false.
        if (pageNo == result.pages) {
            mRefreshLayout!!.setEnableLoadMore(false)
        } else {
            mRefreshLayout!!.setEnableLoadMore(true)
        }
        // Runs last so the adapter counts it checks include this page.
        setEmptyLayout(true)
    }

    /**
     * Routes failures by the failing logic class name, compared case-insensitively. A live-list
     * failure still sets up the live list and continues the chain. A classification failure
     * rebuilds the on-demand view with the current isCategory, 0 unless an earlier answer set it,
     * and requests page 1 of the uncategorized list. Any other failure, such as a page request,
     * updates the empty state and stops the indicators.
     */
    override fun handleError(tran: Boolean, className: String, err: Int, desc: String) {
        if (className.equals(RequestRTFLiveListLogic::class.java.name, ignoreCase = true)) {
            if (!isLiveListLoaded) {
                isLiveListLoaded = true
            }
            initLiveRecycleView()
            initIsCategory() // 避免请求直播直播时 由于网络问题 没有再请求点播
        } else if (className.equals(RequestVodIsCategoryLogic::class.java.name, ignoreCase = true)) {
            if (!isCategoryListLoaded) {
                isCategoryListLoaded = true
            }
            initRecycleView()
            initChoiceList(1)
        } else {
            setEmptyLayout(false)
            mRefreshLayout!!.finishLoadMore()
            mRefreshLayout!!.finishRefresh()
        }
    }

    /**
     * The classification request is sent first, whatever this result holds, so the on-demand part
     * loads even when the live list is empty.
     */
    override fun handleLiveListResult(result: LiveListResult) {
        initIsCategory()
        emptyView!!.setErrorType(4)
        // Type 2 selects the broadcast title string; every other type uses the TV title.
        if (type == 2) {
            tvTitle!!.setText(R.string.rft_broadcast_channel)
        } else {
            tvTitle!!.setText(R.string.rft_tv_channel)
        }
        //设置电台列表
        mLiveListResult = result
        initLiveRecycleView()
        mLiveAdapter!!.setList(mLiveListResult!!.list)
        //更新有无数据
        if (mLiveAdapter!!.itemCount > 0) {
            liveRecyclerView!!.visibility = View.VISIBLE
            tvTitle!!.visibility = View.VISIBLE
        } else {
            liveRecyclerView!!.visibility = View.GONE
            tvTitle!!.visibility = View.GONE
        }
        mRefreshLayout!!.resetNoMoreData()
        mRefreshLayout!!.finishRefresh()
        mRefreshLayout!!.finishLoadMore()
    }

    /**
     * Handles a page of the categorized list; page 1 passes isRefresh true to the adapter's
     * setData, and later pages pass false.
     */
    override fun handleVodClassificationResult(choiceListResult: VodProgramBaseResult) {
        emptyView!!.setErrorType(4)

        pageNo = choiceListResult.pageNum
        val isRefresh = pageNo == 1
        mVodCategoryAdapter!!.setData(isRefresh, choiceListResult.list)

        if (mVodCategoryAdapter!!.itemCount > 0) {
            vodEmptyView!!.setErrorType(4)
        } else {
            vodEmptyView!!.setErrorType(9)
        }

        mRefreshLayout!!.finishRefresh()
        mRefreshLayout!!.finishLoadMore()

        // Load-more is turned off on the last page, such as page 2 of 2, and turned back on
        // otherwise.
        if (pageNo == choiceListResult.pages) {
            mRefreshLayout!!.setEnableLoadMore(false)
        } else {
            mRefreshLayout!!.setEnableLoadMore(true)
        }
        setEmptyLayout(true)
    }

    /**
     * A null answer ends the chain here: no on-demand view is built and no list is requested.
     */
    override fun handleVodIsClassification(result: VodIsClassificationResult?) {
        if (result != null) {
            // Stored before initRecycleView, which reads it to pick the layout and adapter;
            // load-more and the empty-view retry read it later.
            isCategory = result.isCategory
            initRecycleView()

            if (1 == isCategory) {
                //分类点播
                initVodChoiceList(1)
            } else {
                //非分类点播
                initChoiceList(1)
            }
        }
    }

    /**
     * On first lazy display, loads the data and starts the stay-duration statistic.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadData()
        statisticTMStart()
    }

    /**
     * Pausing ends the stay statistic and resuming starts it again, so each visible stretch is
     * reported separately.
     */
    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    /**
     * Returns false so a back press is not consumed here.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Must run after onCreateView, since it dereferences the bound views with !!.
     */
    fun loadData() {
        // Injection comes first so that type and mChannel are set before initRefreshLayout reads
        // mChannel and initLiveList reads type.
        ARouter.getInstance().inject(this)
        // Keeps a presenter given through setPresenter or made on an earlier call.
        if (presenter == null) {
            presenter = RtfListPresenter(getContext(), this)
        }
        tvTitle!!.setBackgroundResource(R.color.transparent)
        // Drawables are looked up by name and may be null; bounds are set to their intrinsic size
        // because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing
        // without bounds.
        var drawable = DrawableUtils.getDrawableByName(context, "icon_mas_radio")
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvTitle!!.setCompoundDrawables(drawable, null, null, null)
        }

        // Unless SiteConfig.isSiteOption60 returns true, the on-demand title is replaced with a
        // fixed string.
        if (!SiteConfig.isSiteOption60()) {
            tvVodName!!.text = "音频推荐"
        }

        drawable = DrawableUtils.getDrawableByName(context, "icon_mas_music")
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            tvVodName!!.setCompoundDrawables(drawable, null, null, null)
        }
        // Shows the loading state before the chain starts; a tap on the empty view shows it again
        // and retries from the live list.
        emptyView!!.setErrorType(2)
        initRefreshLayout()
        initLiveList()

        emptyView!!.setOnLayoutClickListener {
            emptyView!!.setErrorType(2)
            initLiveList()
        }

        // Retrying the on-demand list reloads page 1 of whichever list isCategory selects, without
        // fetching the live list again.
        vodEmptyView!!.setOnLayoutClickListener {
            if (1 == isCategory) {
                initVodChoiceList(1)
            } else {
                initChoiceList(1)
            }
        }

        // Any scroll of the outer scroll view turns off the refresh layout's nested scrolling.
        scrollView?.viewTreeObserver?.addOnScrollChangedListener {
            mRefreshLayout?.setEnableNestedScroll(false)
        }
    }

    /**
     * Called on the main thread for each RefreshEvent; acts only while this fragment is prepared,
     * visible and user-visible, and, when nested, only if the parent fragment is user-visible too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(event: RefreshEvent) {
        if (isPrepared && isVisible && userVisibleHint) {
            val fragment = parentFragment
            if (fragment != null && fragment.userVisibleHint) {
                // Scrolls to the top and starts a refresh after 100 ms, which runs onRefresh and
                // with it the whole loading chain.
                scrollView!!.scrollTo(0, 0)
                mRefreshLayout!!.autoRefresh(100)
            } else if (fragment == null) {
                scrollView!!.scrollTo(0, 0)
                mRefreshLayout!!.autoRefresh(100)
            }
        }
    }

    /**
     * Unregisters before super, then destroys and clears the presenter, so a later loadData on
     * this instance would build a new one.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    /**
     * Replaces any current presenter; loadData then keeps this one instead of creating its own.
     */
    override fun setPresenter(presenter: RtfListWrapper.Presenter) {
        this.presenter = presenter
    }
}
