/*
 * Shows one topic as a pull-to-refresh, paged news list under a header that holds the topic logo,
 * a collapsible summary and a carousel. initData reads the @Autowired arguments. It then builds
 * the list and either renders a preloaded topicDetailJsonResponse directly or asks
 * TopicListDetailPresenter for page one. The presenter answers through the handle* callbacks. On
 * page one these rebuild mBanner and the header, and every page goes to handleNewsList, which
 * fills the adapter and then fetches per-item properties and live-program names. Praise, follow
 * and read-count changes, from the presenter or from EventBus, are written back into the adapter's
 * per-item properties.
 */
package com.dravator.basic.news.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import org.greenrobot.eventbus.Subscribe

import api.ApiUrls

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.jdsjlzx.ItemDecoration.DividerDecoration
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.adapter.NewsListAdapter
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.ItemDividerUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsListUtils
import com.dravator.basic.core.utils.NewsPropertiesHelper
import com.dravator.basic.core.utils.NewsSubscribeUpdater
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.widget.EndTextView
import com.dravator.basic.core.widget.carousel.CommonCarouselView
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.ReadCountEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsLiveProgramParams
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.NewsPropertiesBean
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.model.response.subscribe.AudioBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicListDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicListDetailWrapper
import com.dravator.basic.news.R
import com.dravator.carousel.OnItemClickListener

import stat.ContentStatEvent
import behavior.NewsBehaviorManager

import app.helper.AppFeatureSwitch
import app.helper.SiteConfig
import app.helper.StatisticParamsUtils

import java.util.ArrayList

import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/TopicDetailWithoutChannelFragment")
class TopicDetailWithoutChannelFragment : TopicCardFragment(), TopicListDetailWrapper.View,
    OnItemClickListener<NewsItemBean> {

    private lateinit var recyclerView: LRecyclerView
    private lateinit var emptyView: EmptyLayout
    protected lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    private var adapter: NewsListAdapter? = null
    private var presenter: TopicListDetailPresenter? = null
    private var headview: View? = null
    /**
     * This is the carousel source read by initHeadView, so it must be assigned before any
     * initHeadView call. initData and both detail handlers do this first.
     */
    private lateinit var mBanner: NewsContentResult
    protected lateinit var divider: DividerDecoration

    private var images: List<String> = ArrayList()
    private var titles: List<String> = ArrayList()
    private var contentId: String? = null
    private var detailJsonPath: String? = null
    /**
     * This is the row position of the last praise click, stored by onClickPraiseBtn.
     */
    protected var praisePosition: Int = 0

    @Autowired
    @JvmField
    var channelId: String? = null

    @Autowired
    @JvmField
    var channelName: String? = null

    /**
     * This value is copied onto each clicked list item before navigation.
     */
    @Autowired
    @JvmField
    var eedsBox: Int = 0

    @Autowired
    @JvmField
    var topicDetail: TopicDetailResult? = null

    /**
     * When this is set, initData renders its contentList and topicDetail without a first network
     * request.
     */
    @Autowired
    @JvmField
    var topicDetailJsonResponse: TopicDetailJsonResponse? = null

    private lateinit var banner: CommonCarouselView<NewsItemBean>

    override fun layoutRes(): Int = R.layout.fragment_topic_detail_without_channel

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

    override fun initData() {
        bindView(rootView)
        emptyView.setBackgroundColor(Color.WHITE)
        emptyView.setOnLayoutClickListener(View.OnClickListener { onRefresh() })
        // This must run before the header block below, because mLRecyclerViewAdapter is lateinit
        // and is read there.
        initRecycleView()
        // A preloaded response replaces any topicDetail argument and receives the response's
        // carousel list, so the response is expected to carry a topicDetail.
        topicDetailJsonResponse?.also {
            topicDetail = it.topicDetail
            topicDetail!!.carouselList = it.carouseList
        }
        topicDetail?.also {
            contentId = it.id
            detailJsonPath = it.detailJsonPath
            // A zero version is replaced with the current time in milliseconds. getTopicDetail
            // sends this value as params.version on every page request.
            if (it.version == 0L) {
                it.version = System.currentTimeMillis()
            }
            mBanner = NewsContentResult()
            topicDetail?.also { topicDetails ->
                topicDetails.carouselList?.let { carouseList ->
                    mBanner.list = carouseList
                }
            }
            // The header is built and attached only when a topicDetail exists; without one the
            // list has no header.
            initHeadView()
            // header is added only once
            if (mLRecyclerViewAdapter.headerViewsCount < 1) {
                mLRecyclerViewAdapter.addHeaderView(headview)
                mLRecyclerViewAdapter.notifyDataSetChanged()
            }
        }

        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }
        pageNo = 1

        // With preloaded data, noMore is true when the page is shorter than pageSize. For example,
        // a pageSize of 20 with 12 items disables load-more.
        topicDetailJsonResponse?.also {
            handleNewsList(pageSize > it.contentList.size, it.contentList)
        } ?: run {
            recyclerView.setNoMore(false)
            // getTopicDetail dereferences topicDetail, so this path needs a topicDetail from the
            // arguments.
            getTopicDetail(false, pageNo)
        }
    }

    private fun bindView(view: View) {
        recyclerView = view.findViewById(R.id.recyclerview)
        emptyView = view.findViewById(R.id.empty_view)
    }

    /**
     * A row that is already subscribed sends a cancel request and any other row sends a follow
     * request. The result returns through handleAddFollowSubscribe or handleCancelFollowSubscribe.
     */
    private fun followSubscribe(mediaId: String?, isSubscribed: Boolean) {
        val params = FollowMediaParams()
        params.mediaId = mediaId
        params.userId = UserManager2.getInstance().userId
        if (isSubscribed) {
            presenter!!.cancelFollowSubscribe(params)
        } else {
            presenter!!.addFollowSubscribe(params)
        }
    }

    /**
     * The topic id and JSON path come from initData. The page number is only requested here;
     * pageNo itself changes when the response arrives.
     */
    private fun getTopicDetail(refresh: Boolean, page: Int) {
        if (presenter == null) {
            presenter = TopicListDetailPresenter(context, this)
        }
        val params = TopicArticleParams()
        params.detailJsonPath = detailJsonPath
        params.topicId = contentId
        params.pageNum = page
        params.pageSize = pageSize
        params.version = topicDetail!!.version
        presenter!!.requestTopicDetail(refresh, params)
    }

    /**
     * This runs for every page. It stops the refresh or load-more indicator, passes whether this
     * is page one to the adapter, requests counters for the new items and updates the footer
     * state.
     */
    private fun handleNewsList(noMore: Boolean, list: List<NewsItemBean>) {
        recyclerView.refreshComplete(pageSize)
        adapter!!.refreshData(pageNo == 1, list)
        requestNewsProperties(list)
        recyclerView.setNoMore(noMore)

        // 拼接出参数
        var ids = ""
        // 循环拼接出id参数
        for (bean in list) {
            // Only items with a non-empty id and contentType 22 or 23 are collected, as a
            // comma-joined list of ids.
            if (!TextUtils.isEmpty(bean.id)) {
                if (bean.contentType == 22 || bean.contentType == 23) {
                    ids += bean.id + ","
                }
            }
        }
        // This drops the trailing comma, so "a,b," becomes "a,b". With no matching item the string
        // stays empty and no live-program request is sent.
        if (ids.isNotEmpty()) {
            ids = ids.substring(0, ids.length - 1)
        }
        if (!TextUtils.isEmpty(ids)) {
            val params = NewsLiveProgramParams()
            params.channelIds = ids
            presenter!!.requestLiveProgram(params)
        }
    }

    /**
     * The header view is inflated once and reused. Each call refills its logo, summary and
     * carousel from the current topicDetail and mBanner.
     */
    private fun initHeadView() {
        if (headview == null) {
            headview = View.inflate(requireContext(), R.layout.topic_header_item, null)
        }
        headview?.apply {
            setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_bg_ff_1d1d1e
                )
            )
            banner = findViewById(R.id.banner)
            val ivPic = findViewById<ImageView>(R.id.iv_pic)
            val viewDivider = findViewById<View>(R.id.view_divider)
            topicDetail?.also {
                val url = it.mTopicLogo
                // An empty logo URL hides both the image and its divider; the same happens when
                // there is no topicDetail.
                if (TextUtils.isEmpty(url)) {
                    viewDivider.visibility = View.GONE
                    ivPic.visibility = View.GONE
                } else {
                    viewDivider.visibility = View.VISIBLE
                    ivPic.visibility = View.VISIBLE
                    ImageDisplayUtils.getInstance().loadImage(requireContext(), ivPic, url)
                }
            } ?: run {
                viewDivider.visibility = View.GONE
                ivPic.visibility = View.GONE
            }
            val ivLine = findViewById<View>(R.id.iv_line)
            val endTvDesc = findViewById<EndTextView>(R.id.end_tv_desc)
            endTvDesc.setOpenSuffixColor(ContextCompat.getColor(requireContext(), R.color.color_4385F4))
            topicDetail?.also {
                if (TextUtils.isEmpty(it.description)) {
                    ivLine.visibility = View.GONE
                    endTvDesc.visibility = View.GONE
                } else {
                    ivLine.visibility = View.VISIBLE
                    endTvDesc.visibility = View.VISIBLE
                    val desc = it.description

                    // The text width is fixed before the text is set, so EndTextView can measure
                    // where to cut the collapsed text.
                    endTvDesc.initWidth(DensityUtils2.getMaxTextWidth(requireContext()))
                    val headerLength = 4 // "「摘要」".length
                    // The collapsed summary shows at most 4 lines, reusing the value of
                    // headerLength.
                    endTvDesc.maxLines = headerLength
                    // When SiteConfig hides the prefix, the description is shown bare. Otherwise
                    // SiteConfig.useEditorNotePrefix picks one of two bracketed prefixes.
                    val summary: String = when {
                        SiteConfig.isSummaryPrefixHidden() -> ""
                        SiteConfig.useEditorNotePrefix() -> "\u300c\u7f16\u8005\u6309\u300d"
                        else -> "\u300c\u6458\u8981\u300d"
                    }
                    val fullText = summary + desc
                    val fullText2 = SpannableString(fullText)
                    // The bold span and the 16sp span cover only the prefix: the first 5
                    // characters for the editor-note prefix, otherwise 4. Spans are skipped when
                    // there is no prefix, so the description is never styled.
                    if (!SiteConfig.isSummaryPrefixHidden()) {
                        fullText2.setSpan(StyleSpan(Typeface.BOLD), 0,
                            if (SiteConfig.useEditorNotePrefix()) 5 else 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        fullText2.setSpan(
                            AbsoluteSizeSpan(com.blankj.utilcode.util.SizeUtils.sp2px(16.0f)), 0,
                            if (SiteConfig.useEditorNotePrefix()) 5 else headerLength,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // With an empty close suffix, the expanded text shows no trailing collapse
                    // label.
                    endTvDesc.setCloseSuffix("")
                    endTvDesc.setOriginalText(fullText2)
                }
            } ?: run {
                ivLine.visibility = View.GONE
                endTvDesc.visibility = View.GONE
            }

            // The carousel is shown only when mBanner has at least one item; a null or empty list
            // hides it.
            if (mBanner.list != null && mBanner.list.size > 0) {
                banner.visibility = View.VISIBLE
                setBanner()
            } else {
                banner.visibility = View.GONE
            }
        }
    }

    private fun initRecycleView() {
        // A row click copies eedsBox onto the item and builds an AudioBean with this topic's id
        // and fromType 3. It stores the topic id in ApiUrls.currentContentId, then opens the item
        // with this fragment's channel id and name.
        adapter = NewsListAdapter(requireContext()).apply {
            setOnItemClickListener { position: Int, item: Any?, view: View? ->
                val newsItemBean = item as NewsItemBean
                newsItemBean.eedsBox = eedsBox

                val audioBean = AudioBean()
                audioBean.topicId = contentId
                audioBean.fromType = 3
                ApiUrls.currentContentId = contentId

                NavigationUtils.openNewsListWithChannel(
                    view, this@TopicDetailWithoutChannelFragment.context,
                    data, newsItemBean, audioBean, channelId, channelName
                )
            }
            // The position indexes the adapter's own items, so the header wrapper does not shift
            // it.
            setOnItemChildClickListener { _, view, position ->
                val newsItemBean =
                    this@TopicDetailWithoutChannelFragment.adapter!!.getItems()[position] as NewsItemBean?
                if (view.id == R.id.follow_btn) {
                    // Following requires a signed-in user; without one the login page opens and no
                    // request is sent.
                    if (!UserManager2.getInstance().hasUserId()) {
                        NavigationUtils.openLogin(activity)
                    } else {
                        val mediaBean = newsItemBean!!.mediaBean
                        // isSubScribe equal to 1 means the row is followed, so the click cancels
                        // the follow. reportEventAction receives true only when this click adds a
                        // follow.
                        followSubscribe(mediaBean.mediaId, mediaBean.isSubScribe == 1)
                        PageInfoUtils.reportEventAction(mediaBean.isSubScribe != 1, 1, mediaBean.mediaId)
                    }
                } else if (view.id == R.id.tv_praise || view.id == R.id.praiseLayout) {
                    onClickPraiseBtn(position, newsItemBean!!)
                } else if (view.id == R.id.tv_comment || view.id == R.id.commentLayout) {
                    // 跳转到评论页面
                    gotoCommentARouter(newsItemBean)
                }
            }
        }
        // The header and the footer state live in this wrapper, while the row data stays in
        // adapter.
        mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        divider = ItemDividerUtils.createLRecyclerViewDivider(activity)
        recyclerView.addItemDecoration(divider)
        recyclerView.setAdapter(mLRecyclerViewAdapter)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setRefreshProgressStyle(23)
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow)
        recyclerView.setLoadingMoreProgressStyle(23)
        recyclerView.setFooterViewHint(
            getString(R.string.list_footer_loading),
            getString(R.string.list_footer_end),
            getString(R.string.list_footer_network_error)
        )
        recyclerView.setOnLoadMoreListener { onLoadMore() }
        recyclerView.setOnRefreshListener { onRefresh() }
    }

    /**
     * The current isPraise value decides the direction. An unpraised item records a
     * ContentStatEvent and a like statistic; a praised one records cancelLike. Articles send
     * NewsAddPraiseParams with the item id. Subscribe items with a mediaBean send AddPraiseParams
     * with the media id and user id. Any other item sends no praise request. Article results come
     * back through handleAddPraise or handleCancelPraise.
     */
    fun onClickPraiseBtn(praisePosition: Int, bean: NewsItemBean) {
        this.praisePosition = praisePosition
        val newsPropertiesBean: NewsPropertiesBean =
            adapter!!.getPropertiesOf(bean)
        val parames = StatisticParamsUtils.getParams(bean)
        if (!newsPropertiesBean.isPraise) {
            val event = ContentStatEvent()
            event.id = bean.id
            event.title = bean.title
            event.url = bean.url
            event.publishTime = bean.publishTime
            event.channelId = bean.channelId
            event.coverImg = bean.mCoverImg_s
            NewsBehaviorManager.getInstance().addEvent(event)

            AppStatisticUtils.getInstance().like(parames)
        } else {
            AppStatisticUtils.getInstance().cancelLike(parames)
        }
        if (bean.isArticle) {
            val params = NewsAddPraiseParams()
            params.id = bean.id
            if (newsPropertiesBean.isPraise) {
                presenter!!.cancelPraise(params)
            } else {
                presenter!!.addPraise(params)
            }
        } else if (bean.isSubscribe && bean.mediaBean != null) {
            val params = AddPraiseParams()
            params.contentId = bean.mediaBean.id

            params.userId = UserManager2.getInstance().userId
            if (newsPropertiesBean.isPraise) {
                presenter!!.mediaDelPraise(params)
            } else {
                presenter!!.mediaAddPraise(params)
            }
        }
    }

    /**
     * pageNo advances only when a response sets it, so a second load-more before the reply
     * requests the same page again.
     */
    private fun onLoadMore() {
        getTopicDetail(false, pageNo + 1)
    }

    /**
     * This is also triggered by tapping the empty or error layout. It resets paging and re-enables
     * load-more before requesting page one.
     */
    private fun onRefresh() {
        pageNo = 1
        recyclerView.setNoMore(false)
        getTopicDetail(false, pageNo)
    }

    private fun setBanner() {
        images = NewsListUtils.getCarouselImgUrls(mBanner)
        titles = NewsListUtils.getTitles(mBanner)

        // Each carousel item's carouselImg is overwritten with its carouselImgUrl before binding.
        val list = mBanner.list ?: return

        list.forEach {
            it.carouselImg = it.carouselImgUrl
        }

        if (list.isNullOrEmpty()) {
            return
        }
        // Theme index 0 gives a blue indicator and any other index gives a red one.
        val bannerIndicatorColor = if (AppThemeInstance.getInstance()
                .themeColorIndex == 0
        ) resources.getColor(R.color.color_theme_blue) else resources.getColor(R.color.color_theme_red)
        banner.bindCarouselData(
            requireContext(),
            list,
            AppThemeInstance.getInstance().carouselType,
            bannerIndicatorColor
        )
    }

    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * This applies praise changes made elsewhere, such as on a detail page, to the matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeItemPraiseCount(event: StateEvent) {
        handleNewsPraise(event.id, event.praiseState)
    }

    /**
     * A praiseState of 1 adds one and any other value subtracts one, with a floor of zero. For
     * example, a count of 3 with state 0 becomes 2, and a count of 0 with state 0 stays 0.
     */
    fun handleNewsPraise(id: String?, praiseState: Int) {
        adapter?.also {
            val propertiesBean = it.getPropertiesById(id)
            var count = propertiesBean.praiseCount
            count = if (praiseState == 1) count + 1 else count - 1
            if (count < 0) {
                count = 0
            }
            propertiesBean.praiseCount = count
            it.updateProperties(propertiesBean)
        }
    }

    /**
     * The result parameter is not read; the header is rebuilt from the fields set by the caller.
     * It is attached only if the list has no header yet.
     */
    private fun handleTopicDetail(result: TopicDetailResult?) {
        emptyView.setErrorType(4)
        initHeadView()
        if (mLRecyclerViewAdapter.headerViewsCount < 1) {
            mLRecyclerViewAdapter.addHeaderView(headview)
            mLRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    /**
     * pageNo is taken from the response, so the next load-more requests the page after the one
     * actually returned.
     */
    override fun handleTopicList(result: NewsContentResult?) {
        pageNo = result!!.pageNum
        handleNewsList(pageSize > result.list.size, result.list)
    }

    /**
     * Only page one replaces topicDetail, when the response has one, and the carousel. The
     * carousel is kept only when the response has a topicDetail. Later pages only append articles.
     */
    override fun handleTopicDetailJson(result: TopicDetailJsonResponse) {
        pageNo = result.pageNum
        if (pageNo == 1) {
            result.topicDetail?.let { topicDetail = it }
            mBanner = NewsContentResult()
            if (result.topicDetail != null && result.carouseList != null) {
                mBanner.list = result.carouseList
            }
            handleTopicDetail(result.topicDetail)
        }

        // Here the response's own noMoreData decides the footer, unlike the size comparison used
        // in initData and handleTopicList.
        handleNewsList(result.noMoreData(), result.contentList)
    }

    override fun handleTopicDetail(result: NewsDetailResult) {
        // mBanner is reset even when the response has no topic detail, so an old carousel is
        // hidden on the next header rebuild.
        result.topicDetailResult?.let { topicDetail = it }
        mBanner = NewsContentResult()
        result.topicDetailResult?.carouselList?.let {
            mBanner.list = it
        }
        handleTopicDetail(result.topicDetailResult)
    }

    override fun handleAddFollowSubscribe(response: CommonResponse, params: FollowMediaParams) {
        // The follow state for this media id is written into the adapter's rows once the request
        // succeeds.
        NewsSubscribeUpdater.updateSubscribeState(params.mediaId, true, adapter)
    }

    override fun handleCancelFollowSubscribe(
        response: CommonResponse,
        params: FollowMediaParams
    ) {
        NewsSubscribeUpdater.updateSubscribeState(params.mediaId, false, adapter)
    }

    override fun handleAddPraise(bean: NewsPraiseBean) {
        handleNewsPraise(bean.id, 1)
    }

    override fun handleCancelPraise(bean: NewsPraiseBean) {
        handleNewsPraise(bean.id, 0)
    }

    override fun handleError(
        isRefresh: Boolean,
        message: String?,
        code: Int,
        detail: String?
    ) {
        // The error layout is switched only when there are no rows; with rows present the old list
        // stays visible. The refresh indicator is stopped in both cases.
        if (adapter == null || adapter!!.itemCount == 0) {
            emptyView.setErrorType(4)
            emptyView.setErrorType(3)
        }
        recyclerView.refreshComplete(pageSize)
    }

    override fun setPresenter(presenter: TopicListDetailWrapper.Presenter?) {
        // This cast expects a TopicListDetailPresenter; a null presenter is stored as null.
        this.presenter = presenter as TopicListDetailPresenter?
    }

    /**
     * Each returned program is compared with every row. A row gets the program's liveProgramName
     * when its id equals the program's channelId, its contentType is 22 or 23 and it has a
     * radioTelevisionBean. The adapter is redrawn once after all matches.
     */
    override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse) {
        val list = response.list
        if (list != null && list.size > 0) {
            val newsList = adapter!!.getItems()
            for (liveProgramBean in list) {
                for (i in newsList.indices) {
                    if (liveProgramBean != null &&
                        TextUtils.equals(liveProgramBean.channelId, (newsList[i] as NewsItemBean).id) &&
                        ((newsList[i] as NewsItemBean).contentType == 22 || (newsList[i] as NewsItemBean).contentType == 23) &&
                        (newsList[i] as NewsItemBean).radioTelevisionBean != null
                    ) { // 列表赋值
                        (newsList[i] as NewsItemBean).radioTelevisionBean.liveProgramName = liveProgramBean.liveProgramName
                    }
                }
            }
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * This runs only when the news-list view count is enabled. The row is updated only when the
     * count actually differs, which avoids needless redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun readCountChange(event: ReadCountEvent) {
        if (adapter != null && AppFeatureSwitch.isShowNewsViewOnNewsList()) {
            val newsPropertiesBean: NewsPropertiesBean =
                adapter!!.getPropertiesOf(event.itemBean)
            if (newsPropertiesBean.readCount != event.itemBean.visitCount) {
                newsPropertiesBean.readCount = event.itemBean.visitCount
                adapter!!.updateProperties(newsPropertiesBean)
            }
        }
    }

    /**
     * The properties load asynchronously. The result is merged only if the adapter still exists
     * when the callback fires.
     */
    fun requestNewsProperties(list: List<NewsItemBean?>?) {
        NewsPropertiesHelper.loadNewsProperties(list as List<NewsItemBean>?
        ) { newsPropertiesResult ->
            if (adapter != null) {
                adapter!!.mergePropertiesResult(newsPropertiesResult)
            }
        }
    }

    // 跳转到评论页面
    fun gotoCommentARouter(newsItemBean: NewsItemBean?) {
        NavigationUtils.openNews(context, newsItemBean)
    }

    /**
     * A null bean is ignored. Otherwise the item id is stored in ApiUrls.currentContentId and the
     * item opens with this fragment's channel id and name.
     */
    override fun onItemClick(bean: NewsItemBean?, position: Int) {
        if (bean != null) {
            ApiUrls.currentContentId = bean.id
            NavigationUtils.openNewsWithChannelNames(context, bean, null, channelId, channelName)
        }
    }
}
