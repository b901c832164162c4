/*
 * Runs a radio listening screen: a horizontal strip of live channels, one audio player, and a
 * tabbed ViewPager2 whose pages all receive the selected channel. Loading starts by reading
 * channelList, which sends the presenter's live-list request; handleLiveListResult or handleError
 * receives the answer. A successful load fills the strip, picks the routed mChannel when its id is
 * present (else the first item), and calls selectChannel. selectChannel marks the adapter, updates
 * the pages, restarts playback through playAudio and reports the view; taps, the all-channel
 * dialog and the player's own position callback reach it too. onPause and onResume pair a deferred
 * background pause with a later resume, and start and end stay-duration statistics.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import com.dravator.basic.core.utils.PageEventHelper
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.media.XYRadioPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic
import com.dravator.basic.dao.model.events.ChangeProgramEvent
import com.dravator.basic.dao.model.events.RFTShareEvent
import com.dravator.basic.dao.model.events.RftStartTimeEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.rft.LiveListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.rtf.ChoiceListResult
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.rtf.LiveListResult
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.basic.dao.presenter.rtf.RtfListPresenter
import com.dravator.basic.dao.wrapper.rtf.RtfListWrapper
import com.dravator.basic.rft.R
import com.dravator.basic.rft.adapter.ListenerRadioPageAdapter
import com.dravator.basic.rft.adapter.RtfRadioChannelListAdapter
import com.dravator.basic.rft.databinding.FragmentRftListenerRadioBinding
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.xinhuasdk.base.ForegroundCallbacks
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration
import livevideo.LivePlayerHelper
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import floatwindow.FloatWindowManager
import app.helper.SiteConfig
import org.greenrobot.eventbus.ThreadMode
import app.player.VideoManager

@Route(path = "/rft/rftListenerRadioFragment")
class RtfListenerRadioFragment : BaseRecyclerViewFragment<FragmentRftListenerRadioBinding>(),
    RtfListWrapper.View {
    /**
     * Request type sent with every live-list call and passed to LivePlayerHelper; the value 2 also
     * changes the reported content types and shows the cover on resume.
     */
    @JvmField
    @Autowired
    var type = 0
    /**
     * Raised only by onPause's deferred check, when the app had gone to background while the
     * player's currentState was 2; onResume clears it once it resumes playback.
     */
    private var isPlaying = false
    /**
     * Created in onCreate; onPause's delayed task reads isBackground from it.
     */
    private lateinit var foregroundCallbacks: ForegroundCallbacks
    /**
     * Set to the current wall-clock millis each time statisticTMStart records a stay start.
     */
    var enterTime: Long = 0

    /**
     * Replaced on each non-empty list result; until the first one arrives, selectChannel skips
     * updatePage.
     */
    var pageEventHelper: PageEventHelper? = null

    /**
     * Created in initWidget; onStart checks isInitialized before touching it.
     */
    private lateinit var pageAdapter: ListenerRadioPageAdapter
    /**
     * Bound from the view binding in initWidget; handleError and onDestroy check isInitialized
     * before releasing it.
     */
    private lateinit var audioPlayer: XYRadioPlayer

    /**
     * Channel asked for by the caller, filled by initBundle and by injection. selectChannel never
     * changes it, so stay-duration statistics keep using this channel's name.
     */
    @JvmField
    @Autowired(name = "channel")
    var mChannel: ChannelBean? = null

    /**
     * Created on the first channelList read or supplied through setPresenter; destroyed and
     * cleared in onDestroy.
     */
    private var presenter: RtfListWrapper.Presenter? = null

    /**
     * Reading this property is what starts a load: each read creates the presenter if none exists
     * and sends requestLiveList with the current type.
     */
    private val channelList: Unit
        get() {
            if (presenter == null) {
                presenter = RtfListPresenter(context, this)
            }
            val params = LiveListParams()
            params.setType(type)
            presenter?.requestLiveList(params)
        }
/*语音*/
    /**
     * 播放
     */
    private fun playAudio(bean: RTFLiveBean) {
        // Sets the shared player up again for every selected channel: reset, lazy-load the url as
        // a live stream with cover and title, attach touch, fullscreen and completion handling,
        // then start it with a simulated click on the start button.
        val url = bean.url
        // Audio mode is switched on only when isBroadcastImg equals 0.
        audioPlayer.setAudio(bean.isBroadcastImg == 0)
        audioPlayer.resetPlayerState()
        audioPlayer.setUpLazy(url, false, null, null, bean.channelName)

        //设置封面
        audioPlayer.onUrlSet(bean.coverImg, R.drawable.vc_default_image_16_9)
        //设置为直播流
        audioPlayer.setLive(true)

        //音频专用
        audioPlayer.setLiveBean(bean)
        //音频恢复时主动点击播放
        audioPlayer.setThumbPlay(true)
        //触摸事件交给播放器的画面容器处理
        audioPlayer.thumbImageViewLayout.setOnTouchListener(View.OnTouchListener { v, event ->
            audioPlayer.surface_container.dispatchTouchEvent(event)
            // Returning true marks the touch as consumed once it has been forwarded to the surface
            // container, so the thumb layout's own click handling does not receive it.
            true
        })
        //封面onlick
        audioPlayer.thumbImageViewLayout.setOnClickListener(View.OnClickListener { v: View? -> })
        //不显示
        audioPlayer.setShowSmall(false)
        //显示暂停按钮
        audioPlayer.initLiveControls()
        //设置播放位置
        audioPlayer.setPlayButtonPosition(1)
        //设置返回键
        audioPlayer.backButton.setVisibility(View.INVISIBLE)
        audioPlayer.titleTextView.setVisibility(View.VISIBLE)
        audioPlayer.updateControlViews()
        audioPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            // When a stream finishes by itself, fullscreen is exited first if active, then every
            // player is released through VideoManager.
            public override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (audioPlayer.isIfCurrentIsFullscreen) {
                    audioPlayer.onBackFullscreen()
                }
                VideoManager.releaseAllPlayers()
            }
        })
        audioPlayer.fullscreenButton.setOnClickListener(View.OnClickListener { v: View? ->
            //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
            audioPlayer.startWindowFullscreen(requireContext(), false, true)
        })

        //是否自动横屏显示全尺寸画面
        audioPlayer.setAutoFullWithSize(true)
        audioPlayer.setShowPauseCover(true)
        audioPlayer.setReleaseWhenLossAudio(false)
        //设置动画
        audioPlayer.setShowFullAnimation(false)

        audioPlayer.setIsTouchWiget(true)
        //开始播放
        audioPlayer.startButton.performClick()

        //网址为空时进行release
        if (TextUtils.isEmpty(url)) {
            // This runs after the start click, so an empty url still goes through the full setup
            // before the player is released.
            audioPlayer.release()
        }
    }

    private fun share() {
        // Shares the channel currently selected in the strip; reached from the share icon and from
        // RFTShareEvent.
        val bean = (adapter as RtfRadioChannelListAdapter).selectedChannel
        val shareInfo = ShareInfo.getShareInfo(bean)
        ShareUtil.getInstance().showShareAuto(activity, shareInfo, false, true)
    }

    private fun showDataEmpty(msg: String) {
        // The empty view appears only when the list has no items, so a failed refresh keeps
        // channels already shown visible.
        if (adapter == null || adapter.getItemCount() <= 0) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, msg)
        }
    }

    override fun handleError(
        retry: Boolean,
        requestName: String?,
        code: Int,
        message: String?
    ) {
        refreshLayout.finishRefresh()
        showDataEmpty(getString(R.string.error_nodata))
        // Only a failure of the live-list request, matched by class name ignoring case, releases
        // the player; other request failures leave playback running.
        if (RequestRTFLiveListLogic::class.java.getName().equals(requestName, ignoreCase = true)) {
            if (::audioPlayer.isInitialized) {
                audioPlayer.release()
            }
        }
    }

    override fun handleChoiceListResult(result: ChoiceListResult?) {
    }

    override fun handleLiveListResult(result: LiveListResult?) {
        var defaultIndex = 0
        refreshLayout.finishRefresh()
        emptyLoad.hide()
        val data: List<RTFLiveBean>? = result!!.list
        if (data != null && !data.isEmpty()) {
            adapter.setList(data)
            var newData: RTFLiveBean = data[0]
            if (mChannel != null) {
                // The loop does not stop at the first match, so the last item with mChannel's id
                // wins: matches at 2 and 5 give defaultIndex 5.
                for (i in data.indices) {
                    if (TextUtils.equals(data[i].id, mChannel?.id)) {
                        newData = data[i]
                        defaultIndex = i
                    }
                }
            }
            // A new helper is built for every successful load and replaces the previous one.
            pageEventHelper = PageEventHelper(this, adapter as RtfRadioChannelListAdapter)
            selectChannel(newData)
            // Scrolls to the item just before the chosen one when there is one: defaultIndex 3
            // scrolls to 2, 0 stays at 0.
            recyclerView.scrollToPosition(if (defaultIndex > 0) defaultIndex - 1 else defaultIndex)
        } else {
            adapter.setList(null)
        }
        // Runs in both branches; it does nothing once data is set and shows the no-live-data
        // message when the result was empty.
        showDataEmpty(getString(R.string.error_no_live_data))
    }

    override fun setPresenter(presenter: RtfListWrapper.Presenter?) {
        // channelList only creates a presenter when this field is null, so one supplied here is
        // used for later requests.
        this.presenter = presenter
    }

    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? {
        // Transparent dimen12 gaps, including one before the first channel and one after the last.
        return VerticalDividerItemDecoration.Builder(requireContext())
            .sizeResId(R.dimen.dimen12).colorResId(R.color.trans)
            .showFirstDivider().showLastDivider().build()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<RTFLiveBean, BaseViewHolder> {
        return RtfRadioChannelListAdapter()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Pull-to-refresh sends a new request; a non-empty answer runs selectChannel again and
        // restarts playback.
        super.onRefresh(refreshLayout)
        channelList
    }

    override fun onLazyLoadResume() {
        // Same reload as refresh, sent each time the lazy-loaded page resumes.
        super.onLazyLoadResume()
        channelList
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        if (bundle != null) {
            // Unlike injection, this sets mChannel to null when the bundle has no "channel" key.
            mChannel = bundle.getParcelable("channel")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // requireArguments throws if the fragment has no arguments, and a missing key gives 0; the
        // injection after it then overwrites type and mChannel wherever the arguments hold those
        // keys.
        type = requireArguments().getInt("type")
        emptyLoad.showLoading()
        ARouter.getInstance().inject(this)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Releases any other player before this screen sets up its own.
        VideoManager.releaseAllPlayers()
        val themeColor = AppThemeInstance.getInstance().getThemeColor()
        pageAdapter = ListenerRadioPageAdapter(this)
        // With saving disabled, ViewPager2 neither saves nor restores its position across
        // recreation.
        viewBinding.viewPager.setSaveEnabled(false)
        viewBinding.viewPager.setAdapter(pageAdapter)
        viewBinding.viewPager.setOffscreenPageLimit(3)
        viewBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only selecting page index 2 posts RftStartTimeEvent(true) on the default
                // EventBus.
                if (position == 2) {
                    val event = RftStartTimeEvent(true)
                    EventBus.getDefault().post(event)
                }
            }
        })
        viewBinding.tlTabs.setTabTextColors(
            ContextCompat.getColor(requireContext(), R.color.black),
            themeColor
        )
        viewBinding.tlTabs.setSelectedTabIndicatorColor(themeColor)
        // Both branches attach the same mediator, differing in the string array for titles and in
        // tab visibility. Each array needs at least as many entries as pageAdapter has pages, or
        // the position lookup throws.
        if (SiteConfig.isSiteOption32() || SiteConfig.isSiteOption22()) {
            viewBinding.tlTabs.setVisibility(View.GONE)
            TabLayoutMediator(
                viewBinding.tlTabs,
                viewBinding.viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                tab.setText(
                    requireContext().resources
                        .getStringArray(R.array.ayw_rtf_radio_channels)[position]
                )
            }.attach()
        } else {
            viewBinding.tlTabs.setVisibility(View.VISIBLE)
            TabLayoutMediator(
                viewBinding.tlTabs,
                viewBinding.viewPager
            ) { tab: TabLayout.Tab, position: Int ->
                tab.setText(
                    requireContext().resources
                        .getStringArray(R.array.rtf_radio_channels)[position]
                )
            }.attach()
        }

        viewBinding.ivAllChannel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (ClickUtils.isFastClick()) {
                    return
                }
                // The dialog's offset is the channel container's top in screen pixels minus the
                // status bar height: a top of 300 with a 72 px status bar gives 228.
                val location = IntArray(2)
                viewBinding.llChannelContainer.getLocationOnScreen(location)
                val fragmentDialog = RtfAllChannelDialogFragment.newInstance(
                    location[1] - StatusBarUtils.getStatusBarHeight(requireContext()),
                    (adapter as RtfRadioChannelListAdapter).selectedChannel,
                    adapter.data as ArrayList<RTFLiveBean?>?
                )
                fragmentDialog.setListener { bean -> onChannelChosen(bean) }
                fragmentDialog.show(childFragmentManager, javaClass.simpleName)
            }

            // Link type 1 opens a web page at /main/url instead of selecting; other channels are
            // scrolled to and selected. Unlike onItemClick, choosing the channel already selected
            // still calls selectChannel.
            fun onChannelChosen(bean: RTFLiveBean) {
                if (bean.linkType == 1) {//单页面
                    ARouter.getInstance().build("/main/url")
                        .withParcelable("web_bean", WebBean(4, bean.title, bean.otherUrl))
                        .withBoolean("getHtmlTitle", true)
                        .navigation()
                } else {
                    recyclerView.scrollToPosition(adapter.getItemPosition(bean))
                    selectChannel(bean)
                }
            }
        })
        viewBinding.ivShare.setOnClickListener { share() }

        audioPlayer = viewBinding.audioPlayer
        // Positions outside the current data are ignored; valid ones go through selectChannel like
        // a tap on the strip.
        audioPlayer.setRadioPlayListener { position ->
            val list = adapter.data
            if (list != null && !list.isEmpty() && (position >= 0 && position < list.size)) {
                val bean = list[position] as RTFLiveBean
                selectChannel(bean)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When VideoManager handles the back press, the fragment's own back handling is skipped.
        if (VideoManager.handleBackPressed(requireContext())) {
            return true
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set up here because onPause's delayed task reads it.
        foregroundCallbacks = ForegroundCallbacks.init(BaseApplication.instance())
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy; the presenter is destroyed afterwards and
        // cleared, so a later channelList read would build a new one.
        if (::audioPlayer.isInitialized) {
            audioPlayer.release()
        }
        super.onDestroy()

        if (presenter != null) {
            presenter?.destroy()
            presenter = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RFTShareEvent?) {
        // Shares the selected channel whenever an RFTShareEvent arrives on the main thread.
        share()
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        super.onItemClick(adapter, view, position)
        val bean: RTFLiveBean = adapter.getItem(position) as RTFLiveBean
        val channel =
            (adapter as RtfRadioChannelListAdapter).selectedChannel
        // A tap on the channel already selected does nothing. channel!! relies on selectChannel
        // having set a selection, which happens on every non-empty load before the strip holds
        // items.
        if (!TextUtils.equals(bean.id, channel!!.id)) {
            if (bean.linkType == 1) {//单页面
                ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", WebBean(4, bean.title, bean.otherUrl))
                    .withBoolean("getHtmlTitle", true)
                    .navigation()
            } else {
                selectChannel(bean)
            }
        }
    }

    private fun statisticTMEnd() {
        // Stay-duration tracking starts in onResume and ends in onPause; both are skipped while
        // mChannel is null.
        if (mChannel != null) {
            AppStatisticUtils.getInstance().channelStayDuration(false, mChannel!!.name)
        }
    }

    private fun statisticTMStart() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance().channelStayDuration(true, mChannel!!.name)
        }
    }

    override fun onPause() {
        super.onPause()
        statisticTMEnd()
        // The check runs 600 ms after pause. If the app is still in foreground by then, nothing is
        // paused and isPlaying stays unchanged.
        audioPlayer.postDelayed({
            if (foregroundCallbacks.isBackground()) {
                if (audioPlayer.currentState == 2) {
                    isPlaying = true
                }
                audioPlayer.onVideoPause()
            }
        }, 600)
    }

    override fun onResume() {
        super.onResume()
        statisticTMStart()
        // Playback resumes only when the background pause raised the flag and no floating window
        // is showing; while one is shown the flag stays set for a later resume.
        if (isPlaying) {
            if (!FloatWindowManager.isShowing()) {
                isPlaying = false
                audioPlayer.onVideoResume()
            }
            // For type 2 the cover image is shown whenever the flag was set, whether or not
            // playback resumed.
            if (type == 2) {
                audioPlayer.getmCoverImage().setVisibility(View.VISIBLE)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (::pageAdapter.isInitialized) {
            // Refreshes the visible page on every start once pageAdapter exists; before initWidget
            // the guard skips it.
            pageAdapter.notifyItemChanged(viewBinding.viewPager.getCurrentItem())
        }
    }

    /**
     * Main route for switching channel. The adapter selection set here is what share, onItemClick
     * and ChangeProgramEvent read; all pages then get the new bean, playback restarts and a live
     * view is reported. Calling it for the current channel still restarts playback.
     */
    fun selectChannel(bean: RTFLiveBean) {
        (adapter as RtfRadioChannelListAdapter).selectedChannel = bean
        if (pageEventHelper != null) {
            pageEventHelper!!.updatePage()
        }
        pageAdapter.liveBean = bean
        pageAdapter.notifyDataSetChanged()
        playAudio(bean)
        statistics(false, bean, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeProgramEvent) {
        val epgBean = event.epgBean
        val channel = (adapter as RtfRadioChannelListAdapter).selectedChannel
        // Events for channels other than the selected one are ignored; a match rebinds the player
        // to the program, live or not, without changing the selection.
        if (null != channel && TextUtils.equals(channel.id, event.belongToChannelId)) {
            val isLive = event.isLive
            LivePlayerHelper.bindPlayer(type, isLive, audioPlayer, channel, epgBean, true)
            statistics(true, channel, epgBean)
        }
    }

    /**
     * readBack true reports the EPG program and false the live channel, each with its own pair of
     * content types chosen by type == 2. If that branch's bean is null, an empty PageInfoBean is
     * still reported.
     */
    private fun statistics(readBack: Boolean, liveBean: RTFLiveBean?, epgBean: EPGBean?) {
        val pageInfoBean = PageInfoBean()
        if (readBack) {
            if (epgBean != null) {
                pageInfoBean.setContentId(epgBean.id)
                pageInfoBean.setTitle(epgBean.title)
                pageInfoBean.setUrl(epgBean.playBackUrl)
                pageInfoBean.setCreateTime(epgBean.createtime)
                pageInfoBean.setContentType(if (type == 2) 27 else 26)
            }
        } else {
            if (liveBean != null) {
                pageInfoBean.setContentId(liveBean.id)
                pageInfoBean.setTitle(liveBean.channelName)
                pageInfoBean.setUrl(liveBean.url)
                pageInfoBean.setCreateTime(liveBean.createtime)
                pageInfoBean.setContentType(if (type == 2) 23 else 22)
            }
        }
        PageInfoUtils.reportMarked(pageInfoBean)
    }
}
