/*
 * Plays one drama episode in an embedded detail player and enforces a five-second preview on
 * locked episodes, covering the rest with a child ad-mask fragment until an unlock or payment
 * callback clears the lock. The episode bean comes from the field set by newInstance, from the
 * host activity by id and episode number, or from a JSON argument. initView then runs
 * setupPlayerContent once; if the bean is not found yet, an episodeList observer waits for it.
 * Player callbacks come back into this class: onPlayPrepare seeks to the progress stored in
 * VideoInfoRepo, onPlayProgress enforces the preview, and the others forward state to the SDK
 * listener. isVisibles, advMastIsShow and isNeedRemoveAdvMask are shared by lifecycle methods,
 * observers and mask callbacks to decide whether to play, pause or remove the mask.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStateAtLeast
import app.home.state.GlobalViewModels as StateHolder
import app.store.VideoInfoRepo
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsDialogFollowCancelBinding
import com.ex.videosdk.databinding.EvsFragmentVideoDetailBinding
import com.ex.videosdk.domain.qce.open.VideoEndParams
import com.ex.videosdk.domain.qce.open.VideoShareParams
import com.ex.videosdk.domain.qce.open.VideoStateParams
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.activity.VideoDetailListNewActivity
import com.ex.videosdk.ui.view.videoplayer.ClickCallBack
import com.ex.videosdk.ui.view.videoplayer.DetailVideoPlayer
import com.ex.videosdk.ui.view.videoplayer.VideoPlayerListener
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.tencent.rtmp.TXPlayInfoParams
import util.LogUtil2
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Acts as both the page fragment and the player's callback; setupPlayerContent and lazyLoadData
 * register this instance on playerDetail.
 */
class VideoDetailFragment : BaseFragment<EvsFragmentVideoDetailBinding, VideoDetailListViewModel>(), VideoPlayerListener {

    /**
     * Set directly by newInstance and not stored in arguments, so it is null after recreation
     * until resolveVideoDetailFromHost finds it again; only this class can assign it.
     */
    var videoDetail: VideoDetailBean? = null
        private set

    private val binding: EvsFragmentVideoDetailBinding get() = viewBinding


    /**
     * True between a resume (resumeVideo or onResume) and a pause (pauseVideo, onPause or onStop);
     * it decides whether prepare and resume start playback and whether the mask is removed now or
     * later.
     */
    private var isVisibles = false
    /**
     * Set when onUnlockFinished runs while the page is not visible; onResume then removes the mask
     * fragment and clears the flag.
     */
    private var isNeedRemoveAdvMask = false
    /**
     * True from showAdvMask until onUnlockHidden, onPaymentSuccess or a status-change unlock
     * clears it; while true, resumeVideo will not play a locked episode.
     */
    private var advMastIsShow = false//是否正在广告遮罩中

    /**
     * 广告遮罩片段
     */
    private val advMaskFragment: VideoAdvMaskFragment by lazy {
        // Built on first access from the current videoDetail, which must be non-null then; the one
        // instance is reused for attach, show, hide and removal.
        VideoAdvMaskFragment.create(videoDetail as VideoDetailBean)
    }

    /**
     * Confirmation popup for un-following a video that is already in favorites;
     * isDestroyOnDismiss(false) keeps it reusable, so onDestroyView destroys it explicitly.
     */
    private val dialogFollowCancel: BasePopupView by lazy {
        val followCancelBinding = EvsDialogFollowCancelBinding.inflate(layoutInflater)
        val customView = CenterPopupViewEx(requireContext(), followCancelBinding.root)
        followCancelBinding.btnCancel.clickNoRepeat {
            customView.dismiss()
        }
        followCancelBinding.btnConfirm.clickNoRepeat {
            // Sends the same request as the direct follow path in onFollowClick (empty episode,
            // type "2"); the collect observer then updates is_favorites.
            mViewModel.setVideoSetFavorites(videoDetail?.video_id.toString(), "", "2")
            customView.dismiss()
        }
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(customView)
    }
    /**
     * 是否加入自动切集倒计时
     */
    private var needAuto = false

    /**
     * Bit set for one-time actions; only FLAGS_IS_FIRST_SHOW is used, so the registration number
     * is shown once per fragment instance.
     */
    private var mFlags: Int = 0


    /**
     * Clears isVisibles before the binding check, so a later onPlayPrepare or doPlayerResume will
     * not start playback even if the view is not created yet.
     */
    fun pauseVideo() {
        isVisibles = false
        if (!checkViewBindingIsInit()) return
        binding.playerDetail.pause()
    }

    /**
     * Plays when the episode is unlocked, or when it is locked but the mask is not up (still
     * inside the preview); for example is_lock 1 with advMastIsShow true stays paused, and a null
     * videoDetail never resumes.
     */
    fun resumeVideo() {
        isVisibles=true
        if (!checkViewBindingIsInit()) return
        //0解锁  1上锁
        if ((videoDetail?.is_lock == 0 || (videoDetail?.is_lock == 1 && !advMastIsShow))) {
            binding.playerDetail.resume()
        }
    }

    /**
     * A recreated FragmentManager restores the old mask child, which is not the lazily created
     * advMaskFragment that gets the listener; removing it at once lets
     * attachAdvMaskFragmentIfNeeded attach the new instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 重建时移除恢复出来的广告遮罩片段
        if (savedInstanceState != null) {
            val existingFragment = childFragmentManager.findFragmentById(R.id.videoAdvMask)
            existingFragment?.let {
                childFragmentManager.beginTransaction()
                    .remove(it)
                    .commitNowAllowingStateLoss()
            }
        }
    }

    override fun onPause() {
        // Progress is saved while isVisibles still reflects the page that was playing.
        savePlayProgress()
        isVisibles = false
        super.onPause()
    }

    override fun onStop() {
        // The binding guard covers a stop before the view was created.
        if(checkViewBindingIsInit())binding.playerDetail.pause();
        isVisibles = false
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        isVisibles = true
        // Completes a removal deferred by onUnlockFinished while the page was hidden.
        if(isNeedRemoveAdvMask && checkViewBindingIsInit()){
            isNeedRemoveAdvMask = false
            // 恢复后移除待移除的广告遮罩
            val existingFragment = childFragmentManager.findFragmentById(R.id.videoAdvMask)
            if (existingFragment != null) {
                childFragmentManager.beginTransaction()
                    .remove(existingFragment)
                    .commitAllowingStateLoss()
            }
        }
        if(!checkViewBindingIsInit())return
        val config = StateHolder.getAppViewModel().config.value

        // Requires bit 0 of flags and type 2 in record_number_show_video_types; flags 3 passes (3
        // and 1 == 1), flags 2 does not.
        if (config != null && config.flags != null && config.flags!! and 1 == 1&&config.record_number_show_video_types.contains(2))
        {
            //首次显示
            if (mFlags and FLAGS_IS_FIRST_SHOW != FLAGS_IS_FIRST_SHOW) {
                mFlags = mFlags or FLAGS_IS_FIRST_SHOW
                val number = videoDetail?.wx_registration_number?:""
                // Text type 2 shows the configured text; any other type shows the episode's
                // wx_registration_number, or an empty string when absent.
                val showText = if (config.record_number_text_type == 2) {
                    config.record_number_text
                } else {
                    number
                }

                binding.playerDetail.showRegistrationNumber(config.record_number_text_location, config.record_number_text_layout, showText)

                if (config.record_number_show_type == 1) //自动消失
                {
                    // A non-positive seconds value falls back to 5; for example 3 gives a 3000 ms
                    // delay before hiding.
                    val second = config.record_number_show_second.takeIf { it > 0 } ?: 5
                    loadingDelay(second * 1000L) {
                        lifecycleScope.launch {
                            // Waits until the fragment is resumed again, so a delay that ends
                            // while paused hides the number only after the page comes back.
                            lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
                                binding.playerDetail.hideRegistrationNumber()
                            }
                        }
                    }
                }
            }
        }

        // A null panel state counts as shown; the dismiss timer then hides the controls
        // automatically.
        if(StateHolder.getEventViewModel().eventVideoDetailCtrlPanel.value != false) {
            binding.playerDetail.showAllWidget(true)
            binding.playerDetail.startDismissControlViewTimer()
        }else{
            binding.playerDetail.hideAllWidget(true)
            binding.playerDetail.cancelDismissControlViewTimer()
        }
        // A page the pager was moved to before its fragment existed (a drama reopened at a later
        // episode) was not started by the switch, and its player may be prepared already.
        doPlayerResume()
    }

    /**
     * Public so the host can also save when switching pages; it needs the view, because position
     * and duration come from playerDetail.
     */
    fun savePlayProgress() {
        if (!checkViewBindingIsInit()) return
        videoDetail?.apply {
            // Progress is kept only while short of the end. At or past a known duration the record
            // is deleted, so playSeekTo finds nothing and the episode starts from the beginning.
            if (binding.playerDetail.getCurrentTime().toLong() < binding.playerDetail.getDuration().toLong()) {
                VideoInfoRepo.saveVideo(
                    VideoInformDaoEntity(
                        this.video_id,
                        BCVideoSDK.getInstance().userId,
                        binding.playerDetail.getCurrentTime().toLong(),
                        this.episode_no.toInt(),
                        ""))
            } else if (binding.playerDetail.getDuration().toLong() > 0) {
                VideoInfoRepo.deleteVideo(BCVideoSDK.getInstance().userId, this.video_id.toLong(), this.episode_no.toInt())
            }
        }

    }

    /**
     * Ensures the episodeList observer is registered only once per view.
     */
    private var isWaitingEpisodeListRestore = false
    /**
     * Makes setupPlayerContent run at most once, even if initView and the episodeList observer
     * both reach it.
     */
    private var isPlayerContentInitialized = false

    /**
     * Every observer is bound to viewLifecycleOwner and returns early without a binding, because
     * each one touches playerDetail.
     */
    override fun createObserver() {

        mViewModel.run {
            liveDataSetLikeChangeEvent.observe(viewLifecycleOwner) {
                if(!checkViewBindingIsInit())return@observe
                // Likes are per episode, so both the video id and the episode number must match.
                if(videoDetail!=null&& likeVideoId == videoDetail!!.video_id
                    && likeEpisodeNo == videoDetail!!.episode_no) {
                    binding.playerDetail.setLike(isLike)
                }
            }
            liveDataSetCollectChangeEvent.observe(viewLifecycleOwner) {
                if(!checkViewBindingIsInit())return@observe
                // Collect state is per video, so only the id is compared; isLike carries the
                // collected state here too.
                if(videoDetail!=null&& likeVideoId == videoDetail!!.video_id) {
                    if (videoDetail != null) {
                        // Stored so onFollowClick can choose between the confirmation popup and a
                        // direct follow.
                        videoDetail!!.is_favorites = if (isLike) {
                            1
                        } else {
                            0
                        }
                    }
                    binding.playerDetail.setCollect(isLike)
                }
            }
        }

        // Reacts to unlocks made elsewhere: when the local record marks this episode unlocked, the
        // lock is cleared and the content is revealed; the mask fragment is only hidden, not
        // removed.
        StateHolder.getAppViewModel().videoStatusChangeEvent.observe(viewLifecycleOwner) {
            if(!checkViewBindingIsInit())return@observe
            videoDetail?.let {
                if (it.is_lock == 1) {
                    if (mViewModel.checkEpisodeLocalIsUnLock(it.video_id, it.episode_no)) {
                        // 隐藏广告遮罩
                        it.is_lock = 0
                        if (advMastIsShow) {
                            advMastIsShow = false
                            advMaskFragment.hide()
                        }
                        binding.playerDetail.showBack()
                        binding.playerDetail.hideLockInfo()
                        binding.playerDetail.setAutoDismissAllWidget(true)
                        binding.playerDetail.showVideBaseInfo()
                        binding.playerDetail.showAllWidget()
                    }
                }
            }
        }
        StateHolder.getAppViewModel().videoIsMuted.observe(viewLifecycleOwner) {
            if(!checkViewBindingIsInit())return@observe
            binding.playerDetail.setMute(it)
        }
        StateHolder.getEventViewModel().videoRateEvent.observe(viewLifecycleOwner) {
            if(!checkViewBindingIsInit())return@observe
            // Reads the LiveData's current value; when it is null, the pair falls back to this
            // episode's video_app_id and the SDK default rate.
            val event=StateHolder.getEventViewModel().videoRateEvent.value?: Pair(videoDetail?.video_app_id?:-1,BCVideoSDK.getInstance().detailVideoDefaultRate)
            val videoId = event.first
            val rate = event.second
            // The rate applies only when the event's first element equals this episode's video_id.
            if (videoDetail != null && videoId == videoDetail!!.video_id) {
                binding.playerDetail.txVodPlayer.setRate(rate!!)
            }
        }
        StateHolder.getEventViewModel().eventVideoDetailCtrlPanel.observe(viewLifecycleOwner) {
            if(!checkViewBindingIsInit())return@observe
            if (it == true) {
                binding.playerDetail.showAllWidget(false)
            } else {
                binding.playerDetail.hideAllWidget(false)
            }
            // A page that is not visible cancels its own dismiss timer so it does not run while
            // hidden.
            if(!isVisibles) binding.playerDetail.cancelDismissControlViewTimer()
        }

    }

    /** 注册 episodeList LiveData observer，等待目标集被加入列表后重新解析 videoDetail */
    private fun observeVideoDetailRestore() {
        // The flag is never reset here, so later calls do nothing once the observer exists.
        if (isWaitingEpisodeListRestore) return
        isWaitingEpisodeListRestore = true
        // Resolves and sets up only while videoDetail is still null and the list has items;
        // setupPlayerContent's own guard stops a second setup.
        mViewModel.episodeList.observe(viewLifecycleOwner) { list ->
            if (videoDetail == null && list.isNotEmpty() && resolveVideoDetailFromHost()) {
                // videoDetail 找到了，继续初始化播放器
                setupPlayerContent()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Skips setup when the fragment is detached or has no view, since setup touches the
        // binding and child fragments.
        if (!isAdded || view == null) {
            return
        }

        // The order matters: the bean must be resolved before setupPlayerContent, which returns
        // early without it.
        if (!resolveVideoDetailFromHost()) {
            // videoDetail 还不在 episodeList 中（仅有 videoId + episodeNo），
            // 注册 observer 等待 episodeList 数据准备好后再解析
            observeVideoDetailRestore()
            return
        }

        setupPlayerContent()
    }

    /**
     * 宿主 episodeList 重建时，从 arguments 中解析 videoDetail。
     * 返回 true 表示已成功拿到 videoDetail。
     */
    private fun resolveVideoDetailFromHost(): Boolean {
        // The usual case after newInstance, where the field was set directly.
        if (videoDetail != null) return true
        // Defaults of -1 and an empty string skip the host lookup when arguments are missing.
        val videoId = arguments?.getInt(KEY_VIDEO_ID, -1) ?: -1
        val episodeNo = arguments?.getString(KEY_EPISODE_NO) ?: ""
        if (videoId > 0 && episodeNo.isNotEmpty()) {
            val activity = activity
            // Only this host type can supply the bean by id and episode; any other activity goes
            // straight to the JSON fallback.
            if (activity is VideoDetailListNewActivity) {
                videoDetail = activity.getVideoDetailByIdAndEpisode(videoId, episodeNo)
                if (videoDetail != null) return true
            }
        }
        // 兜底：尝试从 JSON 参数解析
        val json = arguments?.getString("videoDetail")
        if (json != null && json.isNotEmpty()) {
            videoDetail = jsonToBean(json, VideoDetailBean::class.java)
        }
        return videoDetail != null
    }

    /** 用已就绪的 videoDetail 配置播放器内容和广告遮罩 */
    private fun setupPlayerContent() {
        // The flag is set only after the null check, so a call made before the bean exists can be
        // retried later.
        if (isPlayerContentInitialized) return
        val videoDetailData = videoDetail ?: return
        isPlayerContentInitialized = true

        // Uses the primary signature; onReTry rebuilds this with tcplayer_sign_264.
        binding.playerDetail.playInfo = (TXPlayInfoParams(
            videoDetailData.video_app_id ?: -1,
            videoDetailData.tcplayer_file_id,
            videoDetailData.tcplayer_sign
        ))
        binding.playerDetail.setMute(StateHolder.getAppViewModel().videoIsMuted.value==true)
        binding.playerDetail.setAutoPlayer(false)
        // Same fallback as the rate observer: this episode's app id with the SDK default rate.
        val event = StateHolder.getEventViewModel().videoRateEvent.value
            ?: Pair(videoDetailData.video_app_id ?: -1, BCVideoSDK.getInstance().detailVideoDefaultRate)
        event.first
        val rate = event.second
        binding.playerDetail.txVodPlayer.setRate(rate)

        // A null panel state shows the controls, as in onResume.
        if (StateHolder.getEventViewModel().eventVideoDetailCtrlPanel.value != false) {
            binding.playerDetail.showAllWidget()
        } else {
            binding.playerDetail.hideAllWidget()
        }

        if (videoDetailData.is_lock == 1) {
            // A local unlock record overrides the server lock flag before any mask is prepared.
            if (mViewModel.checkEpisodeLocalIsUnLock(videoDetailData.video_id, videoDetailData.episode_no)) {
                videoDetailData.is_lock = 0
            }
            if (videoDetailData.is_lock == 1) {
                val adv = advMaskFragment
                // Each callback runs its view work through runOnUiThread, so the mask may invoke
                // them from any thread.
                adv.setListener(object : VideoAdvMaskFragment.OnStateChangeListener {
                    // Resumes playback and removes the mask; if the page is hidden, removal waits
                    // for onResume through isNeedRemoveAdvMask.
                    override fun onUnlockFinished() {
                        requireActivity().runOnUiThread {
                            binding.playerDetail.showBack()
                            binding.playerDetail.resume()
                            binding.playerDetail.setAutoDismissAllWidget(true)
                            binding.playerDetail.showAllWidget()
                            if (isVisibles) {
                                childFragmentManager.beginTransaction().remove(advMaskFragment).commit()
                            } else {
                                isNeedRemoveAdvMask = true
                            }
                        }
                    }
                    override fun onUnlockHidden() {
                        // The lock and mask flags are cleared before the UI hop, so onPlayProgress
                        // and resumeVideo see the unlocked state at once.
                        videoDetailData.is_lock = 0
                        advMastIsShow = false
                        requireActivity().runOnUiThread {
                            videoDetail = videoDetailData
                            binding.playerDetail.hideLockInfo()
                            binding.playerDetail.showVideBaseInfo()
                        }
                    }
                    // Clears the lock, removes the mask right away and resumes, with no visibility
                    // check, unlike onUnlockFinished.
                    override fun onPaymentSuccess() {
                        videoDetailData.is_lock = 0
                        advMastIsShow = false
                        requireActivity().runOnUiThread {
                            videoDetail = videoDetailData
                            binding.playerDetail.hideLockInfo()
                            childFragmentManager.beginTransaction().remove(advMaskFragment).commit()
                            binding.playerDetail.showBack()
                            binding.playerDetail.resume()
                            binding.playerDetail.setAutoDismissAllWidget(true)
                            binding.playerDetail.showAllWidget()
                        }
                    }
                })
                // Attaches the mask now; showAdvMask later only needs to call show on it.
                attachAdvMaskFragmentIfNeeded()
                // Controls stay on screen while locked; each unlock path turns auto-dismiss back
                // on.
                binding.playerDetail.setAutoDismissAllWidget(false)
            }
        }

        // Registers this fragment for player events and wires the overlay buttons to the view
        // model and the SDK listener.
        binding.playerDetail.initVideoInform(videoDetailData)
            .setVideoPlayerCallBack(this@VideoDetailFragment)
            .setClickCallBack(object : ClickCallBack {
                override fun onLikeClick(videoInfo: VideoDetailBean) {
                    mViewModel.setVideoSetFavorites(videoInfo.video_id.toString(), videoInfo.episode_no, "1")
                }
                override fun onFollowClick(videoInfo: VideoDetailBean) {
                    // An already-favorited video asks for confirmation before un-following; any
                    // other state follows directly.
                    if (videoDetail != null && videoDetail!!.is_favorites == 1) {
                        dialogFollowCancel.show()
                    } else {
                        mViewModel.setVideoSetFavorites(videoInfo.video_id.toString(), "", "2")
                    }
                }
                override fun onViewAllClick(videoInfo: VideoDetailBean) {
                    // Emits an empty string; observers respond to the emission, not to its value.
                    mViewModel.videoDetailViewAllClick.value = ""
                }
                override fun onShareClick(videoInfo: VideoDetailBean) {
                    val listener = BCVideoSDK.getInstance().videoCallbackListener
                    listener?.onShare(requireActivity(),
                        VideoShareParams(videoInfo.video_id, videoInfo.episode_no.toInt()))
                }
                // The lock buttons open the mask directly with a state code; needAuto keeps its
                // default of false here.
                override fun onUnlockClick() { showAdvMask(128) }
                override fun onAutoUnlockClick() { showAdvMask(256) }
            })

        val playerFile = binding.playerDetail.playInfo
        // Playback starts only when a file id is present; without one, the player keeps its play
        // info but does not load.
        if (playerFile.fileId != null) {
            binding.playerDetail.playWithFileId(playerFile)
        }

        if (videoDetailData.is_lock == 1) {
            val config = StateHolder.getAppViewModel().config.value
            // Lock style bits: is_iap 1 with payment enabled plus is_iaa 1 and launch_type 1 gives
            // payment plus auto buttons; any other launch_type also adds the incentive-priority
            // bit.
            var showPlayerLockType = if (videoDetailData.is_iap == 1 && (BCVideoSDK.getInstance().mEnablePaymentUnlock)) DetailVideoPlayer.LOCK_STYLE_FLAG_PAYMENT_BTN_SHOW else 0
            if (videoDetailData.is_iaa == 1) {
                showPlayerLockType = showPlayerLockType or DetailVideoPlayer.LOCK_STYLE_FLAG_AUTO_BTN_SHOW
                if (config != null && config.launch_type == 1) {
                    // 不显示广告解锁按钮
                } else {
                    showPlayerLockType = showPlayerLockType or (DetailVideoPlayer.LOCK_STYLE_FLAG_AUTO_BTN_SHOW or DetailVideoPlayer.LOCK_STYLE_FLAG_INCENTIVE_PRIORITY)
                }
            }
            // With neither payment nor ad unlock available, the auto button is still shown so the
            // lock overlay is never empty.
            if (showPlayerLockType == 0) showPlayerLockType = DetailVideoPlayer.LOCK_STYLE_FLAG_AUTO_BTN_SHOW
            binding.playerDetail.showLockInfo(showPlayerLockType)
            // A mask that is already up keeps the controls hidden.
            if (advMastIsShow) binding.playerDetail.hideAllWidget()
        }
    }


    /**
     * 从本地记录恢复播放进度，未解锁的集最多跳到第 5 秒
     */
    private fun playSeekTo() {
        // Missing ids become 0, so a null videoDetail looks up a record that should not match.
        val userId = BCVideoSDK.getInstance().userId
        roomVideoInfo = VideoInfoRepo.findVideo(userId, videoDetail?.video_id?.toLong() ?: 0L,
            videoDetail?.episode_no?.toInt() ?: 0)
        if (roomVideoInfo != null && roomVideoInfo!!.episodesNo!! > 0) {
            // Seeks only when the stored record belongs to this same episode number.
            if (roomVideoInfo?.episodesNo == videoDetail?.episode_no?.toInt()) {
                var timeSeconds = roomVideoInfo?.currentTime?.toInt() ?: 0
                if(videoDetail?.is_lock==1 && !mViewModel.checkEpisodeLocalIsUnLock(videoDetail?.video_id?:0, videoDetail?.episode_no?:"")){
                    // A locked episode not unlocked locally resumes inside the preview; a stored
                    // 42 becomes min(5, 42) = 5.
                    timeSeconds=min(5, timeSeconds)
                }
                binding.playerDetail.seekTo(timeSeconds)
            }
        }
    }

    /**
     * 确保广告片段已添加到容器中（仅首次 replace）
     */
    private fun attachAdvMaskFragmentIfNeeded() {
        // Needs an attached fragment with a view, because the container lives in this fragment's
        // layout.
        if (!isAdded || view == null) return
        val existing = childFragmentManager.findFragmentById(R.id.videoAdvMask)
        // Any fragment already in the container, from an earlier attach, blocks a second replace.
        if (existing != null) {
            return
        }
        // Commits now, so showAdvMask can call show on the fragment right after attaching it.
        childFragmentManager.beginTransaction()
            .replace(R.id.videoAdvMask, advMaskFragment)
            .commitNowAllowingStateLoss()
    }

    /**
     * Resumes only a visible page that is not already playing; resumeVideo still applies the lock
     * and mask check.
     */
    private fun doPlayerResume() {
        if (!binding.playerDetail.isPlaying() && this.isVisibles) {
            resumeVideo()
        }
    }


    /**
     * The needAuto parameter shadows the field; onPlayProgress passes the field in, the click
     * handlers use the default.
     */
    private fun showAdvMask(state: Int = 0 , needAuto: Boolean=false) {
        if(!checkViewBindingIsInit()) {
            return
        }
        // Attaching first ensures the mask is in its container before show is called.
        attachAdvMaskFragmentIfNeeded()
        advMastIsShow = true
        advMaskFragment.show(state, needAuto)
        binding.playerDetail.pause()
        binding.playerDetail.hideLockInfo()
        binding.playerDetail.hideVideBaseInfo()
        binding.playerDetail.hideAllWidget()
    }


    override fun onDestroyView() {
        // Removes the mask synchronously before the view and its container go away, then frees the
        // popup and stops the player.
        val existingFragment = childFragmentManager.findFragmentById(R.id.videoAdvMask)
        existingFragment?.let {
            childFragmentManager.beginTransaction()
                .remove(it)
                .commitNowAllowingStateLoss()
        }
        dialogFollowCancel.destroy()
        binding.playerDetail.stop();
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 从 Arguments 中获取播放器高度并设置
        val height = arguments?.getInt(KEY_PLAYER_HEIGHT, -1) ?: -1
        if (height > 0) {
            val layoutParams = binding.playerDetail.layoutParams
            layoutParams.height = height
            binding.playerDetail.layoutParams = layoutParams
            LogUtil2.i("VideoDetailFragment", "设置 playerDetail 高度为: $height")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is put in the bundle; the position is rebuilt from VideoInfoRepo by playSeekTo.
        super.onSaveInstanceState(outState)
        // 播放进度通过 VideoInfoRepo 在 onPause() 中保存到数据库，恢复时从数据库读取
    }

    override fun isNavigation(): Boolean {
        return true
    }

    override fun lazyLoadData() {
        // Registers the same callback again; the player's registration from setupPlayerContent is
        // repeated here.
        binding.playerDetail.setVideoPlayerCallBack(this)
    }

    override fun onPlayBegin(playingUrl: String?) {
        super.onPlayBegin(playingUrl)
    }

    override fun onPlayInit() {
        super.onPlayInit()
    }

    override fun onPlayLoading() {
        super.onPlayLoading()
    }

    override fun onPlayPrepare() {
        // Starts playback only on a visible page, then seeks to the saved progress, then reports
        // load success.
        if(isVisibles) binding.playerDetail.resume()
        playSeekTo()
        // 准备就绪，触发视频加载成功回调
        val listener = BCVideoSDK.getInstance().videoCallbackListener
        if (listener != null) {
            listener.onLoadSuccess(
                VideoStateParams(
                    2,
                    videoDetail?.video_id,
                    videoDetail?.episode_no,
                    videoDetail?.video_title,
                    videoDetail?.recommend_material_id,
                    videoDetail?.is_lock))
        }
    }



    override fun onReTry() {
        // The fallback signature replaces the play info only when present; otherwise the failure
        // is just logged.
        if (!TextUtils.isEmpty(videoDetail?.tcplayer_sign_264)) {
                binding.playerDetail.playInfo = (TXPlayInfoParams(
                    videoDetail?.video_app_id ?: -1,
                    videoDetail?.tcplayer_file_id,
                    videoDetail?.tcplayer_sign_264 ?: null
                ))
                binding.playerDetail.playWithFileId(binding.playerDetail.playInfo)
                doPlayerResume()
        } else {
            LogUtil2.w("tcplayer_sign_264 is null")
        }
    }

    override fun onPlayResume() {
        super.onPlayResume()
        // 恢复播放时也触发回调
        val listener = BCVideoSDK.getInstance().videoCallbackListener
        if (listener != null) {
            listener.onPlayResume(
                VideoStateParams(
                    2,
                    videoDetail?.video_id,
                    videoDetail?.episode_no,
                    videoDetail?.video_title,
                    videoDetail?.recommend_material_id,
                    videoDetail?.is_lock))
        }
    }

    /**
     * Clears this episode's play-end mark; for example, video 12 episode "3" uses the key "12_3".
     */
    override fun onPlayClick() {
        super.onPlayClick()
        // 清除该集的播放结束标记
        val episodeKey = videoDetail?.video_id.toString() + "_" + videoDetail?.episode_no
        if (StateHolder.getEventViewModel().recommendVideoIsPlayEndMap.contains(episodeKey)) {
            StateHolder.getEventViewModel().recommendVideoIsPlayEndMap.remove(episodeKey)
        }
    }

    override fun onPlayEvtEnd() {
        // The shared play-end flag is set before the SDK listener is notified.
        StateHolder.getEventViewModel().detailVideoIsPlayEnd.value = true
        // 视频播放结束回调
        val listener = BCVideoSDK.getInstance().videoCallbackListener
        if (listener != null) {
            listener.onEnd(
                VideoEndParams(
                    2,
                    videoDetail?.video_id,
                    videoDetail?.video_title,
                    videoDetail?.recommend_material_id,
                    videoDetail?.episode_no,
                    videoDetail?.is_lock))
        }
    }

    override fun onPlayProgress(current: Long, duration: Long, playable: Long) {
        // 触发播放进度回调
        val listener = BCVideoSDK.getInstance().videoCallbackListener
        if (listener != null) {
            listener.onPlayProgress(
                2, current, duration,
                playable
            )
        }

        // Preview rule for a locked episode not unlocked locally: below 5, a countdown runs on the
        // button; at 5 the mask opens; above 5 playback also pauses.
        if (videoDetail?.is_lock == 1 && !(mViewModel.checkEpisodeLocalIsUnLock(videoDetail?.video_id?:0, videoDetail?.episode_no?:""))) {
            if(current>5) binding.playerDetail.pause()
            if (current >= 5) {
                if (!advMastIsShow) {
                    showAdvMask(0 , needAuto)
                    // needAuto is true only if the countdown was seen below 5, so a seek straight
                    // past the limit opens the mask with false.
                    needAuto=false
                }
            } else {
                needAuto=true
                val leftTime = 5 - current
                binding.playerDetail.showAllWidget()

                // 只在秒数变化时更新
                if (leftTime != prevShowSecond) {
                    prevShowSecond = leftTime
                    val config = StateHolder.getAppViewModel().config.value

                    // launch_type 1 puts the countdown on the payment button; any other value uses
                    // the auto button.
                    if (config != null && config.launch_type == 1)
                        binding.playerDetail.setBtnPaymentText(leftTime.toInt())
                    else binding.playerDetail.setBtnAutoText(leftTime.toInt())
                }
            }
        }
        super.onPlayProgress(current, duration, playable)
    }

    fun updatePlayerHeight(newHeight: Int) {
        // Non-positive heights are ignored, and the layout is redone only when the height changes.
        if (newHeight <= 0) return
        try {
            val layoutParams = binding.playerDetail.layoutParams
            val currentHeight = layoutParams.height
            if (currentHeight != newHeight) {
                layoutParams.height = newHeight
                binding.playerDetail.layoutParams = layoutParams
                // 触发 layout 重新计算
                binding.playerDetail.requestLayout()
            }
        } catch (e: Exception) {
            // Any exception from reaching the layout params is logged, not rethrown.
            LogUtil2.e("VideoDetailFragment", "更新播放器高度失败: ${e.message}")
        }
    }

    override fun onPlayPause() {
        super.onPlayPause()
        // 暂停播放时触发回调
        val listener = BCVideoSDK.getInstance().videoCallbackListener
        if (listener != null) {
            listener.onPlayPause(
                VideoStateParams(
                    2,
                    videoDetail?.video_id,
                    videoDetail?.episode_no,
                    videoDetail?.video_title,
                    videoDetail?.recommend_material_id,
                    videoDetail?.is_lock))
        }
    }

    /**
     * Forwards the player's code and message unchanged, along with this episode's state.
     */
    override fun onError(code: Int, message: String) {
        super.onError(code, message)
        // 视频播放错误回调
        val listener = BCVideoSDK.getInstance().videoCallbackListener
        if (listener != null) {
            listener.onError(
                VideoStateParams(
                    2,
                    videoDetail?.video_id,
                    videoDetail?.episode_no,
                    videoDetail?.video_title,
                    videoDetail?.recommend_material_id,
                    videoDetail?.is_lock
                ),
                code,
                message
            )
        }
    }

    override fun onPlayStop() {
        super.onPlayStop()
    }

    /**
     * Last countdown value written to the button; used to skip repeat updates within the same
     * second.
     */
    private var prevShowSecond: Long = 5
    /**
     * Last record read by playSeekTo.
     */
    private var roomVideoInfo: VideoInformDaoEntity? = null
    /**
     * Bit in mFlags marking that the registration number was already shown.
     */
    private val FLAGS_IS_FIRST_SHOW = 1


    companion object {
        private const val KEY_PLAYER_HEIGHT = "player_height"
        private const val KEY_VIDEO_ID = "video_id"
        private const val KEY_EPISODE_NO = "episode_no"

        /**
         * 创建 VideoDetailFragment 实例，arguments 只传递 videoId + episodeNo（及可选的播放器高度），
         * videoDetail 直接设给字段。
         */
        fun newInstance(videoDetail: VideoDetailBean, playerHeight: Int): VideoDetailFragment {
            val fragment = VideoDetailFragment()
            val args = Bundle()
            args.putInt(KEY_VIDEO_ID, videoDetail.video_id)
            args.putString(KEY_EPISODE_NO, videoDetail.episode_no)
            // Stored only when positive; onViewCreated then reads -1 and keeps the layout's own
            // height.
            if (playerHeight > 0) {
                args.putInt(KEY_PLAYER_HEIGHT, playerHeight)
            }
            fragment.arguments = args
            // 直接设给字段
            fragment.videoDetail = videoDetail
            return fragment
        }
    }

}
