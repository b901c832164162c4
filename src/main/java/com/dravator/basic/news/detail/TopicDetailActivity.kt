/*
 * Shows a topic detail page. After routed extras are injected, a presenter request returns through
 * handleTopicDetail or handleTopicDetailJson, which store the topic in mTopicDetail, set the
 * title, pick a content fragment from detailStyle and isChild, and report reading statistics. The
 * share button opens a share sheet and registers a collect listener. That listener toggles the
 * favourite through the presenter, and handleAddCollect and handleCancelCollect then update the
 * flag and post EventBus events. Page start and end tracking is gated by isFirstResumeNewsClick,
 * so it only runs once a detail has loaded.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import org.greenrobot.eventbus.EventBus

import api.ApiUrls

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.QtTrackHelper
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NewsPropertiesHelper
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.topic.RequestTopicDetailJsonLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.topic.TopicArticleParams
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult
import com.dravator.basic.dao.presenter.news.TopicDetailPresenter
import com.dravator.basic.dao.wrapper.news.TopicDetailWrapper
import com.dravator.basic.news.R
import com.dravator.module_uar.bean.param.PageInfoBean

import stat.ContentStatEvent

import app.helper.SiteConfig
import app.helper.StatisticParamsUtils

import app.player.VideoManager

import behavior.NewsBehaviorManager

import java.util.HashMap

import floatwindow.FloatWindowManager

/**
 *
 *专题详情列表页
 */
@Route(path = "/news/TopicDetailActivity")
class TopicDetailActivity : BaseActivity<TopicDetailPresenter>(), TopicDetailWrapper.View {

    private lateinit var rightBtn: ImageButton
    private lateinit var titleTv: TextView
    private lateinit var leftBtn: ImageButton
    private lateinit var titleBar: ViewGroup
    private lateinit var emptyView: EmptyLayout
    /**
     * Null until a detail response arrives and is set by both result handlers; while it is null,
     * getPageInfoBean returns an empty bean and the share button has nothing to share.
     */
    private var mTopicDetail: TopicDetailResult? = null
    /**
     * Set only by handleTopicDetailJson; style 4 reads its carousel list from here.
     */
    private var mTopicDetailJsonResponse: TopicDetailJsonResponse? = null
    /**
     * These refer to the same views as leftBtn, rightBtn and emptyView and are used only to attach
     * click listeners in bindView.
     */
    private lateinit var mLeftBtn: View
    private lateinit var mRightBtn: View
    private lateinit var mEmptyView: View

    /**
     * Sent as the topic id in every request and forwarded to the B and CTime fragments.
     */
    @JvmField
    @Autowired
    var contentId: String? = null
    @JvmField
    @Autowired
    var topicContentId: String? = null

    /**
     * When non-empty, the request carries this path; handleError clears it to "" so the retry goes
     * without it.
     */
    @JvmField
    @Autowired
    var detailJsonPath: String? = null

    /**
     * Starts at -1 and is overwritten by either handler before a fragment is chosen; a value other
     * than 0 or 1 makes the styles 0 (non-B theme), 1 and 2 produce no fragment.
     */
    @JvmField
    @Autowired
    var isChild: Int = -1

    @JvmField
    @Autowired
    var title: String? = null


    @JvmField
    @Autowired
    var longTitle: String? = null

    @JvmField
    @Autowired
    var url: String? = null

    @JvmField
    @Autowired
    var channelId: String? = null

    @JvmField
    @Autowired
    var channelName: String? = null

    /**
     * Forwarded only to TopicDetailWithoutChannelFragment in style 0.
     */
    @JvmField
    @Autowired
    var eedsBox: Int = 0
    /**
     * Resolves every lateinit view from the root view, so it has to run before anything else
     * touches them; initData calls it first.
     */
    private fun bindView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        titleBar = view.findViewById(R.id.title_bar)
        leftBtn = view.findViewById(R.id.left_btn)
        titleTv = view.findViewById(R.id.title_tv)
        rightBtn = view.findViewById(R.id.right_btn)
        mLeftBtn = view.findViewById(R.id.left_btn)
        mRightBtn = view.findViewById(R.id.right_btn)
        mEmptyView = view.findViewById(R.id.empty_view)
        mLeftBtn.setOnClickListener(this::onViewClicked)
        mRightBtn.setOnClickListener(this::onViewClicked)
        mEmptyView.setOnClickListener(this::onViewClicked)
    }

    /**
     * Builds a new bean on each call, filled from mTopicDetail with content type 6 and the base
     * API URL; when no detail is loaded, the bean has nothing set.
     */
    private fun getPageInfoBean(): PageInfoBean {
        val bean = PageInfoBean()
        mTopicDetail?.run {
            bean.setContentId(id)
            bean.setTitle(title)
            bean.setUrl(url)
            bean.setPublishTime(publishTime)
            bean.setContentType(6)
            bean.setBaseUrl(ApiUrls.BASE_URL)
        }
        return bean
    }

    /**
     * Clearing the flag first enables the pause and resume tracking. The same page data is then
     * reported as a page start to the behaviour manager, the app statistics (with source_type "1")
     * and the QtTrackHelper "topic_pg" page.
     */
    private fun newsClickTrack() {
        isFirstResumeNewsClick = false
        NewsBehaviorManager.getInstance().setPageName("NewsView")
        val pageInfoBean: PageInfoBean = getPageInfoBean()
        val event = ContentStatEvent()
        event.setContentType(pageInfoBean.getContentType())
        event.setTitle(pageInfoBean.getTitle())
        event.setUrl(pageInfoBean.getUrl())
        event.setPublishTime(pageInfoBean.getPublishTime())
        event.setContentId(pageInfoBean.getContentId())
        event.setBaseUrl(pageInfoBean.getBaseUrl())
        NewsBehaviorManager.getInstance().onPageStart(event)
        val params = StatisticParamsUtils.buildPageParams(channelId, channelName, pageInfoBean)
        params["source_type"] = "1"
        AppStatisticUtils.getInstance().pageStart(params)

        QtTrackHelper.startPage("topic_pg")
        val properties: MutableMap<String, Any> = HashMap()
        // A null or empty longTitle is reported as "" so the properties map never holds null.
        properties["ref_page_name"] = if (TextUtils.isEmpty(longTitle)) "" else longTitle!!
        QtTrackHelper.setPageProperties(this, "topic_pg", properties)
    }

    /**
     * Stays true until the first detail load calls newsClickTrack, so onPause and onResume send no
     * page events for a page that never loaded.
     */
    private var isFirstResumeNewsClick = true

    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.left_btn -> finish()
            // The right button stays GONE until a handler shows it, so in practice a detail is
            // normally present when it is tapped.
            R.id.right_btn -> {
                if (mTopicDetail != null) {
                    val shareInfo: ShareInfo = ShareInfo.getShareInfo(mTopicDetail)
                    shareInfo.setChannelId(channelId)
                    shareInfo.setChannelName(channelName)
                    ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
                    // The collect listener is registered right after the sheet opens so that the
                    // favourite toggle in that sheet acts on this topic's id.
                    setCollectListener(mTopicDetail!!.id)
                } else {
                    if (mTopicDetailJsonResponse != null && mTopicDetailJsonResponse!!.topicDetail != null) {
                        val topicDetail = mTopicDetailJsonResponse!!.topicDetail
                        val shareInfo: ShareInfo = ShareInfo.getShareInfo(topicDetail)
                        shareInfo.setChannelId(channelId)
                        shareInfo.setChannelName(channelName)
                        ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
                        setCollectListener(topicDetail.id)
                    }
                }
            }
            // Tapping the empty view re-issues the request from page 1.
            R.id.empty_view -> requestTopicDetail()
        }
    }


    /**
     * Runs from the base class and again from onNewIntent. Each time it rebinds views, injects
     * extras, falls back to the news_special string for an empty longTitle, hides sharing until a
     * detail arrives, and starts a new request.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        titleTv.visibility = View.VISIBLE
        if (TextUtils.isEmpty(longTitle)) {
            longTitle = getString(R.string.news_special)
        }
        titleTv.text = longTitle
        rightBtn.visibility = View.GONE
        rightBtn.setImageResource(R.drawable.ic_share_black)
        requestTopicDetail()
    }

    override fun getContentView(): Int = R.layout.activity_topic_detail

    private fun requestTopicDetail() {
        // The empty layout is set to type 2 before the request; the handlers later switch it to 4,
        // and handleError switches it to 1.
        emptyView.setErrorType(2)
        // The presenter is created here if setPresenter has not already supplied one, so a retry
        // reuses the existing instance.
        if (presenter == null) {
            presenter = TopicDetailPresenter(this, this)
        }
        val params = TopicArticleParams()
        params.setDetailJsonPath(detailJsonPath)
        params.topicId = contentId
        // Every request restarts at page 1 using the inherited page fields.
        pageNum = 1
        params.pageNum = pageNum
        params.pageSize = pageSize
        presenter.requestTopicDetail(params)
    }

    override fun setPresenter(presenter: TopicDetailWrapper.Presenter?) {
        this.presenter = presenter as TopicDetailPresenter?
    }

    /**
     * A null result or a missing topicDetailResult only changes the empty layout and returns,
     * leaving the share button hidden and no fragment shown.
     */
    override fun handleTopicDetail(result: NewsDetailResult?) {
        emptyView.setErrorType(4)
        if (result?.topicDetailResult == null) {
            return
        }
        rightBtn.visibility = View.VISIBLE
        // isChild is taken from the response before showTopicDetailFragment, which branches on it.
        isChild = result.topicDetailResult.ischild
        mTopicDetail = result.topicDetailResult
        newsClickTrack()
        titleTv.text = mTopicDetail!!.title
        showTopicDetailFragment(mTopicDetail!!.detailStyle)
        PageInfoUtils.reportMarked(getPageInfoBean())
        AppStatisticUtils.getInstance().addVisitNewsId(mTopicDetail!!.id)
        AppStatisticUtils.getInstance().readNews(this, this,
            StatisticParamsUtils.buildNewsParams(mTopicDetail, channelId, channelName))
        // The read count is fetched for topicContentId with type 6, not for contentId.
        NewsPropertiesHelper.fetchReadCount(NewsItemBean(topicContentId, 6))
    }

    /**
     * Mirrors handleTopicDetail but derives isChild from isHasChild (true gives 1, false gives 0)
     * and keeps the whole response so style 4 can use its carousel.
     */
    override fun handleTopicDetailJson(response: TopicDetailJsonResponse?) {
        emptyView.setErrorType(4)
        if (response?.topicDetail == null) {
            return
        }
        rightBtn.visibility = View.VISIBLE
        isChild =
            if (response.isHasChild) 1 else 0

        mTopicDetailJsonResponse = response
        mTopicDetail = mTopicDetailJsonResponse!!.topicDetail
        newsClickTrack()
        titleTv.text = mTopicDetail!!.title
        showTopicDetailFragment(mTopicDetail!!.detailStyle)
        PageInfoUtils.reportMarked(getPageInfoBean())
        AppStatisticUtils.getInstance().addVisitNewsId(mTopicDetail!!.id)
        AppStatisticUtils.getInstance().readNews(this, this,
            StatisticParamsUtils.buildNewsParams(mTopicDetail, channelId, channelName))
        NewsPropertiesHelper.fetchReadCount(NewsItemBean(topicContentId, 6))
    }

    /**
     * Marks the topic as collected, reports the collect, toasts and posts AddCollectionEvent. When
     * no detail is held, id stays "" and the toast and event still go out.
     */
    override fun handleAddCollect(response: NewsCollectBean?) {
        var id: String? = ""
        if (mTopicDetail != null) {
            mTopicDetail!!.isCollect = 1
            id = mTopicDetail!!.id
            AppStatisticUtils.getInstance().collect(StatisticParamsUtils.buildNewsParams(mTopicDetail, channelId, channelName))
        } else if (mTopicDetailJsonResponse != null && mTopicDetailJsonResponse!!.topicDetail != null) {
            mTopicDetailJsonResponse!!.topicDetail.isCollect = 1
            id = mTopicDetailJsonResponse!!.topicDetail.id
            AppStatisticUtils.getInstance()
                .collect(StatisticParamsUtils.buildNewsParams(mTopicDetailJsonResponse!!.topicDetail, channelId, channelName))
        }
        ToastUtils2.show(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(id))
    }

    /**
     * The same shape as handleAddCollect, clearing isCollect to 0 and posting
     * CancelCollectionEvent without a statistics call.
     */
    override fun handleCancelCollect(response: NewsCollectBean?) {
        var id: String? = ""
        if (mTopicDetail != null) {
            mTopicDetail!!.isCollect = 0
            id = mTopicDetail!!.id
        } else if (mTopicDetailJsonResponse != null && mTopicDetailJsonResponse!!.topicDetail != null) {
            mTopicDetailJsonResponse!!.topicDetail.isCollect = 0
            id = mTopicDetailJsonResponse!!.topicDetail.id
        }
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(id))
    }

    /**
     * A failure flagged by RequestTopicDetailJsonLogic while a JSON path is set clears the path
     * and retries once. For example, path "a.json" fails, the path becomes "", the request is
     * resent, and a second failure with that flag now finds the path empty and sets error type 1.
     */
    override fun handleError(tag: Boolean, flag: String?, errorType: Int, throwable: String?) {
        if (RequestTopicDetailJsonLogic::class.java.name == flag && !TextUtils.isEmpty(detailJsonPath)) {
            detailJsonPath = ""
            requestTopicDetail()
        } else {
            emptyView.setErrorType(1)
        }
    }

    /**
     * Maps detailStyle to a routed fragment and sets the title bar's visibility. For example,
     * style 0 with theme style other than 1, isChild 1 and site option 64 gives
     * TopicDetailWithChannel2Fragment. A style outside 0 to 4 leaves fragment null.
     */
    private fun showTopicDetailFragment(detailStyle: Int) {
        var fragment: Fragment? = null
        when (detailStyle) {
            0 -> {
                // A theme topicDetailStyle of 1 overrides style 0 with the same B fragment and
                // hidden title bar as style 3.
                fragment = if (AppThemeInstance.getInstance().topicDetailStyle == 1) {
                    titleBar.visibility = View.GONE
                    ARouter.getInstance().build("/news/TopicDetailBFragment")
                        .withString("contentId", contentId)
                        .withString("title", title)
                        .withString("longTitle", longTitle)
                        .withString("url", url)
                        .withParcelable("topicDetail", mTopicDetail)
                        .withString("channelId", channelId)
                        .withString("channelName", channelName)
                        .withInt("isChild", isChild)
                        .navigation(context) as Fragment?
                } else {
                    if (isChild == 0) {
                        titleBar.visibility = View.VISIBLE
                        //没有子专题
                        ARouter.getInstance().build("/news/TopicDetailWithoutChannelFragment")
                            .withParcelable("topicDetail", mTopicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .withInt("eedsBox", eedsBox)
                            .navigation(context) as Fragment?
                    } else if (isChild == 1) {
                        titleBar.visibility = View.VISIBLE
                        //有子专题
                        if (SiteConfig.isSiteOption64()) {
                            ARouter.getInstance().build("/news/TopicDetailWithChannel2Fragment")
                                .withParcelable("topicDetail", mTopicDetail)
                                .withString("channelId", channelId)
                                .withString("channelName", channelName)
                                .navigation(context) as Fragment?
                        } else {
                            ARouter.getInstance().build("/news/TopicDetailWithChannelFragment")
                                .withParcelable("topicDetail", mTopicDetail)
                                .withString("channelId", channelId)
                                .withString("channelName", channelName)
                                .navigation(context) as Fragment?
                        }
                    } else {
                        null
                    }
                }
            }
            // Styles 1 and 2 differ only when isChild is 1, where 2 picks the Channel2 fragment;
            // with isChild 0, both use the without-channel fragment and no eedsBox.
            1, 2 -> {
                titleBar.visibility = View.VISIBLE
                fragment =
                    if (isChild == 1) {
                        //有子专题
                        if (detailStyle == 2) {
                            ARouter.getInstance().build("/news/TopicDetailWithChannel2Fragment")
                                .withParcelable("topicDetail", mTopicDetail)
                                .withString("channelId", channelId)
                                .withString("channelName", channelName)
                                .navigation(context) as Fragment?
                        } else {
                            ARouter.getInstance().build("/news/TopicDetailWithChannelFragment")
                                .withParcelable("topicDetail", mTopicDetail)
                                .withString("channelId", channelId)
                                .withString("channelName", channelName)
                                .navigation(context) as Fragment?
                        }
                    } else if (isChild == 0) {
                        ARouter.getInstance().build("/news/TopicDetailWithoutChannelFragment")
                            .withParcelable("topicDetail", mTopicDetail)
                            .withString("channelId", channelId)
                            .withString("channelName", channelName)
                            .navigation(context) as Fragment?
                    } else {
                        null
                    }
            }
            3 -> {
                titleBar.visibility = View.GONE
                fragment = ARouter.getInstance().build("/news/TopicDetailBFragment")
                    .withString("contentId", contentId)
                    .withString("title", title)
                    .withString("longTitle", longTitle)
                    .withString("url", url)
                    .withParcelable("topicDetail", mTopicDetail)
                    .withString("channelId", channelId)
                    .withString("channelName", channelName)
                    .withInt("isChild", isChild)
                    .navigation(context) as Fragment?
            }
            4 -> {
                titleBar.visibility = View.VISIBLE
                //有轮播
                if (mTopicDetail != null && mTopicDetailJsonResponse != null) {
                    // The carousel list is copied into the detail before it is parcelled, and only
                    // on the JSON path, since otherwise the response is null. This route also uses
                    // the extra key "mTopicDetail" instead of "topicDetail".
                    mTopicDetail!!.carouselList = mTopicDetailJsonResponse!!.carouseList
                }
                fragment = ARouter.getInstance().build("/news/TopicDetailCTimeFragment")
                    .withString("contentId", contentId)
                    .withString("title", title)
                    .withString("longTitle", longTitle)
                    .withString("url", url)
                    .withParcelable("mTopicDetail", mTopicDetail)
                    .withString("channelId", channelId)
                    .withString("channelName", channelName)
                    .withInt("isChild", isChild)
                    .navigation(context) as Fragment?
            }
        }
        addFragment(R.id.fl_content, fragment)
    }

    /**
     * The sheet reports the current state. A value of 1 means the topic is already collected, so
     * the listener sends a cancel; any other value sends an add and a behaviour collect event.
     * Both requests use content type 6, matching the page bean, and the captured id.
     */
    private fun setCollectListener(id: String?) {
        ShareUtil.getInstance().setCollectListener(object : ShareUtil.CollectListener {
            override fun onCollectChanged(isCollect: Int) {
                if (isCollect == 1) { //收藏
                    val cancelCollectParams = CancelCollectParams()
                    cancelCollectParams.contentIds = id
                    cancelCollectParams.contentType = 6
                    presenter.cancelCollect(cancelCollectParams)
                } else { //取消收藏
                    val addCollectParams = AddCollectParams()
                    addCollectParams.contentId = id
                    addCollectParams.contentType = 6
                    presenter.addCollect(addCollectParams)
                    val event = ContentStatEvent()
                    // Each getter call rebuilds the page bean from mTopicDetail, so all six values
                    // describe the same topic.
                    event.setContentType(getPageInfoBean().getContentType())
                    event.setTitle(getPageInfoBean().getTitle())
                    event.setUrl(getPageInfoBean().getUrl())
                    event.setPublishTime(getPageInfoBean().getPublishTime())
                    event.setContentId(getPageInfoBean().getContentId())
                    event.setBaseUrl(getPageInfoBean().getBaseUrl())
                    NewsBehaviorManager.getInstance().onCollect(event)
                }
            }

            override fun onSheetClosed() {

            }
        })
    }

    /**
     * The video is paused on every pause, but the page end goes to the same three trackers as
     * newsClickTrack only after a detail has loaded, and it uses the inherited enterTime for the
     * duration.
     */
    override fun onPause() {
        super.onPause()
        VideoManager.pauseVideo()
        if (!isFirstResumeNewsClick) {
            val pageInfoBean: PageInfoBean = getPageInfoBean()
            val event = ContentStatEvent()
            event.setContentType(pageInfoBean.getContentType())
            event.setTitle(pageInfoBean.getTitle())
            event.setUrl(pageInfoBean.getUrl())
            event.setPublishTime(pageInfoBean.getPublishTime())
            event.setContentId(pageInfoBean.getContentId())
            event.setBaseUrl(pageInfoBean.getBaseUrl())
            NewsBehaviorManager.getInstance().onPageEnd(event)
            val params = StatisticParamsUtils.buildPageParams(channelId, channelName, pageInfoBean)
            params["source_type"] = "1"
            AppStatisticUtils.getInstance().pageEnd(enterTime, params)

            QtTrackHelper.endPage("topic_pg")
        }
    }

    /**
     * The first resume sends no page start because newsClickTrack runs when the detail arrives;
     * later resumes reopen the page that the matching pause closed.
     */
    override fun onResume() {
        super.onResume()
        VideoManager.resumeVideo()
        if (!isFirstResumeNewsClick) {
            newsClickTrack()
        }
    }

    /**
     * The view duration is reported even when no detail loaded, in which case the bean is empty.
     * The player is kept when the floating window is showing and released otherwise.
     */
    override fun onDestroy() {
        super.onDestroy()
        PageInfoUtils.reportWithDuration(getPageInfoBean(), 1.0, enterTime)
        if (!FloatWindowManager.isShowing()) {
            VideoManager.releaseVideoPlayer()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        initData()
    }

    /**
     * VideoManager gets the first chance at back; when it returns true, the activity does not
     * finish.
     */
    override fun onBackPressed() {
        if (VideoManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }
}
