/*
 * Shows a live-channel carousel, a horizontal channel strip kept in step with it, and a two-column
 * grid below that lists either channels or on-demand programmes, depending on SiteConfig.
 * onLazyLoadResume and onRefresh both start the live-list and grid requests. The presenter answers
 * through the handle* callbacks. handleLiveListResult fills the carousel and the strip, selects
 * the first channel and asks for its schedule. handleEPGResult stores that schedule, and
 * startTimerTask then plays the current programme and arms a Timer for the next one. The player,
 * schedule, timer, selection and strip adapter are shared fields; onPause and onResume hand
 * playback state to each other, and onDestroy cancels timers and releases the player.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.scroll.ItemBinder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.widget.divider.GridItemDecoration
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import app.helper.DateUtils2
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.PermissionUtils2
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.widget.media.NorlaLioView
import com.dravator.basic.core.widget.media.XYTVPlayer
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic
import com.dravator.basic.dao.manager.LocalDataManager
import com.dravator.basic.dao.model.events.RefreshEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.rft.ChoiceListParams
import com.dravator.basic.dao.model.params.rft.EPGParams
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.rtf.EPGResult
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper
import com.dravator.basic.rft.R
import com.dravator.basic.rft.adapter.EEDSChannelListAdapter
import com.dravator.basic.rft.adapter.RftChoiceChannelAdapter
import com.dravator.basic.rft.adapter.RftWLCBChannelAdapter
import com.dravator.basic.rft.databinding.FragmentRftAywBinding
import com.dravator.basic.rft.widget.CenterLayoutManger
import com.dravator.carousel.OnPageChangeListener
import com.dravator.xinhuasdk.utils.DeviceUtils
import floatwindow.FloatWindowManager
import app.imageloader.ImageLoaderHolder
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import livevideo.LivePlayerHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.helper.ChannelUtil
import app.helper.SiteConfig
import app.player.VideoManager

/**
 * Registered as an ARouter route; type and channel come from the fragment arguments, read both
 * directly in initData and through the generated injector.
 */
@Route(path = "/rft/rftAYWFragment")
class RtfAYWFragment : BaseRecyclerViewFragment<FragmentRftAywBinding>(), RtfListWrapper.View {

    /**
     * Assigned by setPresenter or created on demand in initLiveList, and nulled in onDestroy;
     * requestEPG and getProgramList dereference it with !!, so they must run after one of those.
     */
    private var presenter: RtfListWrapper.Presenter? = null

    /**
     * Created the first time a non-empty live list arrives; it is filled from the same list as the
     * carousel, so a strip position and a carousel page index name the same channel.
     */
    private var channelListAdapter: EEDSChannelListAdapter? = null
    /**
     * The RecyclerView inside the carousel's ViewPager2, captured in handleCarouselData; its page
     * views host the player container.
     */
    private var rvCarousel: RecyclerView? = null

    /**
     * Type 2 switches playback to audio-style handling and releases the player in onDestroy, and
     * type 1 allows the small-window button when the site enables it; the value is also passed on
     * to every detail page.
     */
    @JvmField
    @Autowired
    var type = 0

    /**
     * Used only for stay-duration statistics; when it is null, statisticTMStart and statisticTMEnd
     * do nothing.
     */
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null
    private var enterTime: Long = 0

    /**
     * The channel the current in-page player was built for, set in addVideoView; the small-window
     * button and onPause read it.
     */
    private var selectRtfLiveBean: RTFLiveBean? = null

    /**
     * Shows the loading state until the first result calls showSuccess; arguments!! throws if the
     * fragment was created without arguments.
     */
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        type = arguments!!.getInt("type")
        emptyLoad.showLoading()

        // Injection runs after type has already been read, and it rewrites type from the same
        // "type" key, so the value normally stays the same.
        ARouter.getInstance().inject(this)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Both title views open the detail of whichever channel is currently selected in the
        // strip.
        viewBinding.tvCurrentProgramName.setOnClickListener { skipCurrentChannel() }
        viewBinding.tvProgramGuides.setOnClickListener { skipCurrentChannel() }
        // In channel-program mode the grid is filled by one unpaged request, so load-more is
        // turned off.
        if (SiteConfig.useChannelProgramList()) {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * Ignores rapid repeat taps, then searches the strip's data for the selected id. It does
     * nothing when there is no selection or no match, and channelListAdapter!! throws if this is
     * tapped before the first live list arrives.
     */
    private fun skipCurrentChannel() {
        if (ClickUtils.isFastClick()) {
            return
        }
        var selectedId = channelListAdapter!!.selectedId
        if (!TextUtils.isEmpty(selectedId)) {
            for (bean in channelListAdapter!!.data) {
                if (TextUtils.equals(bean.id, selectedId)) {
                    RFTFragment.skipChannelDetail(bean, type)
                    return
                }
            }
        }

    }

    override fun setPresenter(t: RtfListWrapper.Presenter?) {
        presenter = t
    }

    /**
     * Uses the same SiteConfig switch as getProgramList, so the adapter type always matches the
     * data it is given, and onItemClick can branch on it.
     */
    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        if (SiteConfig.useChannelProgramList()) {
            return RftWLCBChannelAdapter()
        }
        return RftChoiceChannelAdapter(context)
    }


    override fun getLayoutManager(): RecyclerView.LayoutManager {

        return GridLayoutManager(context, 2);

    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? {
        return GridItemDecoration(DeviceUtils.dp2px(context, 6f).toInt())
    }

    /**
     * With the channel adapter, the tapped item opens that channel. Otherwise the item is a
     * ProgramBean: isLiving == 1 opens the live detail page with room and chat ids. Any other
     * value opens the VOD detail path for this type, which also receives the cover, name and share
     * URL.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        if (adapter is RftWLCBChannelAdapter) {
            val channelBean = adapter.getItem(position)
            NavigationUtils.openChannel(context, channelBean)
        } else {
            val programBean = adapter.getItem(position) as ProgramBean
            if (1 == programBean.isLiving) {
                val bundle = Bundle()
                bundle.putString("channelId", programBean.channelId)
                bundle.putString("roomId", programBean.roomId)
                bundle.putInt("chatRoomType", programBean.chatRoomType)
                bundle.putInt("chatType", programBean.chatType)
                bundle.putInt("RTFType", type)
                NavigationUtils.navigateWithBundle("/rft/RftLiveDetailActivity", bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("channelId", programBean.channelId)
                bundle.putString("programId", programBean.id)
                bundle.putString("programCover", programBean.cover)
                bundle.putInt("RTFType", type)
                bundle.putString("programName", programBean.programName)
                bundle.putString("share_url", programBean.shareUrl)
                bundle.putString("roomId", programBean.roomId)
                bundle.putInt("chatRoomType", programBean.chatRoomType)
                bundle.putInt("chatType", programBean.chatType)
                NavigationUtils.navigateWithBundle(SiteConfig.getVodDetailPath(type), bundle)


            }
        }

    }

    /**
     * Asks for the next page using the base class's pageNum; this only happens in choice mode,
     * because load-more is disabled otherwise.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        getProgramList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        val videoManager = VideoManager.getInstance()
        // Releases the shared player only when it is playing under this fragment's tag, so a
        // player started by another page keeps running.
        if (videoManager.isPlaying && videoManager.playTag.equals(videoPlayerTag)) {
            VideoManager.releaseVideoPlayer()
        }
        initLiveList()
        getProgramList()
    }

    /**
     * Acts only when this fragment is visible and, if it is nested, its parent is also
     * user-visible; it then jumps to the top and starts a refresh after 100 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun refreshEvent(event: RefreshEvent?) {
        if (isVisible && userVisibleHint) {
            val parentFragment = parentFragment
            if (parentFragment != null && parentFragment.userVisibleHint) {
                recyclerView.scrollToPosition(0)
                refreshLayout.autoRefresh(100)
            } else if (parentFragment == null) {
                recyclerView.scrollToPosition(0)
                refreshLayout.autoRefresh(100)
            }
        }
    }

    /**
     * The first lazy, visible load triggers both the live-list and the programme-list requests.
     */
    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        initLiveList()
        getProgramList()
    }

    /**
     * Channel mode loads the fixed channel code and replaces the grid in the callback; result!!
     * throws if the callback delivers null. Choice mode asks the presenter for a page of 20 VOD
     * items for this type, and the answer arrives in handleChoiceListResult.
     */
    private fun getProgramList() {
        if (SiteConfig.useChannelProgramList()) {
            val params = ChannelListParams()
            params.code = "DianShiJingPin"
            ChannelUtil.loadChannelListAsync(context, params, object : ChannelUtil.ChannelListCallback {
                override fun onResult(result: ChannelListResult?) {
                    adapter.setList(result!!.list)
                }
            })
        } else {
            val params = ChoiceListParams()
            params.pageNum = pageNum
            params.pageSize = 20
            params.type = type
            presenter!!.requestVodNoCategoryList(params)
        }
    }

    /**
     * A refresh replaces the grid and a load-more appends to it. An empty refresh hides the
     * featured section and may show the empty state; an empty load-more page changes nothing.
     * choiceListResult!! throws on a null result.
     */
    override fun handleChoiceListResult(choiceListResult: ChoiceListResult?) {
        finishRefreshLayout()
        emptyLoad.showSuccess()
        val list = choiceListResult!!.list
        if (list != null && list.size > 0) {
            viewBinding.rlFeaturedPrograms.visibility = View.VISIBLE
            if (isRefresh) {
                adapter.setList(list)
            } else {
                adapter.addData(list)
            }
        } else {
            if (isRefresh) {
                viewBinding.rlFeaturedPrograms.visibility = View.GONE
                showDataEmpty(getString(R.string.error_nodata))
            }
        }
    }

    /**
     * The carousel is rebuilt for every result, even a null list. For a non-empty list, the strip
     * adapter, its click-to-page listener, the snap helper and the centring layout manager are set
     * up only once. After that, each result replaces the strip data.
     */
    override fun handleLiveListResult(liveListResult: LiveListResult?) {
        refreshLayout.finishRefresh()
        emptyLoad.showSuccess()
        val list = liveListResult!!.list
        handleCarouselData(list)
        if (list != null && !list.isEmpty()) {
            viewBinding.rlChannelContainer.visibility = View.VISIBLE

            if (channelListAdapter == null) {
                channelListAdapter = EEDSChannelListAdapter().apply {
                    setOnItemClickListener { adapter, view, position ->
                        val carousel = viewBinding.carousel.findViewById<ViewPager2>(R.id.viewPager2_carousel)
                        carousel?.setCurrentItem(position)
                    }

                }
                // Being inside the null check, only one snap helper is ever attached to the strip
                // across refreshes.
                LinearSnapHelper().attachToRecyclerView(viewBinding.channelRecyclerview)
                viewBinding.channelRecyclerview?.run {
                    layoutManager = CenterLayoutManger(this@RtfAYWFragment.context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = channelListAdapter
                }
            }
            channelListAdapter!!.setList(list)
            // Each live-list result resets the selection to the first channel and fetches that
            // channel's schedule.
            channelListAdapter!!.setSelectedId(list[0].id)
            requestEPG(channelListAdapter!!.selectedId)

        } else {
            // With no channels, the strip is cleared and hidden; the empty view appears only if
            // the grid is empty too.
            channelListAdapter?.setList(null)
            viewBinding.rlChannelContainer.visibility = View.GONE
            showDataEmpty(getString(R.string.error_nodata))
        }
    }


    /**
     * Creates the presenter on demand with this fragment as its view, then requests the live
     * channels for the current type.
     */
    private fun initLiveList() {
        if (presenter == null) {
            presenter = RtfListPresenter(context, this)
        }
        val params = LiveListParams()
        params.type = type
        presenter!!.requestLiveList(params)
    }

    /**
     * Clears the stored schedule first, so a status other than 200 leaves it empty and arms no new
     * timer. epgResult!! throws on a null result.
     */
    override fun handleEPGResult(epgResult: EPGResult?) {
        epgBeanList?.clear()
        refreshLayout.finishRefresh()
        if (epgResult!!.status == 200) {
            epgBeanList?.addAll(epgResult.list)
            val carousel: ViewPager2? = viewBinding.carousel.findViewById(R.id.viewPager2_carousel)
            val rtfLiveBean = if (carousel != null) {
                val currentItem = carousel.currentItem
                channelListAdapter?.getItem(currentItem)
            } else {
                null
            }
            // Placeholders are built only when the server sent no entries and the carousel's
            // current channel has isOpenRecord set.
            if ((epgBeanList == null || epgBeanList!!.isEmpty()) && rtfLiveBean != null && rtfLiveBean.isOpenRecord) {
                epgBeanList = ArrayList()
                val calendar = Calendar.getInstance()
                val datetime = epgResult.dateTime
                val date = DateUtils2.parseDate(datetime, "yyyy-MM-dd")
                calendar.time = date
                // Builds 24 hourly slots on the result's date. For example, i = 9 gives a start of
                // 09:00:00 and an end of 09:59:59, and the slot's id is the start time in
                // milliseconds as text.
                for (i in 0..23) {
                    calendar.set(Calendar.HOUR_OF_DAY, i)
                    calendar.set(Calendar.MINUTE, 0)
                    calendar.set(Calendar.SECOND, 0)
                    val timeInMillis = calendar.timeInMillis
                    val epgBean = EPGBean()
                    epgBean.id = timeInMillis.toString()
                    epgBean.title = context!!.getString(R.string.highlight)
                    epgBean.channelId = rtfLiveBean.id
                    epgBean.startTime = timeInMillis
                    epgBean.isBroadcastImg = rtfLiveBean.isBroadcastImg
                    calendar.set(Calendar.MINUTE, 59)
                    calendar.set(Calendar.SECOND, 59)
                    epgBean.endTime = calendar.timeInMillis
                    epgBeanList!!.add(epgBean)
                }
            }
            // Plays whichever entry covers the present moment and schedules the switch to the next
            // one.
            startTimerTask()
        }


    }

    /**
     * Besides showing the error message, a failed live-list request (matched by the logic class
     * name) releases the in-page player.
     */
    override fun handleError(isLoadMore: Boolean, requestName: String?, errorCode: Int, msg: String?) {
        refreshLayout.finishRefresh()
        showDataEmpty(msg)
        if (RequestRTFLiveListLogic::class.java.name.equals(requestName, ignoreCase = true)) {
            currentTVPlayer?.release()
        }

    }

    /**
     * Cancelling the timer and task here stops a pending switch from calling activity!! after the
     * fragment is gone; the shared player is released only if it carries this fragment's tag.
     */
    override fun onDestroy() {
        if (type == 2) {
            currentTVPlayer?.release()
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }

        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (mTask != null) {
            mTask!!.cancel()
            mTask = null
        }
        if (VideoManager.getInstance().playTag.equals(videoPlayerTag)) {
            VideoManager.releaseVideoPlayer()
        }
    }

    /**
     * Today's schedule for the selected channel; startTimerTask's scan stops at the first entry
     * starting after now, so it relies on entries being in start order.
     */
    private var epgBeanList: MutableList<EPGBean>? = ArrayList()
    /**
     * Replaced with a new Timer each time a switch is scheduled; any older one is cancelled first.
     */
    private var mTimer: Timer? = null
    private var mTask: TimerTask? = object : TimerTask() {
        // Skips the update while the fragment is resumed and shown and the player's state is 5
        // (paused, per the note below); otherwise it reruns the schedule check.
        fun checkAndUpdate() {
            // 5: player paused while the page is shown
            if (isResumed && isVisible && userVisibleHint && currentTVPlayer != null && currentTVPlayer!!.currentState == 5) {
                return
            }
            updateProgramView()
        }

        override fun run() {
            // Runs on the Timer thread and posts the work to the UI thread; activity!! throws if
            // the fragment has been detached.
            activity!!.runOnUiThread { checkAndUpdate() }
        }
    }


    /**
     * Re-enters startTimerTask, which arms a new timer that comes back here, so programme switches
     * form a chain.
     */
    private fun updateProgramView() {
        startTimerTask()

    }


    /**
     * Example with entries 08:00–08:59, 09:00–09:59 and 10:00–10:59. At 09:30, entry 0 has ended,
     * and entry 1 covers now, so start = 1 and end = 2; entry 1 is played and a timer is set for
     * 30 minutes. At 07:00, end = 0 with nothing played, and the timer fires at 08:00. After 10:59
     * both stay at -1 and no timer is set.
     */
    private fun startTimerTask() {
        val currentTimeMillis = System.currentTimeMillis()
        var startPosition = -1
        var endPosition = -1

        var size = epgBeanList!!.size
        for (i in 0 until size) {
            //第i场节目尚未开始
            if (epgBeanList!![i].startTime > currentTimeMillis) {
                endPosition = i
                break
            }
            //意味着当前时间正处于第i场节目中
            if (epgBeanList!![i].endTime >= currentTimeMillis) {
                //当前节目索引
                startPosition = i
                //下个节目开始
                endPosition = i + 1
                break
            }
        }
        //更新当前节目
        if (startPosition > -1) {
            playEPGBean(epgBeanList!![startPosition])
        }
        // With no later entry, no timer is armed and the chain stops until a new schedule arrives.
        if (endPosition >= epgBeanList!!.size || endPosition < 0 || epgBeanList!!.getOrNull(endPosition) == null) {
            return
        }
        val delay = epgBeanList!![endPosition].startTime - currentTimeMillis
        // The next entry can start at or before now when entries overlap; the loop moves on to the
        // first entry that starts after now, and returns if there is none.
        if (delay <= 0) {
            do {
                endPosition++
                if (endPosition >= epgBeanList!!.size) return
            } while (epgBeanList!![endPosition].startTime - currentTimeMillis <= 0)
            // Cancelling the old timer and task first leaves only one switch pending.
            if (mTimer != null) {
                mTimer!!.cancel()
            }
            mTask?.cancel()
            mTask = object : TimerTask() {
                override fun run() {
                    activity!!.runOnUiThread { updateProgramView() }
                }
            }
            mTimer = Timer()
            mTimer!!.schedule(mTask, epgBeanList!![endPosition].startTime - currentTimeMillis)
        } else {
            // Here mTask is cancelled only when a timer exists; the new task does the same
            // UI-thread hop as in the branch above.
            if (mTimer != null) {
                mTimer!!.cancel()
                mTask!!.cancel()
            }
            mTimer = Timer()
            mTask = object : TimerTask() {
                fun updateProgram() {
                    updateProgramView()
                }

                override fun run() {
                    activity!!.runOnUiThread {
                        updateProgram()
                    }
                }
            }
            mTimer!!.schedule(mTask, delay)
        }

    }


    /**
     * Binds a programme to the carousel's current channel. If a player exists but is not in its
     * playing state, the method returns without touching the title. If there is no player, one is
     * built on the current page for this programme. The programme title is shown only when the
     * carousel view is found.
     */
    fun playEPGBean(epgBean: EPGBean) {
        if (channelListAdapter == null) {
            return
        }
        val carousel = viewBinding.carousel.findViewById<ViewPager2>(R.id.viewPager2_carousel)
        if (carousel != null) {
            val currentItem = carousel.currentItem
            val rtfLiveBean = channelListAdapter!!.getItem(currentItem)
            if (currentTVPlayer != null) {
                if (!currentTVPlayer!!.isInPlayingState) {
                    return
                }
                LivePlayerHelper.bindPlayer(type, true, currentTVPlayer!!, rtfLiveBean, epgBean, false)
            } else {
                // rvCarousel!! throws if the carousel's inner RecyclerView was never found.
                addVideoView(rvCarousel!!, currentItem, epgBean)
            }
            val tvCurrentProgramName = viewBinding.tvCurrentProgramName

            if (epgBean.isShield || rtfLiveBean.isOpenRecord) {
                tvCurrentProgramName.text = epgBean.title
            } else {
                tvCurrentProgramName.text = epgBean.title
            }
        }

    }



    /**
     * The latest list given to the carousel; the page callback, which is registered once, reads
     * this field so it always indexes the current data.
     */
    private var carouselList: List<RTFLiveBean>? = null
    /**
     * Records the carousel view that already has the page callback, so repeated live results do
     * not stack callbacks.
     */
    private var callbackCarousel: Any? = null

    /**
     * Margins are 8 or 16 depending on SiteConfig. Each page shows the channel cover with a
     * placeholder and a share button wired to that page's bean.
     */
    private fun handleCarouselData(list: List<RTFLiveBean>?) {
        viewBinding.carousel.visibility = View.VISIBLE
        viewBinding.carousel.setMarginToParent(if (SiteConfig.useSmallCarouselMargin()) 8 else 16)
        viewBinding.carousel.setPages(object : ItemBinder<RTFLiveBean> {
            override fun getLayoutRes(): Int = R.layout.layout_item_rtf_cover

            override fun bindView(view: View, data: RTFLiveBean) {
                val ivImg = view.findViewById<ImageView>(R.id.iv_img)
                val ivShare = view.findViewById<ImageView>(R.id.iv_share)
                ImageLoaderHolder.newConfigBuilder(context)
                    .placeholder(R.drawable.vc_default_image_16_9)
                    .load(data.coverImg).into(ivImg)

                ivShare.setOnClickListener { v -> share(data, v) }
            }

            private fun share(data: RTFLiveBean, v: View?) {
                val shareInfo = ShareInfo.getShareInfo(data)
                ShareUtil
                    .getInstance()
                    .showShareAuto(getActivity(), shareInfo, false, true)
            }

        }, list)
        // ViewPager2 keeps its RecyclerView as child 0; that RecyclerView is needed to reach page
        // views for the player container.
        var rvChildCarousel = viewBinding.carousel.findViewById<View>(R.id.viewPager2_carousel)
        if (rvChildCarousel is ViewGroup) {
            rvChildCarousel.getChildAt(0).apply {
                if (this is RecyclerView) {
                    rvCarousel = this
                }
            }
        }

        carouselList = list
        // Uses reference identity, so a new binding's carousel would get its own callback.
        if (callbackCarousel === viewBinding.carousel) return
        callbackCarousel = viewBinding.carousel
        viewBinding.carousel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            private fun scrollToPosition(position: Int) {
                viewBinding.channelRecyclerview.smoothScrollToPosition(position)
            }

            // Selects the channel in the strip, saves its id locally, and shows the channel name.
            // When rvCarousel is known, it releases the player, empties the container on every
            // attached page and releases the shared media player. It then notifies the listener,
            // builds a new player if the channel has a URL, and requests the new schedule. list!!
            // throws if the carousel was given null.
            override fun onPageSelected(position: Int) {
                val list = carouselList
                // The strip follows the carousel to the same index after 500 ms.
                viewBinding.channelRecyclerview.postDelayed({ scrollToPosition(position) }, 500)
                channelListAdapter!!.setSelectedId(list!![position].id)
                LocalDataManager(context).saveSelectedChannelId(channelListAdapter!!.selectedId)
                viewBinding.tvCurrentProgramName.setText(list[position].getChannelName())
                if (rvCarousel != null) {
                    val childCount = rvCarousel?.childCount
                    if (currentTVPlayer != null) {
                        currentTVPlayer!!.release()
                        currentTVPlayer = null
                    }
                    // Every attached page is cleared, not just the old one, so neighbouring pages
                    // keep no player view.
                    for (i in 0 until childCount!!) {
                        val childAt = rvCarousel?.getChildAt(i)
                        childAt?.let {
                            it.findViewById<ViewGroup>(R.id.video_player_container).removeAllViews()
                        }
                    }

                    VideoManager.getInstance().releaseMediaPlayer()
                    if (null != VideoManager.getInstance().listener()) {
                        VideoManager.getInstance().listener().onCompletion()
                    }
                    if (!TextUtils.isEmpty(list[position].url)) {
                        addVideoView(rvCarousel!!, position, null)
                    }
                    requestEPG(channelListAdapter!!.selectedId)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }


    /**
     * Runs 200 ms later on the carousel's RecyclerView. It gives up if the context is gone or the
     * page at this position has no view. Otherwise it replaces the player, configures it, adds it
     * to the page container and records the channel. A null bean starts the channel stream through
     * playVideo; otherwise the programme is bound through LivePlayerHelper.
     */
    private fun addVideoView(viewById: RecyclerView, position: Int, bean: EPGBean?) {
        viewById!!.postDelayed(Runnable {
            val layoutManager = viewById!!.layoutManager as LinearLayoutManager?
            if (context == null) {
                return@Runnable
            }
            if (layoutManager != null) {
                val itemViewContainerChild = layoutManager.findViewByPosition(position)
                if (itemViewContainerChild == null) {
                    return@Runnable
                }
                val viewGroup = itemViewContainerChild.findViewById<ViewGroup>(R.id.video_player_container)
                currentTVPlayer?.release()
                currentTVPlayer = XYTVPlayer(context)
                val player = currentTVPlayer!!
                // Notification is turned on only for type 2.
                player.setNotify(type == 2)
                player.setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun onAutoComplete(url: String, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        if (currentTVPlayer!!.isIfCurrentIsFullscreen) {
                            currentTVPlayer!!.onBackFullscreen()
                        }
                        VideoManager.releaseVideoPlayer()
                    }
                })

                player.fullscreenButton.setOnClickListener { currentTVPlayer!!.startWindowFullscreen(context, false, true) }

                player.setAutoFullWithSize(true)
                player.setShowPauseCover(true)
                //失去焦点关闭
                player.setReleaseWhenLossAudio(true)
                player.setShowFullAnimation(false)
                //小屏幕状态下关闭touch事件
                player.setIsTouchWiget(false)
                player.setThumbPlay(true)
                player.backButton.visibility = View.INVISIBLE
                viewGroup.addView(player)
                // The carousel position indexes the strip adapter directly, which works because
                // both were filled from the same list.
                selectRtfLiveBean = channelListAdapter!!.getItem(position)
                player.setShowSmall(SiteConfig.isSmallWindowEnabled() && type == 1)
                // Needs overlay permission. It then stops the in-page player, stores the channel
                // on the application object and opens a floating view from the player's current
                // position. The view is 224×126 dp, with x = screen width − 224 dp and y = screen
                // height − 226 dp, so it sits flush right with its bottom 100 dp above the screen
                // bottom.
                player.getmIvShowSmall().setOnClickListener(View.OnClickListener {
                    if (!PermissionUtils2.checkOverlayPermission(currentTVPlayer!!.context)) {
                        return@OnClickListener
                    }
                    VideoManager.releaseVideoPlayer()
                    // onPause compares this stored channel's id with selectRtfLiveBean to tell
                    // whether the floating window is playing this channel.
                    CoreApplication.instance().rtfLiveBean = selectRtfLiveBean
                    val view = NorlaLioView(AppContextProvider.getAppContext())
                    view.setUp(
                        selectRtfLiveBean!!.url,
                        selectRtfLiveBean!!.id,
                        1001,
                        selectRtfLiveBean!!.title,
                        currentTVPlayer!!.gsyVideoManager.currentPosition,
                        true
                    )

                    FloatWindowManager.with(
                        AppContextProvider.getAppContext()
                    )
                        .setView(view)
                        .setWidth(DensityUtils2.dp2px(224f))
                        .setHeight(DensityUtils2.dp2px(126f))
                        .setX(
                            DensityUtils2.getScreenWidth(
                                AppContextProvider.getAppContext()
                            ) - DensityUtils2.dp2px(224f)
                        )
                        .setY(
                            DensityUtils2.getScreenHeight(
                                AppContextProvider.getAppContext()
                            ) - DensityUtils2.dp2px(226f)
                        )
                        .setMoveType(2)
                        .setDesktopShow(false).build()
                    FloatWindowManager.getWindow().show()
                })

                if (bean == null) {
                    playVideo(player, selectRtfLiveBean!!.isBroadcastImg, selectRtfLiveBean!!.coverImg, selectRtfLiveBean!!.url)
                } else {
                    LivePlayerHelper.bindPlayer(type, true, player, selectRtfLiveBean!!, bean, false)
                }
            }
        }, 200)
    }

    /**
     * Type 2 plays as audio when isBroadcastImg is 0 and uses the audio cover; every other type
     * plays video with the normal cover. The URL is set up lazily in live mode.
     */
    private fun playVideo(player: XYTVPlayer, isBroadcastImg: Int, coverImg: String?, url: String?) {
        if (type == 2) {
            player.setAudio(isBroadcastImg == 0)
            player.loadAudioCover(coverImg, R.drawable.vc_default_image_16_9)
        } else {
            player.setAudio(false)
            player.loadCoverImage(coverImg, R.drawable.vc_default_image_16_9)
        }
        player.setLive(true)
        player.setLiveBean(selectRtfLiveBean)
        player.setShowSmall(SiteConfig.isSmallWindowEnabled() && type == 1)
        player.initLiveControls()
        player.setPlayButtonPosition(1)
        player.setUpLazy(url, false, null, null, "")
        player.getTitleTextView().visibility = View.VISIBLE

        player.updateControlViews()
        player.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onAutoComplete(url: String, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (player.isIfCurrentIsFullscreen) {
                    player.onBackFullscreen()
                }
                VideoManager.releaseVideoPlayer()
            }
        })

        player.fullscreenButton.setOnClickListener { player.startWindowFullscreen(context, false, true) }

        player.setAutoFullWithSize(true)
        player.setShowPauseCover(true)
        //失去焦点关闭
        player.setReleaseWhenLossAudio(true)
        player.setShowFullAnimation(false)
        //小屏幕状态下关闭touch事件
        player.setIsTouchWiget(false)
        player.setThumbPlay(true)

        //界面可见
        if (isResumed && userVisibleHint) {
            // Playback starts only when the fragment is resumed and user-visible, by clicking the
            // player's own start button.
            player.startButton.performClick()
        }
    }


    /**
     * Asks for today's schedule by the device clock, formatted yyyy-MM-dd; presenter!! needs
     * initLiveList or setPresenter to have run first.
     */
    private fun requestEPG(channelId: String?) {
        val params = EPGParams()
        params.channelId = channelId
        params.dateTime = DateUtils2.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
        presenter!!.requestEPG(params)
    }

    /**
     * Resumes only if onPause recorded that playback was active. While a floating window is
     * showing, only type 2 resumes in place. The tag is set again so onRefresh and onDestroy
     * recognise the player as this fragment's, and a player already in state 2 is not clicked
     * again.
     */
    override fun onResume() {
        super.onResume()
        statisticTMStart()
        if (currentTVPlayer != null && isPlaying) {
            if (!FloatWindowManager.isShowing() || type == 2) {
                isPlaying = false
                if (currentTVPlayer!!.currentState != 2) {
                    currentTVPlayer!!.setPlayTag(videoPlayerTag)
                    currentTVPlayer!!.startButton.performClick()
                }
            }
            if (type == 2) {
                currentTVPlayer?.getmCoverImage()?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Set in onPause when the player was really playing (in its playing state and not in state 5),
     * or when the floating window is playing this channel; cleared when onResume resumes.
     */
    private var isPlaying = false
    override fun onPause() {
        super.onPause()
        statisticTMEnd()
        if (currentTVPlayer != null) {
            val isPlay = currentTVPlayer!!.isInPlayingState && currentTVPlayer!!.currentState != 5
            // True when a floating window is showing, its stored channel has the same id as
            // selectRtfLiveBean, and GSYVideoManager is playing.
            val isIfCurrentIsFullscreen = FloatWindowManager.isShowing() && selectRtfLiveBean != null && CoreApplication.instance().getRtfLiveBean() != null && TextUtils.equals(selectRtfLiveBean!!.id, CoreApplication.instance().getRtfLiveBean().id) && GSYVideoManager.instance().isPlaying
            if (isPlay || isIfCurrentIsFullscreen) {
                isPlaying = true
            }
            currentTVPlayer?.onVideoPause()
        }

    }

    /**
     * Marks the start and end of the stay-duration statistic for mChannel, paired through onResume
     * and onPause.
     */
    private fun statisticTMStart() {
        if (null != mChannel) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel!!.name)
        }
    }

    private fun statisticTMEnd() {
        if (null != mChannel) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel!!.name)


        }
    }

    /**
     * Shows the empty view only when both the grid and the strip have no items, so data in either
     * section keeps the content visible.
     */
    private fun showDataEmpty(msg: String?) {
        if (adapter == null || adapter.getItemCount() <= 0) {
            if (channelListAdapter == null || channelListAdapter!!.getItemCount() <= 0) {
                emptyLoad.showEmpty(R.drawable.ic_no_data, msg)
            }
        }

    }

    /**
     * The single in-page player: replaced in addVideoView, nulled on page change, and released on
     * error or destroy.
     */
    private var currentTVPlayer: XYTVPlayer? = null
    override fun onBackPressed(): Boolean {
        // VideoManager gets the first chance to consume back; otherwise the base class decides.
        return if (VideoManager.handleBackPressed(context)) {
            return true
        } else super.onBackPressed()
    }

    /**
     * The class's simple name plus this instance's hash code, compared with VideoManager's playTag
     * to tell whether the shared player belongs to this fragment.
     */
    val videoPlayerTag: String
        get() {
            return javaClass.simpleName + hashCode()
        }

}
