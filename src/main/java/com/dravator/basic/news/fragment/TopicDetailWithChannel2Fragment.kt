/*
 * Shows a topic page: a header with logo, summary and carousel, a flow of channel tags, and one
 * TopicView section per channel inside a scroll view. initData binds views and either builds
 * everything from a preloaded TopicDetailJsonResponse or asks the presenter, whose handle
 * callbacks rebuild the header and the sections. anchorList and the tag adapter are filled in the
 * same order, so a tag's position picks its section. initHeadView must run before handleTopicNews,
 * since it creates childList2Adapter. Scrolling can auto-play the first visible video.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.Subscribe

import api.ApiUrls

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.widget.CustomScrollView
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.ScrollCalculatorHelper
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.core.widget.flow.FlowLayoutManager
import com.dravator.basic.core.widget.media.XYVideoPlayer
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
import com.dravator.basic.news.adapter.TopicChildList2Adapter
import com.dravator.basic.news.widget.TopicView
import com.dravator.carousel.OnItemClickListener

import app.helper.AppFeatureSwitch

import org.greenrobot.eventbus.ThreadMode

import app.player.VideoManager

@Route(path = "/news/TopicDetailWithChannel2Fragment")
class TopicDetailWithChannel2Fragment : TopicCardFragment(), TopicChannelDetailWrapper.View,
    OnItemClickListener<NewsItemBean?> {
    private lateinit var topicIv: ImageView
    private lateinit var iv_line: ImageView
    private lateinit var endTVDesc: EndTextView
    private lateinit var banner: CommonCarouselView<NewsItemBean?>
    private lateinit var rvChildChannel: RecyclerView
    private lateinit var scrollView: CustomScrollView
    private lateinit var container: LinearLayout
    private lateinit var headerView: ConstraintLayout
    private lateinit var emptyView: EmptyLayout
    private lateinit var mRefreshLayout: SmartRefreshLayout

    private lateinit var mBanner: NewsContentResult
    private val mTabNameList: MutableList<String> = mutableListOf()
    private val mTopics: MutableList<NewsItemBean> = mutableListOf()

    /**
     * Holds one TopicView per channel, in the same order as mTabNameList, so a tag's adapter
     * position indexes straight into it.
     */
    private var anchorList: MutableList<TopicView> = arrayListOf()
    private lateinit var childList2Adapter: TopicChildList2Adapter
    private var presenter: TopicChannelDetailPresenter? = null
    /**
     * The topic id sent with every request, taken from topicDetail.id in initData.
     */
    var contentId: String? = null
    /**
     * Sent with every request. handleError blanks it after a failure reported from
     * RequestTopicDetailJsonLogic and asks again.
     */
    var detailJsonPath: String? = null

    /**
     * This and the three fields below are filled from the fragment arguments by the generated
     * Autowired injector.
     */
    @JvmField
    @Autowired
    var topicDetail: TopicDetailResult? = null

    @JvmField
    @Autowired
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    @JvmField
    @Autowired
    var channelId: String? = null

    @JvmField
    @Autowired
    var channelName: String? = null

    /**
     * Must run before any other view field is touched, which is why initData calls it first.
     */
    private fun bindView(view: View) {
        topicIv = view.findViewById(com.dravator.basic.news.R.id.iv_pic)
        iv_line = view.findViewById(com.dravator.basic.news.R.id.iv_line)
        endTVDesc = view.findViewById(com.dravator.basic.news.R.id.end_tv_desc)
        banner = view.findViewById(com.dravator.basic.news.R.id.banner)
        rvChildChannel = view.findViewById(com.dravator.basic.news.R.id.rvChildChannel)
        scrollView = view.findViewById(com.dravator.basic.news.R.id.scrollView)
        container = view.findViewById(com.dravator.basic.news.R.id.container)
        headerView = view.findViewById(com.dravator.basic.news.R.id.ll_header_view)
        emptyView = view.findViewById(com.dravator.basic.news.R.id.empty_view)
        mRefreshLayout = view.findViewById(com.dravator.basic.news.R.id.refreshLayout)
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_topic_detail_with_channel_2
    }

    override fun initData() {
        bindView(rootView)
        emptyView.setBackgroundColor(Color.WHITE)
        emptyView.setOnLayoutClickListener { getTopicDetail() }
        if (AppFeatureSwitch.isAutoPlayVideoInNewsList()) {
            addScrollAutoPlayListener()
        }
        // A preloaded response replaces any passed topicDetail, and its carousel list is copied
        // onto that detail, so the header below builds from one object.
        topicDetailJsonResponse?.run {
            this@TopicDetailWithChannel2Fragment.topicDetail = getTopicDetail()
            topicDetail!!.carouselList = carouseList
        }
        // 初始化头部视图
        topicDetail?.run {
            contentId = id
            this@TopicDetailWithChannel2Fragment.detailJsonPath = getDetailJsonPath()
            mBanner = NewsContentResult().apply {
                topicDetail?.carouselList?.let { list = it }
            }
            initHeadView()
        }

        // With a preloaded response no request is made. Without one, the first request goes out
        // here.
        topicDetailJsonResponse?.run {
            handleTopicNews(getChannelList())
        } ?: run {
            getTopicDetail()
        }
    }

    /**
     * Builds params from the current detailJsonPath, contentId, pageNo and pageSize. The presenter
     * is created once and reused by refresh, retries and the empty-view click.
     */
    private fun getTopicDetail() {
        val params = TopicArticleParams().apply {
            setDetailJsonPath(this@TopicDetailWithChannel2Fragment.detailJsonPath)
            setTopicId(contentId)
            setPageNum(pageNo)
            setPageSize(this@TopicDetailWithChannel2Fragment.pageSize)
        }
        if (presenter == null) {
            presenter = TopicChannelDetailPresenter(context, this)
        }
        presenter?.requestTopicDetail(true, params)
    }

    /**
     * Clears the tags, sections and container before rebuilding, so a refresh does not stack
     * duplicate sections.
     */
    private fun handleTopicNews(list: List<TopicChannelBean>?) {
        emptyView.setErrorType(4)
        mRefreshLayout.finishRefresh()
        mTabNameList.clear()
        mTopics.clear()
        anchorList.clear()

        container.removeAllViews()
        // A null or empty list leaves the container and the tag list empty and skips auto-play.
        list?.takeIf { it.isNotEmpty() }?.let {
            for (item in it) {
                mTabNameList.add(item.getName())
                val topicView = TopicView(context)
                topicView.setTopicBean(item)
                anchorList.add(topicView)
                container.addView(topicView)
            }
            // 自动播放视频
            autoPlayVideo()
        }

        // Relies on childList2Adapter having been created by an earlier initHeadView call.
        childList2Adapter.setList(mTabNameList)
        // Runs after every rebuild. The refresh listener it sets re-requests through
        // getTopicDetail.
        initScrollView()
    }

    /**
     * Logo, summary and carousel are each shown or hidden based on whether their data is present.
     * The tag list gets a new adapter on every call.
     */
    private fun initHeadView() {
        if (!TextUtils.isEmpty(topicDetail?.getMTopicLogo())) {
            topicIv.visibility = View.VISIBLE
            ImageDisplayUtils.getInstance().loadImage(
                context,
                topicIv,
                topicDetail?.getMTopicLogo()
            )
        } else {
            topicIv.visibility = View.GONE
        }
        if (topicDetail != null && !TextUtils.isEmpty(topicDetail?.getDescription())) {
            iv_line.visibility = View.VISIBLE
            endTVDesc.visibility = View.VISIBLE
            endTVDesc.initWidth(DensityUtils2.getScreenWidth(context))
            endTVDesc.maxLines = 4
            // The prefix 「摘要」 is 4 characters and indexOf finds it at 0, so both spans cover
            // characters 0 to 4. The bold span is exclusive at both ends, and the color span also
            // grows with text inserted at its start.
            val summary = "「摘要」" + topicDetail?.getDescription()
            val str = SpannableString(summary)
            str.setSpan(
                StyleSpan(Typeface.BOLD), summary.indexOf("「"),
                "「摘要」".length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            str.setSpan(
                ForegroundColorSpan(
                    resources.getColor(com.dravator.basic.news.R.color.color_ff0e70f9)
                ),
                summary.indexOf("「"),
                "「摘要」".length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            endTVDesc.setCloseSuffix("")
            // The text is set 500 ms later, after initWidth, maxLines and the empty close suffix
            // have been applied.
            endTVDesc.postDelayed({
                endTVDesc.setOriginalText(str)
            }, 500)
        } else {
            iv_line.visibility = View.GONE
            endTVDesc.visibility = View.GONE
        }

        if (mBanner.getList() != null && !mBanner.getList().isEmpty()) {
            banner.visibility = View.VISIBLE
            setBanner()
        } else {
            banner.visibility = View.GONE
        }

        childList2Adapter = TopicChildList2Adapter()
        rvChildChannel.adapter = childList2Adapter
        rvChildChannel.layoutManager = FlowLayoutManager()
        // The target is the section's top within the container plus the header and tag-list
        // heights plus 20 dp. For example, 300 + 400 + 100 + 60 (20 dp at density 3) scrolls to
        // 860.
        childList2Adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, _: View?, position: Int ->
            val cardTop = anchorList.get(position).top
            scrollView.smoothScrollTo(
                0,
                cardTop + headerView.getHeight() + rvChildChannel.getHeight() + SizeUtils.dp2px(
                    20f
                )
            )
        }
    }

    /**
     * A null result falls back to an empty TopicDetailResult, so the header hides its logo and
     * summary instead of failing.
     */
    override fun handleTopicDetail(newsDetailResult: NewsDetailResult?) {
        topicDetail = newsDetailResult?.getTopicDetailResult() ?: TopicDetailResult()
        mBanner = NewsContentResult()
        mBanner?.setList(topicDetail?.getCarouselList())
        initHeadView()
    }

    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse?) {
    }

    override fun handleTopicChannel(response: TopicChannelArticleListResponse) {
        handleTopicNews(response.channelList)
    }

    /**
     * Only page 1 rebuilds the header. The channel sections are rebuilt on every response.
     */
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse?) {
        if (pageNo == 1) {
            topicDetail = response?.getTopicDetail() ?: TopicDetailResult()
            mBanner = NewsContentResult()
            mBanner?.setList(response?.getCarouseList())
            // 头部视图数据
            initHeadView()
        }
        handleTopicNews(response?.getChannelList())
    }

    override fun handleAddFollowSubscribe(
        baseResult: CommonResponse?,
        cancelSubscribeParams: FollowMediaParams?,
    ) {

    }

    override fun handleCancelFollowSubscribe(
        baseResult: CommonResponse?,
        cancelSubscribeParams: FollowMediaParams?,
    ) {
    }

    /**
     * After a first JSON-path failure, the request is repeated with an empty path. Any other
     * failure, or a repeated one, shows the error state and stops the refresh spinner.
     */
    override fun handleError(flag: Boolean, className: String?, code: Int, message: String?) {
        if (RequestTopicDetailJsonLogic::class.java.name == className) {
            if (!TextUtils.isEmpty(detailJsonPath)) {
                // 频道列表数据走接口
                detailJsonPath = ""
                getTopicDetail()
            } else {
                emptyView.setErrorType(4)
                emptyView.setErrorType(3)
                mRefreshLayout.finishRefresh()
            }
        } else {
            emptyView.setErrorType(4)
            emptyView.setErrorType(3)
            mRefreshLayout.finishRefresh()
        }
    }

    /**
     * Pull-to-refresh is the only reload. Load-more stays off.
     */
    private fun initScrollView() {
        mRefreshLayout.setEnableRefresh(true)
        mRefreshLayout.setEnableLoadMore(false)
        mRefreshLayout.setOnRefreshListener {
            getTopicDetail()
        }
    }

    private var mVideoPlayer: XYVideoPlayer? = null
    /**
     * First releases the current player if it has scrolled out of view. Then it asks the helper to
     * play in the first section whose bounds are visible, and returns after the first player it
     * gets.
     */
    private fun playVideo() {
        if (anchorList != null && !anchorList.isEmpty()) {
            if (mVideoPlayer != null && !mVideoPlayer?.getLocalVisibleRect(Rect())!!) {
                mVideoPlayer = null
                VideoManager.releaseVideoPlayer()
            }
            for (topicView in anchorList) {
                if (topicView.getLocalVisibleRect(Rect())) {
                    // scrollCalculatorHelper is null unless the auto-play switch was on in
                    // initData, so in that case nothing starts here.
                    scrollCalculatorHelper?.let { scrollCalculatorHelper ->
                        scrollCalculatorHelper.playVisibleVideo(topicView.recyclerView)?.let {
                            mVideoPlayer = it
                            return
                        }
                    }
                }
            }
        }
    }

    protected var scrollCalculatorHelper: ScrollCalculatorHelper? = null
    /**
     * The play band runs from dimen49 plus the status bar down to the screen height minus dimen49
     * and the navigation bar. For example, with a 2000 px screen, dimen49 at 147, status bar 75
     * and nav bar 100, the band is 222 to 1753.
     */
    fun addScrollAutoPlayListener() {
        val heightPixels = CommonUtil.getScreenHeight(context)
        val bottomNavigationHeight =
            context.resources.getDimensionPixelSize(com.dravator.basic.core.R.dimen.dimen49) + StatusBarUtils.getNavigationBarHeight(
                context
            )
        val topNavigationHeight =
            context.resources.getDimensionPixelSize(com.dravator.basic.core.R.dimen.dimen49) + CommonUtil.getStatusBarHeight(
                context
            )
        scrollCalculatorHelper =
            ScrollCalculatorHelper(
                R.id.video_view,
                topNavigationHeight,
                heightPixels - bottomNavigationHeight
            )
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            // 自动播放视频
            playVideo()
        })
    }

    /**
     * Posted 300 ms ahead so the sections just added by handleTopicNews are checked afterwards,
     * not during the rebuild.
     */
    fun autoPlayVideo() {
        // 自动播放视频
        scrollView.postDelayed(
            Runnable { playVideo() },
            300
        )
    }

    /**
     * Copies each item's carouselImgUrl into carouselImg before binding, and uses the app theme's
     * color and carousel type.
     */
    private fun setBanner() {
        val newsList: List<NewsItemBean>? = mBanner.getList()
        if (newsList != null && !newsList.isEmpty()) {
            for (imgItem in newsList) {
                imgItem.carouselImg = imgItem.carouselImgUrl
            }
            val color = AppThemeInstance.getInstance().themeColor
            val type = AppThemeInstance.getInstance().carouselType
            banner.bindCarouselData(context, newsList, type, color)
        }
    }

    /**
     * Records the clicked id in ApiUrls and opens the news item with this fragment's channelId and
     * channelName. A null item is ignored.
     */
    override fun onItemClick(item: NewsItemBean?, position: Int) {
        if (item != null) {
            ApiUrls.lastClickedNewsId = item.id
            NavigationUtils.openNewsWithChannelNames(context, item, null, channelId, channelName)
        }
    }

    override fun setPresenter(presenter: TopicChannelDetailWrapper.Presenter) {
        // The cast throws if a different Presenter implementation is passed in.
        this.presenter = presenter as TopicChannelDetailPresenter
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * Runs on the main thread. When the read-count switch is on, it passes the event to every
     * TopicView child of the container and skips other views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(event: ReadCountEvent?) {
        if (AppFeatureSwitch.isShowNewsViewOnNewsList()) {
            val count: Int = container.getChildCount()
            var currentIndex = 0
            while (currentIndex < count) {
                val childView = container.getChildAt(currentIndex)
                if (childView is TopicView) {
                    childView.updateReadCount(event)
                }
                currentIndex++
            }
        }
    }
}
