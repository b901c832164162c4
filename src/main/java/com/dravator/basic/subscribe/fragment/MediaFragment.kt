/*
 * Builds a media subscription page with three parts under a collapsing app bar inside a
 * pull-to-refresh layout: a horizontal row of content groups, a horizontal row of recommended
 * subscriptions with a "more" entry, and a ViewPager of news tabs. A presenter is created in
 * loadData, and its callbacks fill these views. When the channel asks for sub tabs, loadData first
 * requests the child channel list, and initWidget runs only in handleChannelListByCode; otherwise
 * initWidget runs at once. Pull-to-refresh re-requests the groups and recommendations and
 * refreshes the selected tab. EventBus events can start a refresh, stop the spinner or update tab
 * counts, and app bar offsets can release the video player.
 */
package com.dravator.basic.subscribe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.BaseFragmentAdapter
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.core.utils.ChannelFragmentFactory
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.events.RefreshOrMoreEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.subscribe.GetGroupListByCodeParams
import com.dravator.basic.dao.model.params.subscribe.MediaItemListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.subscribe.MediaGroupListResult
import com.dravator.basic.dao.model.response.subscribe.SubscribeBean
import com.dravator.basic.dao.model.response.subscribe.SubscribeRecommendListResult
import com.dravator.basic.dao.presenter.subscribe.SubscribeRecommendListPresenter
import com.dravator.basic.dao.wrapper.subscribe.SubscribeRecommendListWrapper
import com.dravator.basic.subscribe.R
import com.dravator.basic.subscribe.adapter.MediaClassificationAdapter
import com.dravator.basic.subscribe.adapter.MediaRecommendAdapter
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration
import navigator.SubscribeNavigatorAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import floatwindow.FloatWindowManager
import app.helper.AppFeatureSwitch
import app.helper.SiteConfig
import app.helper.TagState
import app.player.VideoManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订阅=-媒体
 */
@Route(path = "/subscribe/mediaFragment")
class MediaFragment : BaseAbsFragment(), AppBarLayout.OnOffsetChangedListener,
    SubscribeRecommendListWrapper.View {
    /**
     * Filled from the "type" argument by the Autowired injector and keeps 0 when the argument is
     * absent.
     */
    @Autowired(name = "type")
    @JvmField
    var type = 0

    /**
     * Filled from the "channel" argument by the injector. Its alias decides whether
     * recommendations come from a media group, and onCreate may cut a "&" suffix off that alias.
     */
    @Autowired(name = "channel")
    @JvmField
    var mChannel: ChannelBean? = null
    /**
     * Set in handleChannelListByCode. Each entry adds one tab after the two fixed tabs in
     * initFragments.
     */
    var childChannels: List<ChannelBean>? = null
    /**
     * Set in onCreate when the alias suffix contains "showLabel=1". It hides both "more" entries.
     */
    private var isHideMore = false
    private lateinit var ivMore: ImageView
    private lateinit var tvMore: TextView
    private lateinit var llMore: LinearLayout
    private lateinit var llYwMoreSubscribe: LinearLayout
    private lateinit var appBar: AppBarLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerRecommend: RecyclerView
    private lateinit var recommendAdapter: MediaRecommendAdapter
    private lateinit var mediaIndicator: MagicIndicator
    private lateinit var newsViewPager: ViewPager
    private lateinit var rvClassification: RecyclerView
    /**
     * The previous app bar offset, which onOffsetChanged compares with the new one to tell the
     * scroll direction.
     */
    private var lastHeight = 0
    /**
     * Stops the player from being released again on every offset while the header stays collapsed.
     * It is set back to true once the offset leaves the threshold.
     */
    private var canStopPlay = true
    /**
     * Only compared with 1 in handleRecommendListResult, where 1 switches the "more" entry to the
     * alternate layout.
     */
    private var recommendShowType: Int = 0
    private lateinit var emptyLayout: EmptyLayout
    private lateinit var classificationAdapter: MediaClassificationAdapter
    /**
     * Set by setPresenter or created in loadData, then destroyed and nulled in onDestroy. The
     * request methods dereference it with !!, so it must be set before any init or request call.
     */
    private var presenter: SubscribeRecommendListWrapper.Presenter? = null

    /**
     * Caches the views into the lateinit fields. It must run before any init method touches them;
     * ivMore, tvMore and llMore are the icon, label and root of the "more" entry.
     */
    private fun bindView(view: View) {
        refreshLayout = view.findViewById(R.id.refreshLayout)
        mediaIndicator = view.findViewById(R.id.media_indicator)
        newsViewPager = view.findViewById(R.id.news_viewPager)
        appBar = view.findViewById(R.id.app_bar)
        recyclerRecommend = view.findViewById(R.id.recycler_recommend)
        ivMore = view.findViewById(R.id.iv_img)
        tvMore = view.findViewById(R.id.tv_name)
        llYwMoreSubscribe = view.findViewById(R.id.ll_yw_more_subscribe)
        llMore = view.findViewById(R.id.ll_root)
        emptyLayout = view.findViewById(R.id.empty_view)
        rvClassification = view.findViewById(R.id.rv_media_classification)
    }

    override fun setPresenter(presenter: SubscribeRecommendListWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     * 内容分类 初始化
     */
    private fun initClassification() {
        rvClassification.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        // Setup can run again on a later loadData, so this count check keeps a single divider
        // decoration instead of stacking spacing.
        if (rvClassification.itemDecorationCount == 0) {
            rvClassification.addItemDecoration(
                VerticalDividerItemDecoration.Builder(activity)
                    .setSize(R.dimen.dimen16)
                    .setColor(R.color.transparent)
                    .enableFirstDivider()
                    .enableLastDivider()
                    .build()
            )
        }
        classificationAdapter = MediaClassificationAdapter(context)
        // A tap opens the subscribe-more screen with the tapped group's id as "group_id".
        classificationAdapter.setOnItemClickListener(com.chad.library.adapter.base.listener.OnItemClickListener { adapter, view, position ->
            //端内固定"内容分类 跳转页 路由
            ARouter.getInstance().build("/subscribe/subscribeMoreActivity")
                .withString("group_id", classificationAdapter.getItem(position).id)
                .navigation()
        })
        rvClassification.setAdapter(classificationAdapter)
        //分组列表
        requestGroupList()
    }

    /**
     * 推荐订阅
     */
    private fun initRecommendLayout(
    ) {
        ivMore.setImageResource(R.drawable.ic_more_subscibe)
        tvMore.setText(getString(R.string.more_subscribe))
        llMore.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouter.getInstance().build("/subscribe/subscribeMoreActivity").navigation()
            }
        })
        // The alternate entry forwards its click to llMore, so both entries open the same screen.
        llYwMoreSubscribe.setOnClickListener {
            llMore.performClick()
        }
        // isHideMore hides both entries. Otherwise site option 32 shows the alternate entry and
        // hides llMore, and any other site does the reverse.
        if (isHideMore) {
            llYwMoreSubscribe.setVisibility(View.GONE)
            llMore.setVisibility(View.GONE)
        } else {
            if (SiteConfig.isSiteOption32()) {
                llMore.setVisibility(View.GONE)
                llYwMoreSubscribe.setVisibility(View.VISIBLE)
            } else {
                llMore.setVisibility(View.VISIBLE)
                llYwMoreSubscribe.setVisibility(View.GONE)
            }
        }
        recyclerRecommend.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        if (recyclerRecommend.itemDecorationCount == 0) {
            recyclerRecommend.addItemDecoration(
                VerticalDividerItemDecoration.Builder(activity)
                    .setSize(R.dimen.dimen16)
                    .setColor(R.color.transparent)
                    .enableFirstDivider()
                    .enableLastDivider()
                    .build()
            )
        }
        // Starts with an empty list; items arrive later through handleRecommendListResult.
        recommendAdapter = MediaRecommendAdapter(activity, ArrayList())
        recommendAdapter.setItemClickListener { position, item, view ->
            NavigationUtils.openSubscribeBean(recommendAdapter.getItem(position))
        }
        recyclerRecommend.setAdapter(recommendAdapter)
        //请求推荐列表
        initRecommendList()
    }

    private fun initRecommendList() {
        // When the alias is a media category id, the first page of 20 media is requested, using
        // the alias with its prefix stripped as the code. Otherwise the general recommendations
        // are requested. Both replies end in handleRecommendListResult(list).
        if (mChannel != null && AppFeatureSwitch.isMediaCategoryId(mChannel!!.alias)) {
            //请求分组媒体列表
            val mediaParams = MediaItemListParams()
            mediaParams.pageNum = 1
            mediaParams.pageSize = 20
            mediaParams.userId = UserManager2.getInstance().userId
            mediaParams.code = AppFeatureSwitch.stripMediaCategoryPrefix(mChannel!!.alias)
            presenter!!.requestGroupMediaList(mediaParams)
        } else {
            presenter!!.requestRecommendList()
        }
    }

    /**
     * Kept so onSubscribeUpdateCountEvent can update tab counts; it stays null until
     * initNewsMagicIndicator runs.
     */
    private var subscribeNavigatorAdapter: SubscribeNavigatorAdapter? = null

    private val newsFragments = ArrayList<Fragment>()
    private val mTitleList: MutableList<String> = ArrayList()
    /**
     * Index of the selected page. The refresh listener uses it to choose which fragment in
     * newsFragments to refresh.
     */
    private var tab = 0

    /**
     * 资讯列表
     */
    private fun initNewsLayout() {
        initFragments()
        // Uses childFragmentManager, so the tab fragments are nested in this fragment.
        val newsAdapter = BaseFragmentAdapter(childFragmentManager, newsFragments)
        newsViewPager.setAdapter(newsAdapter)
        initNewsMagicIndicator()
        newsViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Switching tabs releases the inline player unless the floating window is showing,
                // so video does not keep playing off screen.
                if (!FloatWindowManager.isFloatWindowShowing()) VideoManager.releaseVideoPlayer()
                tab = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * Fills the titles and the fragments in step, so index i of mTitleList names newsFragments[i].
     * Both lists are cleared first, so a second call does not duplicate tabs. Example: three child
     * channels give the two fixed tabs plus three more, five in all.
     */
    private fun initFragments() {
        mTitleList.clear()
        mTitleList.add(getString(R.string.string_latest))
        mTitleList.add(getString(R.string.string_sub))

        newsFragments.clear()
        newsFragments.add(SubscribeNewsFragment.getNewInstance(0, "", 3, true, mChannel))
        newsFragments.add(SubscribeNewsFragment.getNewInstance(1, "", 3, true, mChannel))
        if (!childChannels.isNullOrEmpty()) {
            for (channel in childChannels!!) {
                mTitleList.add(channel.getName())
                newsFragments.add(ChannelFragmentFactory.create(context, channel))
            }
        }
    }

    private fun initNewsMagicIndicator() {
        mediaIndicator.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.color_bg_ff_1d1d1e
            )
        )
        val commonNavigator = CommonNavigator(context)
        // More than three titles turn adjust mode off, which lets the tabs scroll. Three or fewer
        // are spread across the width. Example: two fixed tabs plus two child tabs make four, so
        // the tabs scroll.
        if (mTitleList.size > 3) {
            commonNavigator.setAdjustMode(false)
        } else {
            commonNavigator.setAdjustMode(true)
        }
        subscribeNavigatorAdapter = SubscribeNavigatorAdapter(mTitleList, newsViewPager)
        commonNavigator.setAdapter(subscribeNavigatorAdapter)
        mediaIndicator.setNavigator(commonNavigator)
        // Links the indicator to the pager, so swipes and tab taps stay in step.
        ViewPagerHelper.bind(mediaIndicator, newsViewPager)
    }

    private fun initRefreshLayout() {
        // A channel with contentType 1 gets no pull-to-refresh gesture, but the listener below is
        // still registered.
        if (mChannel != null && mChannel!!.contentType == 1) {
            refreshLayout.setEnableRefresh(false)
        }
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //内容分类列表
                requestGroupList()
                //请求推荐列表
                initRecommendList()
                //刷新当前页
                val fragment = newsFragments[tab]
                // A SubscribeNewsFragment tab is refreshed directly. Any other tab fragment is
                // reached through a RefreshEvent that carries that fragment.
                if (fragment is SubscribeNewsFragment) {
                    fragment.refresh()
                } else {
                    EventBus.getDefault().post(RefreshEvent(fragment))
                }
            }
        })
        // The offset listener drives the video release logic in onOffsetChanged.
        appBar.addOnOffsetChangedListener(this)
    }

    /**
     * initNewsLayout reads childChannels. When sub tabs are wanted, this method is called only
     * from handleChannelListByCode, after that field is set.
     */
    private fun initWidget() {
        initClassification()
        initRecommendLayout()
        initNewsLayout()
        initRefreshLayout()
    }

    private fun requestChannelList() {
        // Switches the empty layout to one state before the request; handleChannelListByCode
        // switches it to another.
        emptyLayout.setErrorType(2)
        val channel = mChannel
        // Throws IllegalArgumentException for a null channel. loadData only calls this method when
        // mChannel is non-null.
        requireNotNull(channel)
        val params = ChannelListParams()
        params.code = channel.alias
        params.jsonPath = channel.channelInfoJsonPath
        params.isUseCache = true
        params.longCode = channel.longCode
        presenter!!.requestChannelListByCode(params)
    }

    /**
     * 分组列表，内容分类
     */
    private fun requestGroupList() {
        // Groups are requested only when the feature switch is on, with default parameters.
        if (AppFeatureSwitch.isMediaChannelShowMediaClassification()) {
            val params = GetGroupListByCodeParams()
            presenter!!.requestGroupList(params)
        }
    }

    /**
     * Creates the presenter on the first call. A channel whose getIsShowSub() is 1 is routed
     * through requestChannelList; any other channel builds the widgets immediately.
     */
    fun loadData() {
        if (presenter == null) {
            presenter = SubscribeRecommendListPresenter(context, this)
        }
        //childChannels非空才展示二级TAB
        if (mChannel != null && mChannel!!.getIsShowSub() === 1) requestChannelList() else initWidget()
    }

    /**
     * Stores the start time and reports the start of a stay under the channel name. statisticTMEnd
     * reports the matching end. Both do nothing without a channel.
     */
    private fun statisticTMStart() {
        mChannel?.let {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, it.name)
        }
    }

    private fun statisticTMEnd() {
        mChannel?.let {
            AppStatisticUtils.getInstance().channelStayDuration(false, it.name)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshEvent(refreshEvent: RefreshEvent) {
        // Only a prepared, visible fragment reacts, and a nested one also needs a visible parent.
        // The app bar is expanded first, and autoRefresh is posted 20 ms later.
        if (isPrepared && isVisible && userVisibleHint) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                appBar.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            } else if (parentFragment == null) {
                appBar.setExpanded(true)
                refreshLayout.postDelayed({ refreshLayout.autoRefresh() }, 20)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning false leaves the back press unconsumed.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //判断是否是隐藏更多按钮
        if (mChannel != null && AppFeatureSwitch.isMediaCategoryId(mChannel!!.alias) && mChannel!!.alias.contains(
                "&"
            )
        ) {
            val strings = mChannel!!.alias.split("&").toTypedArray()
            mChannel!!.alias = strings[0]
            //showLabel需为1 才是隐藏
            isHideMore = strings[1].contains("showLabel=1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_media, container, false)
        bindView(view)
        // Fills type and mChannel from the arguments through the generated injector.
        ARouter.getInstance().inject(this)
        //注册event
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return view
    }

    /**
     * The lazy first resume loads data and starts timing the stay; onResumeLoaded only restarts
     * the timing.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadData()
        statisticTMStart()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        statisticTMStart()
    }

    override fun onPauseLoaded() {
        super.onPauseLoaded()
        statisticTMEnd()
    }

    /**
     * Unregisters from EventBus and destroys the presenter, so late replies and events no longer
     * reach this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    override fun handleError(
        refresh: Boolean,
        code: String?,
        eventType: Int,
        msg: String?
    ) {
    }

    override fun handleRecommendListResult(result: SubscribeRecommendListResult?) {
        // A null result throws NullPointerException at the !!.
        handleRecommendListResult(result!!.list)
    }

    private fun handleRecommendListResult(list: List<SubscribeBean>?) {
        // The spinner is stopped before the empty check, so it also stops when there is no data.
        refreshLayout.finishRefresh()
        if (list.isNullOrEmpty()) {
            //没有数据则都隐藏
            llMore.visibility = View.GONE
            llYwMoreSubscribe.visibility = View.GONE
            recyclerRecommend.visibility = View.GONE
            return
        }
        recyclerRecommend.visibility = View.VISIBLE
        // In show type 1, the alternate entry appears only above five items. Example: six items
        // show it, five hide it.
        if (recommendShowType == 1) {
            llMore.visibility = View.GONE
            llYwMoreSubscribe.visibility =
                if (list.size > 5) View.VISIBLE else View.GONE
        }
        recommendAdapter.setData(true, list)
    }

    /**
     * The offset runs from 0 (fully expanded) down to -totalScrollRange. The check runs only when
     * the offset rises. Example: range 500 and dy -450 give -450 + 400 < 0, which is past 80%
     * collapsed, so a playing video is released. dy -300 gives 100, which resets canStopPlay.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, dy: Int) {
        val totalScroll = appBarLayout.totalScrollRange
        if (dy > lastHeight) {
            if (dy + totalScroll * 0.8 < 0) {
                if (VideoManager.getInstance().isPlaying && canStopPlay) {
                    if (!FloatWindowManager.isFloatWindowShowing()) VideoManager.releaseVideoPlayer()
                    canStopPlay = false
                }
            } else {
                canStopPlay = true
            }
        }
        lastHeight = dy
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun SubscribeHandle(timeEvent: RefreshOrMoreEvent) {
        // Stops the spinner when the event allows refreshing, so child pages can end the
        // pull-to-refresh.
        if (timeEvent.isCanRefresh) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh()
            }
        }
    }

    override fun handleAddSubscribe(result: CommonResponse?) {
    }

    override fun handleDelSubscribe(result: CommonResponse?) {
    }

    override fun handleChannelListByCode(result: ChannelListResult?) {
        emptyLayout.setErrorType(4)
        // A null result leaves only the two fixed tabs.
        childChannels = if (result == null) null else result.list
        initWidget()
    }

    override fun handleGroupListByCode(result: MediaGroupListResult?) {
        // The group row is hidden when the result is null or its list is empty.
        if (result == null) {
            rvClassification.setVisibility(View.GONE)
            return
        }
        val list = result.list
        if (!list.isNullOrEmpty()) {
            rvClassification.setVisibility(View.VISIBLE)
            classificationAdapter.setList(list)
        } else {
            rvClassification.setVisibility(View.GONE)
        }
    }

    /**
     * 分组对应的媒体列表
     */
    override fun handleGroupMediaListByCode(result: SubscribeRecommendListResult?) {
        // Uses the same path as the recommendations, including the NullPointerException on a null
        // result.
        handleRecommendListResult(result!!.list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeUpdateCountEvent(event: TagState.TagEvent?) {
        // Events that arrive before the indicator is built are ignored.
        if (event != null && subscribeNavigatorAdapter != null) {
            subscribeNavigatorAdapter!!.updateCount(event.tag)
        }
    }
}
