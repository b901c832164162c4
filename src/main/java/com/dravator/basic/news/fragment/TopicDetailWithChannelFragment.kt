/*
 * Shows a topic page with a header (logo, four-line summary, carousel), one TopicView section per
 * channel stacked in a scroll view, and a tab indicator that follows and jumps to those sections.
 * initData reads the injected arguments. If a TopicDetailJsonResponse was passed, it builds the
 * page at once; otherwise getTopicDetail asks the presenter, which answers through
 * handleTopicDetailJson, handleTopicDetail, handleTopicChannel or handleError. handleTopicNews
 * rebuilds the tab names, the section views and their listeners on every response. mTabNameList
 * and anchorList stay index-aligned, and isScroll tells finger scrolling apart from scrolling
 * started by a tab click.
 */
package com.dravator.basic.news.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import api.ApiUrls
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.DrawableUtils
import com.dravator.basic.common.widget.CustomScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsListUtils
import com.dravator.basic.core.widget.CustomLinePageIndicator
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.topic.RequestTopicDetailJsonLogic
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.topic.TopicChannelArticleListResponse
import com.dravator.basic.dao.model.response.topic.TopicChannelBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicChannelDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicChannelDetailWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.widget.TopicView
import com.dravator.carousel.OnItemClickListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import app.helper.AppFeatureSwitch
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import org.greenrobot.eventbus.ThreadMode
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 话题页
 */
@Route(path = "/news/TopicDetailWithChannelFragment")
class TopicDetailWithChannelFragment : TopicCardFragment(), TopicChannelDetailWrapper.View,
    OnItemClickListener<NewsItemBean> {
    /**
     * Filled from the "topicDetail" argument; initData replaces it with the response's topicDetail
     * when topicDetailJsonResponse is also present.
     */
    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null

    /**
     * When present, initData builds the header and channel sections from it and sends no request.
     */
    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    /**
     * channelId and channelName are only passed on to news navigation in onItemClick.
     */
    @Autowired
    @JvmField
    var channelId: String? = null

    @Autowired
    @JvmField
    var channelName: String? = null
    /**
     * Sent as topicId on every request; initData takes it from topicDetail.id.
     */
    var contentId: String? = null
    /**
     * Sent with each request. After a RequestTopicDetailJsonLogic failure, handleError sets it to
     * "" and retries; because handleError only retries when the path is non-empty, this allows one
     * retry without the path.
     */
    var detailJsonPath: String? = null
    private lateinit var topicIv: ImageView
    private lateinit var ll_desc: View
    private lateinit var iv_line: ImageView
    private lateinit var endTVDesc: EndTextView
    private lateinit var magicIndicatorTopic: MagicIndicator
    private lateinit var scrollView: CustomScrollView
    private lateinit var banner: CommonCarouselView<NewsItemBean>
    private var images: List<String> = ArrayList()
    private var titles: List<String> = ArrayList()
    /**
     * Holds the carousel items. It is rebuilt before each initHeadView call, which dereferences it
     * with !! and so needs it non-null.
     */
    private var mBanner: NewsContentResult? = null
    /**
     * Entry i names the tab that scrolls to anchorList[i]; handleTopicNews fills both lists
     * together.
     */
    private val mTabNameList: MutableList<String> = ArrayList()
    private val mTopics: MutableList<NewsItemBean> = ArrayList()
    /**
     * Last tab index sent to the indicator by setScrollPos; reset to 0 whenever the indicator is
     * rebuilt.
     */
    private var lastPos = 0
    private lateinit var container: LinearLayout
    private lateinit var headerView: ConstraintLayout
    private lateinit var emptyView: EmptyLayout
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private var presenter: TopicChannelDetailPresenter? = null
    protected var mLRecyclerViewAdapter: LRecyclerViewAdapter? = null
    private val anchorList: MutableList<TopicView> = ArrayList()
    /**
     * Set true by a finger touch and false by a tab click, so the smooth scroll after a click does
     * not move the selection through the sections it passes.
     */
    private var isScroll = false
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Must run before any method that touches the lateinit views; initData calls it first.
     */
    private fun bindView(view: View) {
        topicIv = view.findViewById(R.id.iv_pic)
        ll_desc = view.findViewById(R.id.ll_desc)
        iv_line = view.findViewById(R.id.iv_line)
        endTVDesc = view.findViewById(R.id.end_tv_desc)
        magicIndicatorTopic = view.findViewById(R.id.magic_indicator_topic)
        banner = view.findViewById(R.id.banner)
        scrollView = view.findViewById(R.id.scrollView)
        container = view.findViewById(R.id.container)
        headerView = view.findViewById(R.id.ll_header_view)
        emptyView = view.findViewById(R.id.empty_view)
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
    }

    private val screenHeight: Int
        private get() = resources.displayMetrics.heightPixels

    /**
     * The header and carousel are rebuilt only for page 1, while the channel sections are rebuilt
     * for every page; a null response throws on the !!.
     */
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse?) {
        if (pageNo == 1) {
            topicDetail = response!!.topicDetail
            if (topicDetail == null) {
                topicDetail = TopicDetailResult()
            }
            mBanner = NewsContentResult()
            mBanner?.setList(response.carouseList)
            initHeadView()
        }
        handleTopicNews(response!!.channelList)
    }

    /**
     * Builds the request from the current contentId, detailJsonPath and paging, and creates the
     * presenter on first use. Results come back through the View callbacks, not as a return value.
     */
    private fun getTopicDetail() {
        val params = TopicArticleParams()
        params.detailJsonPath = detailJsonPath
        params.topicId = contentId
        params.pageNum = pageNo
        params.pageSize = pageSize
        if (presenter == null) {
            presenter = TopicChannelDetailPresenter(context, this)
        }
        presenter?.requestTopicDetail(true, params)
    }

    /**
     * Clears the tab names, anchors and container first so repeated refreshes do not duplicate
     * sections. A null or empty list leaves zero tabs. finishRefresh ends any running
     * pull-to-refresh.
     */
    private fun handleTopicNews(list: List<TopicChannelBean>?) {
        emptyView.setErrorType(4)
        mRefreshLayout.finishRefresh()
        mTabNameList.clear()
        mTopics.clear()
        anchorList.clear()
        container.removeAllViews()
        if (list != null && list.size > 0) {
            for (channel in list) {
                mTabNameList.add(channel.name)
                //构造view
                val topicView = TopicView(context)
                topicView.setTopicBean(channel)
                anchorList.add(topicView)
                container.addView(topicView)
            }
        }
        initMagicIndicator()
        // setOnTouchListener replaces any earlier touch listener, so calling this on each response
        // keeps a single touch handler.
        initScollView()
    }

    /**
     * Requires topicDetail and mBanner to be non-null. The logo and summary rows are hidden when
     * their text is empty, and the carousel is hidden when it has no items.
     */
    private fun initHeadView() {
        if (!TextUtils.isEmpty(topicDetail!!.mTopicLogo)) {
            topicIv.visibility = View.VISIBLE
            ImageDisplayUtils.getInstance().loadImage(context, topicIv, topicDetail!!.mTopicLogo)
        } else {
            topicIv.visibility = View.GONE
        }
        if (topicDetail != null && !TextUtils.isEmpty(topicDetail!!.description)) {
            ll_desc.visibility = View.VISIBLE
            endTVDesc.initWidth(DensityUtils2.getDensity(context))
            endTVDesc.maxLines = 4
            // "「摘要」" is four characters, so the spans over 0..4 cover exactly the label. For
            // example, description "abc" gives "「摘要」abc" with only the first four characters bold
            // and coloured.
            val b = SpannableString("「摘要」" + topicDetail!!.description)
            b.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            b.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_ff0e70f9)), 0, 4,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            endTVDesc.setCloseSuffix("")
            // The text is set 500 ms later, after initWidth has given the view its width.
            endTVDesc.postDelayed({
                if (endTVDesc != null) {
                    endTVDesc.setOriginalText(b)
                }
            }, 500)
        } else {
            ll_desc.visibility = View.GONE
        }
        if (mBanner!!.list != null && mBanner!!.list.size > 0) {
            banner.visibility = View.VISIBLE
            setBanner()
        } else {
            banner.visibility = View.GONE
        }
    }

    /**
     * Builds a new navigator on each call; the adapter reads the tab count and titles from
     * mTabNameList when asked.
     */
    private fun initMagicIndicator() {
        lastPos = 0
        if (magicIndicatorTopic != null) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return mTabNameList.size
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    // Underline colours come from the current theme's detailTabUnderLine value.
                    val indicator: LinePagerIndicator = CustomLinePageIndicator(context)
                    indicator.setColors(
                        *DrawableUtils.toColors(
                            AppThemeInstance.getInstance().appTheme.style.scene
                                .detailTabUnderLine
                        )
                    )
                    return indicator
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                    val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                    simplePagerTitleView.normalColor =
                        ContextCompat.getColor(requireContext(), R.color.news_related_title)
                    simplePagerTitleView.selectedColor =
                        ContextCompat.getColor(requireContext(), R.color.common_title)
                    simplePagerTitleView.textSize = 16f
                    simplePagerTitleView.text = mTabNameList[index]
                    // Scrolls so the section top sits just under the visible indicator: target y =
                    // anchor top + header height − indicator height. For example, top 300, header
                    // 400 and indicator 40 give 660.
                    simplePagerTitleView.setOnClickListener {
                        isScroll = false
                        val top = anchorList[index].top
                        scrollView.smoothScrollTo(0, top + headerView.height - magicIndicatorTopic.height)
                        // The selection is set directly because isScroll is now false, so the
                        // scroll callback will not update it.
                        magicIndicatorTopic.onPageSelected(index)
                        magicIndicatorTopic.onPageScrolled(index, 0f, 0)
                    }
                    return simplePagerTitleView
                }
            })
            magicIndicatorTopic.setNavigator(commonNavigator)
        }
    }

    private fun initScollView() {
        // 滚动监听
        scrollView.setOnTouchListener { view, motionEvent ->
            when (motionEvent.action) {
                // Only ACTION_DOWN matters here. Returning false leaves normal touch handling to
                // the scroll view.
                MotionEvent.ACTION_DOWN -> isScroll = true
                MotionEvent.ACTION_MOVE -> {}
                MotionEvent.ACTION_UP -> {}
            }
            false
        }
        scrollView.setCallbacks(object : CustomScrollView.ScrollCallbacks {
            override fun onScrollChanged(x: Int, y: Int, oldx: Int, oldy: Int) {
                // The indicator is shown only after the view has scrolled more than 100 px.
                if (y > 100) {
                    magicIndicatorTopic.visibility = View.VISIBLE
                } else {
                    magicIndicatorTopic.visibility = View.GONE
                }
                if (!isScroll) {
                    return
                }
                // Walks the sections from last to first and selects the first whose top, less 10
                // px of slack, lies above y − header height + indicator height. For example, y =
                // 700, header 400 and indicator 40 give 340; with tops 0, 300 and 600, index 1 is
                // chosen because 340 > 290 but not > 590.
                for (i in anchorList.indices.reversed()) {
                    val anchor = anchorList[i]
                    if (y - headerView.height + magicIndicatorTopic.height > anchor.top - 10) {
                        setScrollPos(i)
                        break
                    }
                }
            }
        })
        // Load-more is off; a pull reissues getTopicDetail with the current pageNo.
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getTopicDetail()
            }
        })
    }

    /**
     * Copies carouselImgUrl into carouselImg on every item before binding. The fallback colour is
     * blue for theme index 0 and red for any other index.
     */
    private fun setBanner() {
        images = NewsListUtils.getCarouselImgUrls(mBanner)
        titles = NewsListUtils.getTitles(mBanner)
        val list: MutableList<NewsItemBean>? = mBanner!!.list
        if (list != null) {
            for (bean in list) {
                bean.carouselImg = bean.carouselImgUrl
            }
            if (list.isNotEmpty()) {
                val defaultColor = if (AppThemeInstance.getInstance().themeColorIndex == 0) {
                    resources.getColor(R.color.color_theme_blue)
                } else {
                    resources.getColor(R.color.color_theme_red)
                }
                banner.bindCarouselData(
                    context,
                    list,
                    AppThemeInstance.getInstance().carouselType,
                    defaultColor
                )
            }
        }
    }

    /**
     * The indicator is notified only when the index changes, not on every scroll event inside the
     * same section.
     */
    private fun setScrollPos(index: Int) {
        if (lastPos != index) {
            magicIndicatorTopic.onPageSelected(index)
            magicIndicatorTopic.onPageScrolled(index, 0f, 0)
        }
        lastPos = index
    }

    /**
     * Returns 0 when the platform has no "status_bar_height" dimension.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_topic_detail_with_channel
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun handleError(
        isNetError: Boolean,
        className: String?,
        code: Int,
        msg: String?
    ) {
        // Retries once without detailJsonPath when the JSON request failed; any other failure
        // shows the empty view and stops the refresh.
        if (RequestTopicDetailJsonLogic::class.java.name == className && !TextUtils.isEmpty(
                detailJsonPath
            )
        ) {
            detailJsonPath = ""
            getTopicDetail()
        } else {
            emptyView.setErrorType(4)
            emptyView.setErrorType(3)
            mRefreshLayout.finishRefresh()
        }
    }

    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse) {}
    /**
     * A null response throws on the !!; the header is left as it is.
     */
    override fun handleTopicChannel(response: TopicChannelArticleListResponse?) {
        handleTopicNews(response!!.channelList)
    }

    override fun handleAddFollowSubscribe(
        response: CommonResponse?,
        followMediaParams: FollowMediaParams
    ) {
    }

    override fun handleCancelFollowSubscribe(
        response: CommonResponse?,
        followMediaParams: FollowMediaParams
    ) {
    }

    /**
     * Rebuilds only the header and carousel from the detail result; the channel sections are left
     * unchanged. A null result throws on the !!.
     */
    override fun handleTopicDetail(newsDetailResult: NewsDetailResult?) {
        topicDetail = newsDetailResult!!.topicDetailResult
        if (topicDetail == null) {
            topicDetail = TopicDetailResult()
        }
        mBanner = NewsContentResult()
        mBanner!!.list = topicDetail!!.carouselList
        initHeadView()
    }

    /**
     * Order matters: views are bound first, then topicDetail, contentId, detailJsonPath and
     * mBanner are set before initHeadView reads them. Finally the page either uses the injected
     * response or sends a request.
     */
    override fun initData() {
        bindView(rootView)
        emptyView.setBackgroundColor(Color.WHITE)
        emptyView.setOnLayoutClickListener {
            getTopicDetail()
        }
        if (topicDetailJsonResponse != null) {
            // This !! throws if the response carries no topicDetail; any injected topicDetail is
            // replaced.
            topicDetail = topicDetailJsonResponse!!.topicDetail
            topicDetail!!.carouselList = topicDetailJsonResponse!!.carouseList
        }
        if (topicDetail != null) {
            contentId = topicDetail!!.id
            detailJsonPath = topicDetail!!.detailJsonPath
            mBanner = NewsContentResult()
            if (topicDetail != null && topicDetail!!.carouselList != null) {
                mBanner?.setList(topicDetail!!.carouselList)
            }
            initHeadView()
        }
        // With an injected response no request is sent; otherwise the first request starts here.
        if (topicDetailJsonResponse != null) {
            handleTopicNews(topicDetailJsonResponse!!.channelList)
        } else {
            getTopicDetail()
        }
    }


    /**
     * Runs on the main thread. It acts only when the feature switch is on, and passes the event to
     * every TopicView section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(readCountEvent: ReadCountEvent) {
        if (AppFeatureSwitch.isShowNewsViewOnNewsList()) {
            val count = container.childCount
            for (i in 0 until count) {
                val childView = container.getChildAt(i)
                if (childView is TopicView) {
                    childView.updateReadCount(readCountEvent)
                }
            }
        }
    }

    /**
     * A null bean is ignored. Otherwise the selected id is stored in ApiUrls before the news page
     * is opened.
     */
    override fun onItemClick(bean: NewsItemBean?, position: Int) {
        bean?.let {
            ApiUrls.selectedNewsId = bean.id
            NavigationUtils.openNewsWithChannelNames(context, bean, null, channelId, channelName)
        }
    }

    /**
     * A presenter of any type other than TopicChannelDetailPresenter makes this cast throw.
     */
    override fun setPresenter(presenter: TopicChannelDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicChannelDetailPresenter?
    }
}
