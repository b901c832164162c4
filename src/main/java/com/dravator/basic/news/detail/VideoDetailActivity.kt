/*
 * Shows one video news item with its player, title and credits, reporter block, related items and
 * first-level comments, and handles praise, collect, share, follow and commenting from a bottom
 * bar. initData binds views, injects route extras and builds the related and comment lists;
 * getIntentData then either starts the player from the list item passed in the intent or waits,
 * and in both cases asks the presenter for the article detail. handleNewsDetailResult stores
 * articleBean, which most other methods read, fills the page, and through initBottomBar requests
 * the first comment page; comment pages and praise, add and delete results come back through
 * CommentPresenter callbacks held in mFactory. Playback goes through the shared VideoManager, and
 * this page only pauses, resumes or releases it when the manager's play tag equals this class's
 * simple name. Changes made on other pages arrive through EventBus subscriptions and
 * onActivityResult and are merged into the comment list and counters.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.ArraySet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.jdsjlzx.ItemDecoration.DividerDecoration
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.FastClickUtils
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.PlayTrackHelper
import com.dravator.basic.common.utils.QtTrackHelper
import com.dravator.basic.common.utils.NumberFormatUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.common.widget.RecyclerViewItemDivider
import com.dravator.basic.common.widget.dialog.DeleteCommentDialog
import com.dravator.basic.common.widget.divider.ReporterListDecoration
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.adapter.CommentCommonAdapter
import com.dravator.basic.core.adapter.NewsRelatedContentAdapter
import com.dravator.basic.core.adapter.NewsReportRecyclerAdapter
import com.dravator.basic.core.adapter.NewsReporterTextAdapter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.ImageDisplayUtils
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsPropertiesHelper
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.PermissionUtils2
import com.dravator.basic.core.utils.RecyclerDividerHelper
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.core.widget.CommentView2
import com.dravator.basic.core.widget.FoldCommentDialog
import com.dravator.basic.core.widget.FolderTextView
import com.dravator.basic.core.widget.FollowButton
import com.dravator.basic.core.widget.IntegralRewardCountDownRing
import com.dravator.basic.core.widget.RepeatCommentFooter
import com.dravator.basic.core.widget.media.NorlaLioView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.db.AppDataBase
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.AddCommentLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestCommentListLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.logic.uar.GetRelatedRecomListLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.MediaFollowEvent
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.news.NormalCommentPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.CommentListResult
import com.dravator.basic.dao.model.response.news.DGReporterBean
import com.dravator.basic.dao.model.response.news.NewsArticleBean
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.ReporterArrBean
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter
import com.dravator.basic.dao.wrapper.news.DetailWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.widget.DGReporterView
import com.dravator.basic.news.widget.DetailAvertView
import com.dravator.basic.news.widget.HZOneReporterView
import com.dravator.basic.news.widget.HZReporterView
import com.dravator.module_uar.bean.param.GetRelatedRecomListParams
import com.dravator.module_uar.bean.param.PageInfoBean
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import behavior.NewsBehaviorManager
import java.util.Arrays
import java.util.TreeMap
import app.helper.AdvertManager
import app.helper.ReadHistory
import floatwindow.FloatWindowManager
import app.helper.AppFeatureSwitch
import app.helper.AppInfo2
import app.helper.DateUtils2
import app.helper.IntegralTasks
import app.helper.SiteConfig
import app.helper.StatisticParamsUtils
import org.greenrobot.eventbus.ThreadMode
import app.model.CommentPraiseEvent
import app.model.TextFlag
import app.player.VideoManager
import api.ApiUrls
import stat.ContentStatEvent
import dialog.ShareDialog
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.dravator.basic.dao.presenter.news.CommentPresenter

@Route(path = "/news/videoDetail")
class VideoDetailActivity : BaseActivity<NewsDetailPresenter>(), DetailWrapper.View, CommentPresenter.CommentCallback,
    CommentPresenter.CommentAddView, CommentPresenter.AddCommentListener {
    /**
     * Filled by ARouter.inject in initData from the route extras. getIntentData replaces it with
     * the id of the newsItemBean extra when one is present, and the final value keys every detail,
     * comment, collect and praise request.
     */
    @Autowired
    @JvmField
    var contentId: String? = null

    /**
     * Sent with the detail request and passed to the floating window player; overwritten the same
     * way as contentId when a newsItemBean is passed.
     */
    @Autowired
    @JvmField
    var contentType: Int = 0

    /**
     * Injected route values used for statistics; getPageInfo prefers channelName over the
     * article's own channel name whenever it is not empty.
     */
    @Autowired
    @JvmField
    var channelId: String? = null

    @Autowired
    @JvmField
    var channelName: String? = null

    private lateinit var left_btn: ImageButton
    private lateinit var recyclerviewAbout: LRecyclerView
    private lateinit var recyclerViewComment: LRecyclerView
    private lateinit var videoPlayer: XYVideoPlayer
    private lateinit var tvTitle: TextView
    private lateinit var tvTime: TextView
    private lateinit var emptyView: EmptyLayout
    private lateinit var tvRelatedContent: LinearLayout
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    private lateinit var newsAdapter: NewsRelatedContentAdapter
    private lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var noComment: TextView
    private lateinit var tvDesc: FolderTextView
    private lateinit var tvExtension: TextView
    private lateinit var divider: DividerDecoration
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var iv_audio_detail_share: ImageView
    private lateinit var rlReportersContainer: RelativeLayout
    private lateinit var rvReporters: RecyclerView
    private lateinit var mRewardRecycler: RecyclerView
    private lateinit var mReportAdapter: NewsReportRecyclerAdapter
    private lateinit var mBottomBar: BottomBar
    private lateinit var llCommentContainer: LinearLayout
    private lateinit var mAdapter: CommentCommonAdapter<CommentBean>
    private lateinit var commentAdapter: LRecyclerViewAdapter
    private lateinit var iv_subscribe_logo: ImageView
    private lateinit var tv_subscribe_name: TextView //关注人姓名
    private lateinit var tv_subscribe_sign: TextView //关注人时间
    private lateinit var follow_btn: FollowButton //关注按钮
    private lateinit var ll_subscribe_info: LinearLayout
    private lateinit var viewAdvert: DetailAvertView
    private lateinit var tvOriginalTag: TextView //原创标签
    private lateinit var rewardCountDownRing: IntegralRewardCountDownRing


    /**
     * Detail returned by the presenter. It is null until handleNewsDetailResult runs, most
     * handlers return early or skip work while it is null, and it is replaced on each detail
     * response, including a retry from the empty layout.
     */
    private var articleBean: ArticleDetailResult? = null
    /**
     * Local running total shown on the bottom bar: seeded from the detail, raised by one per added
     * comment, lowered on deletion, and replaced by the total sent back from the comment detail
     * page.
     */
    private var commentCount = 0 //评论数量
    /**
     * Snapshot of VideoManager.isPlaying taken in onPause, so onResume only resumes playback that
     * was running when the page left the foreground.
     */
    private var isPlaying = false // 视频播放状态
    /**
     * Set once the player has been set up from the intent's list item. It stops
     * handleNewsDetailResult from setting the player up a second time and keeps a failed detail
     * request from showing the error layout over a playing video.
     */
    private var isAddUrl = false //是否已添加视频地址
    /**
     * Built in initParams from contentId before any request uses them; they keep the id they were
     * built with.
     */
    private lateinit var cancelCollectParams: CancelCollectParams
    private lateinit var addCollectParams: AddCollectParams
    private lateinit var praiseParams: NewsAddPraiseParams
    /**
     * Comment presenter created at the end of initializeCommentData and cleared in onDestroy;
     * calls through it use !! and so need it to exist.
     */
    private var mFactory: CommentPresenter? = null
    /**
     * List item passed in the intent under newsItemBean. It can start playback before the detail
     * arrives and supplies the channel name, the advert channel id and page info for reporting.
     */
    private var mNewsItemBean: NewsItemBean? = null
    /**
     * Comments taken out of loaded pages because their text repeated an earlier comment;
     * FoldCommentDialog shows them from the footer added in handleNormalComments.
     */
    private val repeatCommentList: MutableList<CommentBean> = ArrayList()
    /**
     * Texts seen so far across loaded comment pages. It is cleared together with repeatCommentList
     * whenever page 1 loads, so repeats are found across pages but not across reloads.
     */
    private val commentContentSet: MutableSet<String> = ArraySet()

    /**
     * Makes the videoPlay statistic fire once per activity instance, even if the player prepares
     * again after a replay.
     */
    private var isStatisticed = false // 视频播放统计上报
    /**
     * Read reporting built in initData and invoked after each detail result. It reads articleBean
     * when it runs, so it does nothing while that is null.
     */
    private var readStatisticTask: (() -> Unit)? = null
    /**
     * The presenter handed in must be a NewsDetailPresenter; any other type makes the cast throw.
     */
    override fun setPresenter(presenter: DetailWrapper.Presenter) {
        this.presenter = presenter as NewsDetailPresenter
    }

    /**
     * Looks up every view under the given root and sends back, share and follow clicks to
     * onViewClicked; it must run before anything touches the lateinit view fields.
     */
    private fun bindView(view: View) {
        left_btn = view.findViewById(R.id.left_btn)
        recyclerviewAbout = view.findViewById(R.id.recyclerview_about)
        recyclerViewComment = view.findViewById(R.id.recyclerview_comment)
        emptyView = view.findViewById(R.id.empty_view)
        tvRelatedContent = view.findViewById(R.id.rl_related_content)
        videoPlayer = view.findViewById(R.id.video_view)
        tvTitle = view.findViewById(R.id.tv_title)
        tvTime = view.findViewById(R.id.tv_time)
        mRefreshLayout = view.findViewById(R.id.refreshLayout)
        noComment = view.findViewById(R.id.tv_no_comment)
        tvDesc = view.findViewById(R.id.tv_desc)
        tvExtension = view.findViewById(R.id.tv_extension)
        lottieAnimationView = view.findViewById(R.id.lottie_view)
        iv_audio_detail_share = view.findViewById(R.id.iv_audio_detail_share)
        rlReportersContainer = view.findViewById(R.id.rl_reporters_container)
        mRewardRecycler = view.findViewById(R.id.rv_report_reward)
        rvReporters = view.findViewById(R.id.rv_reporters)
        mBottomBar = view.findViewById(R.id.bb_bottom)
        llCommentContainer = view.findViewById(R.id.rl_comment_list)
        iv_subscribe_logo = view.findViewById(R.id.iv_subscribe_logo)
        tv_subscribe_name = view.findViewById(R.id.tv_subscribe_name)
        tv_subscribe_sign = view.findViewById(R.id.tv_subscribe_sign)
        follow_btn = view.findViewById(R.id.follow_btn)
        ll_subscribe_info = view.findViewById(R.id.ll_subscribe_info)
        viewAdvert = view.findViewById(R.id.view_advert)
        tvOriginalTag = view.findViewById(R.id.tv_original_tag)
        rewardCountDownRing = view.findViewById(R.id.reward_ring)
        left_btn.setOnClickListener { view: View -> onViewClicked(view) }
        iv_audio_detail_share.setOnClickListener { view: View -> onViewClicked(view) }
        follow_btn.setOnClickListener { view: View -> onViewClicked(view) }
    }

    //----------------------加载数据逻辑
    /**
     * getIntentData
     */
    private fun getIntentData() {
        // The list item in the intent takes precedence over the injected extras for contentId and
        // contentType.
        mNewsItemBean = intent.getParcelableExtra("newsItemBean")
        var newsArticleBean: NewsArticleBean? = null
        if (mNewsItemBean != null) {
            newsArticleBean = mNewsItemBean!!.articleBean
            contentId = mNewsItemBean!!.id
            contentType = mNewsItemBean!!.contentType
        }
        // Runs after the id may have been replaced, so the collect and praise params carry the
        // final contentId.
        initParams()
        // Waits for the detail when there is no list item, no article part, no playUrl, or a
        // payAmount above zero; nothing from the intent is shown then, and the empty layout gets
        // error type 2.
        if (mNewsItemBean == null || newsArticleBean == null || TextUtils.isEmpty(newsArticleBean.playUrl) || newsArticleBean.payAmount > 0) {
            emptyView.setErrorType(2)
            this.getArticleDetail()
        } else {
            tvTitle.text = NumberFormatUtils.formatText(newsArticleBean.longTitle)
            val showTime = DateUtils2.formatTime(newsArticleBean.publishTime, "yyyy-MM-dd HH:mm:ss")
            // Site option 38 shows only the time; other sites show the source name, two spaces and
            // then the time, or the time alone when the source is empty.
            if (SiteConfig.isSiteOption38()) {
                tvTime.text = showTime
            } else {
                val sourceName = newsArticleBean.sourceName
                tvTime.text = if (!TextUtils.isEmpty(sourceName)) "$sourceName  $showTime" else showTime
            }
            // Builds a partial detail holding only cover, paths, urls, duration and channel, so
            // the player can start before the network detail arrives.
            val articleDetailResult = ArticleDetailResult()
            articleDetailResult.mCoverImg_s = newsArticleBean.coverImg_s
            articleDetailResult.moVideoPath = newsArticleBean.moVideoPath
            articleDetailResult.playUrl = newsArticleBean.playUrl
            articleDetailResult.setM3u8Url(newsArticleBean.m3u8Url)
            articleDetailResult.setDuration(newsArticleBean.duration)
            articleDetailResult.channelId = newsArticleBean.channelId
            initVideoPlayer(articleDetailResult)
            isAddUrl = true
            // The detail is still requested, because comments, counts, the bottom bar and
            // statistics all come from the server result.
            this.getArticleDetail()
        }
    }

    /**
     * Call order matters: views are bound first, route fields injected next, mFactory is created
     * inside initRecycleView, and only then does getIntentData start requests whose callbacks need
     * those objects. onNewIntent runs this whole method again on the same views.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)
        presenter.setContentType(1)
        initRecycleView()
        getIntentData()
        initRefreshLayout()
        //设置播放按钮位置
        videoPlayer.setPlayBtnSupportPos(
            Arrays.asList(
                1,
                2
            )
        )
        //设置重试布局点击事件
        emptyView.setOnLayoutClickListener {
            // A retry restarts comment paging from the first page before asking for the detail
            // again.
            pageNum = 1
            this@VideoDetailActivity.getArticleDetail()
        }
        val llHotCommentContainer = rootView.findViewById<View>(R.id.llHotCommentContainer)
        val tvRelatedTitle = rootView.findViewById<View>(R.id.tv_related_content)
        val llHotRecommend = rootView.findViewById<View>(R.id.ll_hot_recommend)
        val tvCommentListTitle = rootView.findViewById<View>(R.id.tv_comment_list)
        // Chooses between two sets of section headers: one set when isAqPlatform returns true and
        // the other set for every other platform.
        if (AppFeatureSwitch.isAqPlatform()) {
            tvCommentListTitle.visibility = View.GONE
            tvRelatedTitle.visibility = View.GONE
            llHotCommentContainer.visibility = View.VISIBLE
            llHotRecommend.visibility = View.VISIBLE
        } else {
            tvCommentListTitle.visibility = View.VISIBLE
            tvRelatedTitle.visibility = View.VISIBLE
            llHotCommentContainer.visibility = View.GONE
            llHotRecommend.visibility = View.GONE
        }

        // Bottom bar actions. Submitting a comment, sharing, collecting and praising are ignored
        // until the detail has loaded.
        mBottomBar.setBottomClickListener(object : BottomBar.OnBottomClickListener {
            override fun onCommentSubmit(comment: String) {
                if (articleBean == null) {
                    return
                }
                // Empty parentId and firstCommentId make this a first-level comment, so
                // addCommentSuccess inserts it at the top of the list instead of into a reply
                // thread.
                addComment("", comment, "")
            }

            override fun onCommentBlocked() {
                // When the bar reports commenting as blocked, the full comment page opens instead.
                gotoCommentDetail()
            }

            override fun onShare() {
                if (articleBean == null) {
                    return
                }
                handleShare()
            }

            override fun onCollect(flag: Int) {
                val bean = articleBean ?: return
                // Flag 0 means not collected yet, so it adds a collection and reports collect
                // behaviour; any other value cancels. The bar state itself changes only in
                // handleAddCollect or handleCancelCollect.
                if (flag == 0) {
                    presenter.addCollect(addCollectParams)
                    PageInfoUtils.report(getPageInfo())
                    val statEvent = ContentStatEvent()
                    statEvent.setId(bean.id)
                    statEvent.setTitle(bean.title)
                    statEvent.setUrl(bean.url)
                    statEvent.setPublishTime(bean.publishTime)
                    statEvent.setChannelId(bean.channelId)
                    statEvent.setCoverImg(bean.mCoverImg_s)
                    NewsBehaviorManager.getInstance().onCollect(statEvent)
                    AppStatisticUtils.getInstance()
                        .collect(StatisticParamsUtils.buildChannelParams(channelId, channelName, bean))
                } else {
                    AppStatisticUtils.getInstance()
                        .cancelCollect(StatisticParamsUtils.buildChannelParams(channelId, channelName, bean))
                    presenter.cancelCollect(cancelCollectParams)
                }
            }

            override fun onPraise(isPraise: Int) {
                if (articleBean == null) {
                    return
                }
                // isPraise is the bar's current state: 1 cancels the praise, any other value adds
                // one.
                addCancelPraise(isPraise)
            }

            override fun onCommentClick() {
            }
        })
        //统计--阅读接口--弹框
        readStatisticTask = { articleBean?.let {
            // Statistic parameters are built from the article present when the task runs, not when
            // the lambda is created.
            val statParams = StatisticParamsUtils.buildParams(it)
            if (AppFeatureSwitch.isCountDownReadReward()) {
                // With the count-down read reward on, reporting waits for the integral task: null
                // data or a limit value of 0 or below reports at once; otherwise the ring counts
                // down and reports when it finishes.
                IntegralTasks.runIntegralTask(this@VideoDetailActivity, contentId, "read") { data ->
                    if (data == null || data.limitValue <= 0) {
                        AppStatisticUtils.getInstance()
                            .readNews(this@VideoDetailActivity, this@VideoDetailActivity, statParams)
                        return@runIntegralTask Unit
                    }
                    // The limit value is both the count-down passed to the ring and the number in
                    // the label, so 10 gives the label 奖励+10.
                    val currentPoint = data.limitValue
                    rewardCountDownRing.visibility = View.VISIBLE
                    rewardCountDownRing.start(
                        currentPoint,
                        String.format("奖励+%d", currentPoint)
                    ) {
                        // The ring hides itself before reporting, which also makes onPause,
                        // onResume and onDestroy leave it alone, since each checks visibility
                        // first.
                        rewardCountDownRing.visibility = View.GONE
                        AppStatisticUtils.getInstance()
                            .readNews(this@VideoDetailActivity, this@VideoDetailActivity, statParams)
                    }
                }
            } else {
                AppStatisticUtils.getInstance().readNews(this@VideoDetailActivity, this@VideoDetailActivity, statParams)
            }
        } }
    }

    /**
     * 记录各方面加载数据，统计
     */
    private fun statistics() {
        // Reports page info merged with the list item's page info, then marks the article as
        // visited; onDestroy removes the same id.
        PageInfoUtils.report(getPageInfo(), mNewsItemBean?.pageInfoBean)
        articleBean?.let { bean ->
            AppStatisticUtils.getInstance().addVisitNewsId(bean.id)
            // This read report is separate from readStatisticTask and depends on its own switch.
            if (AppFeatureSwitch.isVideoNewsNeedReadPoint()) {
                AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.buildParams(bean))
            }
        }
    }


    /**
     * Sends the detail request and then asks for comments. On a first load articleBean is still
     * null here, so getCommentList only shows the no-comment state and the real first page is
     * requested later by initBottomBar.
     */
    private fun getArticleDetail() {
        val params = NewsDetailParams()
        params.id = contentId
        params.contentType = contentType
        presenter.requestNewsDetailResult(params)
        getCommentList()
    }

    /**
     * 获取评论列表
     */
    private fun getCommentList() {
        // Comments load only for a loaded article whose shield flag is 0. Otherwise both refresh
        // indicators stop, the no-comment text shows, and the whole container hides when
        // hideComment returns true.
        if (articleBean == null || articleBean?.getIsShield() != 0) {
            noComment.visibility = View.VISIBLE
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.finishRefresh()
            recyclerViewComment.visibility = View.GONE
            llCommentContainer?.apply {
                visibility = if (hideComment()) View.GONE else View.VISIBLE
            }
        } else {
            //正式获取评论列表数据
            val params = GetFirstCommentListParams()
            // pageNum is advanced by handleNormalComments after each response and reset to 1 by
            // the retry, refresh, reload and some add paths.
            params.id = contentId
            params.pageNum = pageNum
            params.pageSize = pageSize
            mFactory!!.loadFirstCommentList(params)
        }
    }

    /**
     * 埋点用的页面信息
     */
    private fun getPageInfo(): PageInfoBean {
        // Always returns a bean; without the detail every field stays unset, so reports sent
        // before the detail loads carry no content data.
        val pageInfoBean = PageInfoBean()
        val detailResult = articleBean
        if (detailResult != null) {
            pageInfoBean.setChannelId(detailResult.channelId)
            pageInfoBean.setContentId(detailResult.id)
            pageInfoBean.setTitle(detailResult.title)
            pageInfoBean.setUrl(detailResult.url)
            pageInfoBean.setPublishTime(detailResult.publishTime)
            pageInfoBean.setContentType(detailResult.contentType)
            pageInfoBean.setChannelName(if (TextUtils.isEmpty(channelName)) detailResult.channelName else channelName)
            pageInfoBean.setPageName(ApiUrls.PAGE_DETAIL)
        }
        return pageInfoBean
    }


    /**
     * 获取底部相关推荐
     */
    private fun getRelatedContent() {
        // Only called from handleNewsDetailResult after articleBean is set, which the non-null
        // assertion relies on.
        val statisticBean = articleBean!!
        //详情已返回相关推荐时直接使用
        if (statisticBean.relateNews != null && statisticBean.relateNews.isNotEmpty()) {
            // Related items delivered with the detail are shown directly, without a second
            // request.
            handleRelateList(statisticBean.relateNews)
        } else {
            val params = GetRelatedRecomListParams()
            params.setSiteId(AppThemeInstance.getInstance().getSiteId())
            params.setKeyword("")
            params.setClientId(AppInfo2.getClientId())
            // Otherwise asks for 5 related items by content id with an empty keyword; the reply
            // comes back through handleRelatedContent, and a failure hides the section in
            // handleError.
            params.setPageSize(5)
            params.setUserId(UserManager2.getInstance().userId)
            params.setContentId(contentId)
            presenter.requestRelatedContent(params)
        }
    }

    override fun handleRelatedContent(result: NewsContentResult?) {
        handleRelateList(result?.getList())
    }

    /**
     * 初始化相关平台推荐
     */
    private fun handleRelateList(list: List<NewsItemBean?>?) {
        // A null or empty list hides both the title row and the list; a non-empty list replaces
        // the adapter contents.
        if (list.isNullOrEmpty()) {
            tvRelatedContent.visibility = View.GONE
            recyclerviewAbout.visibility = View.GONE
        } else {
            tvRelatedContent.visibility = View.VISIBLE
            recyclerviewAbout.visibility = View.VISIBLE
            newsAdapter.setListData(true, list)
        }
    }

    /**
     * Main step after the detail request: stores the article, then fills the header, bottom bar,
     * reporters, related items, description, advert and player, and finally runs statistics, the
     * read task and the reading history record. A response without a detail only sets articleBean
     * to null.
     */
    override fun handleNewsDetailResult(result: NewsDetailResult) {
        articleBean = result.articleDetailResult
        val detailResult = articleBean ?: return
        // The list item's channel name overrides the one in the detail.
        mNewsItemBean?.let { detailResult.channelName = it.channelName }
        // Page tracking properties are set only when the helper returns a non-empty map.
        val map = QtTrackHelper.buildArticleProperties(articleBean, channelName)
        if (map.isNotEmpty()) {
            QtTrackHelper.setPageProperties(this@VideoDetailActivity, "article_details_pg", map)
        }
        newsClickTrack()
        val showTime = DateUtils2.formatTime(detailResult.publishTime, "yyyy-MM-dd HH:mm:ss")
        val mediaInfoApiVo = detailResult.mediaInfoApiVo
        // The media account row replaces the plain time line when the detail has media info whose
        // mediaContent is the string 1; the time then moves into that row.
        if (mediaInfoApiVo != null && TextUtils.equals("1", mediaInfoApiVo.mediaContent)) {
            ll_subscribe_info.visibility = View.VISIBLE
            ll_subscribe_info.setOnClickListener {
                NavigationUtils.openMediaDetail(mediaInfoApiVo.mediaId)
            }
            ImageLoader2.loadImage(
                3, context, iv_subscribe_logo,
                mediaInfoApiVo.mediaLogo,
                R.drawable.ic_circle_replace,
                R.drawable.ic_circle_replace
            )
            tv_subscribe_name.text = mediaInfoApiVo.mediaName
            tv_subscribe_sign.text = showTime
            tvTime.visibility = View.GONE
            // The follow button shows only when UserManager2 does not contain this media id, and
            // starts as followed when isSubScribe is 1.
            if (!UserManager2.getInstance().containsMediaId(mediaInfoApiVo.mediaId)) {
                follow_btn.visibility = View.VISIBLE
                follow_btn.setFollowed(mediaInfoApiVo.getIsSubScribe() == 1)
            } else {
                follow_btn.visibility = View.GONE
            }
        } else {
            if (SiteConfig.isSiteOption38()) {
                tvTime.text = showTime
            } else {
                val sourceName = detailResult.sourceName
                if (!TextUtils.isEmpty(sourceName)) {
                    tvTime.text = "$sourceName  $showTime"
                } else {
                    tvTime.text = showTime
                }
            }
        }
        commentCount = detailResult.commentCount
        //根据数据改变样式
        mBottomBar.visibility = View.VISIBLE
        mBottomBar.setCommentInfo(
            commentCount,
            false,
            detailResult.getIsShield(),
            detailResult.getIsComment()
        )
        //显示记者信息
        initReportRecycler()
        // Depends on articleBean being set just above.
        getRelatedContent()
        tvTitle.text = detailResult.longTitle
        initDesc()

        //原创
        val tally = detailResult.tally
        //单独配置项下不显示原创标识
        if (SiteConfig.isSiteOption32()
            || TextUtils.isEmpty(tally) || !listOf(*tally.split(",".toRegex()).toTypedArray())
                .contains(getString(R.string.original))
        ) {
            // The original tag shows only when site option 32 is off and one of the
            // comma-separated tally parts equals the original string resource; an empty tally
            // hides it.
            tvOriginalTag.visibility = View.GONE
        } else {
            tvOriginalTag.setTextColor(AppThemeInstance.getInstance().getThemeColor())
            tvOriginalTag.visibility = View.VISIBLE
        }
        //视频播放器广告
        val tempChannelId =
            if (mNewsItemBean != null && !TextUtils.isEmpty(mNewsItemBean!!.channelId)) mNewsItemBean!!.channelId else detailResult.channelId
        // The detail advert uses the list item's channel id when it has one, otherwise the
        // detail's channel id.
        viewAdvert.setAdvertData(AdvertManager.getInstance().getDetailAdvert(tempChannelId))
        // Sets the player up from the full detail only when getIntentData did not already do so.
        if (!isAddUrl) {
            initVideoPlayer(detailResult)
        }
        // Any payAmount above zero hides the share icon.
        if (detailResult.payAmount > 0) {
            //付费内容隐藏分享
            iv_audio_detail_share.visibility = View.GONE
        } else {
            iv_audio_detail_share.visibility = View.VISIBLE
        }
        emptyView.setErrorType(4)
        //设置底部栏点赞
        mBottomBar.updatePraise(
            detailResult.praiseCount,
            detailResult.isPraise,
            detailResult.getOpenPraise()
        )
        //初始化底部栏
        initBottomBar()
        //统计--需要在是否有视频等综合数据之后统计
        statistics()
        // Runs on every detail response, so a retry or a new intent reports the read again.
        readStatisticTask?.invoke()
        articleBean?.apply {
            NewsBehaviorManager.getInstance().setPageName("NewsView")
            // The history record holds only the id and content type.
            val newsItemBean = NewsItemBean(detailResult.id, detailResult.contentType)
            ReadHistory.getInstance().addRecord(newsItemBean)
        }
    }

    /**
     * Tag used to claim the shared player. Every instance of this class gets the same tag, so two
     * open copies look like the same owner to VideoManager checks.
     */
    private fun getPlayerTag(): String {
        return this::class.java.simpleName
    }

    /**
     * Public access to the same tag for callers outside this class.
     */
    fun getVideoPlayerTag(): String {
        return getPlayerTag()
    }

    /**
     * 初始化视频播放器
     */
    private fun initVideoPlayer(result: ArticleDetailResult) {
        // Sets up the shared player for result: 16:9 sizing for player and cover, cover and
        // duration, channel adverts, callbacks for statistics and completion, and the switch to a
        // floating window. If the app-wide content id matches this page, playback continues from
        // the stored position.
        videoPlayer.apply {
            // A floating window already playing this same content is closed, since this page
            // resumes that playback below.
            if (!TextUtils.isEmpty(CoreApplication.instance().getContentId())) {
                if (CoreApplication.instance().getContentId() == this@VideoDetailActivity.contentId) {
                    FloatWindowManager.dismiss()
                }
            }
            ImageDisplayUtils.getInstance().applyPlayerRatio(
                this@VideoDetailActivity.context,
                this,
                1, "16:9", 0.0f
            )
            ImageDisplayUtils.getInstance().applyAspectRatio(
                this@VideoDetailActivity.context,
                getmCoverImage(),
                1, "16:9", 0
            )
            loadCoverImage(result.mCoverImg_s, R.drawable.vc_default_image_16_9)
            // No duration label for a duration of 0 or below.
            if (result.duration > 0) {
                setCoverDurationTxt(DateUtils2.formatDuration(result.duration))
            }
            val videoAdvert = AdvertManager.getInstance().getVideoAdvert(result.channelId)
            val pauseAdvert = AdvertManager.getInstance().getPauseAdvert(result.channelId)
            setContentId(this@VideoDetailActivity.contentId)
            setContentTitle(result.title)
            setActivityMatchUrl(result.moVideoPath)
            // Video and pause adverts are looked up by the result's channel id and passed along
            // with the play url.
            setUpWithAdvert(
                result.playUrl, true, null, null,
                null, videoAdvert, pauseAdvert
            )
            // Tags the player with this page so the lifecycle methods can tell it is theirs.
            setPlayTag(this@VideoDetailActivity.getPlayerTag())
            backButton.visibility = View.GONE
            setThumbPlay(true)
            setShowSmall(true)
            setShowPauseCover(true)
            // Fullscreen goes through startWindowFullscreen with this activity's context.
            fullscreenButton.setOnClickListener {
                startWindowFullscreen(this@VideoDetailActivity.context, false, true)
            }
            setAutoFullWithSize(true)
            //音频焦点冲突时是否释放
            setReleaseWhenLossAudio(false)
            setShowFullAnimation(false)
            setIsTouchWiget(true)
            setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    super.onStartPrepared(url, *objects)
                    // Counts only the first preparation; the play timer below restarts on every
                    // preparation with current tracking properties.
                    if (!isStatisticed && result != null) {
                        isStatisticed = true
                        val param = StatisticParamsUtils.buildParams(result)
                        AppStatisticUtils.getInstance().videoPlay(param)
                    }
                    PlayTrackHelper.startPlayTimer(
                        this@VideoDetailActivity, this@VideoDetailActivity.contentId,
                        QtTrackHelper.buildArticleProperties(articleBean, this@VideoDetailActivity.channelName),
                        "article_details_pg"
                    )
                }
                override fun onAutoComplete(s: String?, vararg objects: Any?) {
                    super.onAutoComplete(s, *objects)
                    // On natural completion the timer stops, fullscreen is left first when active,
                    // and then the shared player is released.
                    PlayTrackHelper.stopPlayTimer()
                    if (videoPlayer.isIfCurrentIsFullscreen) {
                        videoPlayer.onBackFullscreen()
                    }
                    VideoManager.releaseVideoPlayer()
                }
            })

            // Nothing happens without overlay permission. With it, the position is read before the
            // release, since it is needed to resume in the floating view.
            getmIvShowSmall().setOnClickListener { view: View? ->
                // 切换到悬浮窗播放
                if (PermissionUtils2.checkOverlayPermission(videoPlayer.context)) {
                    val currentPosition = videoPlayer.gsyVideoManager.currentPosition
                    VideoManager.releaseVideoPlayer()
                    // The floating view is built on the application context so it can outlive this
                    // activity, which finishes right after the window shows.
                    val floatVideoView = NorlaLioView(AppContextProvider.getContext())
                    floatVideoView.setUp(
                        result.playUrl,
                        this@VideoDetailActivity.contentId,
                        this@VideoDetailActivity.contentType,
                        result.title,
                        currentPosition,
                        false
                    )
                    // The window is 224 by 126 dp at the right edge, with its bottom 100 dp above
                    // the screen bottom: x is screen width minus 224 dp and y is screen height
                    // minus 226 dp. At 3 px per dp on a 1080 px wide screen, x is 1080 - 672 =
                    // 408.
                    FloatWindowManager.with(AppContextProvider.getContext())
                        .setView(floatVideoView)
                        .setWidth(DensityUtils2.dp2px(224f))
                        .setHeight(DensityUtils2.dp2px(126f))
                        .setX(DensityUtils2.getScreenWidth(AppContextProvider.getContext()) - DensityUtils2.dp2px(224f))
                        .setY(DensityUtils2.getScreenHeight(AppContextProvider.getContext()) - DensityUtils2.dp2px(226f))
                        .setMoveType(2)
                        .setDesktopShow(false)
                        .build()
                    FloatWindowManager.get().show()
                    finish()
                }
            }
            // Resumes playback handed over from elsewhere in the app, only when the stored content
            // id equals this page's id, seeking to the stored position first.
            if (!TextUtils.isEmpty(CoreApplication.instance().getContentId())) {
                //播放全局缓存时间
                if (CoreApplication.instance().getContentId() == this@VideoDetailActivity.contentId) {
                    videoPlayer.setSeekOnStart(CoreApplication.instance().getCurrentPosition())
                    videoPlayer.startPlayLogic()
                }
            }
        }
    }


    /**
     * 初始化评论view
     */
    private fun initializeCommentData() {
        // Sets up the comment list with its own pull refresh and load-more off, since paging is
        // driven by the outer refresh layout. mFactory is created last, and item clicks and
        // getCommentList depend on it.
        mAdapter = CommentCommonAdapter(context)
        mAdapter.setCommentType(11)
        //线性布局
        val linearLayoutManager = LinearLayoutManager(context)
        //设置布局管理器
        recyclerViewComment.layoutManager = linearLayoutManager

        val decoration = RecyclerViewItemDivider(activity)
        decoration.setShowLastLine(false)
        recyclerViewComment.addItemDecoration(decoration)
        commentAdapter = LRecyclerViewAdapter(mAdapter)
        recyclerViewComment.adapter = commentAdapter
        recyclerViewComment.setLoadMoreEnabled(false)
        recyclerViewComment.setPullRefreshEnabled(false)
        //点击评论回复跳转详情
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = mAdapter.getDataList()[position] as CommentBean
            // Child clicks are told apart by view id; position indexes the data list, not the
            // wrapping adapter.
            if (R.id.iv_comment_action == view.id) {
                // Both parentId and firstCommentId are this comment's id, so the reply joins this
                // comment's thread.
                showCommentView(bean.username, bean.id, bean.id)
            } else if (R.id.rlv_child_comment == view.id) {
                //点击评论区域，跳到三级列表，更新数据
                val commentActionBean = CommentActionBean()
                commentActionBean.setPosition(position)
                commentActionBean.articleDetailResult = articleBean
                // Needs the detail loaded, which holds once comment rows exist, because comments
                // are only requested after it arrives.
                commentActionBean.commentTotal = articleBean!!.commentCount
                commentActionBean.commentBean = bean
                NavigationUtils.openNewsCommentDetail(
                    commentActionBean, activity,
                    getPageInfo()
                )
            } else if (R.id.tv_comment_praise == view.id) { //评论点赞
                val param = NormalCommentPraiseParams()
                param.commentId = bean.id
                param.commentUserId = bean.userId
                // isPraise 0 means not yet praised, so the click praises, otherwise it cancels;
                // results arrive in praiseSuccess or delPraiseSuccess.
                mFactory!!.praiseComment(bean.isPraise == 0, param)
            } else if (R.id.iv_more == view.id) {
                delNormalComment(bean)
            }
        }
        mFactory = CommentPresenter(activity)
        mFactory!!.setCommentCallback(this)
        mFactory!!.setCommentAddView(this)
        mFactory!!.setAddCommentListener(this)
    }

    /**
     * 删除评论
     *
     * @param bean 评论
     */
    private fun delNormalComment(bean: CommentBean) {
        // Deletion takes two steps: the first dialog shows the comment text, txt or content when
        // txt is empty, and its action opens a confirm dialog; only the confirm button asks
        // mFactory to delete.
        val content = if (TextUtils.isEmpty(bean.txt)) bean.content else bean.txt
        DeleteCommentDialog(content) {
            ShareDialog.DialogBuilder(this).setMessage(R.string.delete_comment_tips)
                .setMessageColor(R.color.black)
                .setMessagePadding(
                    com.blankj.utilcode.util.SizeUtils.dp2px(15f),
                    com.blankj.utilcode.util.SizeUtils.dp2px(25f),
                    com.blankj.utilcode.util.SizeUtils.dp2px(15f),
                    com.blankj.utilcode.util.SizeUtils.dp2px(25f)
                )
                .setNegativeColor(R.color.color_ios_blue)
                .setPositiveColor(R.color.color_ios_blue)
                .setNegativeText(R.string.cancel_delete_comment)
                .setPositiveText(R.string.string_delete)
                .setCallback(object : ShareDialog.ActionCallback {
                    override fun onConfirm() {
                        mFactory!!.deleteComment(bean.id, true)
                    }

                    override fun onCancel() {
                    }

                    override fun onInput(text: String?) {}
                }).build().showDialog()
        }.show(supportFragmentManager)
    }

    /**
     * 跳转详情进行评论统计
     */
    private fun gotoCommentDetail() {
        // 进行评论跳转
        val commentActionBean = CommentActionBean()
        // Opens the full comment page with the article and the local count, without a selected
        // comment.
        commentActionBean.articleDetailResult = articleBean
        commentActionBean.commentTotal = commentCount
        NavigationUtils.openNewsComments(commentActionBean, activity, getPageInfo())
    }

    /**
     * 释放视频和评论等资源
     */
    override fun onDestroy() {
        // Releases page resources. While a floating window shows, the play timer and the shared
        // player are left running for that window.
        super.onDestroy()
        if (!FloatWindowManager.isShowing()) {
            // 资源释放接口
            PlayTrackHelper.stopPlayTimer()
        }
        // Undoes the addVisitNewsId call made in statistics.
        AppStatisticUtils.getInstance().removeVisitNewsId(contentId)
        PageInfoUtils.reportWithDuration(getPageInfo(), 1.0, enterTime)
        // The shared player is touched only when FloatWindowManager.isShowing() is false and the player's tag is this
        // activity's, so playback owned by another page is left alone.
        if (!FloatWindowManager.isShowing() && VideoManager.getInstance().playTag == getPlayerTag()) {
            //不是浮窗时直接释放视频
            VideoManager.releaseVideoPlayer()
        }
        // Destroys and drops the comment presenter.
        if (mFactory != null) {
            mFactory!!.destroy()
            mFactory = null
        }
        // The speech service is looked up by type and released only when the router returns one.
        val sttService = ARouter.getInstance().navigation(SttService::class.java)
        if (null != sttService) {
            sttService.releaseTtsDialog()
        }
        // A visible ring means the read count-down is still running.
        if (rewardCountDownRing.visibility == View.VISIBLE) {
            rewardCountDownRing.cancel()
        }
    }


    /**
     * 获取记者信息
     */
    override fun handleReporter(results: List<DGReporterBean>?) {
        // Builds the reporter block from a separately fetched list. Article reporters whose type
        // is one of five fixed labels are joined into one name string, then fetched reporters
        // whose name occurs in it are kept, up to as many as the article lists.
        if (results.isNullOrEmpty()) return
        val articleBean = this.articleBean ?: return
        val reporters = articleBean.reporterArr
        if (reporters.isNullOrEmpty()) {
            return
        }
        val compareList: List<String> = Arrays.asList("文字", "编辑", "图片", "制图", "视频")
        val reporterNames = StringBuilder()
        val reporters2: MutableList<DGReporterBean> = java.util.ArrayList()
        for (r in reporters) {
            val type = r.type
            if (!TextUtils.isEmpty(type) && compareList.contains(type)) {
                val reporterName = r.reporterName
                // Names are compared as substrings of the joined string, so a name already
                // contained in it is not added again; article reporters A typed 编辑 and B with
                // another type give "A,".
                if (!TextUtils.isEmpty(reporterName) && !reporterNames.toString().contains(reporterName)) {
                    reporterNames.append(reporterName).append(",")
                }
            }
        }
        for (r in results) {
            val name = r.name
            // Fetched entries with an empty name are skipped, and every entry is skipped when no
            // article name qualified.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(reporterNames.toString())
                || !reporterNames.toString().contains(name)
            ) {
                continue
            }
            reporters2.add(r)
            // Stops once the kept count reaches the article's reporter count, so 2 article
            // reporters keep at most 2 fetched entries.
            if (reporters2.size >= reporters.size) {
                break
            }
        }

        if (reporters2.isEmpty()) {
            return
        }
        rlReportersContainer.visibility = View.VISIBLE
        // Old reporter views are removed before the single DGReporterView is added.
        rlReportersContainer.removeAllViews()
        val reporterView = DGReporterView(this)
        rlReportersContainer.addView(reporterView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        reporterView.setData(reporters2)
    }

    /**
     * Marks the comment with the given id as praised with count i; from is not read.
     */
    override fun praiseSuccess(i: Int, from: Int, id: String) {
        changePraise(id, i, 1)
    }

    /**
     * 修改对应评论的点赞
     */
    private fun changePraise(id: String?, i: Int, isPraise: Int) {
        // Updates every loaded comment with that id and refreshes only its row, with payload 1.
        for (j in 0 until mAdapter.getDataList().size) {
            val bean = mAdapter.getDataList()[j] as CommentBean
            if (TextUtils.equals(bean.id, id)) {
                bean.isPraise = isPraise
                bean.praiseNum = i
                // getAdapterPosition(false, j) maps data index j to the wrapping adapter's
                // position before notifying it.
                commentAdapter.notifyItemChanged(commentAdapter.getAdapterPosition(false, j), 1)
            }
        }
    }

    /**
     * Same as praiseSuccess but marks the comment as not praised.
     */
    override fun delPraiseSuccess(i: Int, from: Int, id: String) {
        changePraise(id, i, 0)
    }

    /**
     * This overload reloads from page 1 only for site options 8 and 73; on other sites the list
     * stays as it is.
     */
    override fun addCommentSuccess(s: String, bean: CommentBean, params: AddCommentParams?) {
        ToastUtils2.showShort(s)
        if (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption73()) {
            pageNum = 1
            getCommentList()
        }
    }

    /**
     * Adds the new comment locally instead of reloading. When the article is shielded, flag 1,
     * nothing is added and the count stays.
     */
    override fun addCommentSuccess(s: String, bean: CommentBean, s1: String) {
        ToastUtils2.showShort(s)
        showKeyboard(false)
        if (articleBean != null && articleBean!!.getIsShield() == 1) {
            return
        }
        commentCount++
        mBottomBar.setCommentNum(commentCount)

        // A non-empty firstCommentId marks a reply, which goes to the head of its parent's preview
        // list; otherwise the comment goes to the top of the first-level list.
        if (!TextUtils.isEmpty(bean.firstCommentId)) {
            var l = 0
            while (l < mAdapter.getDataList().size) {
                val comment = mAdapter.getDataList()[l] as CommentBean
                if (TextUtils.equals(comment.id, bean.firstCommentId)) {
                    // The preview holds two replies at most: with childNum 2 or more the second
                    // preview is dropped before the new one goes first, so childNum 3 with preview
                    // [a, b] becomes [new, a] with childNum 4.
                    var stringId = comment.childNum
                    if (stringId >= 2) {
                        //回复数量不少于两条时移除第二条
                        val childBeans = comment.list
                        childBeans.removeAt(1)
                    }
                    stringId++
                    comment.list.add(0, bean)
                    comment.childNum = stringId
                    mAdapter.notifyItemChanged(l)
                }
                l++
            }
        } else {
            // Turns the no-comment state into a visible list when this is the first comment.
            if (mAdapter.getDataList().isEmpty()) {
                recyclerViewComment.visibility = View.VISIBLE
                noComment.visibility = View.GONE
            }

            mAdapter.add(0, bean)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun addCommentFailure(code: Int, message: String) {
        ToastUtils2.showShort(message)
    }

    /**
     * 进行rv布局
     */
    private fun initRecycleView() {
        // 设置分割线
        divider = RecyclerDividerHelper.createListDecoration(this)
        // Sets up the related list in style 2 with pull refresh off and no footer, then builds the
        // comment list.
        newsAdapter = NewsRelatedContentAdapter(context)
        newsAdapter.listStyle = 2
        mLRecyclerViewAdapter = LRecyclerViewAdapter(newsAdapter)
        recyclerviewAbout.adapter = mLRecyclerViewAdapter
        recyclerviewAbout.addItemDecoration(divider)
        recyclerviewAbout.setNoMore(true)
        recyclerviewAbout.setPullRefreshEnabled(false)

        // 设置布局管理器
        recyclerviewAbout.layoutManager = LinearLayoutManager(context)
        mLRecyclerViewAdapter.removeFooterView()
        newsAdapter.setOnItemClickListener { _: Int, item: Any?, _: View? ->
            val newsItemBean = item as NewsItemBean
            // The opened item carries this page's info for the next page's reporting.
            newsItemBean.pageInfoBean = getPageInfo()
            NavigationUtils.openNews(context, newsItemBean)
        }
        // Also creates mFactory, which getIntentData's requests rely on.
        initializeCommentData()
    }

    /**
     * RefreshLayout刷新控件
     */
    private fun initRefreshLayout() {
        // Pull refresh is off, so load-more is the user-driven path here; it asks for pageNum as
        // advanced by the previous response.
        mRefreshLayout.setEnableRefresh(false)
        mRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                this@VideoDetailActivity.getCommentList()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh restarts from page 1 and clears the no-more state set when a page came
                // back empty.
                pageNum = 1
                refreshLayout.resetNoMoreData()
                this@VideoDetailActivity.getCommentList()
            }
        })
    }

    override fun handleErrorMsg(code: Int, message: String) {
        ToastUtils2.showShort(message)
    }

    /**
     * 关注媒体号
     */
    override fun handleFollowMedia(response: CommonResponse) {
        // The button shows followed only after the server confirms.
        follow_btn.setFollowed(true)
    }

    /**
     * 取消关注媒体号
     */
    override fun handleDelMedia(response: CommonResponse) {
        follow_btn.setFollowed(false)
    }

    /*-------------------------------------------------handleError-----------------------------------------------------------*/
    override fun handleError(
        flag: Boolean,
        tag: String,
        code: Int,
        message: String
    ) {
        // Failures are routed by tag, the class name of the failing logic, compared ignoring case;
        // tags not listed are ignored.
        when {
            tag.equals(RequestNewsDetailLogic::class.java.name, ignoreCase = true) -> {
                // A failed detail request shows the error layout only when the player was not
                // already set up from the intent.
                if (!isAddUrl) {
                    emptyView.setErrorType(1)
                }
            }
            AddCollectLogic::class.java.name.equals(tag, ignoreCase = true)
                    || CancelCollectLogic::class.java.name.equals(tag, ignoreCase = true)
                    || AddCommentLogic::class.java.name.equals(tag, ignoreCase = true)
                    || tag.equals(NewsAddPraiseLogic::class.java.name, ignoreCase = true)
                    || tag.equals(NewsCancelPraiseLogic::class.java.name, ignoreCase = true) ->
                ToastUtils2.showShort(message)
            // A failed comment page shows the no-comment text.
            tag.equals(RequestCommentListLogic::class.java.name, ignoreCase = true) -> {
                noComment.visibility = View.VISIBLE
            }
            tag.equals(GetRelatedRecomListLogic::class.java.name, ignoreCase = true) -> {
                tvRelatedContent.visibility = View.GONE
                recyclerviewAbout.visibility = View.GONE
            }
        }
    }

    /**
     * 底部控制栏数据渲染，数据统计
     */
    private fun initBottomBar() {
        // Sets collect state and count from the detail, then requests the first comment page,
        // which only works now because getCommentList needs articleBean.
        mBottomBar.apply {
            setIsCollect(articleBean!!.isCollect)
            setCommentNum(this@VideoDetailActivity.commentCount)
            this@VideoDetailActivity.getCommentList()
            // 设置键盘是否弹出
            this@VideoDetailActivity.showKeyboard(false)
        }
    }

    /**
     * 顶部按钮点击处理
     */
    private fun onViewClicked(view: View) {
        // Handles the back, share and follow clicks wired in bindView.
        val viewId = view.id
        if (viewId == R.id.left_btn) {
            onBackPressed()
        } else if (R.id.iv_audio_detail_share == viewId) {
            if (articleBean == null) {
                return
            }
            handleShare()
        } else if (R.id.follow_btn == viewId) {
            // Returns when checkLoginOrToast returns true; following also needs the detail and its
            // media info.
            if (NavigationUtils.checkLoginOrToast()) {
                return
            }
            val detailResult = articleBean ?: return
            if (detailResult.mediaInfoApiVo == null) {
                return
            }
            val mediaInfoApiVo = detailResult.mediaInfoApiVo
            val params = FollowMediaParams()
            params.mediaId = mediaInfoApiVo.mediaId
            params.userId = UserManager2.getInstance().userId
            // isSubScribe 0 follows, any other value unfollows; results arrive in
            // handleFollowMedia or handleDelMedia.
            if (mediaInfoApiVo.getIsSubScribe() == 0) {
                presenter.requestFollowMedia(params)
            } else {
                presenter.requestDelMedia(params)
            }
            // Reports the action with true for a follow and false for an unfollow.
            PageInfoUtils.reportEventAction(mediaInfoApiVo.getIsSubScribe() == 0, 1, mediaInfoApiVo.mediaId)
        }
    }


    /**
     * 更新点赞状态并通知其他页面
     */
    private fun postEvent(praiseState: Int, isAdd: Boolean) {
        // Applies a confirmed praise change to the article, updates the bar and posts a StateEvent
        // with id, count and state for other pages; does nothing while the detail is missing.
        articleBean?.let { info ->
            info.addPraise(isAdd)
            info.setIsPraise(praiseState)
            mBottomBar.updatePraise(
                info.praiseCount, praiseState, info.getOpenPraise()
            )
            val stateEvent = StateEvent()
            stateEvent.setPraiseCount(info.praiseCount)
            stateEvent.setId(info.id)
            stateEvent.setPraiseState(praiseState)
            EventBus.getDefault().post(stateEvent)
        }
    }


    /**
     * Runs after a successful cancel; the posted event carries contentId so other pages can
     * update.
     */
    override fun handleCancelCollect(bean: NewsCollectBean) {
        mBottomBar.setIsCollect(0)
        articleBean!!.isCollect = 0
        ToastUtils2.showShort(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(contentId))
    }


    /**
     * Tracks the confirmed cancel, then lowers the count and sets state 0 through postEvent.
     */
    override fun handleCancelPraise(bean: NewsPraiseBean) {
        val param = QtTrackHelper.buildArticleProperties(articleBean, channelName)
        param["button_status"] = "取消点赞"
        QtTrackHelper.trackEvent(this, "article_details_result", param, "article_details_pg")
        postEvent(0,false)
    }

    /**
     * Mirrors handleCancelCollect for a successful add and also sends the collect statistic.
     */
    override fun handleAddCollect(bean: NewsCollectBean) {
        mBottomBar.setIsCollect(1)
        ToastUtils2.showShort(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(contentId))
        articleBean?.apply {
            isCollect = 1
            AppStatisticUtils.getInstance().collect(
                StatisticParamsUtils.buildChannelParams(
                    this@VideoDetailActivity.channelId,
                    this@VideoDetailActivity.channelName,
                    articleBean
                )
            )
        }
    }

    override fun handleAddPraise(bean: NewsPraiseBean) {
        //统计点赞
        val param = QtTrackHelper.buildArticleProperties(articleBean, channelName)
        param["button_status"] = "点赞"
        QtTrackHelper.trackEvent(this, "article_details_result", param, "article_details_pg")
        //更新点赞状态
        postEvent(1,true)
    }

    /**
     * 进行点赞或取消点赞操作
     */
    private fun addCancelPraise(isPraise: Int) {
        // Sends the praise or cancel request plus click tracking; the bar and count change only
        // when the result arrives in handleAddPraise or handleCancelPraise.
        val articleBean: ArticleDetailResult? = this.articleBean
        val param = QtTrackHelper.buildArticleProperties(articleBean, channelName)
        param["button_name"] = if (isPraise == 1) "取消点赞" else "点赞"
        QtTrackHelper.trackEvent(this, "article_details_clk", param, "article_details_pg")
        if (isPraise == 1) {
            presenter.cancelPraise(praiseParams)
            AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.buildChannelParams(channelId, channelName, articleBean))
        } else {
            presenter.addPraise(praiseParams)
            // The animation plays when the request is sent, before the server answers.
            lottieAnimationView.visibility = View.VISIBLE
            lottieAnimationView.playAnimation()
            articleBean?.apply{
                AppStatisticUtils.getInstance().like(
                    StatisticParamsUtils.buildChannelParams(
                        this@VideoDetailActivity.channelId,
                        this@VideoDetailActivity.channelName,
                        this
                    )
                )
            }
        }
        // Reports the page with true for a new praise and false for a cancel.
        articleBean?.apply {
            PageInfoUtils.reportWithFlag(isPraise != 1, this@VideoDetailActivity.getPageInfo())
        }
    }

    /**
     * Must run once contentId is final; getIntentData calls it right after reading the intent.
     */
    private fun initParams() {
        addCollectParams = AddCollectParams()
        addCollectParams.setContentId(contentId)
        cancelCollectParams = CancelCollectParams()
        cancelCollectParams.setContentIds(contentId)
        praiseParams = NewsAddPraiseParams()
        praiseParams.setId(contentId)
    }

    override fun getStatusBarColor(): String {
        return "#000000"
    }

    override fun getContentView(): Int {
        return R.layout.activity_video_detail
    }

    override fun isEventBus(): Boolean {
        return true
    }

    /**
     * A comment request failed: both indicators stop, and the list stays visible if anything is
     * loaded, otherwise the no-comment text shows.
     */
    override fun handleRequestError(message: String, code: Int) {
        mRefreshLayout.finishRefresh()
        mRefreshLayout.finishLoadMore()
        ToastUtils2.showShort(message)
        if (mAdapter.getItemCount() > 0) {
            noComment.visibility = View.GONE
            recyclerViewComment.visibility = View.VISIBLE
        } else {
            recyclerViewComment.visibility = View.GONE
            noComment.visibility = View.VISIBLE
        }
    }

    /**
     * 刷新列表，进行数据渲染
     */
    override fun handleNormalComments(result: CommentListResult) {
        // The adapter learns whether commenting is allowed before rows are bound.
        if (articleBean != null) {
            mAdapter.setIsComment(articleBean!!.getIsComment())
        }
        val list = result.list
        // An empty page ends paging; load-more stays off until a refresh or a later non-empty page
        // turns it back on.
        if (list.isNullOrEmpty()) {
            mRefreshLayout.finishLoadMoreWithNoMoreData()
            mRefreshLayout.setEnableLoadMore(false)
            if (mAdapter.getItemCount() > 0) {
                noComment.visibility = View.GONE
                recyclerViewComment.visibility = View.VISIBLE
            } else {
                recyclerViewComment.visibility = View.GONE
                noComment.visibility = View.VISIBLE
            }
        } else {
            mRefreshLayout.finishLoadMore()
            mRefreshLayout.setEnableLoadMore(true)
            recyclerViewComment.visibility = View.VISIBLE
            noComment.visibility = View.GONE
            val models = result.list
            //重复内容的评论折叠显示
            if (AppFeatureSwitch.isAqOrB0Platform() && models != null && models.isNotEmpty()) {
                // Repeat tracking resets on page 1 so a reload starts fresh.
                if (pageNum == 1) {
                    commentContentSet.clear()
                    repeatCommentList.clear()
                }
                // Removes repeats from result.list in place, keyed by txt, or content when txt is
                // empty; empty texts are never folded. Texts [x, y, x] keep [x, y] and fold the
                // second x.
                val iterator: MutableIterator<CommentBean> = models.iterator()
                while (iterator.hasNext()) {
                    val model: CommentBean = iterator.next()
                    val content = if (TextUtils.isEmpty(model.txt)) model.content else model.txt
                    if (!TextUtils.isEmpty(content)) {
                        if (commentContentSet.contains(content)) {
                            iterator.remove()
                            repeatCommentList.add(model)
                        } else {
                            commentContentSet.add(content)
                        }
                    }
                }
            }
            // Page 1 replaces the list; later pages append.
            mAdapter.setListData(pageNum == 1, models)
            // The footer is added once, the first time folded comments exist; later folds join the
            // same list its dialog shows.
            if (repeatCommentList.isNotEmpty() && mAdapter.getFooterCount() == 0) {
                val repeatView = RepeatCommentFooter(this)
                repeatView.setOnClickListener {
                    if (FastClickUtils.isFastClick()) {
                        return@setOnClickListener
                    }
                    FoldCommentDialog(repeatCommentList).show(supportFragmentManager)
                }
                mAdapter.addFooter(repeatView)
            }
            if (pageNum == 1) {
                mRefreshLayout.finishRefresh()
            }
        }
        // Visibility is decided 100 ms later so hideComment sees the adapter after this update.
        llCommentContainer?.postDelayed({
            llCommentContainer?.apply {
                visibility = if (hideComment()) {
                    View.GONE
                } else View.VISIBLE
            }
        }, 100)
        // Advanced after every response, empty or not, so the next load-more asks for the
        // following page.
        pageNum++
    }

    /**
     * 是否需要隐藏评论模块
     */
    private fun hideComment(): Boolean {
        // True when commenting is off (isComment 0) and the article is shielded (isShield 1), or
        // for site option 38 when no comment is loaded; the isInitialized check covers calls
        // before the adapter exists.
        val articleDetailBean = articleBean
        if (articleDetailBean != null && articleDetailBean.getIsComment() == 0 && articleDetailBean.getIsShield() == 1) {
            return true
        }
        //当评论数据为空，隐藏评论模块
        if (SiteConfig.isSiteOption38()) {
            if (::mAdapter.isInitialized && mAdapter.getDataList().isEmpty()) {
                return true
            }
        }
        return false
    }

    override fun handleNormalChildComments(result: CommentListResult?) {
    }
    //---------------------------------------------------

    //--------------------------------数据展示-------------------------------------

    fun handleShare() {
        // Tracks the forward click, then opens the share panel built from articleBean; callers
        // check that it is loaded.
        val param = QtTrackHelper.buildArticleProperties(articleBean, channelName)
        param["button_name"] = "转发"
        QtTrackHelper.trackEvent(this, "article_details_clk", param, "article_details_pg")
        val shareInfo = ShareInfo.getShareInfo(articleBean)
        ShareUtil.getInstance().showShareWithSize(this, shareInfo, false)
    }

    private fun showCommentView(username: String?, parentId: String, firstCommentId: String?) {
        // Opens a reply box headed with the user name; the typed text goes to addComment under the
        // given ids.
        val commentView = CommentView2(context, username)
        commentView.setReplyListener { _, comment ->
            addComment(parentId, comment, firstCommentId)
        }
        commentView.show()
    }

    /**
     * 增加一级评论或回复
     *
     * @param parentId       回复父id
     * @param comment        评论内容
     * @param firstCommentId 回复一级评论id
     */
    private fun addComment(parentId: String, comment: String, firstCommentId: String?) {
        // Without a user id the login page opens; with an id but not logged in, the phone binding
        // route opens; only a logged-in user reaches the empty-text check.
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn) {
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils2.showShort(getString(R.string.comment_empty_prompt))
                    return
                }
                val params = AddCommentParams()
                params.txt = comment
                params.contentId = articleBean!!.id
                params.replyId = parentId
                params.firstCommentId = firstCommentId
                // The result returns through an addCommentSuccess overload or addCommentFailure,
                // while the statistics below are sent right away.
                mFactory!!.addComment(params)
                PageInfoUtils.report(getPageInfo())
                articleBean?.apply {
                    //评论----动态--点击统计
                    val statEvent = ContentStatEvent()
                    statEvent.setId(id)
                    statEvent.setTitle(title)
                    statEvent.setUrl(url)
                    statEvent.setPublishTime(publishTime)
                    statEvent.setChannelId(channelId)
                    statEvent.setCoverImg(mCoverImg_s)
                    NewsBehaviorManager.getInstance().reportComment(statEvent)
                    val param = StatisticParamsUtils.buildChannelParams(
                        this@VideoDetailActivity.channelId,
                        this@VideoDetailActivity.channelName,
                        this
                    )
                    param["comment_content"] = comment
                    AppStatisticUtils.getInstance().comment(this@VideoDetailActivity, param)
                }
            } else {
                // 跳转绑定页面
                ARouter.getInstance().build("/me/bindPhone").navigation()
            }
        } else {
            //直接连接到登录界面
            NavigationUtils.openLogin(activity)
        }
    }

    /**
     * 评论详情页返回后同步评论数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Syncs after the comment page returns with request code 10001 and result code 10002: the
        // count always, and the matching first-level comment when one is sent back.
        super.onActivityResult(requestCode, resultCode, data)
        if (10001 == requestCode &&
            10002 == resultCode
            && data != null
        ) {
            val actionBean =
                data.getParcelableExtra<CommentActionBean>("comment_article")
                    ?: return
            commentCount = actionBean.commentTotal
            // Needs the detail to be loaded.
            articleBean!!.commentCount = commentCount
            mBottomBar.setCommentNum(commentCount)
            val commentBean = actionBean.commentBean ?: return
            // There is nothing to update when the adapter is missing or empty.
            if (!::mAdapter.isInitialized || mAdapter.getDataList().isEmpty()) {
                return
            }
            for (i in 0 until mAdapter.getDataList().size) {
                val bean = mAdapter.getDataList()[i] as CommentBean
                if (TextUtils.equals(bean.id, commentBean.id)) {
                    //数据有可能完全刷新了，直接更新评论数据即可
                    bean.list = commentBean.list
                    // Only the reply preview, reply count and praise fields are copied; the row
                    // keeps its own text.
                    bean.childNum = commentBean.childNum
                    bean.isPraise = commentBean.isPraise
                    bean.praiseNum = commentBean.praiseNum
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
    }


    /**
     * 带有标签的数据更新操作函数
     * 三级删除的事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(textFlag: TextFlag?) {
        // Handles a deletion reported with a comment id. A true flag removes the matching
        // first-level comment locally; false reloads page 1 after 500 ms.
        if (textFlag == null) return
        val commentId = textFlag.getText()
        if (TextUtils.isEmpty(commentId)) {
            return
        }
        if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
            return
        }
        if (textFlag.getFlag()) {
            var position = -1
            var count = 0
            for (index in 0 until mAdapter.getDataList().size) {
                val bean = mAdapter.getItem(index) as CommentBean
                if (TextUtils.equals(bean.id, commentId)) {
                    position = index
                    count = bean.childNum
                    break
                }
            }
            if (position >= 0) {
                //删除本地评论
                mAdapter.removeAt(position)

                //更新状态
                if (mAdapter.getDataList().isEmpty()) {
                    noComment.visibility = View.VISIBLE
                    recyclerViewComment.visibility = View.GONE
                }
                // The count drops by the comment plus its replies, so 10 with a removed comment of
                // 3 replies gives 6.
                commentCount = commentCount - 1 - count
                mBottomBar.setCommentNum(commentCount)
            }
        } else {
            mRefreshLayout.postDelayed({
                pageNum = 1
                this@VideoDetailActivity.getCommentList()
            }, 500)
        }
    }

    override fun onBackPressed() {
        // When VideoManager.handleBackPressed(this) returns true, the back press is consumed and nothing below runs.
        if (VideoManager.handleBackPressed(this)) return
        // Releases the shared player only when no floating window shows and this page owns it.
        if (!FloatWindowManager.isShowing() && VideoManager.getInstance().playTag == this.getPlayerTag()) {
            VideoManager.releaseVideoPlayer()
        }
        super.onBackPressed()
    }

    override fun onResume() {
        // Resumes only playback this page paused itself, checked by isPlaying and the play tag.
        super.onResume()
        QtTrackHelper.startPage("article_details_pg")
        if (isPlaying && VideoManager.getInstance().playTag == getVideoPlayerTag()) {
            VideoManager.resumeVideo()
            PlayTrackHelper.resumePlayTimer()
        }
        viewAdvert.resumeVideo()
        // View tracking and page start run on each resume, pairing with reportLeave and pageEnd in
        // onPause.
        newsClickTrack()
        // 开始倒计时
        if (rewardCountDownRing.visibility == View.VISIBLE) {
            // Continues the read count-down paused in onPause.
            rewardCountDownRing.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        QtTrackHelper.endPage("article_details_pg")
        // Recorded before pausing so onResume knows whether to resume.
        isPlaying = VideoManager.getInstance().isPlaying
        if (isPlaying && VideoManager.getInstance().playTag == getVideoPlayerTag()) {
            //暂停视频
            VideoManager.pauseVideo()
            PlayTrackHelper.pausePlayTimer()
        }
        viewAdvert.pauseVideo()
        articleBean?.apply {
            val statEvent = ContentStatEvent()
            statEvent.setId(id)
            statEvent.setTitle(title)
            statEvent.setUrl(url)
            statEvent.setPublishTime(publishTime)
            statEvent.setChannelId(channelId)
            statEvent.setCoverImg(mCoverImg_s)
            // Leave and page-end reports use this page's enterTime.
            NewsBehaviorManager.getInstance().reportLeave(statEvent)
            AppStatisticUtils.getInstance().pageEnd(
                enterTime,
                StatisticParamsUtils.buildChannelParams(
                    this@VideoDetailActivity.channelId,
                    this@VideoDetailActivity.channelName,
                    this
                )
            )
        }
        if (rewardCountDownRing.visibility == View.VISIBLE) {
            rewardCountDownRing.pause()
        }
    }


    /**
     * 处理跳转至详情页的行为统计
     */
    private fun newsClickTrack() {
        // Sends view behaviour and page start once the detail exists; called after each detail
        // result and on each resume.
        articleBean?.apply {
            NewsBehaviorManager.getInstance().setPageName("NewsView")
            val statEvent = ContentStatEvent()
            statEvent.setId(id)
            statEvent.setTitle(title)
            statEvent.setUrl(url)
            statEvent.setPublishTime(publishTime)
            statEvent.setChannelId(channelId)
            statEvent.setCoverImg(mCoverImg_s)
            NewsBehaviorManager.getInstance().reportView(statEvent)
            val statParams = StatisticParamsUtils.buildChannelParams(
                this@VideoDetailActivity.channelId,
                this@VideoDetailActivity.channelName,
                this
            )
            AppStatisticUtils.getInstance().pageStart(statParams)
        }
    }

    /**
     * Runs initData again on this same instance, rebinding views and listeners and requesting the
     * detail again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }

    /**
     * 评论点赞事件
     *
     * @param commentPraiseEvent 评论点赞事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentPraiseEvent(commentPraiseEvent: CommentPraiseEvent) {
        // Applies praise changes made on other pages to matching rows by reusing the praise
        // callbacks with from 0.
        if (commentPraiseEvent.isPraise()) {
            praiseSuccess(commentPraiseEvent.getPraiseNum(), 0, commentPraiseEvent.getCommentId())
        } else {
            delPraiseSuccess(commentPraiseEvent.getPraiseNum(), 0, commentPraiseEvent.getCommentId())
        }
    }

    /**
     * Acts only on events about this article's media account while this activity is not on top,
     * then reads the follow state from the local database.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MediaFollowHandle(event: MediaFollowEvent) {
        if (articleBean?.mediaInfoApiVo != null &&
            TextUtils.equals(
                articleBean!!.mediaInfoApiVo.mediaId,
                event.getMediaId()
            ) && !isTopActivity()
        ) {
            val followDao = AppDataBase.getInstance(context).mediaFollowDao()
            follow_btn.setFollowed(followDao.findByMediaId(event.getMediaId()) != null)
        }
    }

    /**
     * 处理显示记者信息
     */
    private fun initReportRecycler() {
        // Site options 22, 73, 38 and 37 show no reporter block; initDesc writes their reporter
        // names into text instead.
        if (SiteConfig.isSiteOption22() || SiteConfig.isSiteOption73() || SiteConfig.isSiteOption38() || SiteConfig.isSiteOption37()) {
            return
        }
        val detailResult = articleBean ?: return
        val reporters = detailResult.reporterArr
        // No reporters hides the block.
        if (reporters.isNullOrEmpty()) {
            rlReportersContainer.visibility = View.GONE
            return
        } else {
            // Site options 56 and 58 fetch reporters separately, only when the source name equals
            // one fixed name; the list arrives in handleReporter.
            if (SiteConfig.isSiteOption56() || SiteConfig.isSiteOption58()) {
                //单独请求记者信息
                val sourceName = detailResult.sourceName
                if (!TextUtils.isEmpty(sourceName) && TextUtils.equals("东莞+", sourceName)) {
                    presenter.requestReporter()
                }
                return
            } else if (SiteConfig.isSiteOption8()) {
                // Site option 8 keeps reporters with a media id: none hides the block, one gets
                // HZOneReporterView, several get HZReporterView.
                rlReportersContainer.visibility = View.VISIBLE
                //只显示有媒体号的记者
                val temp = ArrayList<ReporterArrBean>()
                for (bean in reporters) {
                    if (!bean.getReporterMediaId().isEmpty()) {
                        temp.add(bean)
                    }
                }
                if (temp.isEmpty()) {
                    rlReportersContainer.visibility = View.GONE
                } else if (temp.size == 1) {
                    val view = HZOneReporterView(this, temp[0])
                    rlReportersContainer.addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                } else {
                    rlReportersContainer.removeAllViews()
                    val view = HZReporterView(this)
                    view.setData(temp)
                    rlReportersContainer.addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
                }
                return
            } else {
                rlReportersContainer.visibility = View.VISIBLE
            }

        }

        // Card style 1 shows reporters in a horizontal reward list; any other style shows names in
        // a wrapping flexbox.
        val section = AppThemeInstance.getInstance().getReporterCardStyle() == 1
        if (section) {
            //增加打赏
            mRewardRecycler.visibility = View.VISIBLE
            rvReporters.visibility = View.GONE
            val linearLayoutManager = LinearLayoutManager(this)
            linearLayoutManager.orientation = RecyclerView.HORIZONTAL
            mRewardRecycler.layoutManager = linearLayoutManager
            mRewardRecycler.addItemDecoration(ReporterListDecoration(context))
            mReportAdapter = NewsReportRecyclerAdapter(this, reporters)
            mRewardRecycler.adapter = mReportAdapter
            mReportAdapter.setOnReporterClickListener { reporterArrBean: ReporterArrBean ->
                if (!TextUtils.isEmpty(reporterArrBean.getReporterMediaId())) {
                    NavigationUtils.openMediaDetail(reporterArrBean.getReporterMediaId())
                }
            }
        } else {
            mRewardRecycler.visibility = View.GONE
            rvReporters.visibility = View.VISIBLE
            val flexboxLayoutManager = FlexboxLayoutManager(context)
            flexboxLayoutManager.flexDirection = FlexDirection.ROW
            flexboxLayoutManager.flexWrap = FlexWrap.WRAP
            flexboxLayoutManager.alignItems = AlignItems.FLEX_START
            rvReporters.layoutManager = flexboxLayoutManager
            val decoration = FlexboxItemDecoration(context)
            decoration.setOrientation(FlexboxItemDecoration.VERTICAL)
            decoration.setDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.divider_news_detail_reporters
                )
            )
            rvReporters.addItemDecoration(decoration)
            val mRecyclerAdapter =
                NewsReporterTextAdapter(detailResult.reporterArr)
            rvReporters.adapter = mRecyclerAdapter
            mRecyclerAdapter.setOnItemClickListener { _, _, position ->
                val bean = mRecyclerAdapter.getItem(position)
                if (!TextUtils.isEmpty(bean.getReporterMediaId())) {
                    NavigationUtils.openMediaDetail(bean.getReporterMediaId())
                }
            }
        }
    }

    /**
     * 初始化简介标题
     */
    private fun initDesc() {
        // Builds the description and credits by site option. Options 37, 22, 45 and 73 append a
        // credits line to the description; option 38 and the default branch fill tvExtension;
        // option 56 appends type and name pairs. tvDesc shows whatever descLastInfo holds at the
        // end.
        val detailResult = articleBean ?: return
        var descLastInfo = detailResult.description
        if (SiteConfig.isSiteOption37()) {
            //记者，通讯员，作者，编辑
            var reporterSb = StringBuilder()
            if (detailResult.reporterArr != null && !detailResult.reporterArr.isEmpty()) {
                //此处记者没有后缀
                for (bean in detailResult.reporterArr) {
                    if (!TextUtils.isEmpty(bean.getReporterName())) {
                        reporterSb.append(bean.getReporterName()).append("、")
                    }
                }
            }

            // Turns names joined by 、 into one labelled part without the trailing mark, so A and B
            // give 记者:A、B followed by a space.
            if (!TextUtils.isEmpty(reporterSb)) {
                reporterSb = StringBuilder("记者:" + reporterSb.substring(0, reporterSb.length - 1) + " ")
            }
            // Each credit part is empty or ends with one space, so plain concatenation keeps them
            // apart.
            val xingMing = if (TextUtils.isEmpty(detailResult.messenger)) "" else "通讯员:" + detailResult.messenger + " "
            val zuoZhe = if (TextUtils.isEmpty(detailResult.author)) "" else "作者:" + detailResult.author + " "
            val bianJi = if (TextUtils.isEmpty(detailResult.userName)) "" else "编辑:" + detailResult.userName + " "

            //责编、审编
            var editorInCharge = ""
            var reviewingEditor = ""

            //其余标签
            var otherSb: StringBuilder = StringBuilder()
            val headLable = detailResult.lables
            // Copies the extended attributes into a TreeMap, so leftover keys come out in sorted
            // order and removals leave the article's own map untouched.
            val map = if (headLable != null) {
                headLable.getEXTENDED_ATTRIBUTES()
                    ?.let { TreeMap(it) }
            } else {
                null
            }
            if (headLable != null && map != null && !map.isEmpty()) {
                // getAttributeByKey removes these two keys, so they sit in their fixed place and
                // are not repeated among the other labels.
                editorInCharge = getAttributeByKey(map, "责编")
                reviewingEditor = getAttributeByKey(map, "审编")
                if (!map.isEmpty()) {
                    for (key in map.keys) {
                        val value = map[key]
                        if (!TextUtils.isEmpty(value)) {
                            otherSb.append(key).append(":").append(value).append(" ")
                        }
                    }

                    // Drops the trailing space after the last other label.
                    if (!TextUtils.isEmpty(otherSb)) {
                        otherSb = StringBuilder(otherSb.substring(0, otherSb.length - 1))
                    }
                }
            }

            // Order: reporters, messenger, author, editor, the two removed keys, then the
            // remaining labels; trim drops the final space.
            val credits = (reporterSb.toString() + xingMing + zuoZhe + bianJi + editorInCharge + reviewingEditor + otherSb.toString()).trim()
            // A non-empty description is followed by a newline and the credits; otherwise the
            // credits become the description.
            if (!TextUtils.isEmpty(descLastInfo)) {
                credits?.let {
                    descLastInfo = "$descLastInfo\n$it"
                }
            } else {
                descLastInfo = credits
            }
        } else if (SiteConfig.isSiteOption22()
            || SiteConfig.isSiteOption45() || SiteConfig.isSiteOption73()
        ) {
            //记者，通讯员，编辑
            var reporterSb = StringBuilder()
            if (detailResult.reporterArr != null && !detailResult.reporterArr.isEmpty()) {
                //此处记者没有后缀
                for (bean in detailResult.reporterArr) {
                    if (!TextUtils.isEmpty(bean.getReporterName())) {
                        reporterSb.append(bean.getReporterName()).append("、")
                    }
                }
            }

            if (!TextUtils.isEmpty(reporterSb)) {
                reporterSb = StringBuilder("记者:" + reporterSb.substring(0, reporterSb.length - 1) + " ")
            }
            val xingMing = if (TextUtils.isEmpty(detailResult.messenger)) "" else "通讯员:" + detailResult.messenger + " "

            // Site option 22 leaves out the editor part.
            val bianJi =
                if (TextUtils.isEmpty(detailResult.userName) || SiteConfig.isSiteOption22()
                ) "" else "编辑:" + detailResult.userName + " "


            var graphics = ""
            var materialSource = ""
            var producer = ""
            var reviewer = ""

            //其余标签
            var otherSb: StringBuilder = StringBuilder()
            val headLable = detailResult.lables
            val map = if (headLable != null) {
                headLable.getEXTENDED_ATTRIBUTES()
                    ?.let { TreeMap(it) }
            } else {
                null
            }
            // Four named keys are taken out first so they land in the fixed order of the note
            // below and are not repeated.
            if (headLable != null && map != null && !map.isEmpty()) {
                graphics = getAttributeByKey(map, "制图")
                materialSource = getAttributeByKey(map, "素材来源")

                producer = getAttributeByKey(map, "监制")
                reviewer = getAttributeByKey(map, "审核")

                if (!map.isEmpty()) {
                    for (key in map.keys) {
                        val value = map[key]
                        if (!TextUtils.isEmpty(value)) {
                            otherSb.append(key).append(":").append(value).append(" ")
                        }
                    }

                    if (!TextUtils.isEmpty(otherSb)) {
                        otherSb = StringBuilder(otherSb.substring(0, otherSb.length - 1))
                    }
                }
            }

            //按照 制图、素材来源、记者、通讯员、编辑、审核、监制 排序构造
            val credits = (graphics + materialSource + reporterSb.toString() + xingMing + bianJi + reviewer + producer + otherSb.toString()).trim()
            // Joined onto the description the same way as in the option 37 branch.
            if (!TextUtils.isEmpty(descLastInfo)) {
                credits?.let {
                    descLastInfo = "$descLastInfo\n$it"
                }
            } else {
                descLastInfo = credits
            }
        } else if (SiteConfig.isSiteOption38()) {
            // Option 38 keeps descLastInfo as the plain description and builds a separate credits
            // line with clickable reporter names in tvExtension; a source equal to one fixed name
            // is dropped.
            var resource =
                if (TextUtils.equals(
                        "掌上安庆",
                        detailResult.sourceName
                    )
                ) "" else detailResult.sourceName
            resource = if (!TextUtils.isEmpty(resource)) "  来源：$resource" else ""
            var bianJi = if (TextUtils.isEmpty(detailResult.userName)) "" else "  编辑：" + detailResult.userName
            var tZY = if (TextUtils.isEmpty(detailResult.messenger)) "" else "  通讯员：" + detailResult.messenger

            //全媒体记者单独处理，有媒体号的记者名可点击
            val writerLabel = "全媒体记者："
            // Maps a reporter name to its media id, for names that get a click span.
            val mediaIdMap = HashMap<String, String>()
            var temWriter = ""
            val reporterArr1 = detailResult.reporterArr
            if (reporterArr1 != null && !reporterArr1.isEmpty()) {
                val temp = StringBuilder()
                for (bean in reporterArr1) {
                    val reporterName = bean.getReporterName()
                    if (TextUtils.isEmpty(reporterName)) {
                        continue
                    }
                    if (!TextUtils.isEmpty(bean.getReporterMediaId())) {
                        mediaIdMap[reporterName] = bean.getReporterMediaId()
                    }
                    val typeName = bean.getType()
                    val singleType = StringBuilder()
                    if (!TextUtils.isEmpty(typeName)) {
                        // Each comma-separated type is shortened to its first character and joined
                        // by 、, so type 文字,图片 gives 文、图 and the entry reads name, a space, 文、图,
                        // then a bar separator.
                        val list = typeName.split(",".toRegex()).toTypedArray()
                        for (s in list) {
                            singleType.append(s[0]).append("、")
                        }
                    }
                    temp.append(bean.getReporterName())
                    if (singleType.length > 0) {
                        temp.append(" ").append(singleType.substring(0, singleType.length - 1)).append(" | ")
                    }
                }
                temWriter = temp.toString()

                // Removes the last bar separator; reporters without types add none.
                if (temWriter.length > 3 && temWriter.endsWith(" | ")) {
                    temWriter = temWriter.substring(0, temWriter.length - 3)
                }
            }

            // The label is added only when reporter text exists; source, messenger and editor
            // parts each start with two spaces, which trim removes when a part comes first.
            val result =
                ((if (TextUtils.isEmpty(temWriter)) temWriter else writerLabel + temWriter)
                        + resource + tZY + bianJi).trim()
            val span = SpannableString(result)
            if (!mediaIdMap.isEmpty()) {
                for (mItem in mediaIdMap.entries) {
                    val mediaNameTemp = mItem.key
                    // Each span covers the first place the name occurs in the line, in the theme
                    // color and clickable to the media page.
                    val start = result.indexOf(mediaNameTemp)
                    val end = start + mediaNameTemp.length
                    span.setSpan(
                        ForegroundColorSpan(
                            AppThemeInstance.getInstance().getThemeColor()
                        ),
                        start,
                        end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            NavigationUtils.openMediaDetail(mItem.value)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            // Removes the underline that ClickableSpan draws by default.
                            ds.isUnderlineText = false
                        }
                    }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            if (span.isNotEmpty()) {
                // LinkMovementMethod lets the clickable spans receive taps.
                tvExtension.movementMethod = LinkMovementMethod.getInstance()
                tvExtension.visibility = View.VISIBLE
                tvExtension.text = span
            }
        } else if (SiteConfig.isSiteOption56()) {
            //按 类型：记者名 拼接
            val tempSb = StringBuilder()
            val reporterArr1 = detailResult.reporterArr
            if (reporterArr1 != null && !reporterArr1.isEmpty()) {
                for (bean in reporterArr1) {
                    if (!TextUtils.isEmpty(bean.getType()) && !TextUtils.isEmpty(bean.getReporterName())) {
                        if (tempSb.isNotEmpty()) {
                            tempSb.append(" ")
                        }
                        tempSb.append(bean.getType()).append("：").append(bean.getReporterName())
                    }
                }
            }

            // Pairs are joined by single spaces and put on their own line after the description.
            val result = if (TextUtils.isEmpty(descLastInfo)) tempSb.toString() else "$descLastInfo\n$tempSb"
            descLastInfo = result
        } else {
            //扩展标签信息
            val info = StringBuilder()
            // Default branch: extended labels from lablesNew, sorted by key, each as a name:code
            // line in tvExtension; the description stays as it is.
            var extendedAttributes = detailResult.lablesNew

            if (extendedAttributes != null) {
                val EXTENDED_ATTRIBUTES = extendedAttributes.getEXTENDED_ATTRIBUTES()
                if (EXTENDED_ATTRIBUTES != null && !EXTENDED_ATTRIBUTES.isEmpty()) {
                    //重新排序
                    val entryList = ArrayList(EXTENDED_ATTRIBUTES.entries)
                    entryList.sortBy { it.key }

                    val size = entryList.size
                    for (index in 0 until size) {
                        val bean = entryList[index]
                        val keyItem = bean.value.getLabelExtendedName()
                        val value = bean.value.getLabelExtendedCodeInfo()
                        // Entries missing a name or code are skipped.
                        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(keyItem)) {
                            info.append(keyItem).append(":").append(value)
                            if (index != size - 1) {
                                info.append("\n")
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(info.toString())) {
                tvExtension.visibility = View.VISIBLE
                tvExtension.text = info.toString()
            }
        }
        // Empty text hides the description view.
        if (!TextUtils.isEmpty(descLastInfo)) {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = descLastInfo
        } else {
            tvDesc.visibility = View.GONE
        }
    }

    /**
     * Returns key:value plus a trailing space for a non-empty value and an empty string otherwise,
     * and removes the key whenever present so later loops over the same map skip it; it changes
     * the map passed in.
     */
    private fun getAttributeByKey(map: MutableMap<String, String>, key: String): String {
        var info = ""
        if (map.containsKey(key)) {
            val value = map[key]
            if (!TextUtils.isEmpty(value)) {
                info = "$key:$value "
            }
            map.remove(key)
        }
        return info
    }
}
