/*
 * Shows one short video full screen and is opened through the "/main/shortVideoSingleDetail"
 * route. initData injects the routed arguments. It then either builds an ArticleDetailResult from
 * a NewsItemBean in the intent or asks the presenter for the detail, and both paths end in
 * handleArticleDetail, which reports the visit and sets up the player and comment sheet. Player
 * taps arrive through ViewActionListener and become presenter calls for praise and collect, and
 * their results update articleBean and the player's counts. The lifecycle methods pause and resume
 * playback, report statistics, and swap the global player and cache factories to Exo ones between
 * onStart and onDestroy.
 */
package com.dravator.basic.main.shortvideo

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import behavior.NewsBehaviorManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.cache.ICacheManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.player.IPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.LogUtils2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment
import com.dravator.basic.core.widget.media.VerticalBottomDialog
import com.dravator.basic.core.widget.media.XYVerticalPlayer
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.PaiPraiseStateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.NewsArticleBean
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.presenter.subscribe.VerticalVideoPresenter
import com.dravator.basic.dao.wrapper.subscribe.VerticalVideoWrapper
import com.dravator.basic.main.R
import com.dravator.module_uar.bean.param.PageInfoBean
import floatwindow.FloatWindowManager
import app.helper.StatisticParamsUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.player.VideoManager
import stat.ContentStatEvent
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

@Route(path = "/main/shortVideoSingleDetail")
class ShortVideoSingleDetailActivity : BaseActivity<VerticalVideoPresenter>(), VerticalVideoWrapper.View, XYVerticalPlayer.ViewActionListener {
    /**
     * Created in initData only while still null, or set through setPresenter. It is cleared in
     * onDestroy.
     */
    private var presenter: VerticalVideoWrapper.Presenter? = null
    private var mChannelId: String? = null
    /**
     * The article currently shown. It stays null until the intent path or the detail reply fills
     * it, and many handlers check it before use.
     */
    private var articleBean: ArticleDetailResult? = null
    /**
     * Filled first by ARouter injection, then overwritten by the NewsItemBean id when that extra
     * exists. It is the id sent with the detail, praise and collect requests.
     */
    @JvmField
    @Autowired
    var contentId: String? = null

    /**
     * Defaults to 0 when neither the routed extra nor a NewsItemBean supplies a value.
     */
    @JvmField
    @Autowired
    var contentType : Int = 0
    private lateinit var videoPlayer: XYVerticalPlayer
    /**
     * Built lazily by initPop. onNewIntent resets it to null so that a new article gets a new
     * sheet.
     */
    private var mCommentPop: MediaNewsCommentFragment? = null
    /**
     * The item passed in the intent, kept so its articleBean can be handed to the player. It is
     * null when the screen was opened with an id only.
     */
    private var mNewsItemBean: NewsItemBean? = null
    private var bottomDialog: VerticalBottomDialog? = null

    //记录切换前的video管理器
    private var iPlayerManager: IPlayerManager? = null
    /**
     * Both managers are captured only on the first changeVideoManager call, so later onStart calls
     * cannot record the Exo classes as the originals.
     */
    private var iCacheManager: ICacheManager? = null

    /**
     * 判断是否有媒体号点击事件
     */
    private var isMediaClick = false

    /**
     * Whether the shared player was playing when onPause ran. onResume resumes only in that case,
     * so a video the user paused stays paused.
     */
    private var isPlaying: Boolean = false

    override fun getContentView(): Int = R.layout.activity_short_video_single_detail

    /**
     * Must run before any videoPlayer access, because the lateinit property throws until it is
     * assigned.
     */
    private fun bindView(view: View) {
        videoPlayer = view.findViewById(R.id.video_view)
    }

    override fun isEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleState(event: PaiPraiseStateEvent) {
        // Events are skipped while this screen is on top, so only counts changed on another screen
        // are synced. Events that arrive before articleBean is loaded are skipped.
        if (isTopActivity || null == articleBean) {
            return
        }
        // Negative counts are skipped, but zero is applied, so the comment or praise count can
        // drop to 0.
        if (event.commentCount >= 0) {
            articleBean!!.commentCount = event.commentCount
            videoPlayer.setCommentInfo(event.commentCount, articleBean!!.isComment, articleBean!!.isShield)
        }
        if (event.praiseCount >= 0) {
            articleBean!!.praiseCount = event.praiseCount
            articleBean!!.isPraise = event.isPraise
            videoPlayer.setPraiseInfo(event.praiseCount, event.isPraise)
        }
        // Unlike the other two counts, a share count of 0 is ignored.
        if (event.shareCount > 0) {
            articleBean!!.shareCount = event.shareCount
            videoPlayer.setShareCount(event.shareCount)
        }
    }

    /**
     * onNewIntent also calls this, so it runs again for each new intent. The existing presenter is
     * reused, while binding, injection and loading repeat.
     */
    override fun initData() {
        bindView(rootView)
        StatusBarUtils.setColor(this, Color.BLACK)
        StatusBarUtils.setTranslucent(this)
        // Injection runs before getIntentData, so a NewsItemBean extra overrides the injected
        // contentId and contentType.
        ARouter.getInstance().inject(this)
        if (null == presenter) {
            presenter = VerticalVideoPresenter(context, this)
        }
        // Fixed at 1, independent of the contentType field.
        presenter!!.setContentType(1)

        getIntentData()
        // On the local path, handleArticleDetail is posted to the player view, so it runs after
        // this call has installed the player callbacks.
        initVideoInfo()
    }

    /**
     * Uses the intent item only when its article has a non-empty video path and no positive pay
     * amount. Anything else, including a missing item, falls back to a fetch by contentId. For
     * example, payAmount 1.5 fails the check and triggers the request even when a path is present.
     */
    private fun getIntentData() {
        val intent = intent
        val newsItemBean = intent.getParcelableExtra<NewsItemBean>("newsItemBean")
        mNewsItemBean = newsItemBean
        // This local NewsArticleBean shadows the articleBean field. The field is assigned only
        // through this.articleBean below.
        var articleBean: NewsArticleBean? = null
        if ((newsItemBean != null)) {
            articleBean = newsItemBean.articleBean
            contentId = newsItemBean.id
            contentType = newsItemBean.contentType
        }
        if (mNewsItemBean != null && articleBean != null
                && !TextUtils.isEmpty(articleBean.moVideoPath) && !(articleBean.payAmount > 0.0)) {
            // Only the listed fields are copied. url, channelId, channelName, isCollect and
            // isShield keep whatever a new ArticleDetailResult holds, and pageInfo and the
            // statistics built later see those values.
            val result = ArticleDetailResult()
            this.articleBean = result
            result.id = contentId
            result.contentType = contentType
            result.mCoverImg_s = articleBean.coverImg_s
            result.moVideoPath = articleBean.moVideoPath
            result.payAmount = articleBean.payAmount
            result.isPaid = articleBean.isPaid
            result.description = articleBean.description
            result.title = articleBean.longTitle
            result.userName = articleBean.userName
            result.createtime = articleBean.createtime
            result.publishTime = articleBean.publishTime
            result.openPraise = articleBean.openPraise
            result.praiseCount = articleBean.praiseCount
            result.isPraise = articleBean.isPraise
            result.commentCount = articleBean.commentCount
            result.isComment = articleBean.isComment
            result.shareCount = articleBean.shareCount
            // Posting defers setup to a later pass of the main looper instead of running it inside
            // initData.
            videoPlayer.post {
                handleArticleDetail()
            }
        } else {
            getAriticleDetail()
        }
    }

    /**
     * The reply lands in handleNewsDetailResult. A failure reported under RequestNewsDetailLogic's
     * class name shows as a toast in handleError.
     */
    private fun getAriticleDetail() {
        /**获取数据之后，设置进去页面*/
        val params = NewsDetailParams()
        params.setId(contentId)
        params.contentType = contentType
        presenter!!.requestNewsDetailResult(params)
    }

    /**
     * Built fresh on every read, so it reflects the current articleBean. With no article it is an
     * empty PageInfoBean, which onDestroy still reports.
     */
    private val pageInfo: PageInfoBean
        get() {
            val pageInfoBean = PageInfoBean()
            if (null != articleBean) {
                pageInfoBean.setContentType(articleBean!!.contentType)
                pageInfoBean.setContentId(articleBean!!.id)
                pageInfoBean.setTitle(articleBean!!.title)
                pageInfoBean.setUrl(articleBean!!.url)
                pageInfoBean.setPublishTime(articleBean!!.publishTime)
                pageInfoBean.setChannelId(articleBean!!.channelId)
                pageInfoBean.setChannelName(articleBean!!.channelName)
            }
            return pageInfoBean
        }

    /**
     * Requires articleBean to be set. It reports the visit first, then configures the player, then
     * prepares the comment sheet.
     */
    private fun handleArticleDetail() {
        AppStatisticUtils.getInstance().addVisitNewsId(articleBean!!.id)
        AppStatisticUtils.getInstance().readNews(this, this, StatisticParamsUtils.toParams(articleBean!!))
        //新的页面访问上报
        PageInfoUtils.report(pageInfo)
        initVideoView(articleBean!!)
        initPop()
    }

    private fun handlePraise() {
        videoPlayer.setPraiseInfo(articleBean!!.praiseCount, articleBean!!.isPraise)
    }

    /**
     * A null result throws. A result with a null detail leaves articleBean null, so nothing is
     * shown and the handlers that check articleBean do nothing.
     */
    override fun handleNewsDetailResult(result: NewsDetailResult?) {
        articleBean = result!!.articleDetailResult
        if (articleBean != null) {
            handleArticleDetail()
        }
    }

    /**
     * s is the class name of the logic that failed, compared ignoring case. Only detail, collect
     * and praise failures show msg, and failures from other sources are silently ignored.
     */
    override fun handleError(isLoginError: Boolean, s: String, status: Int, msg: String?) {
        if (RequestNewsDetailLogic::class.java.name.equals(s, ignoreCase = true)) {
            ToastUtils2.show(msg)
        } else if (AddCollectLogic::class.java.name.equals(s, ignoreCase = true)) {
            ToastUtils2.show(msg)
        } else if (CancelCollectLogic::class.java.name.equals(s, ignoreCase = true)) {
            ToastUtils2.show(msg)
        } else if (s.equals(NewsAddPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(msg)
        } else if (s.equals(NewsCancelPraiseLogic::class.java.name, ignoreCase = true)) {
            ToastUtils2.show(msg)
        }

    }

    override fun handleAddComment(response: CommonResponse?) {}

    override fun handleDeletePai(response: CommonResponse?) {}

    /**
     * Setting isCollect to 1 makes the next collect tap in the share sheet send a cancel instead
     * of an add.
     */
    override fun handleAddCollect(bean: NewsCollectBean?) {
        ToastUtils2.show(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(contentId))
        if (null != articleBean) {
            articleBean!!.isCollect = 1
        }
    }

    /**
     * Resets isCollect to 0 so the next collect tap adds again. Other screens learn of the change
     * through the posted event.
     */
    override fun handleCancelCollect(bean: NewsCollectBean?) {
        if (null != articleBean) {
            articleBean!!.isCollect = 0
        }
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(contentId))
    }

    /**
     * The stored count and flag change only after the presenter reports success, and then the
     * player is redrawn from articleBean.
     */
    override fun handleAddPraise(bean: NewsPraiseBean?) {
        articleBean!!.addPraise(true)
        articleBean!!.isPraise = 1
        handlePraise()
    }

    override fun handleCancelPraise(bean: NewsPraiseBean?) {
        articleBean!!.addPraise(false)
        articleBean!!.isPraise = 0
        handlePraise()
    }

    override fun handleMediaAddPraise(bean: NewsPraiseBean?) {

    }

    override fun handleMediaDelPraise(bean: NewsPraiseBean?) {

    }

    override fun handleMediaContentDetail(bean: MediaBean?) {

    }

    override fun handleFollowMedia(response: CommonResponse?, params: FollowMediaParams?) {

    }

    /**
     * Records whether the video was playing before pausing it, so onResume can tell a lifecycle
     * pause from a user pause.
     */
    override fun onPause() {
        super.onPause()
        if (null != bottomDialog) {
            bottomDialog!!.dismiss()
        }
        isPlaying = VideoManager.getInstance().isPlaying()
        if (isPlaying) {
            VideoManager.pauseVideo()
        }
        /* 绑定Leave事件 */if (null != articleBean) {
            val statSample = ContentStatEvent()
            statSample.id = articleBean!!.id
            statSample.title = articleBean!!.title
            statSample.url = articleBean!!.url
            statSample.publishTime = articleBean!!.publishTime
            statSample.channelId = articleBean!!.channelId
            statSample.coverImg = articleBean!!.mCoverImg_s
            NewsBehaviorManager.getInstance().reportLeave(statSample)
        }
    }

    override fun onResume() {
        super.onResume()
        // isMediaClick suppresses a single resume and is cleared, so the next resume behaves
        // normally.
        if (isMediaClick) {
            isMediaClick = false
        } else {
            if (isPlaying) {
                VideoManager.resumeVideo()
            }
        }
        // Start and view tracking need an article. On the first resume the article may not be
        // loaded yet, and these reports are then skipped for that resume.
        if (articleBean != null) {
            AppStatisticUtils.getInstance().pageStart(StatisticParamsUtils.toParams(articleBean!!))
        }
        if (null != articleBean) {
            /* 绑定Enter事件 */NewsBehaviorManager.getInstance().trackPage("NewsView")
            val statSample = ContentStatEvent()
            statSample.id = articleBean!!.id
            statSample.title = articleBean!!.title
            statSample.url = articleBean!!.url
            statSample.publishTime = articleBean!!.publishTime
            statSample.channelId = articleBean!!.channelId
            statSample.coverImg = articleBean!!.mCoverImg_s
            NewsBehaviorManager.getInstance().reportView(statSample)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // While a float window is showing, the shared player is left alive for it.
        if (!FloatWindowManager.isShowing()) {
            VideoManager.releaseVideoPlayer()
        }
        // Sent even when no article loaded, using an empty PageInfoBean.
        PageInfoUtils.reportWithDuration(pageInfo, 1.0, enterTime)
        if (articleBean != null) {
            AppStatisticUtils.getInstance().removeVisitNewsId(articleBean!!.id)
            AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.toParams(articleBean!!))
        }
        if (null != presenter) {
            presenter?.destroy()
            presenter = null

        }
        // Restores the factories saved in changeVideoManager, which assumes onStart has run so the
        // saved managers are non-null.
        revertVideoManager()
    }

    /**
     * Hides the default start button and keeps a progress view in step with playback. The view is
     * shown on stop, completion and start errors, and hidden once playback is prepared or resumed.
     */
    private fun initVideoInfo() {
        videoPlayer.startButton.visibility = View.GONE
        videoPlayer.topLayout.visibility = View.VISIBLE
        StatusBarUtils.setTopPadding(context, videoPlayer.topLayout)
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onStartPrepared(url: String?, vararg objects: Any?) {
                super.onStartPrepared(url, *objects)
                LogUtils2.d("${hashCode()}onStartPrepared: ")
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
                super.onClickStartError(url, *objects)
                LogUtils2.d("${hashCode()}onClickStartError: ")
                videoPlayer.progress.visibility = View.VISIBLE
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
                LogUtils2.d("${hashCode()}onPlayError: ")
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                LogUtils2.d("${hashCode()}onClickStartIcon: ")
                if (videoPlayer.gsyVideoManager.isPlaying) {
                    videoPlayer.progress.visibility = View.VISIBLE
                } else {
                    videoPlayer.progress.visibility = View.GONE
                }
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                videoPlayer.topLayout.visibility = View.VISIBLE
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
                LogUtils2.d("${hashCode()}onClickBlank: ")
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
                LogUtils2.d("${hashCode()}onClickStartThumb: ")
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
                LogUtils2.d("${hashCode()}onClickResume: ")
                videoPlayer.progress.visibility = View.GONE
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
                super.onClickStop(url, *objects)
                LogUtils2.d("${hashCode()}onClickStop: ")
                videoPlayer.progress.visibility = View.VISIBLE
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                LogUtils2.d("${hashCode()}onPrepared: ")
                videoPlayer.progress.visibility = View.GONE
            }

            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                LogUtils2.d("${hashCode()}onAutoComplete: ")
                videoPlayer.progress.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The source is set up lazily. The final performClick on the start button begins playback
     * after looping, pay state and listeners are in place.
     */
    private fun initVideoView(articleDetail: ArticleDetailResult) {
        videoPlayer.setItemId(articleDetail.id)
        videoPlayer.setLooping(true)
        videoPlayer.setPlayTag(articleDetail.id)
        videoPlayer.loadThumbImage(articleDetail.mCoverImg_s, R.drawable.vc_default_image_9_16)
        videoPlayer.setUpLazy(articleDetail.moVideoPath, true, null, null, null)
        videoPlayer.setDetailed(false)
        videoPlayer.setArticleData(mNewsItemBean?.articleBean)
        videoPlayer.setArticleDetail(articleDetail)
        videoPlayer.setViewClickActionInterface(this)
        videoPlayer.setAutoFullWithSize(true)
        videoPlayer.setShowPauseCover(true)
        videoPlayer.setReleaseWhenLossAudio(true)
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.setIsTouchWiget(false)
        // payAmount above 0.0 marks the content as paid, and isPaid above 0 marks it as bought.
        // The amount is passed as the Double's string, so 1.5 becomes "1.5".
        videoPlayer.setPayInfo(articleDetail.payAmount > 0.0, articleDetail.isPaid > 0, articleDetail.payAmount.toString() + "", articleDetail.contentType, articleDetail.id)
        videoPlayer.startButton.performClick()
    }

    private fun initPop() {
        // The sheet is built once per article, and only after the article is known. The !! in
        // showCommentPop depends on this.
        if (null == mCommentPop && null != articleBean) {
            mCommentPop = MediaNewsCommentFragment.newInstance(articleBean!!.id,
                    articleBean!!.isComment, articleBean!!.isShield, pageInfo)
            // When isCommentOK is true the delta is added to the shown count, otherwise it is
            // subtracted. For example, 10 shown and 1 added gives 11.
            mCommentPop!!.setCountListener { isCommentOK, commentCount ->
                val count = if (isCommentOK) {
                    videoPlayer.commentNum + commentCount
                } else {
                    videoPlayer.commentNum - commentCount
                }
                videoPlayer.setCommentNum(count)
            }
        }
    }

    private fun showCommentPop() {
        initPop()
        mCommentPop!!.show(supportFragmentManager)
    }

    override fun startTracking() {}

    override fun stopTracking() {}

    override fun afterReleaseStopTracking(sec: Long) {

    }

    override fun backClick(view: android.view.View?) {
        finish()
    }

    /**
     * The collect listener reads isCollect at tap time, so it chooses add or cancel from the last
     * confirmed collect result.
     */
    override fun shareClick(view: android.view.View?) {
        val shareInfo = ShareInfo.getShareInfo(articleBean)
        shareInfo.setmListPattern(8)
        ShareUtil.getInstance().setCollectListener(object : ShareUtil.CollectListener {
            override fun onCollectChanged(position: Int) {
                if (articleBean!!.isCollect == 1) {
                    val params = CancelCollectParams()
                    params.contentIds = contentId
                    presenter!!.cancelCollect(params)
                } else {
                    val params = AddCollectParams()
                    params.contentId = contentId
                    presenter!!.addCollect(params)
                    PageInfoUtils.reportWithFlag(true, pageInfo)
                    /* 绑定Collect事件 */
                    val SampleInfo = ContentStatEvent()
                    SampleInfo.id = articleBean!!.id
                    SampleInfo.title = articleBean!!.title
                    SampleInfo.url = articleBean!!.url
                    SampleInfo.publishTime = articleBean!!.publishTime
                    SampleInfo.channelId = articleBean!!.channelId
                    SampleInfo.coverImg = articleBean!!.mCoverImg_s
                    NewsBehaviorManager.getInstance().recordShare(SampleInfo)
                }
                //埋点收藏,取消收藏
                if (null != articleBean) {
                    if (articleBean!!.isCollect == 1) {
                        AppStatisticUtils.getInstance().cancelCollect(StatisticParamsUtils.toParams(articleBean!!))
                    } else {
                        AppStatisticUtils.getInstance().collect(StatisticParamsUtils.toParams(articleBean!!))
                    }
                }
            }

            // Each close of the sheet raises the local share count by one, for example from 4 to
            // 5, and shows the new count.
            override fun onSheetClosed() {
                articleBean!!.shareCount++
                videoPlayer!!.setShareCount(articleBean!!.shareCount)
            }
        })
        ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
    }

    override fun commentClick(view: android.view.View?) {
        showCommentPop()
    }

    override fun mediaClick(view: android.view.View?) {

    }

    override fun followClick(view: android.view.View?) {

    }

    /**
     * Sends the opposite of the current isPraise. The flag flips only when handleAddPraise or
     * handleCancelPraise runs.
     */
    override fun praiseClick(view: android.view.View?) {
        if (null == articleBean){
            return
        }
        val params = NewsAddPraiseParams()
        params.id = contentId
        val map = StatisticParamsUtils.toParams(articleBean!!)
        if (articleBean!!.isPraise == 1) {
            presenter!!.cancelPraise(params)
            AppStatisticUtils.getInstance().cancelLike(map)
        } else {
            presenter!!.addPraise(params)
            if (null != articleBean) {
                val statSample = ContentStatEvent()
                statSample.id = articleBean!!.id
                statSample.title = articleBean!!.title
                statSample.url = articleBean!!.url
                statSample.publishTime = articleBean!!.publishTime
                statSample.channelId = articleBean!!.channelId
                statSample.coverImg = articleBean!!.mCoverImg_s
                NewsBehaviorManager.getInstance().recordPraise(statSample)
                AppStatisticUtils.getInstance().like(map)
            }
        }
        // isPraise still holds the old value here, so passing true means a praise is being added.
        PageInfoUtils.reportWithFlag(articleBean!!.isPraise == 0, pageInfo)
    }

    override fun fullScreen(): Boolean {
        return true
    }

    /**
     * VideoManager gets the first chance to consume back, and only when it declines does the
     * activity close.
     */
    override fun onBackPressed() {
        if (VideoManager.handleBackPressed(context)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Switches the global factories to Exo on every start, and onDestroy undoes the switch.
     */
    override fun onStart() {
        super.onStart()
        changeVideoManager()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent is replaced before initData reads it. The comment sheet is dropped so initPop
        // rebuilds it for the new article.
        setIntent(intent)
        mCommentPop = null
        initData()
    }

    /**
     * PlayerFactory and CacheFactory are global, so the switch affects every player created while
     * this screen is alive.
     */
    private fun changeVideoManager() {
        if (null == iPlayerManager) {
            iPlayerManager = PlayerFactory.getPlayManager()
            iCacheManager = CacheFactory.getCacheManager()
        }
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java)
    }

    /**
     * Restores the factories by class rather than by instance, using the classes of the managers
     * saved on the first start.
     */
    private fun revertVideoManager() {
        PlayerFactory.setPlayManager(iPlayerManager!!.javaClass)
        CacheFactory.setCacheManager(iCacheManager!!.javaClass)
    }

    /**
     * Forwards to the player's start button, the same control initVideoView clicks to begin
     * playback.
     */
    override fun oneClick() {
        videoPlayer.startButton.performClick()
    }

    /**
     * A presenter set here before initData stops initData from creating its own.
     */
    override fun setPresenter(presenter: VerticalVideoWrapper.Presenter?) {
        this.presenter = presenter
    }
}
