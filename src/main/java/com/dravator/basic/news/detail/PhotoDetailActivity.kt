/*
 * Shows a full-screen, swipeable photo viewer with save, share, like, collect and comment actions,
 * in one of two modes. In article mode it fetches the article's picture list by id. In list mode
 * it uses a comma-separated string of image sources passed in. initData reads the routed extras,
 * sizes the comment panel and builds the pages from picString at once. For an article it asks the
 * presenter for the detail instead, and handleNewsDetailResult builds the pages when the result
 * arrives. mIndex, picList, mImgs and mPhotoDetailFragmentList are shared by the pager listener,
 * the save button and the caption code, which all index them by the current page. Comment posting
 * and reloads go through a CommentPresenter held in mFactory, photo taps and comment deletions
 * arrive over EventBus, and onDestroy closes the view and timing statistics that newsClickTrack
 * opens.
 */
package com.dravator.basic.news.detail

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dravator.basic.common.service.SttService
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.BitmapSaveUtils
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.QtTrackHelper
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.adapter.BaseFragmentAdapter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.NewsPropertiesHelper
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.BottomBar
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.news.AddCollectLogic
import com.dravator.basic.dao.logic.news.CancelCollectLogic
import com.dravator.basic.dao.logic.news.NewsAddPraiseLogic
import com.dravator.basic.dao.logic.news.NewsCancelPraiseLogic
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic
import com.dravator.basic.dao.model.events.AddCollectionEvent
import com.dravator.basic.dao.model.events.CancelCollectionEvent
import com.dravator.basic.dao.model.events.PhotoClickEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.AddCollectParams
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.params.news.CancelCollectParams
import com.dravator.basic.dao.model.params.news.GetFirstCommentListParams
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.CommentActionBean
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.CommentListResult
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.PictureBean
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter
import com.dravator.basic.dao.wrapper.news.DetailWrapper
import com.dravator.basic.news.R
import com.dravator.basic.news.widget.PhotoBottomLayout
import com.dravator.basic.news.widget.ViewPagerFixed
import com.dravator.module_uar.bean.param.PageInfoBean

import com.dravator.basic.common.utils.DensityUtils

import behavior.NewsBehaviorManager
import app.helper.SiteConfig
import app.helper.StatisticParamsUtils
import app.model.TextFlag

import stat.ContentStatEvent
import com.dravator.basic.dao.presenter.news.CommentPresenter

import org.greenrobot.eventbus.ThreadMode

@Route(path = "/news/photoDetail")
class PhotoDetailActivity : BaseActivity<NewsDetailPresenter>(), DetailWrapper.View {
    /**
     * When this is non-empty the screen is in article mode: initData requests the detail, and the
     * collect and praise parameters carry this id.
     */
    @JvmField
    @Autowired
    var mArticleId: String? = null
    /**
     * Only the value 1 lets a tap on a photo fade the comment panel in or out, in onEvent.
     */
    @JvmField
    @Autowired(name = "mPhotoType")
    var mPhotoType = 0
    /**
     * Comma-separated image sources for list mode, split into mImgs by initData.
     */
    @JvmField
    @Autowired(name = "picString")
    var picString: String? = null
    @JvmField
    @Autowired
    var channelId: String? = null
    @JvmField
    @Autowired
    var channelName: String? = null
    /**
     * In list mode, decides whether the "n/total" counter follows page changes.
     */
    @JvmField
    @Autowired(name = "isBottomNumShow")
    var isBottomNumShow = false
    /**
     * Holds one page fragment per picture, in display order, and the pager adapter reads it
     * directly. Its size is the denominator of every counter, so it must be filled before
     * initViewPager and the caption code run.
     */
    private val mPhotoDetailFragmentList: MutableList<Fragment> = ArrayList()
    private lateinit var ll_detail_comment: RelativeLayout
    private lateinit var bottomContainer: PhotoBottomLayout
    private lateinit var viewpager: ViewPagerFixed
    private lateinit var tvNum: TextView
    private lateinit var mTvSave: TextView
    private lateinit var mRightBtn: View
    private lateinit var mBottomBar: BottomBar
    private lateinit var addCollectParams: AddCollectParams
    private lateinit var cancelCollectParams: CancelCollectParams
    private lateinit var praiseParams: NewsAddPraiseParams
    /**
     * List-mode sources; the save button indexes it by mIndex when there is no article id.
     */
    private var mImgs = ArrayList<String>()
    /**
     * Article pictures, replaced by the detail result's list, which may be null.
     */
    private var picList: List<PictureBean>? = ArrayList()

    /**
     * Current page, taken from the launch extras and then kept in step by onPageSelected; the save
     * button uses it to pick the picture.
     */
    @JvmField
    @Autowired(name = "photo_index")
    var mIndex = 0
    /**
     * Stays null until a detail request succeeds, and for the whole of list mode.
     */
    private var mPhotoBeans: ArticleDetailResult? = null
    private var mFactory: CommentPresenter? = null
    /**
     * Comment total shown in the bottom bar. It is seeded from the detail result, replaced by the
     * total of a reloaded first page, raised after a returned comment screen reports more, and
     * incremented after each successful post.
     */
    private var commentCount = 0
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var topLayout: RelativeLayout

    override fun getContentView(): Int {
        return R.layout.activity_photo_detail
    }

    /**
     * Looks up every view held in a lateinit field, so initData calls it before it touches any of
     * them.
     */
    private fun bindView(mContentView: View) {
        viewpager = mContentView.findViewById(R.id.viewpager)
        tvNum = mContentView.findViewById(R.id.tv_num)
        bottomContainer = mContentView.findViewById(R.id.bottom_container)
        ll_detail_comment = mContentView.findViewById(R.id.ll_detail_comment)
        lottieAnimationView = mContentView.findViewById(R.id.lottie_view)
        mBottomBar = mContentView.findViewById(R.id.bb_bottom)
        topLayout = mContentView.findViewById(R.id.topLayout)
        mContentView.findViewById<View>(R.id.left_btn).setOnClickListener { v ->
            onViewClicked(
                v
            )
        }
        mTvSave = mContentView.findViewById(R.id.tv_save)
        mRightBtn = mContentView.findViewById(R.id.right_btn)
        mTvSave.setOnClickListener { v -> onViewClicked(v) }
        mRightBtn.setOnClickListener { v -> onViewClicked(v) }
    }

    /**
     * Dispatches by view id: the back button closes the screen, save writes the current picture to
     * the gallery, and the right button shares.
     */
    private fun onViewClicked(view: View) {
        val `val` = view.id
        if (`val` == R.id.left_btn) {
            finish()
        } else if (`val` == R.id.tv_save) {
            // Any exception while picking the picture, for example mIndex beyond the list, is
            // printed and the save is skipped.
            try {
                // Article mode saves from picList and does nothing while that list is still empty;
                // list mode saves from mImgs.
                if (!TextUtils.isEmpty(mArticleId)) {
                    if (picList != null && !picList!!.isEmpty()) {
                        saveImg(picList!![mIndex].imgPath)
                    }
                } else {
                    saveImg(mImgs[mIndex])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (`val` == R.id.right_btn) {
            handleShare()
        }
    }

    /**
     * Loads the source as a Bitmap through ImageLoader2, then hands the bitmap built in
     * onResourceReady to BitmapSaveUtils to store in the gallery. Nothing is saved if the load
     * never delivers a resource.
     */
    private fun saveImg(imgSrc: String?) {
        ImageLoader2.loadAs(
            Bitmap::class.java,
            1,
            this,
            imgSrc,
            object : SimpleTarget<Bitmap?>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap?>?
                ) {
                    val copy = Bitmap.createBitmap(resource)
                    BitmapSaveUtils.saveToGallery(this@PhotoDetailActivity, copy)
                }
            })
    }

    override fun fullScreen(): Boolean {
        return true
    }

    /**
     * Runs on first creation and again from onNewIntent. The order of steps matters: views are
     * bound before use, and the extras are injected before initParams and the mode checks read
     * mArticleId and picString. The bottom bar listener is installed only after initParams has
     * built the collect and praise parameters it sends.
     */
    override fun initData() {
        bindView(rootView)
        StatusBarUtils.setTranslucent(this)
        StatusBarUtils.setStatusBarColor(this, Color.BLACK)
        // Fills the @Autowired fields from the current intent. A field whose key is absent keeps
        // the value it already had.
        ARouter.getInstance().inject(this)
        val params: RelativeLayout.LayoutParams =
            ll_detail_comment.layoutParams as RelativeLayout.LayoutParams
        // Comment panel height comes from the site setting: 220f for the compact panel, 300f
        // otherwise, passed through SizeUtils.dp2px.
        params.height = com.blankj.utilcode.util.SizeUtils.dp2px(if (SiteConfig.useCompactCommentPanel()) 220f else 300f)
        ll_detail_comment.layoutParams = params
        // Pushes the top bar below the status bar, which is translucent after the calls above.
        setTopPadding()
        presenter.setContentType(1)
        initParams()
        mBottomBar.applyDarkTheme()
        if (!TextUtils.isEmpty(picString)) {
            // Same result as Java's String.split: trailing empty entries are dropped
            val entries = picString!!.split(",").dropLastWhile { it.isEmpty() }
            mImgs.addAll(entries)
        }
        // Reads photo_index again directly, defaulting to 0 when it is absent, so the page always
        // comes from the current intent.
        mIndex = intent.getIntExtra("photo_index", 0)
        // Both branches below can run when an id and picString are given together, because the two
        // modes are tested separately.
        val isArticle = !TextUtils.isEmpty(mArticleId)
        if (isArticle) {
            initPhotoDetail()
        }
        // List mode builds its pages at once; article pages wait for handleNewsDetailResult.
        if (mImgs != null && !mImgs.isEmpty()) {
            showPhoto()
        }
        mBottomBar.setBottomClickListener(object : BottomBar.OnBottomClickListener {
            // Type 0 adds the article to the collection and any other value cancels it. Statistics
            // are sent only once the detail has loaded.
            override fun onCollect(type: Int) {
                if (type == 0) {
                    presenter.addCollect(addCollectParams)
                } else {
                    presenter.cancelCollect(cancelCollectParams)
                }
                if (mPhotoBeans != null) {
                    val properties = StatisticParamsUtils.buildStatisticParams(
                        channelId,
                        channelName,
                        mPhotoBeans
                    )
                    // Only adding sends a collect report to NewsBehaviorManager, and its fields
                    // come from getPageInfo.
                    if (type == 0) {
                        val pageInfo = getPageInfo(mPhotoBeans)
                        val statEvent = ContentStatEvent()
                        statEvent.setContentId(pageInfo.contentId)
                        statEvent.setTitle(pageInfo.title)
                        statEvent.setUrl(pageInfo.url)
                        statEvent.setPublishTime(pageInfo.publishTime)
                        statEvent.setChannelId(pageInfo.channelId)
                        statEvent.setCoverImg(pageInfo.coverImage)
                        NewsBehaviorManager.getInstance().reportCollect(statEvent)
                        AppStatisticUtils.getInstance().collect(properties)
                    } else {
                        AppStatisticUtils.getInstance().cancelCollect(properties)
                    }
                }
            }

            override fun onPraise(type: Int) {
                addCancelPraise(type)
            }

            override fun onShare() {
                handleShare()
            }

            override fun onCommentClick() {}
            // A blocked comment tap opens the full comment screen instead of the inline input.
            override fun onCommentBlocked() {
                gotoCommentDetail()
            }

            // Inline input always posts a top-level comment, so the parent id is empty.
            override fun onCommentSubmit(comment: String?) {
                addComment("", comment)
            }
        })
        // A fresh CommentPresenter is created on each initData; onNewIntent destroys the previous
        // one first.
        mFactory = CommentPresenter(activity)
        mFactory!!.setCommentCallback(object : CommentPresenter.CommentCallback {
            override fun addCommentSuccess(
                message: String?,
                commentBean: CommentBean?,
                originContent: String?
            ) {
                // The counter is bumped locally only when isShield is 0, the same condition
                // handleDelComment uses before it reloads.
                if (mPhotoBeans!!.isShield == 0) {
                    commentCount++
                    mBottomBar.setCommentNum(commentCount)
                }
            }

            // This overload only shows the server message and leaves the counter alone.
            override fun addCommentSuccess(
                message: String?, commentBean: CommentBean?,
                commentParams: AddCommentParams?
            ) {
                ToastUtils2.show(message)
            }

            override fun addCommentFailure(code: Int, message: String?) {
                ToastUtils2.show(message)
            }
        })
        mFactory!!.setCommentAddView(object : CommentPresenter.CommentAddView {
            // Receives the first page requested by handleDelComment. Its total replaces the local
            // counter rather than adjusting it, and a null result leaves the counter unchanged.
            override fun handleNormalComments(commentListResult: CommentListResult?) {
                if (commentListResult == null) {
                    return
                }
                commentCount = commentListResult.total
                mBottomBar.setCommentNum(commentCount)
            }

            override fun handleNormalChildComments(commentListResult: CommentListResult?) {

            }

            override fun handleRequestError(message: String?, code: Int) {}
        })
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber registers
     * twice, and onStart runs on every return to the foreground.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * The duration report is always sent, with an empty PageInfoBean in list mode. The leave
     * report and pageEnd need the loaded detail and close what newsClickTrack opened. The TTS
     * dialog is released only when that routed service exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        val pageInfo = getPageInfo(mPhotoBeans)
        PageInfoUtils.reportWithDuration(pageInfo, 1.0, enterTime)
        if (mPhotoBeans != null) {
            AppStatisticUtils.getInstance().removeVisitNewsId(mPhotoBeans!!.id)
            val statEvent = ContentStatEvent()
            statEvent.setContentId(mPhotoBeans!!.id)
            statEvent.setTitle(mPhotoBeans!!.title)
            statEvent.setUrl(mPhotoBeans!!.url)
            statEvent.setPublishTime(mPhotoBeans!!.publishTime)
            statEvent.setChannelId(mPhotoBeans!!.channelId)
            statEvent.setCoverImg(mPhotoBeans!!.mCoverImg_s)
            NewsBehaviorManager.getInstance().reportLeave(statEvent)
            AppStatisticUtils.getInstance().pageEnd(
                enterTime,
                StatisticParamsUtils.buildStatisticParams(
                    channelId,
                    channelName,
                    mPhotoBeans
                )
            )
        }
        if (mFactory != null) {
            mFactory!!.destroy()
        }
        EventBus.getDefault().unregister(this)
        val sttService = ARouter.getInstance().navigation(
            SttService::class.java
        )
        if (sttService != null) {
            sttService.releaseTtsDialog()
        }
    }

    /**
     * The result comes back through handleNewsDetailResult. On failure it comes through
     * handleError, with this logic's class name as methodName.
     */
    private fun initPhotoDetail() {
        val params = NewsDetailParams()
        params.id = mArticleId
        params.contentType = 2
        presenter.requestNewsDetailResult(params)
    }

    /**
     * All three request objects carry the same article id. They are rebuilt on every initData, so
     * an id changed by onNewIntent is what later clicks send.
     */
    private fun initParams() {
        addCollectParams = AddCollectParams()
        addCollectParams.contentId = mArticleId
        cancelCollectParams = CancelCollectParams()
        cancelCollectParams.contentIds = mArticleId
        praiseParams = NewsAddPraiseParams()
        praiseParams.id = mArticleId
    }

    /**
     * List mode hides the comment panel and shows the counter and save button. Each source becomes
     * a routed PhotoDetailFragment that receives its source under the photo_detail_imgsrc key.
     */
    private fun showPhoto() {
        ll_detail_comment.setVisibility(View.GONE)
        tvNum.setVisibility(View.VISIBLE)
        mTvSave.setVisibility(View.VISIBLE)
        if (mImgs != null) {
            for (mImg in mImgs!!) {
                val bundle = Bundle()
                bundle.putString("photo_detail_imgsrc", mImg)
                val fragment =
                    ARouter.getInstance().build("/news/PhotoDetailFragment")
                        .with(bundle)
                        .navigation() as Fragment
                mPhotoDetailFragmentList.add(fragment)
            }
            initViewPager()
            // An index outside the list leaves the pager on its first page. For example, with 3
            // images, index 3 is ignored.
            if (mIndex >= 0 && mIndex < mImgs!!.size) {
                viewpager.setCurrentItem(mIndex)
            }
            // Without this the counter text stays empty until the first swipe.
            if (isBottomNumShow) {
                setPhotoIndex(mIndex)
            }
        }
    }

    /**
     * Builds the article pages from picList and shows the caption of the first picture.
     * initViewPager must be called afterwards, as handleNewsDetailResult does. The loop variable
     * shadows the field of the same name.
     */
    private fun showPhotoDetail() {
        if (picList != null) {
            for (picList in picList!!) {
                val bundle = Bundle()
                bundle.putString("photo_detail_imgsrc", picList.imgPath)
                val fragment =
                    ARouter.getInstance().build("/news/PhotoDetailFragment")
                        .with(bundle)
                        .navigation() as Fragment
                mPhotoDetailFragmentList.add(fragment)
            }
            setPhotoBottomDetail(0)
        }
    }

    /**
     * The counter is always set. For example, position 2 of 5 pages gives "3/5". Unless either
     * caption setting is on, the caption headline is "3/5 " followed by that picture's title;
     * otherwise the headline is empty and only the description shows. The caller must pass a
     * position inside picList.
     */
    private fun setPhotoBottomDetail(position: Int) {
        var num = ""
        tvNum.text = "${position + 1}/${mPhotoDetailFragmentList.size}"
        var title = ""
        if (picList != null) {
            if (!SiteConfig.isPlainCaptionSite() && !SiteConfig.isBareCaptionSite()) {
                num += "${position + 1}/${mPhotoDetailFragmentList.size} "
                title += picList!![position].title
            }
            bottomContainer.setContent(num + title, picList!![position].description)
        }
    }

    private fun setPhotoIndex(position: Int) {
        tvNum.text = "${position + 1}/${mPhotoDetailFragmentList.size}"
    }

    /**
     * Attaches an adapter over the fragment list and a listener that keeps mIndex current. Each
     * call adds another listener, which is why onNewIntent clears them before rebuilding.
     */
    private fun initViewPager() {
        val adapter = BaseFragmentAdapter(
            supportFragmentManager,
            mPhotoDetailFragmentList
        )
        viewpager.setAdapter(adapter)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                mIndex = i
                // Article captions follow the page whenever picList has items; in list mode the
                // counter follows only when isBottomNumShow is set.
                if (picList != null && !picList!!.isEmpty()) {
                    setPhotoBottomDetail(i)
                }
                if (mImgs != null && !mImgs!!.isEmpty()) {
                    if (isBottomNumShow) {
                        setPhotoIndex(i)
                    }
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    /**
     * Reveals the bottom bar and share button, stores the detail, and sets the praise state.
     * Pages, comment and collect state are built only when the picture list is non-empty. The view
     * report and read-count fetch run for any non-null detail.
     */
    override fun handleNewsDetailResult(newsDetailResult: NewsDetailResult) {
        mBottomBar.visibility = View.VISIBLE
        mRightBtn.visibility = View.VISIBLE
        mPhotoBeans = newsDetailResult.articleDetailResult
        if (mPhotoBeans != null) {
            val map = QtTrackHelper.buildArticleProperties(
                mPhotoBeans!!, channelName
            )
            if (!map.isEmpty()) {
                QtTrackHelper.setPageProperties(this, "article_details_pg", map)
            }
            mBottomBar.updatePraise(
                mPhotoBeans!!.praiseCount,
                mPhotoBeans!!.isPraise,
                mPhotoBeans!!.openPraise
            )
            picList = mPhotoBeans!!.picList
            if (picList != null && !picList!!.isEmpty()) {
                showPhotoDetail()
                initViewPager()
                commentCount = mPhotoBeans!!.commentCount
                mBottomBar.setIsCollect(mPhotoBeans!!.isCollect)
                mBottomBar.setCommentInfo(
                    commentCount, false, mPhotoBeans!!.isShield,
                    mPhotoBeans!!.isComment
                )
            }
            newsClickTrack()
            NewsPropertiesHelper.fetchReadCount(
                NewsItemBean(
                    mPhotoBeans!!.id,
                    mPhotoBeans!!.contentType
                )
            )
        }
    }

    override fun handleRelatedContent(newsContentResult: NewsContentResult) {}
    /**
     * Runs after the server confirms. Other subscribers learn of the change through the posted
     * event carrying mArticleId.
     */
    override fun handleCancelCollect(newsCollectBean: NewsCollectBean) {
        mBottomBar.setIsCollect(0)
        ToastUtils2.show(getString(R.string.coll_cancel))
        EventBus.getDefault().post(CancelCollectionEvent(mArticleId))
    }

    override fun handleAddCollect(newsCollectBean: NewsCollectBean) {
        mBottomBar.setIsCollect(1)
        ToastUtils2.show(getString(R.string.coll_success))
        EventBus.getDefault().post(AddCollectionEvent(mArticleId))
    }

    /**
     * After the server confirms, the praise count is recomputed by addPraise(true) and the bar is
     * shown as praised with state 1.
     */
    override fun handleAddPraise(newsPraiseBean: NewsPraiseBean) {
        val map = QtTrackHelper.buildArticleProperties(
            mPhotoBeans, channelName
        )
        map["button_status"] = "点赞"
        QtTrackHelper.trackEvent(this, "article_details_result", map, "article_details_pg")
        mPhotoBeans!!.praiseCount = mPhotoBeans!!.addPraise(true)
        mBottomBar.updatePraise(
            mPhotoBeans!!.praiseCount, 1,
            mPhotoBeans!!.openPraise
        )
    }

    /**
     * Mirrors handleAddPraise: the count comes from addPraise(false) and the bar shows state 0.
     */
    override fun handleCancelPraise(newsPraiseBean: NewsPraiseBean) {
        val map = QtTrackHelper.buildArticleProperties(
            mPhotoBeans, channelName
        )
        map["button_status"] = "取消点赞"
        QtTrackHelper.trackEvent(this, "article_details_result", map, "article_details_pg")
        mPhotoBeans!!.praiseCount = mPhotoBeans!!.addPraise(false)
        mBottomBar.updatePraise(
            mPhotoBeans!!.praiseCount, 0,
            mPhotoBeans!!.openPraise
        )
    }

    /**
     * Type 1 means the article is already praised, so the tap cancels it; any other value adds a
     * praise and plays the like animation at once, before the server answers. The bottom bar
     * updates only later, in handleAddPraise or handleCancelPraise.
     */
    private fun addCancelPraise(type: Int) {
        val map = QtTrackHelper.buildArticleProperties(
            mPhotoBeans, channelName
        )
        map["button_name"] = if (type == 1) "取消点赞" else "点赞"
        QtTrackHelper.trackEvent(this, "article_details_clk", map, "article_details_pg")
        if (type == 1) {
            presenter.cancelPraise(praiseParams)
            AppStatisticUtils.getInstance().cancelLike(
                StatisticParamsUtils.buildStatisticParams(channelId, channelName, mPhotoBeans)
            )
        } else {
            presenter.addPraise(praiseParams)
            lottieAnimationView.setVisibility(View.VISIBLE)
            lottieAnimationView.playAnimation()
            if (mPhotoBeans != null) {
                AppStatisticUtils.getInstance().like(
                    StatisticParamsUtils.buildStatisticParams(
                        channelId,
                        channelName,
                        mPhotoBeans
                    )
                )
            }
        }
        // The flag is true for an add and false for a cancel.
        PageInfoUtils.reportWithFlag(type != 1, getPageInfo(mPhotoBeans))
    }

    /**
     * Identifies the failed request by comparing methodName, case-insensitively, with logic class
     * names. A failed detail request hides both bottom areas. Collect and praise failures only
     * show the message, and failures of any other request are not shown at all.
     */
    override fun handleError(flag: Boolean, methodName: String, code: Int, message: String?) {
        if (methodName.equals(RequestNewsDetailLogic::class.java.getName(), ignoreCase = true)) {
            bottomContainer.setVisibility(View.GONE)
            mBottomBar.setVisibility(View.GONE)
            ToastUtils2.show(message)
        }
        if (AddCollectLogic::class.java.getName().equals(methodName, ignoreCase = true) ||
            CancelCollectLogic::class.java.getName()
                .equals(methodName, ignoreCase = true) ||
            methodName.equals(NewsAddPraiseLogic::class.java.getName(), ignoreCase = true) ||
            methodName.equals(NewsCancelPraiseLogic::class.java.getName(), ignoreCase = true)
        ) {
            ToastUtils2.show(message)
        }
    }

    /**
     * The click is tracked even before the detail loads, but the share sheet opens only with a
     * loaded detail. The routed channelName fills in when the share info has no channel name of
     * its own.
     */
    fun handleShare() {
        val map = QtTrackHelper.buildArticleProperties(
            mPhotoBeans, channelName
        )
        map["button_name"] = "转发"
        QtTrackHelper.trackEvent(this, "article_details_clk", map, "article_details_pg")
        if (mPhotoBeans != null) {
            val shareInfo = ShareInfo.getShareInfo(mPhotoBeans)
            if (TextUtils.isEmpty(shareInfo.channelName)) {
                shareInfo.channelName = channelName
            }
            ShareUtil.getInstance().showShareWithSize(this, shareInfo, false)
        }
    }

    /**
     * Any presenter that is not a NewsDetailPresenter fails this cast.
     */
    override fun setPresenter(presenter: DetailWrapper.Presenter) {
        this.presenter = presenter as NewsDetailPresenter
    }

    /**
     * Opens the tracking that onDestroy closes: the visited id added here is removed there, and
     * pageStart here pairs with pageEnd there.
     */
    private fun newsClickTrack() {
        if (mPhotoBeans != null) {
            val pageInfo = getPageInfo(mPhotoBeans)
            PageInfoUtils.reportMarked(pageInfo)
            AppStatisticUtils.getInstance().addVisitNewsId(mPhotoBeans!!.id)
            AppStatisticUtils.getInstance().readNews(
                this,
                this,
                StatisticParamsUtils.buildStatisticParams(channelId, channelName, mPhotoBeans)
            )
            AppStatisticUtils.getInstance().pageStart(
                StatisticParamsUtils.buildStatisticParams(channelId, channelName, mPhotoBeans)
            )
            val statEvent = ContentStatEvent()
            statEvent.setContentId(mPhotoBeans!!.id)
            statEvent.setTitle(mPhotoBeans!!.title)
            statEvent.setUrl(mPhotoBeans!!.url)
            statEvent.setPublishTime(mPhotoBeans!!.publishTime)
            statEvent.setChannelId(mPhotoBeans!!.channelId)
            statEvent.setCoverImg(mPhotoBeans!!.mCoverImg_s)
            NewsBehaviorManager.getInstance().reportView(statEvent)
            NewsBehaviorManager.getInstance().trackPage("NewsView")
        }
    }

    /**
     * startPage here and endPage in onPause bracket each period the screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        QtTrackHelper.startPage("article_details_pg")
    }

    override fun onPause() {
        super.onPause()
        QtTrackHelper.endPage("article_details_pg")
    }

    /**
     * Checks run in order and stop at the first failure: no user id opens login, not logged in
     * shows a toast, and empty text shows a prompt. The result reaches the callbacks set on
     * mFactory in initData.
     */
    private fun addComment(parentCommentId: String?, comment: String?) {
        if (!UserManager2.getInstance().hasUserId()) {
            NavigationUtils.openLogin(activity)
            return
        }
        if (!UserManager2.getInstance().isLoggedIn) {
            ToastUtils2.show("请绑定手机号")
            return
        }
        if (TextUtils.isEmpty(comment)) {
            ToastUtils2.show(getString(R.string.comment_empty_prompt))
            return
        }
        val params = AddCommentParams()
        params.txt = comment
        // Relies on the detail being loaded, as the comment input is only set up by
        // handleNewsDetailResult.
        params.contentId = mPhotoBeans!!.id
        params.replyId = parentCommentId
        mFactory!!.addComment(params)
        PageInfoUtils.report(getPageInfo(mPhotoBeans))
        if (mPhotoBeans != null) {
            val statEvent = ContentStatEvent()
            statEvent.setContentId(mPhotoBeans!!.id)
            statEvent.setTitle(mPhotoBeans!!.title)
            statEvent.setUrl(mPhotoBeans!!.url)
            statEvent.setPublishTime(mPhotoBeans!!.publishTime)
            statEvent.setChannelId(mPhotoBeans!!.channelId)
            statEvent.setCoverImg(mPhotoBeans!!.mCoverImg_s)
            NewsBehaviorManager.getInstance().reportComment(statEvent)
            val properties =
                StatisticParamsUtils.buildStatisticParams(
                    channelId,
                    channelName,
                    mPhotoBeans
                )
            properties["comment_content"] = comment
            AppStatisticUtils.getInstance().comment(this, properties)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new extras replace the old ones, and the pages, page listener and comment presenter
        // of the old intent go before initData builds them again.
        setIntent(intent)
        mImgs.clear()
        mPhotoDetailFragmentList.clear()
        viewpager.clearOnPageChangeListeners()
        mFactory?.destroy()
        // Re-injection keeps a field's previous value when the new intent lacks its key, so such
        // values carry over from the old intent.
        initData()
    }

    /**
     * The parameter shadows the field of the same name. With null it returns a blank PageInfoBean,
     * so the reports that use it still go out, just with empty fields.
     */
    private fun getPageInfo(mPhotoBeans: ArticleDetailResult?): PageInfoBean {
        val pageInfo = PageInfoBean()
        if (mPhotoBeans != null) {
            pageInfo.setContentType(mPhotoBeans.contentType)
            pageInfo.setContentId(mPhotoBeans.id)
            pageInfo.setTitle(mPhotoBeans.title)
            pageInfo.setUrl(mPhotoBeans.url)
            pageInfo.setPublishTime(mPhotoBeans.publishTime)
            pageInfo.setChannelId(mPhotoBeans.channelId)
            pageInfo.setChannelName(channelName)
        }
        return pageInfo
    }

    /**
     * Hands the detail and its comment count to the comment screen, whose result comes back to
     * onActivityResult.
     */
    private fun gotoCommentDetail() {
        val article = CommentActionBean()
        article.articleDetailResult = mPhotoBeans
        article.commentTotal = mPhotoBeans!!.commentCount
        NavigationUtils.openNewsComments(article, activity, getPageInfo(mPhotoBeans))
    }

    /**
     * Only acts when mPhotoType is 1. Hiding fades the panel's alpha from 0.9 to 0.5 and showing
     * fades it from 0.5 to 0.9; the visibility itself changes when the animation ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(photoClickEvent: PhotoClickEvent) {
        if (mPhotoType == 1) {
            if (ll_detail_comment != null) {
                if (ll_detail_comment.getVisibility() == View.VISIBLE) {
                    startAnimation(View.INVISIBLE, 0.9f, 0.5f)
                } else {
                    startAnimation(View.VISIBLE, 0.5f, 0.9f)
                }
            }
        }
    }

    /**
     * Runs a 100 ms alpha animation on the comment panel. At its end the panel takes the given
     * visibility, and the counter and save button take the opposite state, so they are never shown
     * together with the panel.
     */
    private fun startAnimation(visibility: Int, from: Float, to: Float) {
        val animator: ObjectAnimator =
            ObjectAnimator.ofFloat(ll_detail_comment, "alpha", from, to)
                .setDuration(100)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if (ll_detail_comment != null) {
                    ll_detail_comment.setVisibility(visibility)
                    if (ll_detail_comment.getVisibility() == View.VISIBLE) {
                        tvNum.setVisibility(View.GONE)
                        mTvSave.setVisibility(View.GONE)
                    } else {
                        tvNum.setVisibility(View.VISIBLE)
                        mTvSave.setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * The top bar's top padding is the status bar height plus 12 dp, which keeps its buttons clear
     * of the translucent status bar.
     */
    private fun setTopPadding() {
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        topLayout.setPadding(0, statusBarHeight + DensityUtils.dp2px(12f), 0, 0)
    }

    /**
     * Any TextFlag with non-empty text triggers a reload of the first comment page. The reload
     * happens only when the detail is loaded and isShield is 0, and its total reaches
     * handleNormalComments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleDelComment(event: TextFlag?) {
        if (event == null) {
            return
        }
        if (TextUtils.isEmpty(event.text)) {
            return
        }
        if (mFactory != null && mPhotoBeans != null && mPhotoBeans!!.isShield == 0) {
            val params = GetFirstCommentListParams()
            params.id = mArticleId
            params.pageNum = 1
            params.pageSize = pageSize
            mFactory!!.loadFirstCommentList(params)
        }
    }

    /**
     * Only request code 10001 with result code 10002 is handled. The count only ever grows: with
     * 12 stored, a returned 15 shows 15, while a returned 10 leaves 12.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (10001 == requestCode && 10002 == resultCode) {
            if (data == null) {
                return
            }
            val action =
                data.getParcelableExtra<CommentActionBean?>("comment_article")
                    ?: return
            if (action.commentTotal > mPhotoBeans!!.commentCount) {
                mPhotoBeans!!.commentCount = action.commentTotal
                mBottomBar.setCommentNum(mPhotoBeans!!.commentCount)
            }
        }
    }

    companion object {
        const val PHOTO_DETAIL = 1
    }
}
