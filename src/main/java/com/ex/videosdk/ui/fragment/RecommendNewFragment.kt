/*
 * Shows a vertically paged feed of recommended videos in a ViewPager2. Pages load through
 * HomeVideoViewModel, and feed ad items are mixed in before the list reaches
 * VideoRecommPagerAdapter. Page selection drives most of the flow: it pauses the previous video,
 * resumes the new one, reports play progress, locks scrolling on ad pages with a countdown, and
 * counts video switches to trigger full-screen ads through AdPlatformRotator.
 * currentPlayingPosition is the shared cursor read by the pause, resume, play-end and selection
 * handlers, and selecting an ad page leaves it on the previous video. Shared LiveData in
 * appViewModel (stop state, config, header height, user type) pauses or resumes playback and
 * reconfigures ads, while list results flow from liveDataRecommendList into loadFinished, which
 * updates the loadsir state view.
 */
package com.ex.videosdk.ui.fragment

import com.kingja.loadsir.core.LoadService
import unnamed.showEmptyWithCallback
import unnamed.showError
import unnamed.showLoading
import adcallback.FullScreenAdCallback
import adloader.AdResult
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import api.ApiCallHelper
import app.home.state.appViewModel
import app.home.state.eventViewModel
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsFragmentRecommendNewBinding
import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.domain.qce.open.VideoStartParams
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.service.Error
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.impl.AdPlatformRotator
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.adapter.VideoRecommPagerAdapter
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.talledor.common.network.base.AppException
import state.ListState
import util.ResourceUtils
import app.store.VideoInfoRepo

/**
 * + @Description: 推荐模块
 */
class RecommendNewFragment : BaseFragment<EvsFragmentRecommendNewBinding, HomeVideoViewModel>() {
    /**
     * Bit flags read from the PARAM_STATE argument in initView; when bit 1 is set, createObserver
     * also calls initAppObserver with this page's lifecycle.
     */
    private var mState = 0

    //传递进来 topBar 高度
    private var topOffset: Int? = null

    //是否显示 topBar
    private var showTopBar = false

    /**
     * Created on first use with an empty list. Every list change goes through replaceItems,
     * appendItems or clearItems, and its getVideoDetails list, ad items included, is what every
     * position check in this class indexes into.
     */
    private val mAdapter by lazy { VideoRecommPagerAdapter(this, mutableListOf()) }

    /** 列表的加载 / 空 / 错误状态 */
    private lateinit var loadsir: LoadService<Any>

    //当前播放的视频对应的播放 position
    private var currentPlayingPosition = -1

    //全屏广告策略服务类
    private val fullScreenVideoAdStrategyService by lazy {
        // One rotator per fragment: configure runs on each config change, loadAd on every
        // playFullAdGap-th video switch, and reset in onDestroyView.
        AdPlatformRotator()
    }

    //切换视频次数
    private var changeVideoCount = -1

    //全屏广告曝光 fullScreenAdExposeId
    var fullScreenAdExposeId: Int = 0

    //全屏广告曝光时间
    var fullScreenAdExposeTime: Int = 0

    //信息流广告停留倒计时
    private var adCountDownTimer: CountDownTimer? = null

    /**
     * PARAM_OFFSET is written only when a topOffset is given, so its absence in initView means the
     * top bar follows the shared header height.
     */
    companion object {

        private const val PARAM_STATE = "gState"
        private const val PARAM_OFFSET = "gOffset"

        /** 创建 Fragment */
        @JvmStatic
        fun newInstance() = RecommendNewFragment().apply {
            // State 0 leaves bit 1 clear, so createObserver skips its own initAppObserver call; no
            // offset is stored and the top bar stays hidden.
            arguments = Bundle().apply {
                putInt(PARAM_STATE, 0)
            }
        }

        /**
         * topOffset is assigned to the field and also stored in arguments so initView can read it
         * back after recreation; showTopBar is assigned only to the field.
         */
        @JvmStatic
        fun newInstance(
            state: Int = 0,
            /** 如果外部没有传递 topBar 的高度, 就不用给 null,
             *  这样就会计算当前 Fragment 接收到的最新 HomeTopBar 的高度
             */
            topOffset: Int? = null,
            showTopBar: Boolean = false
        ) =
            RecommendNewFragment().apply {
                this.topOffset = topOffset
                this.showTopBar = showTopBar
                arguments = Bundle().apply {
                    putInt(PARAM_STATE, state)
                    // Skipped for null, so initView leaves the field as assigned.
                    topOffset?.let { putInt(PARAM_OFFSET, it) }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // requireArguments throws when no Bundle was set; both factories always set one.
        mState = requireArguments()
            .getInt(PARAM_STATE)
        // Arguments take precedence over the field, so a recreated fragment keeps the offset
        // passed at creation.
        if (requireArguments().containsKey(PARAM_OFFSET)) {
            topOffset = requireArguments().getInt(PARAM_OFFSET)
        }

        //界面加载
        loadsir = showLoading(200L, viewBinding.refreshRecommend) {
            // Retry callback of the loading/error view; it always restarts with a full refresh.
            loadData(true)
        }

        if (showTopBar) {
            viewBinding.clRecommendTopBar.visibility = View.VISIBLE
        } else {
            viewBinding.clRecommendTopBar.visibility = View.GONE
        }
        // A positive fixed offset pins the top bar margin. Otherwise the current header height is
        // used, or 0 before any height is known, and the homeHeadHeight observer keeps it updated.
        if (topOffset != null && topOffset!! > 0) {
            setHomeHeight(topOffset!!)
        } else {
            setHomeHeight(appViewModel.homeHeadHeight.value ?: 0)
        }

        // The back arrow shows only when bit 0x10 is set in the SDK flags; INVISIBLE rather than
        // GONE keeps its space in the layout.
        if ((BCVideoSDK.getInstance().mFlags and 0x10) == 0x10) {
            viewBinding.ivBack.visibility = View.VISIBLE
        } else {
            viewBinding.ivBack.visibility = View.INVISIBLE
        }
        viewBinding.ivBack.clickNoRepeat {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The playing video is paused before clearItems, because afterwards
        // getVideoRecommendFragment can no longer find it. changeVideoCount goes back to -1 so the
        // first video after reload is again skipped by the full-screen ad count.
        viewBinding.refreshRecommend.setOnRefreshListener {
            getVideoRecommendFragment(currentPlayingPosition)?.pauseVideo()
            mAdapter.clearItems()
            changeVideoCount = -1
            loadData(true)
        }

        // Keeps up to three pages on each side of the current one alive, so neighbouring
        // VideoRecommFragment instances still exist when pauseVideo or resumeVideo is called on
        // them.
        viewBinding.vpRecommend.offscreenPageLimit = 3
        viewBinding.vpRecommend.adapter = mAdapter
        viewBinding.vpRecommend.orientation = ViewPager2.ORIENTATION_VERTICAL // 设置垂直滑动
        viewBinding.vpRecommend.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Drops stale positions, for example a callback that arrives after clearItems has
                // emptied the list.
                if (position >= mAdapter.getVideoDetails().size || position < 0) {
                    return
                }

                // Unlocks scrolling and refresh that an earlier ad page may have locked; the ad
                // branch below locks them again when needed.
                viewBinding.layoutRecommendVideo.resetScrollControls()
                viewBinding.refreshRecommend.isEnabled = true

                val videoDetailBean = mAdapter.getVideoDetails()[position]
                // Ad pages pause the previous video but leave currentPlayingPosition unchanged.
                // The next video selection therefore still pauses that same video, and lifecycle
                // pause/play keep targeting it.
                if (videoDetailBean.isAdv) {
                    if (currentPlayingPosition >= 0) {
                        if (currentPlayingPosition != position) {
                            getVideoRecommendFragment(currentPlayingPosition)?.pauseVideo()
                        }
                    }
                    //停留广告
                    appViewModel.config.value?.let { config ->
                        val fullScreenAdDisplayDuration = config.full_screen_ad_display_duration
                        // Seconds become milliseconds with one tick per second. For a duration of
                        // 3, ticks arrive near 3000, 2000 and 1000 ms left, and rounding up
                        // shows 3, 2, 1 (3000 ms gives 3, not 4), so the tip never shows 0
                        // before onFinish. Scrolling and pull-to-refresh stay locked until
                        // onFinish.
                        if (fullScreenAdDisplayDuration > 0) {
                            // 禁用上下滑动
                            viewBinding.refreshRecommend.isEnabled = false
                            viewBinding.layoutRecommendVideo.setScrollUpControl(false, -1)
                            viewBinding.layoutRecommendVideo.setScrollDownControl(false, -1)
                            // Captured once for this timer. It is null when the ad page's fragment
                            // is not loaded; the timer then still runs, and its only visible
                            // effect is unlocking scrolling at the end.
                            val advFragment = mAdapter.getAdvFragment(position)
                            // Only one countdown exists at a time: a still-running one from an
                            // earlier ad page is cancelled before the new one replaces it.
                            adCountDownTimer?.cancel()
                            adCountDownTimer = object : CountDownTimer((fullScreenAdDisplayDuration * 1000).toLong(), 1000L) {
                                override fun onTick(millisUntilFinished: Long) {
                                    val nextTime = (millisUntilFinished + 999) / 1000
                                    advFragment?.updateTips(
                                        String.format(
                                            ResourceUtils.getString(R.string.bc_slide_up_continue_watching_after_x_second),
                                            nextTime.toString()
                                        )
                                    )
                                }

                                // Restores both scroll directions and pull-to-refresh, and swaps
                                // the countdown text for the plain swipe-up tip.
                                override fun onFinish() {
                                    // 恢复上下滑动
                                    viewBinding.layoutRecommendVideo.resetScrollControls()
                                    viewBinding.refreshRecommend.isEnabled = true
                                    advFragment?.updateTips(ResourceUtils.getString(R.string.slide_up_continue_watching))
                                }
                            }.start()
                        }
                    }
                } else {
                    // 选中的视频
                    appViewModel.selectRecommendVideoDetail.value = videoDetailBean

                    // The previous video is paused only when it differs, so reselecting the same
                    // page does not stop it.
                    if (currentPlayingPosition >= 0) {
                        if (currentPlayingPosition != position) {
                            getVideoRecommendFragment(currentPlayingPosition)?.pauseVideo()
                        }
                    }
                    // Playback starts only while the home screen shows this tab and the stop flag
                    // is not 1. Otherwise the position is still recorded, so videoPlay can resume
                    // it later.
                    if (appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                        //判断是否停留
                        if (appViewModel.videoIsStop.value != 1) {
                            // Clears the finished mark so that a rewatched video resumes and
                            // videoPlay does not skip it.
                            mAdapter.getVideoDetails()[position].video_is_end = 0
                            getVideoRecommendFragment(position)?.resumeVideo()
                            //播放回调
                            BCVideoSDK.getInstance().videoCallbackListener?.onStart(
                                VideoStartParams(
                                    pageType = 1,
                                    videoId = videoDetailBean.video_id,
                                    videoTitle = videoDetailBean.video_title,
                                    materialId = videoDetailBean.recommend_material_id,
                                    episodeNo = videoDetailBean.episode_no,
                                    isLock = videoDetailBean.is_lock,
                                    isAdv = videoDetailBean.isAdv,
                                )
                            )
                        }
                    }
                    // Set even when playback was not started, so later pause, play and play-end
                    // events act on this page.
                    currentPlayingPosition = position
                    //上传播放进度
                    if (mAdapter.getVideoDetails()[currentPlayingPosition].recommend_material_id != null &&
                        mAdapter.getVideoDetails()[currentPlayingPosition].recommend_material_id!! > 0
                    ) {
                        // The play-record request is issued from the helper's success callback; an
                        // error from the helper drops it silently.
                        ApiCallHelper.execute(object : OnApiCallbackListener<String> {
                            override fun onSuccess(data: String) {
                                mViewModel.getVideoPlayRecord(
                                    videoDetailBean.video_id.toString(),
                                    videoDetailBean.episode_no,
                                    videoDetailBean.recommend_material_id
                                )
                            }

                            override fun onError(e: AppException?) {
                            }

                        })
                    }

                    // Both settings default to 0 while config is not loaded, which disables
                    // full-screen ads.
                    val isFullPlacement = appViewModel.config.value?.is_full_placement ?: 0
                    val playFullAdGap = appViewModel.config.value?.play_full_ad_gap ?: 0

                    // Full-screen ads are skipped for userType 1 and run only when placement is
                    // enabled with a positive gap.
                    if (mViewModel.userType != 1 && isFullPlacement == 1 && playFullAdGap > 0) {
                        // The count starts at -1, so the first selected video brings it to 0 and
                        // is skipped. With a gap of 3, ads load at counts 3, 6 and 9, which are
                        // the 4th, 7th and 10th video selections. Ad pages never reach this
                        // increment.
                        changeVideoCount++
                        //初始化完跳过
                        if (changeVideoCount > 0 && changeVideoCount % playFullAdGap == 0) {
                            // Load results are ignored; exposure is reported only from the show
                            // and close callbacks below.
                            fullScreenVideoAdStrategyService.loadAd(object : OnCallbackListener<AdResult?> {
                                override fun onSuccess(data: AdResult?) {

                                }

                                override fun onError(e: ServiceException?) {
                                }

                            },
                                object : FullScreenAdCallback {
                                    override fun onError(error: Error) {

                                    }

                                    override fun onAdShow(config: FullScreenVideoAdConfig) {
                                        // Zeroed first, so a close that arrives before the show
                                        // report's response still reports with id 0 and time 0.
                                        fullScreenAdExposeId = 0
                                        fullScreenAdExposeTime = 0
                                        mViewModel.postAdExposure(
                                            0,
                                            0,
                                            config.appId,
                                            config.codeId,
                                            config.videoId ?: "",
                                            "0",
                                            "1",
                                            "4",
                                            object : OnCallbackListener<Map<*, *>> {
                                                override fun onSuccess(data: Map<*, *>?) {
                                                    // Missing or non-Int values fall back to 0 through
                                                    // the safe casts; these values are sent again on
                                                    // close.
                                                    fullScreenAdExposeId = data?.get("id") as? Int ?: 0
                                                    fullScreenAdExposeTime = data?.get("event_time") as? Int ?: 0
                                                }

                                                override fun onError(e: ServiceException?) {

                                                }
                                            })
                                    }

                                    override fun onAdLoad(config: FullScreenVideoAdConfig) {
                                    }

                                    override fun onAdClick(config: FullScreenVideoAdConfig) {
                                    }

                                    override fun onAdClose(config: FullScreenVideoAdConfig) {
                                        // Close reports again with the id and time returned by the
                                        // show report, pairing the two events; no callback is
                                        // passed for this second report.
                                        mViewModel.postAdExposure(
                                            fullScreenAdExposeId,
                                            fullScreenAdExposeTime,
                                            config.appId,
                                            config.codeId,
                                            config.videoId ?: "",
                                            "0",
                                            "1",
                                            "4",
                                            null
                                        )
                                    }

                                    override fun onAdComplete(config: FullScreenVideoAdConfig) {
                                    }

                                })
                        }
                    }
                }

                // Prefetches when the second-to-last page is selected. With 10 items, index 8
                // triggers loadData(false), and ad items count toward the size.
                if (position == mAdapter.getVideoDetails().size - 2) {
                    loadData(false)
                }
            }
        })
        // 获取最新用户信息
        appViewModel.getUserInfo()
    }

    /**
     * Empty overrides: the list's loading, empty and error states are shown through loadsir
     * instead.
     */
    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

    override fun createObserver() {
        // Every list result, refresh or load-more, is routed through loadFinished.
        mViewModel.liveDataRecommendList.observe(viewLifecycleOwner, Observer {
            loadFinished(it)
        })
        // 首页顶部父PaddingTop
        appViewModel.homeHeadHeight.observe(viewLifecycleOwner, Observer {
            // The refresh spinner's end position follows the header height. The top bar margin
            // follows too, unless a positive topOffset fixed it.
            viewBinding.refreshRecommend.setProgressViewOffset(
                true, // 启用缩放效果
                0,
                it // 设置结束位置
            )
            //判断是否在外部重新设置了
            if (topOffset == null || topOffset!! <= 0) {
                setHomeHeight(it)
            }
        })
        // When the episode of the currently playing show changes elsewhere, the item is replaced
        // in place and handed to its page fragment. Equal episodes, or ones that don't parse as
        // numbers, leave it untouched.
        appViewModel.selectVideoDetail.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (currentPlayingPosition in 0 until mAdapter.getVideoDetails().size) {
                val selectVideoDetailEpisode = mAdapter.getVideoDetails()[currentPlayingPosition].episode_no?.toIntOrNull()
                val eventSelectVideoDetailEpisode = it.episode_no?.toIntOrNull()
                if (selectVideoDetailEpisode != null && eventSelectVideoDetailEpisode != null) {
                    if (selectVideoDetailEpisode != eventSelectVideoDetailEpisode) {
                        mAdapter.getVideoDetails()[currentPlayingPosition] = it
                        getVideoRecommendFragment(currentPlayingPosition)?.setCurrentVideoDetail(it)
                    }
                }
            }
        }
        //监听视频播放结束
        eventViewModel.recommendVideoIsPlayEnd.observe(viewLifecycleOwner) { isPlayEnd ->
            if (isPlayEnd) {
                // Marks the item finished and reports the material click. It then opens the detail
                // list when another episode exists: episode 3 of 10 jumps, 10 of 10 does not.
                if (currentPlayingPosition in 0 until mAdapter.getVideoDetails().size) {
                    val videoDetailBean = mAdapter.getVideoDetails()[currentPlayingPosition]
                    videoDetailBean.video_is_end = 1
                    if (videoDetailBean.recommend_material_id != null &&
                        videoDetailBean.recommend_material_id!! > 0
                    ) {
                        // The playback time is read now, before the request, so the reported value
                        // is taken when playback ended; it falls back to 0 when the page fragment
                        // is not loaded.
                        val videoCurrentTime = if (getVideoRecommendFragment(currentPlayingPosition) != null) {
                            getVideoRecommendFragment(currentPlayingPosition)!!.getCurrentTime().toInt()
                        } else 0
                        ApiCallHelper.execute(object :
                            OnApiCallbackListener<String?> {
                            override fun onSuccess(data: String?) {
                                mViewModel.setMaterialClick(
                                    videoDetailBean.recommend_material_id!!,
                                    videoCurrentTime
                                )
                            }

                            override fun onError(e: AppException?) {

                            }

                        })
                    }
                    // A missing or non-numeric episode_no skips the jump.
                    val episodeNo = videoDetailBean.episode_no?.toIntOrNull()
                    if (episodeNo != null && episodeNo < videoDetailBean.video_total) {
                        //期数小于当前总期数，继续跳转下一集
                        BCVideoSDK.getInstance().jumpVideoDetailList(
                            this@RecommendNewFragment,
                            VideoDetailParams(
                                video_id = mAdapter.getVideoDetails()[currentPlayingPosition].video_id,
                                last_episode_no = mAdapter.getVideoDetails()[currentPlayingPosition].last_episode_no
                            ),
                            isFromRecommend = true
                        )
                    }
                }
            }
        }

        //非单独使用
        if ((mState and 1) == 1) {
            // Runs only when bit 1 of mState is set. The callback is empty, unlike loadData, which
            // fetches the list inside it.
            appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) {

            }
        }

        //监听前后台状态
        appViewModel.videoIsStop.observe(viewLifecycleOwner) {
            // 1 means stopped. Any other value resumes playback, but only while this tab is the
            // current home fragment.
            if (it == 1) {
                videoPause()
            } else {
                if (appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
                    videoPlay()
                }
            }
        }

        // Each config change reconfigures the ad rotator with the current activity; this is
        // skipped while the activity is finishing or destroyed.
        appViewModel.config.observe(viewLifecycleOwner) {
            //重置策略服务
            activity?.takeIf { currentActivity ->
                currentActivity.isFinishing.not() && !currentActivity.isDestroyed
            }?.let { currentActivity ->
                fullScreenVideoAdStrategyService.configure(
                    FullScreenVideoAdConfig(currentActivity, it, ""),
                    0
                )
            }
        }

        // Keeps mViewModel.userType in step with the shared value, since setAdvData and the
        // full-screen ad check read it from the view model.
        appViewModel.userType.observe(
            viewLifecycleOwner
        ) {
            if (it != mViewModel.userType) {
                // 更新用户状态
                mViewModel.userType = it
            }
        }
    }

    override fun isNavigation(): Boolean {
        return false
    }

    /**
     * The first load comes from the lazy-load hook and is always a full refresh.
     */
    override fun lazyLoadData() {
        loadData(true)
    }

    /**
     * Returns the page fragment only for an in-range, non-ad item whose fragment the adapter
     * already holds. Ads, out-of-range positions and pages not yet created give null, so callers
     * use safe calls.
     */
    private fun getVideoRecommendFragment(position: Int): VideoRecommFragment? {
        if (position in 0 until mAdapter.getVideoDetails().size) {
            if (!mAdapter.getVideoDetails()[position].isAdv &&
                mAdapter.getFragment(position) != null &&
                mAdapter.getFragment(position) is VideoRecommFragment
            ) {
                // 已加载的
                return mAdapter.getFragment(position) as VideoRecommFragment
            }
        }
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Restores the cursor saved by onSaveInstanceState; Bundle.getInt gives 0 if the key is
        // missing from a non-null bundle.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // 恢复保存的状态
        val currentPlayingPos = savedInstanceState?.getInt("currentPlayingPosition")
        if (currentPlayingPos != null) {
            this.currentPlayingPosition = currentPlayingPos
        }
        return view
    }

    override fun onDestroyView() {
        // The ad rotator and the countdown are released before super, so no tick or finish
        // callback touches viewBinding after the view is gone.
        fullScreenVideoAdStrategyService.reset()
        adCountDownTimer?.cancel()
        adCountDownTimer = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The screen stays awake only while this fragment is resumed: the flag is cleared here and
        // added again in onResume.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // 停止播放
        videoPause()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Resumes only when the app-level stop flag is not 1; videoPlay also checks that this tab
        // is current.
        if (appViewModel.videoIsStop.value != 1) {
            videoPlay()
        }
    }

    /**
     * Saves the cursor so onCreateView can restore it after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 保存关键数据到Bundle
        outState.putInt("currentPlayingPosition", currentPlayingPosition)
    }

    /** 获取推荐列表 */
    private fun loadData(isRefresh: Boolean) {
        //存在非视频SDK单独进入
        ApiCallHelper.execute(object : OnApiCallbackListener<String?> {
            // The list request runs inside initAppObserver's callback, so app setup comes before
            // each fetch; results arrive through liveDataRecommendList.
            override fun onSuccess(data: String?) {
                // 初始化app
                appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) {
                    mViewModel.getRecommendList(isRefresh)
                }
            }

            override fun onError(e: AppException?) {
                // A null exception gives code -1 and an empty message.
                val errCode = e?.errCode ?: -1
                val errorMsg = e?.errorMsg ?: ""
                val data = mutableListOf<VideoDetailBean>()
                // Marked as a refresh, so loadFinished takes its error-view branch.
                val result = ListState<VideoDetailBean>(
                    isSuccess = false,
                    errCode = errCode,
                    errorMsg = errorMsg,
                    isRefresh = true,
                    data = data
                )
                loadFinished(result)
            }

        })
    }

    private fun loadFinished(
        data: ListState<VideoDetailBean>,
    ) {
        // The spinner is stopped first, for every outcome.
        viewBinding.refreshRecommend.isRefreshing = false
        if (data.isSuccess) {
            // An empty refresh still clears the adapter through replaceItems before the empty view
            // is shown.
            if (data.isEmptyAndRefresh) {
                mAdapter.replaceItems(data.list)
                loadsir.showEmptyWithCallback()
            } else {
                when {
                    data.isRefresh -> {
                        // Ads are inserted before the items are replaced. Position 0 is chosen
                        // only when no position was set, so a restored cursor survives the first
                        // load.
                        val videoDetailList = setAdvData(data.list)
                        mAdapter.replaceItems(videoDetailList)
                        if (mAdapter.getVideoDetails().isNotEmpty()) {
                            if (currentPlayingPosition == -1) {
                                currentPlayingPosition = 0
                            }
                        }
                        loadsir.showSuccess()
                    }

                    // Both load-more branches append in the same way; hasMore does not change the
                    // handling here.
                    data.hasMore -> {
                        val videoDetailList = setAdvData(data.list)
                        mAdapter.appendItems(videoDetailList)
                        loadsir.showSuccess()
                    }

                    else -> {
                        val videoDetailList = setAdvData(data.list)
                        mAdapter.appendItems(videoDetailList)
                        loadsir.showSuccess()
                    }
                }
            }
        } else {
            // A failed load-more shows nothing; only a failed refresh switches to the error view
            // with its message and code.
            when {
                data.isRefresh -> {
                    loadsir.showError(data.errMessage, data.errCode)
                }
            }
        }
    }

    /**
     * Feed ads are added only for userType 0 with flow placement 1 and a positive gap; otherwise
     * the list is returned unchanged. One ad item follows every gap-th video, so with gap 2,
     * [a,b,c,d,e] becomes [a,b,ad,c,d,ad,e]. Counting restarts for each loaded page.
     */
    private fun setAdvData(list: List<VideoDetailBean>): List<VideoDetailBean> {
        if (mViewModel.userType == 0) {
            val allowFlowPlacement = appViewModel.config.value?.is_flow_placement
            if (allowFlowPlacement == 1) {
                val adGap = appViewModel.config.value?.recommend_ad_gap ?: 0
                if (adGap > 0) {
                    // 每隔 recommend_ad_gap 条插入一条广告
                    val videoDetailList = mutableListOf<VideoDetailBean>()
                    var itemIndex = 0
                    for (listItem in list) {
                        itemIndex++
                        synchronized(RecommendNewFragment::class.java) {
                            videoDetailList.add(listItem)
                            // The modulus re-reads recommend_ad_gap from config for each item
                            // rather than using adGap.
                            if (itemIndex % (appViewModel.config.value?.recommend_ad_gap!!) == 0) {
                                videoDetailList.add(
                                    VideoDetailBean(
                                        isAdv = true,
                                        isFullAdv = true
                                    )
                                )
                            }
                        }
                    }
                    return videoDetailList
                }
            }
        }
        return list
    }

    private fun setHomeHeight(top: Int) {
        // The cast requires the top bar's parent to use FrameLayout.LayoutParams, and only the top
        // margin is changed.
        val layoutParams = viewBinding.clRecommendTopBar.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, top, 0, 0)
    }

    /**
     * Ad pages and unloaded pages are skipped, because getVideoRecommendFragment returns null for
     * them.
     */
    private fun videoPause() {
        if (currentPlayingPosition < 0) {
            return
        }
        getVideoRecommendFragment(currentPlayingPosition)?.also { videoRecommendFragment ->
            videoRecommendFragment.pauseVideo()
            // Progress is saved from selectRecommendVideoDetail, which each video selection sets,
            // and only for a positive numeric episode; videoId falls back to 0.
            val videoEpisode = appViewModel.selectRecommendVideoDetail.value?.episode_no?.toIntOrNull()
            if (videoEpisode != null && videoEpisode > 0) {
                VideoInfoRepo.saveVideo(
                    VideoInformDaoEntity(
                        videoId = appViewModel.selectRecommendVideoDetail.value?.video_id ?: 0,
                        userId = BCVideoSDK.getInstance().userId,
                        videoCurrentTime = videoRecommendFragment.getCurrentTime().toLong(),
                        videoEpisode = videoEpisode,
                        pageInformId = ""
                    )
                )
            }
        }
    }

    private fun videoPlay() {
        // Covers the -1 start value and a list that shrank or emptied after a refresh.
        if (currentPlayingPosition < 0 || currentPlayingPosition >= mAdapter.getVideoDetails().size) {
            //列表中没有视频了
            //防止动态view变化 列表为空
            return
        }
        if (appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend) {
            //开始播放时，更新播放时间
            //上传播放进度
            if (mAdapter.getVideoDetails()[currentPlayingPosition].recommend_material_id != null &&
                mAdapter.getVideoDetails()[currentPlayingPosition].recommend_material_id!! > 0
            ) {
                // A play record is uploaded each time playback resumes on this tab, even for a
                // finished video. The item is read again through currentPlayingPosition when the
                // callback fires.
                ApiCallHelper.execute(object : OnApiCallbackListener<String?> {
                    override fun onSuccess(data: String?) {
                        mViewModel.getVideoPlayRecord(
                            mAdapter.getVideoDetails()[currentPlayingPosition].video_id.toString(),
                            mAdapter.getVideoDetails()[currentPlayingPosition].episode_no,
                            mAdapter.getVideoDetails()[currentPlayingPosition].recommend_material_id
                        )
                    }

                    override fun onError(e: AppException?) {
                    }

                })
            }

            // video_is_end is set to 1 by the play-end observer and cleared on page selection, so
            // a finished video stays stopped across pause and resume.
            if (mAdapter.getVideoDetails()[currentPlayingPosition].video_is_end == 1) {
                //播放完成
                return
            }

            getVideoRecommendFragment(currentPlayingPosition)?.resumeVideo()
        }
    }
}
