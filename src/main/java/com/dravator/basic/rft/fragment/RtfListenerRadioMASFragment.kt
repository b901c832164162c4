/*
 * A radio-listening page that loads a horizontal list of live radio channels through a presenter
 * and plays the selected one in a shared audio player above a set of ViewPager2 pages. A lazy-load
 * resume or a pull-to-refresh calls getChannelList. The presenter answers through
 * handleLiveListResult or handleError. The result handler picks the routed channel, or the first
 * one, and hands it to selectChannel. selectChannel is also reached from list taps, the
 * all-channels dialog and the player's playlist callback; it updates the list adapter and the page
 * adapter, restarts playback and reports analytics. ChangeProgramEvent posts rebind the player to
 * a program of the selected channel. Result handling uses audioPlayer, so it relies on initWidget
 * having run first.
 */
package com.dravator.basic.rft.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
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
import com.google.android.material.tabs.TabLayoutMediator
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.core.base.BaseRecyclerViewFragment
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.media.XYRadioPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.logic.rtf.RequestRTFLiveListLogic
import com.dravator.basic.dao.model.events.ChangeProgramEvent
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
import com.dravator.basic.rft.databinding.FragmentRftListenerRadioMasBinding
import com.dravator.module_uar.bean.param.PageInfoBean
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration
import livevideo.LivePlayerHelper
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import norlalio.XYRadioPlayerManager
import app.helper.SiteConfig
import org.greenrobot.eventbus.ThreadMode
import app.player.VideoManager

@Route(path = "/rft/rftListenerRadioMASFragment")
class RtfListenerRadioMASFragment :
    BaseRecyclerViewFragment<FragmentRftListenerRadioMasBinding>(),
    RtfListWrapper.View {   // 听广播页面

    /**
     * Created lazily in getChannelList unless setPresenter supplied one earlier; it is reused
     * across refreshes and destroyed and nulled in onDestroy.
     */
    private var presenter: RtfListWrapper.Presenter? = null
    private var pageAdapter: ListenerRadioPageAdapter? = null
    private var isCrossPagePlay = false

    /**
     * Filled both by ARouter injection in initData and by initBundle from the "channel" key. Its
     * id chooses the initial selection and its name keys the stay-duration statistics; when it is
     * null, both features are skipped.
     */
    @Autowired(name = "channel")
    @JvmField
    var mChannel: ChannelBean? = null
    /**
     * Set to the current time in statisticTMStart, and only when mChannel is non-null.
     */
    @JvmField
    var enterTime: Long = 0

    /**
     * Adds transparent gaps sized by dimen12 between channel cards, including before the first
     * card and after the last one.
     */
    override fun getDividerItemDecoration(): RecyclerView.ItemDecoration? {
        return VerticalDividerItemDecoration.Builder(context)
            .sizeResId(
                R.dimen.dimen12
            )
            .colorResId(R.color.trans)
            .showLastDivider()
            .showFirstDivider().build()
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<RTFLiveBean, BaseViewHolder>? {
        return RtfRadioChannelListAdapter()
    }

    /**
     * Requests the live list with type 2. The answer arrives asynchronously in
     * handleLiveListResult, or in handleError on failure.
     */
    private fun getChannelList() {
        if (presenter == null) {
            presenter = RtfListPresenter(getContext(), this)
        }
        val liveListParams = LiveListParams()
        liveListParams.setType(2)
        presenter!!.requestLiveList(liveListParams)
    }

    override fun handleChoiceListResult(result: ChoiceListResult) {

    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        if (bundle != null) {
            // A bundle value replaces whatever was injected; with a null bundle the injected value
            // is kept.
            mChannel = bundle.getParcelable("channel")
        }
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        // The loading state stays until handleLiveListResult hides it or showDataEmpty replaces it
        // with the empty view.
        emptyLoad.showLoading()
        ARouter.getInstance().inject(this)
    }

    private lateinit var audioPlayer: XYRadioPlayer
    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        // The player comes from a manager and may still be attached to another parent. An Android
        // View can have only one parent, so it is detached first; otherwise addView would throw.
        audioPlayer = XYRadioPlayerManager.obtainPlayer()
        (audioPlayer.parent as? ViewGroup)?.removeView(audioPlayer)
        viewBinding.flPlayer.addView(audioPlayer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        // Other players are released so that only the radio player stays active on this page.
        VideoManager.releaseAllPlayers()
        val color: Int = AppThemeInstance.getInstance().themeColor
        pageAdapter = ListenerRadioPageAdapter(this)
        // ViewPager2 does not save its own state, so after recreation the pages are rebuilt from
        // pageAdapter rather than restored.
        viewBinding.viewPager.isSaveEnabled = false
        viewBinding.viewPager.adapter = pageAdapter
        viewBinding.viewPager.offscreenPageLimit = 3
        viewBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Only the third page (index 2) posts RftStartTimeEvent(true); selecting any other
                // page posts nothing.
                if (position == 2) {
                    val event = RftStartTimeEvent(true)
                    EventBus.getDefault().post(event)
                }
            }
        })
        viewBinding.tlTabs.setTabTextColors(ContextCompat.getColor(context, R.color.black), color)
        viewBinding.tlTabs.setSelectedTabIndicatorColor(color)
        // Both branches attach the mediator with tab titles taken from a string array by position;
        // they differ only in tab visibility and which array is used. Each array needs at least as
        // many entries as pageAdapter has pages, or the lookup throws.
        if (SiteConfig.isSiteOption32() || SiteConfig.isSiteOption22()) {
            viewBinding.tlTabs.visibility = View.GONE
            TabLayoutMediator(
                viewBinding.tlTabs, viewBinding.viewPager
            ) { tab, position ->
                tab.text = context.resources.getStringArray(R.array.ayw_rtf_radio_channels)[position]

            }.attach()
        } else {
            viewBinding.tlTabs.visibility = View.VISIBLE
            TabLayoutMediator(
                viewBinding.tlTabs, viewBinding.viewPager
            ) { tab, position ->
                tab.text = context.resources.getStringArray(R.array.rtf_radio_channels)[position]

            }.attach()
        }

        viewBinding.ivAllChannel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickUtils.isFastClick()) {
                    return
                }
                // The dialog is placed just under the channel strip: for example, a container top
                // at screen y 300 with a 75px status bar gives an offset of 225.
                val location = IntArray(2)
                viewBinding.llChannelContainer.getLocationOnScreen(location)
                val dialogFragment: RtfAllChannelDialogFragment =
                    RtfAllChannelDialogFragment.newInstance(
                        location[1] - StatusBarUtils.getStatusBarHeight(context),
                        (adapter as RtfRadioChannelListAdapter).selectedChannel,
                        adapter.data as ArrayList<RTFLiveBean?>?
                    )
                // A channel with linkType 1 opens its otherUrl as a web page instead of playing.
                // Any other channel is scrolled into view and selected.
                dialogFragment.setListener { rtfLiveBean ->
                    if (rtfLiveBean.linkType == 1) {
                        ARouter.getInstance().build("/main/url")
                            .withParcelable("web_bean", WebBean(4, rtfLiveBean.title, rtfLiveBean.otherUrl))
                            .withBoolean("getHtmlTitle", true).navigation()
                    } else {
                        recyclerView.scrollToPosition(adapter.getItemPosition(rtfLiveBean))
                        selectChannel(rtfLiveBean)
                    }
                }
                dialogFragment.show(childFragmentManager, javaClass.simpleName)
            }
        })

        // Shares whichever channel is currently selected in the list adapter.
        viewBinding.ivShare.setOnClickListener {
            val shareInfo = ShareInfo.getShareInfo(
                (adapter as RtfRadioChannelListAdapter).selectedChannel
            )
            ShareUtil.getInstance().showShareAuto(activity, shareInfo, false, true)
        }

        // The player reports a playlist index, which maps back into the adapter data. Out-of-range
        // indices are ignored; for example, position 5 with 5 items does nothing.
        audioPlayer.setRadioPlayListener { position ->
            val data = adapter.data
            if (data != null && !data.isEmpty() && position >= 0 && position < data.size) {
                selectChannel(data[position] as RTFLiveBean)
            }
        }

    }

    /**
     * Reconfigures the shared player for one channel as a live stream, then starts it by
     * simulating a start-button click. If the URL is empty, the player is released immediately
     * after that start attempt.
     */
    private fun playAudio(bean: RTFLiveBean) {
        val url = bean.url
        // Audio mode is on only when isBroadcastImg is 0.
        audioPlayer.setAudio(bean.isBroadcastImg == 0)
        audioPlayer.resetPlayerState()
        audioPlayer.setUpLazy(url, false, null, null, bean.channelName)
        audioPlayer.onUrlSet(bean.coverImg, R.drawable.vc_default_image_16_9)
        audioPlayer.setLive(true)
        audioPlayer.setLiveBean(bean)
        audioPlayer.setThumbPlay(true)
        // 封面的触摸事件交给播放区域处理
        audioPlayer.thumbImageViewLayout.setOnTouchListener { v, event ->
            audioPlayer.surface_container.dispatchTouchEvent(event)
            true
        }
        audioPlayer.thumbImageViewLayout.setOnClickListener {

        }
        audioPlayer.setShowSmall(false)
        audioPlayer.initLiveControls()
        audioPlayer.setPlayButtonPosition(1)
        audioPlayer.backButton.visibility = View.INVISIBLE
        audioPlayer.titleTextView.visibility = View.VISIBLE
        audioPlayer.updateControlViews()
        audioPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            // On completion the player first leaves fullscreen if needed, then the video player is
            // released.
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (audioPlayer.isIfCurrentIsFullscreen) {
                    audioPlayer.onBackFullscreen()
                }
                VideoManager.releaseVideoPlayer()
            }
        })
        audioPlayer.fullscreenButton.setOnClickListener {
            audioPlayer.startWindowFullscreen(context, false, true)
        }
        audioPlayer.setAutoFullWithSize(true)
        audioPlayer.setShowPauseCover(true)
        audioPlayer.setReleaseWhenLossAudio(false)
        audioPlayer.setShowFullAnimation(false)
        audioPlayer.setIsTouchWiget(true)
        // Playback starts through the start button's own click handling rather than a direct start
        // call.
        audioPlayer.startButton.performClick()
        if (TextUtils.isEmpty(url)) {
            audioPlayer.release()
        }
    }

    /**
     * Shows the empty state only when the list has no items. With items it does nothing, which is
     * why it can be called after every result.
     */
    private fun showDataEmpty(message: String?) {
        if (adapter == null || adapter.itemCount <= 0) {
            emptyLoad.showEmpty(R.drawable.ic_no_data, message)
        }
    }

    /**
     * Paired with statisticTMStart through onPause and onResume; both calls are keyed by the
     * routed channel's name.
     */
    private fun statisticTMEnd() {
        if (mChannel != null) {
            AppStatisticUtils.getInstance()
                .channelStayDuration(false, mChannel!!.name)
        }
    }

    private fun statisticTMStart() {
        if (mChannel != null) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance()
                .channelStayDuration(true, mChannel!!.name)
        }
    }

    /**
     * Reports a viewed item with content type 27 for an EPG program or 23 for a live channel. If
     * the matching bean is null, a blank PageInfoBean is still reported.
     */
    private fun statistics(fromEpg: Boolean, liveBean: RTFLiveBean?, epgBean: EPGBean?) {
        val pageInfoBean = PageInfoBean()
        if (fromEpg) {
            if (epgBean != null) {
                pageInfoBean.setContentId(epgBean.id)
                pageInfoBean.setTitle(epgBean.title)
                pageInfoBean.setUrl(epgBean.playBackUrl)
                pageInfoBean.setCreateTime(epgBean.createtime)
                pageInfoBean.setContentType(27)
            }
        } else {
            if (liveBean != null) {
                pageInfoBean.setContentId(liveBean.id)
                pageInfoBean.setTitle(liveBean.channelName)
                pageInfoBean.setUrl(liveBean.url)
                pageInfoBean.setCreateTime(liveBean.createtime)
                pageInfoBean.setContentType(23)
            }
        }
        PageInfoUtils.reportMarked(pageInfoBean)
    }

    override fun handleLiveListResult(result: LiveListResult) {
        // The refresh and loading states end before any branch, so they are cleared for both empty
        // and non-empty results.
        refreshLayout.finishRefresh()
        emptyLoad.hide()
        val list: List<RTFLiveBean>? = result.list
        if (list != null && !list.isEmpty()) {
            adapter!!.setList(list)
            var selectIndex = 0
            var liveBean: RTFLiveBean? = list[0]
            if (mChannel != null) {
                val id: String? = mChannel!!.id
                // The loop does not break, so the last entry with a matching id wins. With no
                // match, index 0 and the first channel are used.
                for (i in list.indices) {
                    if (TextUtils.equals(list[i].id, id)) {
                        selectIndex = i
                        liveBean = list[i]
                    }
                }
            }
            // Under site option 22 the player gets the whole list and the start index, so it can
            // switch channels itself and report back through setRadioPlayListener.
            if (SiteConfig.isSiteOption22()) {
                audioPlayer.setRadioPlayList(list)
                audioPlayer.setRadioPlayPosition(selectIndex)
            }
            selectChannel(liveBean!!)
            // Scrolls to the item just before the selection so the selected card is not pinned to
            // the left edge: selectIndex 4 scrolls to 3, while 0 stays 0.
            recyclerView.scrollToPosition(if (selectIndex > 0) selectIndex - 1 else selectIndex)
        } else {
            // An empty or null list clears the adapter; showDataEmpty below then shows the
            // no-live-data message.
            adapter!!.setList(null)
        }
        showDataEmpty(getString(R.string.error_no_live_data))
    }

    override fun handleError(flag: Boolean, tag: String?, errorCode: Int, message: String?) {
        refreshLayout.finishRefresh()
        showDataEmpty(getString(R.string.error_nodata))
        // The player is released only for errors tagged with the live-list logic class name,
        // compared ignoring case, and only once the player exists.
        if (RequestRTFLiveListLogic::class.java.name.equals(tag,ignoreCase = true)
         && this::audioPlayer.isInitialized
        ) {
            audioPlayer.release()
        }
    }


    override fun onDestroy() {
        // Clears every callback this fragment put on the player before removing it from flPlayer,
        // so the player keeps no references back to this fragment.
        if (this::audioPlayer.isInitialized) {
            audioPlayer.setRadioPlayListener(null)
            audioPlayer.setVideoAllCallBack(null)
            audioPlayer.thumbImageViewLayout.setOnTouchListener(null)
            audioPlayer.thumbImageViewLayout.setOnClickListener(null)
            audioPlayer.fullscreenButton.setOnClickListener(null)
            viewBinding.flPlayer.removeView(audioPlayer)
        }
        super.onDestroy()
        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    override fun onBackPressed(): Boolean {
        // VideoManager gets the first chance to consume a back press; default handling runs only
        // if it declines.
        if (VideoManager.handleBackPressed(context)) {
            return true
        }
        return super.onBackPressed()
    }

    override fun setPresenter(presenter: RtfListWrapper.Presenter?) {
        this.presenter = presenter
    }


    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        super.onItemClick(adapter, view, position)
        // Tapping the channel that is already selected does nothing, because the ids are compared
        // first.
        val liveBean = adapter.getItem(position) as RTFLiveBean?
        if (!TextUtils.equals(
                liveBean!!.id,
                (adapter as RtfRadioChannelListAdapter).selectedChannel.id
            )
        ) {
            // A channel with linkType 1 opens as a web page and does not change the selection.
            if (liveBean.linkType == 1) {
                ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", WebBean(4, liveBean.title, liveBean.otherUrl))
                    .withBoolean("getHtmlTitle", true).navigation()
            } else {
                selectChannel(liveBean)
            }
        }
    }

    /**
     * Sets the list adapter's selection before refreshing the pages so they see the new bean, then
     * restarts playback and reports. A null bean fails at the non-null assertion on playAudio.
     */
    fun selectChannel(liveBean: RTFLiveBean?) {
        (adapter as RtfRadioChannelListAdapter).selectedChannel = liveBean
        pageAdapter!!.liveBean = liveBean
        pageAdapter!!.notifyDataSetChanged()
        playAudio(liveBean!!)
        statistics(false, liveBean, null)
    }

    override fun onPause() {
        super.onPause()
        statisticTMEnd()
    }

    override fun onResume() {
        super.onResume()
        // Starts the stay-duration timing each time the page resumes; onPause ends it.
        statisticTMStart()
    }

    override fun onLazyLoadResume() {
        super.onLazyLoadResume()
        // Each lazy-load resume and each pull-to-refresh re-requests the channel list.
        getChannelList()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        getChannelList()
    }

    /**
     * Delivered on the main thread because it touches the player.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeProgramEvent) {
        val epgBean = event.epgBean
        val liveBean = (adapter as RtfRadioChannelListAdapter).selectedChannel
        if (liveBean != null) {
            // Events for any channel other than the selected one are ignored.
            if (TextUtils.equals(liveBean.id, event.belongToChannelId)) {
                val isLive = event.isLive
                if (isLive) {
                    // 正在播放同一直播地址时不重新切换
                    val url: String? = if (epgBean.isShield) epgBean.playUrl else liveBean.url
                    if (!TextUtils.isEmpty(url) && TextUtils.equals(url, audioPlayer.playUrl)) {
                        return
                    }
                }
                // Otherwise the player is rebound to the channel and program, live or not, and the
                // program is reported.
                LivePlayerHelper.bindPlayer(
                    2,
                    isLive,
                    audioPlayer,
                    liveBean,
                    epgBean,
                    true
                )
                statistics(true, liveBean, epgBean)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (pageAdapter != null) {
            // Refreshes the visible page each time the fragment starts, so it reflects the current
            // liveBean.
            pageAdapter!!.notifyItemChanged(viewBinding.viewPager.currentItem)
        }
    }

}
