/*
 * Shows a channel's news as a vertical ViewPager2 of transformed cards. List pages come through
 * newsPresenter into handleNewsListResult. Per-item details (article or subscribed media) come
 * through shortVideoPresenter, whose results arrive in the inner ShortVideoView. Details are kept
 * in detailCache keyed by item id, and notifyDetailReady pushes the cached object to the host's
 * callback. When a page settles, the fragment requests its detail, prefetches the next page near
 * the end, and plays the card if it is a video. Praise, comment and share act on the visible
 * page's cached detail and then re-notify the host.
 */
package com.dravator.basic.main.fragment

import android.app.Activity
import android.app.ActivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import behavior.NewsBehaviorManager
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.base.launchFragmentWithOptions
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.widget.carousel.FlyCard2Transformer
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment
import com.dravator.basic.core.widget.media.SwitchDetailActivity
import com.dravator.basic.dao.model.events.StateEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams
import com.dravator.basic.dao.model.params.news.NewsDetailParams
import com.dravator.basic.dao.model.params.subscribe.AddPraiseParams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.params.subscribe.MediaContentDetailParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.ArticleDetailResult
import com.dravator.basic.dao.model.response.news.NewsCollectBean
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsDetailResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsPraiseBean
import com.dravator.basic.dao.model.response.news.OtherSiteResult
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult
import com.dravator.basic.dao.model.response.subscribe.MediaBean
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import com.dravator.basic.dao.presenter.main.NewsShortVideoFragmentPresenter
import com.dravator.basic.dao.wrapper.main.NewsShortVideoFragmentWrapper
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper
import com.dravator.basic.main.adapter.FlyCardListAdapter
import com.dravator.basic.main.databinding.FragmentFlyCardListBinding
import com.dravator.module_uar.bean.param.PageInfoBean
import emptyload.EmptyLoadBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.internals.AnkoInternals
import stat.ContentStatEvent
import app.helper.AppFeatureSwitch
import app.helper.SiteConfig
import app.helper.StatisticParamsUtils
import app.player.SwitchVideoManager
import app.player.VideoManager

/**
 * Implementing NewsFragmentWrapper.View lets newsPresenter hand list pages to
 * handleNewsListResult. The class is open, so share and setCallback can be overridden.
 */
open class FlyCardListFragment : BaseViewBindingFragment<FragmentFlyCardListBinding>(), NewsFragmentWrapper.View {

    /**
     * Guards onPreNextPager so only one next-page request is outstanding at a time; any list
     * result clears it.
     */
    private var isLoadingNext = false
    /**
     * Captured in onPause and read in onResume to choose between resuming the paused player and
     * starting the current card afresh.
     */
    private var wasPlayingBeforePause = false
    /**
     * Set when a card opens the detail transition, so onPause leaves the player running while it
     * is handed over; onResume clears it.
     */
    private var detailOpening = false
    /**
     * Receives the cached detail (ArticleDetailResult, MediaBean or a null placeholder) from
     * notifyDetailReady, or a bare Any() from onResumeLoaded when the list is empty.
     */
    private var callback: ((Any?) -> Unit)? = null
    /**
     * Holds at most one dialog: showCommentDialog dismisses the previous one before creating
     * another.
     */
    private var commentFragment: MediaNewsCommentFragment? = null
    /**
     * When null, loadNews shows the empty state and getVideoPlayerTag falls back to this
     * fragment's hashCode.
     */
    private val channel by lazy { arguments?.getParcelable<ChannelBean>("channel") }
    val channelId by lazy { arguments?.getString("channelId") }
    /**
     * Used as top padding of the pager's inner RecyclerView; null leaves that padding untouched.
     */
    val paddingTop by lazy { arguments?.getInt("KEY_PADDING_TOP") }

    /** 新闻列表 presenter */
    val newsPresenter by lazy { NewsFragmentPresenter(context, this) }

    /** 详情与点赞 presenter */
    val shortVideoView by lazy { ShortVideoView() }
    /**
     * Its results go to ShortVideoView, not to this fragment, which keeps the two presenters' View
     * callbacks apart.
     */
    val shortVideoPresenter by lazy { NewsShortVideoFragmentPresenter(context, shortVideoView) }

    /** 详情缓存 */
    private val detailCache = hashMapOf<String, Any?>()

    /**
     * 1-based page index. Page 1 replaces the list and later pages append. Only onPreNextPager
     * advances it, so a retry from the empty layout reloads the current page.
     */
    private var page = 1
    /**
     * Stays -1 until the first onPageSelected. It identifies the page being left (for visit
     * statistics) and the page to load when scrolling settles.
     */
    private var currentPosition = -1
    /**
     * The card callback passes its player view and url. That view becomes the shared element, so
     * playback can continue inside SwitchDetailActivity.
     */
    val adapter by lazy {
        FlyCardListAdapter(getVideoPlayerTag()) { switchVideo, url ->
            detailOpening = true
            // The card's player view is the shared element of the scene transition, under the name
            // "view".
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, switchVideo, "view")
            // 进入详情页，返回成功时接回播放器
            launchFragmentWithOptions(
                AnkoInternals.createIntent(requireActivity(), SwitchDetailActivity::class.java, arrayOf("url" to url)),
                options,
            ) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK takes the player back into the card. The order is: apply the
                    // switch, restore the card's view, then clear the switch state. Any other
                    // result leaves the switch untouched.
                    SwitchVideoManager.applyVideoSwitch(switchVideo)
                    switchVideo.restoreFromSwitch()
                    SwitchVideoManager.clearSwitch()
                }
            }
        }
    }

    /**
     * Does nothing on an empty list. Otherwise it either starts a fetch for the visible card or,
     * if already cached, re-notifies the host.
     */
    fun requestCurrentDetail() {
        if (adapter.itemCount == 0) {
            return
        }
        requestDetail(adapter.getItem(viewBinding.viewPager2.currentItem))
    }

    /**
     * Opens the comment sheet for the visible card, configured from its cached detail.
     */
    fun showCommentDialog() {
        if (adapter.itemCount == 0) {
            return
        }
        commentFragment?.let {
            it.dismiss()
            commentFragment = null
        }
        val item = adapter.getItem(viewBinding.viewPager2.currentItem)
        // The entry may be absent or a null placeholder while the request is in flight. Both fall
        // to the else branch: comments flag 0, shield flag 1, no page info.
        val detail = detailCache[item.id]
        // Declared without a value; every branch of the when below assigns both.
        val commentResult: Int
        val isShieldResult: Int
        val pageInfo = when (detail) {
            is ArticleDetailResult -> {
                commentResult = detail.isComment
                isShieldResult = detail.isShield
                buildPageInfo(detail)
            }

            is MediaBean -> {
                commentResult = detail.isComment
                isShieldResult = detail.isShield
                buildMediaPageInfo(detail)
            }

            else -> {
                commentResult = 0
                isShieldResult = 1
                null
            }
        }

        val fragment = MediaNewsCommentFragment.newInstance(item.id, commentResult, isShieldResult, pageInfo)
        commentFragment = fragment
        // Adjusts the commentCount of the detail captured when the dialog opened, then re-pushes
        // it. Example: 10 comments plus an add of 1 gives 11. If the detail was missing at open
        // time, nothing is adjusted but the host is still notified.
        fragment.setCountListener { isAdd, changeValue ->
            when (detail) {
                is ArticleDetailResult -> {
                    if (isAdd) {
                        detail.commentCount += changeValue
                    } else {
                        detail.commentCount -= changeValue
                    }
                }

                is MediaBean -> {
                    if (isAdd) {
                        detail.commentCount += changeValue
                    } else {
                        detail.commentCount -= changeValue
                    }
                }
            }
            notifyDetailReady(item.id)
        }
        fragment.show(childFragmentManager)
    }

    /**
     * Copies the article's identifying fields into the page info given to the comment sheet; a
     * null article yields an empty PageInfoBean.
     */
    fun buildPageInfo(articleDetailResult: ArticleDetailResult?): PageInfoBean {
        val t = PageInfoBean()
        if (articleDetailResult != null) {
            t.setContentType(articleDetailResult.contentType)
            t.setId(articleDetailResult.id)
            t.setTitle(articleDetailResult.title)
            t.setUrl(articleDetailResult.url)
            t.setPublishTime(articleDetailResult.publishTime)
            t.setChannelId(articleDetailResult.channelId)
            t.setChannelName(articleDetailResult.channelName)
        }
        return t
    }

    /**
     * Same mapping as buildPageInfo, read from a MediaBean.
     */
    fun buildMediaPageInfo(articleDetailResult: MediaBean?): PageInfoBean {
        val t = PageInfoBean()
        if (articleDetailResult != null) {
            t.setContentType(articleDetailResult.contentType)
            t.setId(articleDetailResult.id)
            t.setTitle(articleDetailResult.title)
            t.setUrl(articleDetailResult.url)
            t.setPublishTime(articleDetailResult.publishTime)
            t.setChannelId(articleDetailResult.channelId)
            t.setChannelName(articleDetailResult.channelName)
        }
        return t
    }

    /**
     * Toggles praise on the visible card. It reports only the request; the cached detail changes
     * when the presenter's result reaches ShortVideoView.
     */
    fun onPraiseClick() {
        if (adapter.itemCount == 0) {
            return
        }
        val item = adapter.getItem(viewBinding.viewPager2.currentItem)
        val praised = when (val cached = detailCache[item.id]) {
            is ArticleDetailResult -> cached.isPraise
            is MediaBean -> cached.isPraise
            else -> item.isPraise()
        }
        // Subscribed content uses the media praise calls, answered by
        // handleMediaAddPraise/handleMediaDelPraise. Other content uses the news calls, answered
        // by handleAddPraise/handleCancelPraise.
        if (NewsItemBean.isSubscribe(item.contentType)) {
            val addPraiseParams = AddPraiseParams()
            addPraiseParams.setContentId(item.id)
            // Uses the cached detail's praise flag when present, else the list item's. Cancelling returns early,
            // so only a new like is recorded in the behaviour and statistics calls below.
            if (praised == 1) {
                shortVideoPresenter.mediaDelPraise(addPraiseParams)
                return
            } else {
                shortVideoPresenter.mediaAddPraise(addPraiseParams)
            }
        } else {
            val addPraiseParams = NewsAddPraiseParams()
            addPraiseParams.setId(item.id)
            if (praised == 1) {
                shortVideoPresenter.cancelPraise(addPraiseParams)
                return
            } else {
                shortVideoPresenter.addPraise(addPraiseParams)
            }
        }

        // 仅在点赞时记录行为
        val statEvent = ContentStatEvent()
        // Statistics fields come from the list item, not the detail, so they exist even before the
        // detail has loaded.
        statEvent.setId(item.id)
        statEvent.setTitle(item.title)
        statEvent.setUrl(item.url)
        statEvent.setPublishTime(item.publishTime)
        statEvent.setChannelId(item.channelId)
        statEvent.setCoverImg(item.mCoverImg_s)
        NewsBehaviorManager.getInstance().recordContentStat(statEvent)

        // A successful add reported later to ShortVideoView also calls like, using the detail's
        // parameters.
        AppStatisticUtils.getInstance().like(StatisticParamsUtils.newsParams(item))
    }

    /**
     * Posted so the transformer runs after the pager has laid out newly added pages.
     */
    fun scheduleTransform() {
        viewBinding.viewPager2.post(::requestViewPagerTransform)
    }

    /**
     * Runs on the main thread for praise changes posted elsewhere. A praiseState of 0 cancels and
     * any other value adds. Both go through the news-praise handlers, which only update a cached
     * ArticleDetailResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeItemPraiseCount(stateEvent: StateEvent) {
        handleNewsPraise(stateEvent.id, stateEvent.praiseState)
    }

    /**
     * Fires only when the id has a cache entry, which can still be the null placeholder of a
     * pending request.
     */
    fun notifyDetailReady(id: String) {
        if (detailCache.containsKey(id)) {
            callback?.invoke(detailCache[id])
        }
    }

    open fun setCallback(callback: (Any?) -> Unit) {
        this.callback = callback
    }

    /**
     * Retry from the empty layout goes through onEmptyClick to onClickEmptyLayout, which reloads
     * the current page.
     */
    override fun getEmptyLoadX(): EmptyLoadBuilder {
        return EmptyLoadBuilder.builder().target(viewBinding.rlEmpty).onRetry(::onEmptyClick).build()
    }

    override fun handleError(successful: Boolean, logicName: String?, code: Int, msg: String?) = Unit

    /**
     * Builds the card list from a page of news, filters it, and either fills the pager or shows
     * the empty state.
     */
    override fun handleNewsListResult(result: NewsContentResult?) {
        super.handleNewsListResult(result)
        // Cleared before any early return, so a null or empty page still lets the next prefetch
        // run.
        isLoadingNext = false
        emptyLoad.showContent()
        // A null result shows the empty state on any page. An empty filtered list does so only on
        // page 1.
        if (result == null) {
            emptyLoad.showEmpty()
            return
        }
        val newsList = result.list?.map { newsItemBean ->
            if (SiteConfig.isSiteOption56()) {
                newsItemBean.channelId = channelId
            }
            newsItemBean
        }?.filterTo(ArrayList()) { newsItemBean ->
            if (channel?.channelType == 2) {
                newsItemBean.mListpattern == 10
            } else {
                AppFeatureSwitch.isShowAllFlyCardNews() || newsItemBean.contentType == 1 && newsItemBean.mListpattern == 1 || newsItemBean.contentType == 11 && newsItemBean.mListpattern == 1 || newsItemBean.isVideo && newsItemBean.mListpattern == 10
            }
        }
        if (newsList == null || newsList.isEmpty()) {
            // An empty later page leaves the existing cards alone. page stays advanced, so the
            // next prefetch asks for the following page.
            if (page == 1) {
                emptyLoad.showEmpty()
            }
        } else {
            // The first page also starts the card flow: detail for the visible card, playback, and
            // an immediate prefetch when there are at most 5 cards. Example: 3 cards mean page 2
            // is requested at once, since few pages remain to scroll through.
            if (page == 1) {
                adapter.setList(newsList)
                requestCurrentDetail()
                playCurrentVideoIfNeeded()
                if (newsList.size <= 5) {
                    onPreNextPager()
                }
            } else {
                // Appended pages start no detail request or playback; those follow when a page is
                // settled on.
                adapter.addData(newsList)
            }
            scheduleTransform()
        }
    }

    /**
     * Tapping a card opens it through NavigationUtils.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        adapter.setOnItemClickListener(::onItemClick)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        viewBinding.viewPager2.apply {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            // Two pages bound on each side give the transformer neighbouring cards to stack.
            offscreenPageLimit = 2
            setPageTransformer(FlyCard2Transformer())
            adapter = this@FlyCardListFragment.adapter
            (getChildAt(0) as? RecyclerView)?.apply {
                clipToPadding = false
                this@FlyCardListFragment.paddingTop?.let {
                    setPadding(0, it, 0, SizeUtils.dp2px(20f))
                }
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Acts once a scroll settles: prefetch when fewer than 5 cards remain past the
                    // current one (20 cards at index 16 leaves 4), then load the detail and play.
                    // currentPosition is already set by onPageSelected at that point.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (this@FlyCardListFragment.adapter.itemCount - currentItem < 5) {
                            onPreNextPager()
                        }
                        val item = this@FlyCardListFragment.adapter.getItem(currentPosition)
                        requestDetail(item)
                        playCurrentVideoIfNeeded()
                    }
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Removes the visit record of the page being left before moving on.
                    if (currentPosition != -1) {
                        AppStatisticUtils.getInstance().removeVisitNewsId(this@FlyCardListFragment.adapter.getItem(currentPosition).id)
                    }
                    // The player is released only on an actual page change; the following idle
                    // state starts the new card.
                    if (currentPosition != position) {
                        currentPosition = position
                        VideoManager.releaseVideoPlayer()
                    }
                }
            })
        }
    }

    /**
     * VideoManager gets the first chance at the back press; true from it consumes the press.
     */
    override fun onBackPressed(): Boolean {
        if (VideoManager.handleBackPressed(context)) {
            return true
        }
        return super.onBackPressed()
    }

    /**
     * Reloads the current page and shows loading while it runs.
     */
    override fun onClickEmptyLayout() {
        super.onClickEmptyLayout()
        loadNews()
        emptyLoad.showLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player only if this fragment's tag owns it, so playback started by another
        // screen keeps going.
        if (VideoManager.getInstance().playTag == getVideoPlayerTag()) {
            VideoManager.releaseVideoPlayer()
        }
        if (currentPosition != -1) {
            AppStatisticUtils.getInstance().removeVisitNewsId(adapter.getItem(currentPosition).id)
        }
    }

    /**
     * Performs the first list load when the lazily loaded fragment becomes active.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        loadNews()
        emptyLoad.showLoading()
    }

    override fun onPause() {
        super.onPause()
        val videoManager = VideoManager.getInstance()
        wasPlayingBeforePause = videoManager.isPlaying
        // Pauses only our own playing video, and only when it is not being handed to the detail
        // screen and that screen is not already on top.
        if (wasPlayingBeforePause && !detailOpening && !isDetailActivityOnTop() && TextUtils.equals(videoManager.playTag, getVideoPlayerTag())) {
            VideoManager.pauseVideo()
        }
    }

    override fun onResume() {
        super.onResume()
        detailOpening = false
        // Resumes a video paused by onPause. Otherwise it starts the current card, which covers a
        // player released or taken over in between.
        if (wasPlayingBeforePause && !isDetailActivityOnTop() && TextUtils.equals(VideoManager.getInstance().playTag, getVideoPlayerTag())) {
            VideoManager.resumeVideo()
        } else {
            playCurrentVideoIfNeeded()
        }
    }

    /**
     * With an empty list the host gets a plain Any(). Otherwise it gets the visible card's cached
     * detail again.
     */
    override fun onResumeLoaded() {
        super.onResumeLoaded()
        if (adapter.itemCount <= 0) {
            callback?.invoke(Any())
        } else {
            notifyDetailReady(adapter.getItem(viewBinding.viewPager2.currentItem).id)
        }
    }

    /**
     * Fetches an item's detail once. The null placeholder written first makes repeat calls
     * re-notify from the cache instead of fetching again.
     */
    fun requestDetail(newsItemBean: NewsItemBean) {
        val cid = newsItemBean.contentId
        val id = newsItemBean.id
        val contentType = newsItemBean.contentType
        if (!detailCache.containsKey(id)) {
            detailCache[id] = null
            if (NewsItemBean.isSubscribe(contentType)) {
                val mediaContentDetailParams = MediaContentDetailParams()
                // Subscribed content is requested by item id as content id plus the item's
                // contentId as cid.
                mediaContentDetailParams.setContentId(id)
                mediaContentDetailParams.setCId(cid)
                shortVideoPresenter.requestMediaDetail(mediaContentDetailParams)
            } else {
                val newsDetailParams = NewsDetailParams()
                newsDetailParams.setId(id)
                newsDetailParams.setContentType(contentType)
                shortVideoPresenter.requestNewsDetailResult(newsDetailParams)
            }
        } else {
            notifyDetailReady(id)
        }
        // Visit and read statistics are recorded on every call, cached or not.
        AppStatisticUtils.getInstance().addVisitNewsId(id)
        AppStatisticUtils.getInstance().readNews(context, this, StatisticParamsUtils.newsParams(newsItemBean))
    }

    override fun setPresenter(presenter: NewsFragmentWrapper.Presenter?) {
    }

    /**
     * Shares only when the visible card's detail has arrived; an absent or pending entry does
     * nothing.
     */
    open fun share() {
        if (adapter.itemCount == 0) {
            return
        }
        val id = adapter.getItem(viewBinding.viewPager2.currentItem).id
        if (detailCache.containsKey(id)) {
            when (val detail = detailCache[id]) {
                is ArticleDetailResult -> ShareUtil.getInstance().showShareWithSize(activity, ShareInfo.getShareInfo(detail), false)
                is MediaBean -> ShareUtil.getInstance().showShareWithSize(activity, ShareInfo.getShareInfo(detail), false)
            }
        }
    }

    /**
     * Non-video cards are skipped. For videos, the refresh is posted so it runs after the pager
     * has settled its layout.
     */
    fun playCurrentVideoIfNeeded() {
        if (adapter.itemCount == 0) {
            return
        }
        val data = adapter.data[viewBinding.viewPager2.currentItem]
        if (data.isVideo) {
            viewBinding.viewPager2.post(::refreshVideoItem)
        }
    }

    /**
     * Passes no result object; the ShortVideoView handlers read only the id from the params.
     */
    private fun handleNewsPraise(id: String, isPraise: Int) {
        if (isPraise == 0) {
            shortVideoView.handleCancelPraise(null, NewsAddPraiseParams().apply {
                setId(id)
            })
        } else {
            shortVideoView.handleAddPraise(null, NewsAddPraiseParams().apply {
                setId(id)
            })
        }
    }

    /**
     * Compares the class name of the top activity in the most recent task with
     * SwitchDetailActivity. The context!! throws if the fragment is detached.
     */
    fun isDetailActivityOnTop(): Boolean {
        val am = context!!.getSystemService(Activity.ACTIVITY_SERVICE) as ActivityManager
        val topActivity = am.getRunningTasks(1)[0].topActivity!!
        val className = topActivity.className
        return className == SwitchDetailActivity::class.java.name
    }

    // 以 payload 999 局部刷新当前条目
    private fun refreshVideoItem() {
        adapter.notifyItemChanged(viewBinding.viewPager2.currentItem, 999)
    }

    /**
     * page is advanced before the request, so the loaded page matches the value
     * handleNewsListResult checks.
     */
    private fun onPreNextPager() {
        if (isLoadingNext) {
            return
        }
        page++
        isLoadingNext = true
        // 加载下一页
        newsPresenter.requestNewsData(false, false, false, channel, page)
    }

    private fun onEmptyClick(view: View) {
        onClickEmptyLayout()
    }

    /**
     * Looks the item up in the fragment's own adapter; the adapter parameter is not used.
     */
    private fun onItemClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
        NavigationUtils.openNews(context, adapter.getItem(position))
    }

    /**
     * Reapplies the page transformer to the current scroll offset without moving the pager.
     */
    private fun requestViewPagerTransform() {
        viewBinding.viewPager2.requestTransform()
    }

    /**
     * Requests the current page for the channel; with no channel argument it goes straight to the
     * empty state.
     */
    fun loadNews() {
        if (channel != null) {
            newsPresenter.requestNewsData(false, false, false, channel, page)
        } else {
            emptyLoad.showEmpty()
        }
    }

    /**
     * Marks which player belongs to this fragment. The adapter receives it at creation, and pause,
     * resume and destroy compare it with VideoManager.playTag.
     */
    private fun getVideoPlayerTag(): String {
        return channel?.alias ?: hashCode().toString()
    }

    /**
     * Inner class so the presenter callbacks can read and update detailCache and notify the host.
     * Only the praise and detail callbacks do any work.
     */
    inner class ShortVideoView : NewsShortVideoFragmentWrapper.View {

        override fun setPresenter(presenter: NewsShortVideoFragmentWrapper.Presenter?) {
        }

        override fun handleAddCollect(result: NewsCollectBean?, contentIds: String?) {
        }

        /** 处理点赞回调 */
        override fun handleAddPraise(result: NewsPraiseBean?, addPraiseParams: NewsAddPraiseParams?) {
            // News praise results are matched to the cache through the request params' id.
            val newsId = addPraiseParams?.id
            if (newsId != null) {
                val detail = detailCache[newsId]
                if (detail is ArticleDetailResult) {
                    detail.isPraise = 1
                    // The cached count takes whatever addPraise(true) returns; the host sees it
                    // through notifyDetailReady.
                    detail.praiseCount = detail.addPraise(true)
                    notifyDetailReady(newsId)
                    AppStatisticUtils.getInstance().like(StatisticParamsUtils.articleParams(detail))
                }
            }
        }

        override fun handleBannerResult(result: NewsContentResult?) {
        }

        override fun handleCancelCollect(result: NewsCollectBean?, contentIds: String?) {
        }

        /** 处理取消点赞回调 */
        override fun handleCancelPraise(result: NewsPraiseBean?, addPraiseParams: NewsAddPraiseParams?) {
            val newsId = addPraiseParams?.id
            if (newsId != null) {
                val detail = detailCache[newsId]
                if (detail is ArticleDetailResult) {
                    detail.isPraise = 0
                    detail.praiseCount = detail.addPraise(false)
                    notifyDetailReady(newsId)
                    AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.articleParams(detail))
                }
            }
        }

        override fun handleError(successful: Boolean, logicName: String?, code: Int, msg: String?) {
        }

        override fun handleFollowMedia(result: CommonResponse?, params: FollowMediaParams?) {
        }

        override fun handleMediaAddCollect(result: CommonResponse?, id: String?) {
        }

        /** 处理订阅内容点赞结果回调 */
        override fun handleMediaAddPraise(result: NewsPraiseBean?) {
            // Media praise results are matched through the id inside the result, not the request.
            val id = result?.id
            if (id != null) {
                val detail = detailCache[id]
                if (detail is MediaBean) {
                    detail.isPraise = 1
                    detail.praiseCount = detail.addPraise(true)
                    notifyDetailReady(id)
                    AppStatisticUtils.getInstance().like(StatisticParamsUtils.mediaParams(detail))
                }
            }
        }

        override fun handleMediaDelCollect(result: CommonResponse?, id: String?) {
        }

        /** 处理订阅内容取消点赞结果回调 */
        override fun handleMediaDelPraise(result: NewsPraiseBean?) {
            val id = result?.id
            if (id != null) {
                val detail = detailCache[id]
                if (detail is MediaBean) {
                    detail.isPraise = 0
                    detail.praiseCount = detail.addPraise(false)
                    notifyDetailReady(id)
                    AppStatisticUtils.getInstance().cancelLike(StatisticParamsUtils.mediaParams(detail))
                }
            }
        }

        /** 处理订阅内容详情结果回调 */
        override fun handleMediaDetail(result: MediaBean?) {
            // The result is cached before the checks below. A response for a card already scrolled
            // past stays cached for when that card is shown again.
            val id = result?.id ?: ""
            detailCache[id] = result
            if (adapter.itemCount == 0) {
                return
            }
            val item = adapter.getItem(viewBinding.viewPager2.currentItem)
            if (TextUtils.equals(item.id, id)) {
                notifyDetailReady(item.id)
            }
        }

        /** 处理新闻详情结果回调 */
        override fun handleNewsDetailResult(result: NewsDetailResult?) {
            // The cache holds the inner ArticleDetailResult, which the praise, comment and share
            // paths test for by type.
            val id = result?.articleDetailResult?.id ?: ""
            Log.e("TAG", "handleNewsDetailResult: id:$id")
            Log.e("TAG", "handleNewsDetailResult: result:$result")
            detailCache[id] = result?.articleDetailResult
            if (adapter.itemCount == 0) {
                return
            }
            val item = adapter.getItem(viewBinding.viewPager2.currentItem)
            // Only the card still on screen pushes the new detail to the host.
            if (TextUtils.equals(item.id, id)) {
                notifyDetailReady(item.id)
            }
        }

        override fun handleNewsListResult(result: NewsContentResult?) {
        }

        override fun handleOtherSiteInfo(result: OtherSiteResult?, otherSite: String?) {
        }

        override fun handleShortVideoBindDataResult(result: ShortVideoBindDataResult?) {
        }
    }
}
