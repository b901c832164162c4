/*
 * Shows a vertical, full-screen, page-by-page video feed for one channel, with an optional side
 * list of child channels that a MotionLayout slides open and closed. A refresh either asks the
 * presenter for the child-channel list first (when the channel's isShowSub is 1) or requests the
 * channel's items directly. Load-more continues with preChannel when it is set. When a page
 * reports no more data and another child channel follows, preChannel moves to that child and
 * pageNum resets to 1, so one feed runs across channels. Results return through the inner NewsView
 * callbacks, or through an Rx subscription for the "dgzhubotandian" alias, whose live items are
 * wrapped as news items. All of these share pageNum, isRefresh, adapter, preChannel and
 * needUseNextChannel.
 */
package com.dravator.basic.main.shortvideo

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.core.adapter.ShortVideoDetailAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.events.TdLiveEvent
import com.dravator.basic.dao.model.events.TdSlideUpToViewEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.main.ChannelLiveListparams
import com.dravator.basic.dao.model.params.subscribe.FollowMediaParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.main.ChannelInfoResponse
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.news.NewsItemBean
import com.dravator.basic.dao.model.response.news.NewsLiveContentResult
import com.dravator.basic.dao.model.response.practice.NewsLiveProgramResponse
import com.dravator.basic.dao.newlive.NewLivePlatformRetrofitManager
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter
import com.dravator.basic.dao.wrapper.news.NewsFragmentWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.adapter.SideChildChannelAdapter
import com.dravator.basic.main.fragment.MainFragment
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import app.api.MainApi
import app.helper.AppFeatureSwitch
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import app.player.VideoManager
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import floatwindow.FloatWindowManager
import org.greenrobot.eventbus.ThreadMode
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * description: 视频全屏竖播内容页
 */
@Route(path = "/main/ShortVideoFullscreenFragment")
class ShortVideoFullscreenFragment : ShortVideoListFragment() {

    /**
     * ARouter injects this before use; onRefresh, getNewsList callers and the skip button
     * dereference it with !!, and a child-channel click replaces it with that child.
     */
    @Autowired
    @JvmField
    var channel: ChannelBean? = null

    //视频全屏竖播的下级频道
    var childChannel: List<ChannelBean>? = null

    // 同一个频道跨频道获取下一页
    var preChannel: ChannelBean? = null

    /**
     * Incremented each time the feed moves on to another child channel.
     */
    var preChannelIndex = 1

    /**
     * Set by executePreLoadAndLoadMore when the current source has run out; onPreNextPager reads
     * and clears it, and every incoming result also clears it.
     */
    var needUseNextChannel = false

    /**
     * Last value received from TdLiveEvent; getColumnLiveWithInfoList applies it to newly built
     * live items so later pages match the current setting.
     */
    private var isShowLiveCoverInfo = false
    /**
     * Created once in initData; its results come back through NewsView.
     */
    var presenter: NewsFragmentWrapper.Presenter? = null
    /**
     * These lateinit views are assigned in bindView, so touching them before initWidget has run
     * throws.
     */
    private lateinit var motionLayout: MotionLayout
    private lateinit var tvNavigation: TextView
    private lateinit var ivNavigation: ImageView
    private lateinit var ivSkipDouble: ImageView
    private lateinit var llNavigation: LinearLayout
    private lateinit var rvChildChannel: RecyclerView
    private var viewTopMask: View? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_short_video_fullscreen
    }

    /**
     * The null check keeps an existing presenter if initData runs again.
     */
    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        if (presenter == null) {
            presenter = NewsFragmentPresenter(context, NewsView(), this)
        }
    }

    /**
     * bindView must run after super.initWidget has provided rootView and before any lateinit view
     * below is used.
     */
    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        bindView(rootView)
        findViewById<View>(R.id.ic_back).visibility = View.GONE
        // Opens a copy of the current channel with a different alias and channelType 3, leaving
        // the shared channel object unchanged.
        if (AppFeatureSwitch.isShowSkipDoubleVideoBtn()) {
            ivSkipDouble.visibility = View.VISIBLE
            StatusBarUtils.fitStatusBar(context, ivSkipDouble)
            ivSkipDouble.setOnClickListener {
                val bean = channel!!.copy()
                bean.alias = "_shushipin"
                bean.channelType = 3
                NavigationUtils.openChannel(context, bean)
            }
        }
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)
        rvChildChannel.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The count check stops a second divider from stacking if initWidget runs again on the
        // same RecyclerView.
        if (rvChildChannel.itemDecorationCount == 0) {
            rvChildChannel.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context).sizeResId(R.dimen.dimen20)
                    .build()
            )
        }
        // Tapping the empty layout repeats the lazy-load path, which starts a fresh refresh.
        emptyLayout.setOnLayoutClickListener { onLazyLoadResume() }
        // Only the two end states change the handle; intermediate progress is ignored. Start shows
        // the vertical "navigation" label with the arrow at 0°, and end shows "collapse" with the
        // arrow turned 180°.
        motionLayout.addTransitionListener(object : TransitionAdapter() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                when (currentId) {
                    R.id.start_short_video_navigation -> {
                        tvNavigation.text = "视\n频\n导\n航"
                        ivNavigation.rotation = 0f
                        llNavigation.setBackgroundResource(R.drawable.shape_side_child_channel_navigation_start)
                    }

                    R.id.end_short_video_navigation -> {
                        tvNavigation.text = "收\n起"
                        ivNavigation.rotation = 180f
                        llNavigation.setBackgroundResource(R.drawable.ic_short_video_fullscreen_navigation_end2)
                    }
                }
            }
        })
    }

    /**
     * Passes the channel alias to the adapter each time it is fetched; if channel is still null,
     * the alias is not set.
     */
    override fun getAdapter(): ShortVideoDetailAdapter {
        adapter = super.getAdapter()
        channel?.let { adapter.setChannelType(it.alias) }
        return adapter
    }

    private fun bindView(rootView: View) {
        motionLayout = rootView.findViewById(R.id.motionLayout)
        tvNavigation = rootView.findViewById(R.id.tvNavigation)
        ivNavigation = rootView.findViewById(R.id.ivNavigation)
        ivSkipDouble = rootView.findViewById(R.id.iv_skip_double)
        llNavigation = rootView.findViewById(R.id.ll_child_channel_navigation)
        rvChildChannel = rootView.findViewById(R.id.recycler_view_child_channel)
        viewTopMask = rootView.findViewById(R.id.view_top_mask)
    }

    //如果当前频道的下级频道已完毕 刷新其他频道 如果不是显示 没有更多
    private fun executePreLoadAndLoadMore(newsContentResult: NewsContentResult) {
        // With child channels, an empty server page ends the feed only at the last child. Example:
        // children [A,B,C] with source B gives index 1, which is not 2, so more data stays enabled
        // and onPreNextPager moves to C. A source not in the list (index -1) also goes to
        // onPreNextPager.
        if (childChannel != null && childChannel!!.size > 0) {
            val channels: List<ChannelBean> = childChannel!!
            val channelBeanIndex = channels.indexOf(if (preChannel == null) channel else preChannel)
            if (newsContentResult.noMoreData()) {
                if (channelBeanIndex != -1 && channelBeanIndex == channels.size - 1) {
                    //最后一个频道已经完毕
                    noMoreData(true)
                } else {
                    //需要切换到下级频道加载下一页
                    noMoreData(false)
                    needUseNextChannel = true
                    onPreNextPager()
                }
            } else {
                noMoreData(false)
            }
        } else {
            // Without child channels, the server's flag is passed through unchanged.
            noMoreData(newsContentResult.noMoreData())
        }
    }

    /**
     * Puts the empty layout into state 2, reloads, then highlights this channel in MainFragment's
     * side navigation unless site option 48 is on.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        emptyLayout.setErrorType(2)
        onRefresh(refreshLayout)
        //选中视频频道的侧边导航
        val parentFragment = this.parentFragment
        if (parentFragment is MainFragment) {
            if (!SiteConfig.isSiteOption48()) {
                parentFragment.selectShortVideoFullscreenChannel()
            }
        }
        // With site option 51, the top mask is hidden and the top bar becomes transparent.
        if (SiteConfig.isSiteOption51()) {
            viewTopMask?.visibility = View.GONE
            // The top bar shows the video underneath.
            flTop?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * When isShowSub is 1, items are not requested here: handleChannelListByCode issues
     * getNewsList once the child list arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        if (channel!!.isShowSub == 1) {
            val params = ChannelListParams()
            params.code = channel!!.alias
            params.jsonPath = channel!!.channelInfoJsonPath
            params.isUseCache = true
            params.longCode = channel!!.longCode
            presenter!!.requestChannelListByCode(params)
        } else {
            getNewsList(channel!!)
        }
    }

    /**
     * After the feed has moved into a child channel, paging continues on that child instead of the
     * original channel.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        getNewsList(if (preChannel == null) channel!! else preChannel!!)
    }

    /**
     * The "dgzhubotandian" alias loads from the live-column API; every other channel goes through
     * the presenter with the current pageNum.
     */
    private fun getNewsList(channel: ChannelBean) {
        if (TextUtils.equals(channel.alias, "dgzhubotandian")) {
            // 该栏目从直播列表接口获取内容
            getColumnLiveWithInfoList(channel.id)
        } else {
            presenter!!.requestNewsData(
                false, false, false, channel, pageNum
            )
        }
    }

    /**
     * Moves on to the next source only when needUseNextChannel is set, and clears it first so one
     * exhausted page switches channel only once. preChannel defaults to channel before the index
     * lookup.
     */
    override fun onPreNextPager() {
        Log.e("onPreNextPager", "onPreNextPager：")
        if (needUseNextChannel) {
            needUseNextChannel = false
            if (childChannel != null && childChannel!!.size > 0) {
                val channels: List<ChannelBean> = childChannel!!
                if (preChannel == null) {
                    preChannel = channel
                }
                val channelBeanIndex = channels.indexOf(preChannel!!)
                // The "smallvideo_fullscreen" parent is not in its own child list, so its feed
                // continues with the first child rather than with index+1.
                if ("smallvideo_fullscreen" == preChannel!!.alias) {
                    preChannel = channels[0]
                    Log.e("onPreNextPager", "preChannel：" + preChannel!!.name)
                    // A new source starts from its first page.
                    pageNum = 1
                    preChannelIndex++
                    getNewsList(preChannel!!)
                } else if (channelBeanIndex != -1 && channelBeanIndex < channels.size - 1) {
                    //需要切换到下级频道加载下一页
                    preChannel = channels[channelBeanIndex + 1]
                    Log.e("onPreNextPager", "preChannel：" + preChannel!!.name)
                    pageNum = 1
                    preChannelIndex++
                    getNewsList(preChannel!!)
                } else {
                    // The last child, or a source not found that is not the parent alias, just
                    // loads the next page of the same source.
                    onLoadMore(refreshLayout)
                }
            }
        } else {
            // Normal paging with no channel switch.
            onLoadMore(refreshLayout)
        }
    }

    /**
     * Acts only when this fragment shows the live column and the event's columnId matches. It
     * updates every loaded live bean, then redraws all items with payload 100 so the adapter can
     * do a partial bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TdLiveEvent) {
        // 同步直播封面信息的显示状态
        if (channel != null && TextUtils.equals(channel!!.alias, "dgzhubotandian")) {
            if (adapter != null && TextUtils.equals(event.columnId, channel!!.id)) {
                isShowLiveCoverInfo = event.isShowLiveCoverInfo
                for (dataBean in adapter.data) {
                    val newLiveBean = dataBean.newLiveBean
                    if (newLiveBean != null) {
                        newLiveBean.setShowLiveCoverInfo(isShowLiveCoverInfo)
                    }
                }
                adapter.notifyItemRangeChanged(0, adapter.itemCount, 100)
            }
        }
    }

    /**
     * Finds the child channel whose id equals the current item's channelId, selects it in the side
     * list and collapses the navigation. Example: channelId equal to childChannel[2].id selects
     * position 2. Without child channels nothing happens.
     */
    override fun onPageChange(position: Int) {
        if (adapter == null || adapter.data.isEmpty() || childChannel == null) {
            return
        }
        val newsItemBean = adapter.data[position]
        if (newsItemBean != null) {
            run {
                var i = 0
                val size = childChannel!!.size
                while (i < size) {
                    val childChannelBean = childChannel!![i]
                    if (StringUtils.equals(newsItemBean.channelId, childChannelBean.id)) {
                        val sideChildChannelAdapter =
                            rvChildChannel.adapter as SideChildChannelAdapter?
                        if (sideChildChannelAdapter != null) {
                            sideChildChannelAdapter.setSelectPosition(i)
                            motionLayout.transitionToStart()
                            // Stops at the first match; if the side adapter is not set yet, the
                            // loop keeps going without effect.
                            break
                        }
                    }
                    i++
                }
            }
        }
    }

    /**
     * Any floating window that is showing is dismissed before the base resume logic runs.
     */
    override fun onResume() {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss()
        }
        super.onResume()
    }

    /**
     * Receives presenter callbacks. Only errors, news lists and child-channel lists are handled;
     * the other callbacks do nothing.
     */
    inner class NewsView : NewsFragmentWrapper.View {
        override fun setPresenter(presenter: NewsFragmentWrapper.Presenter) {}

        /**
         * The error state appears only when nothing is loaded, so items already shown stay visible
         * after a failed load-more.
         */
        override fun handleError(flag: Boolean, type: String, errorType: Int, msg: String) {
            finishRefreshLayout()
            if (adapter.data.size == 0) {
                emptyLayout.setErrorType(1)
            }
        }

        /**
         * Order matters: needUseNextChannel is cleared and preChannel is reset on refresh before
         * executePreLoadAndLoadMore. That call looks up the source index and may start the next
         * channel's request before this page is added.
         */
        override fun handleNewsListResult(result: NewsContentResult) {
            needUseNextChannel = false
            emptyLayout.setErrorType(4)
            // Clearing preChannel on refresh makes executePreLoadAndLoadMore look up channel's
            // index instead of a stale child.
            if (isRefresh) {
                preChannel = null
            }
            executePreLoadAndLoadMore(result)
            finishRefreshLayout()
            if (result.list == null || result.list
                    .isEmpty()
            ) {
                if (isRefresh) {
                    preChannel = null
                    adapter.setList(ArrayList())
                    if (adapter.itemCount == 0) {
                        emptyLayout.setErrorType(23)
                    }
                } else {
                    if (adapter.data.size == 0) {
                        emptyLayout.setErrorType(23)
                    }
                }
            } else {
                if (isRefresh) {
                    preChannel = null
                    // A refresh replaces the list and jumps to page 0 without animation.
                    // playVideo(0) is posted so it runs after the current main-thread work, once
                    // the pager has taken the new data.
                    adapter.setList(result.list)
                    viewPager2.setCurrentItem(0, false)
                    viewPager2.post(Runnable { playVideo(0) })
                } else {
                    // A load-more page is appended after the existing items.
                    adapter.addData(result.list)
                }
            }
        }

        override fun handleStyleCardContents(result: NewsContentResult) {}
        override fun handleBannerResult(bannerResult: NewsContentResult) {}
        /**
         * With no child channels, the side navigation is hidden and the channel's own items are
         * loaded. Otherwise the channel's items are loaded as well, and the side list is built
         * from the children.
         */
        override fun handleChannelListByCode(result: ChannelListResult) {
            childChannel = result.list
            if (childChannel.isNullOrEmpty()) {
                getNewsList(channel!!) // 没有下级频道，直接请求当前频道列表
                rvChildChannel.visibility = View.GONE
                llNavigation.visibility = View.GONE
                return
            }
            getNewsList(channel!!)
            val sideChildChannelAdapter = SideChildChannelAdapter(childChannel!!)
            sideChildChannelAdapter.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    baseQuickAdapter: BaseQuickAdapter<*, *>,
                    view: View,
                    i: Int,
                ) {
                    // The clicked child replaces channel, so later refreshes, load-mores and
                    // getAdapter use it. The base onRefresh is called directly, skipping this
                    // class's override, which would request the child list again.
                    channel = childChannel!![i]
                    super@ShortVideoFullscreenFragment.onRefresh(refreshLayout)
                    // The current player is released before the new channel's first page loads.
                    VideoManager.releaseVideoPlayer()
                    getNewsList(channel!!)
                    sideChildChannelAdapter.setSelectPosition(i)
                    motionLayout.transitionToStart()
                }
            })
            rvChildChannel.adapter = sideChildChannelAdapter
            rvChildChannel.visibility = View.VISIBLE
            llNavigation.visibility = View.VISIBLE
        }

        override fun handleChannelInfo(channelInfoResponse: ChannelInfoResponse) {}
        override fun handleNewsLiveProgramList(response: NewsLiveProgramResponse) {}
        override fun handleAddFollowSubscribe(
            followSubscribeResponse: CommonResponse,
            followMediaParams: FollowMediaParams,
        ) {
        }

        override fun handleCancelFollowSubscribe(
            followSubscribeResponse: CommonResponse,
            followMediaParams: FollowMediaParams,
        ) {
        }
    }

    /**
     * Requests one page of 20 live items for the column at the current pageNum. The request runs
     * on the io scheduler, results arrive on the main thread, and the subscription is tied to the
     * fragment lifecycle.
     */
    fun getColumnLiveWithInfoList(columnId: String?) {
        val params = ChannelLiveListparams()
        params.columnId = columnId
        params.pageNum = pageNum
        params.pageSize = 20
        NewLivePlatformRetrofitManager.getInstance().createService(MainApi::class.java).fetchLiveColumnWithInfo(params.map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToLifecycle(this))
            .subscribe(object : Observer<NewsLiveContentResult> {
                override fun onSubscribe(d: Disposable) {}

                // Unlike handleNewsListResult, this path never calls executePreLoadAndLoadMore, so
                // it neither switches channel nor updates the no-more-data state.
                override fun onNext(t: NewsLiveContentResult) {
                    needUseNextChannel = false
                    emptyLayout.setErrorType(4)
                    finishRefreshLayout()
                    if (t.list != null && !t.list.isEmpty()) {
                        run {
                            val newsItemBeanList: MutableList<NewsItemBean> = ArrayList()

                            for (libean in t.list) {
                                // Each live item is wrapped in a NewsItemBean with contentType 7
                                // and the live bean attached.
                                libean.setShowLiveCoverInfo(isShowLiveCoverInfo)
                                val itemBean = NewsItemBean()
                                itemBean.contentType = 7
                                // The id joins the live id, "pos" and the item's index; for
                                // example id "a1" at index 3 gives "a1pos3".
                                itemBean.id = libean.id + "pos" + t.list.indexOf(libean)
                                itemBean.newLiveBean = libean
                                newsItemBeanList.add(itemBean)
                            }
                            if (isRefresh) {
                                preChannel = null
                                adapter.setList(newsItemBeanList)
                                viewPager2.setCurrentItem(0, false)
                                viewPager2.post(Runnable { playVideo(0) })
                                // Tells listeners whether this column's refresh produced items:
                                // true here, false on an empty refresh below.
                                EventBus.getDefault().post(TdSlideUpToViewEvent(columnId, true))
                            } else {
                                adapter.addData(newsItemBeanList)
                            }
                        }

                    } else {
                        if (isRefresh) {
                            preChannel = null
                            adapter.setList(ArrayList())
                            if (adapter.itemCount == 0) {
                                emptyLayout.setErrorType(23)
                                EventBus.getDefault().post(TdSlideUpToViewEvent(columnId, false))
                            }
                        } else {
                            if (adapter.data.size == 0) {
                                emptyLayout.setErrorType(23)
                            }
                        }
                    }
                }

                // A failure shows empty state 23 only when nothing is loaded; the presenter path
                // uses state 1 instead.
                override fun onError(e: Throwable) {
                    finishRefreshLayout()
                    if (adapter.data.size == 0) {
                        emptyLayout.setErrorType(23)
                    }
                }

                override fun onComplete() {
                }
            })
    }

    companion object {
        const val LIVING = 2
    }
}
