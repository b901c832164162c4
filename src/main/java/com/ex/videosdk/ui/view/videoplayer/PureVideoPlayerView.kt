/*
 * A FrameLayout that plays a queue of on-demand videos through a TXVodPlayer, with a centre pause
 * button and a progress bar. Each constructor inflates the layout, builds the player, shows the
 * controls with a 4-second auto-hide timer, and registers a system volume receiver. playWithFiles
 * replaces the queue and starts entry 0. Each start resumes from a position stored in
 * VideoInfoRepo and reports the play record, and the player's end event moves on to the next
 * entry. Mute follows the current home tab while the view is attached, and detaching releases the
 * player unless isMovingToOtherActivity is set.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import app.home.state.GlobalViewModels as HomeState
import app.store.VideoInfoRepo
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.dao.VideoInformDaoEntity
import com.ex.videosdk.databinding.EvsLayoutPureVideoPlayerBinding
import com.ex.videosdk.ext.util.getLayoutInflater
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import kotlin.math.roundToInt

/**
 * Implements ITXVodPlayListener so that initPlayer can register this view itself, via
 * setVodListener(this), to receive onPlayEvent and onNetStatus.
 */
class PureVideoPlayerView : FrameLayout, ITXVodPlayListener {
    private lateinit var binding: EvsLayoutPureVideoPlayerBinding
    private lateinit var txVodPlayer: TXVodPlayer
    /**
     * Built directly rather than obtained from a provider, so this instance belongs to the view;
     * only updatePlayRecord uses it.
     */
    private val mViewModel: HomeVideoViewModel = HomeVideoViewModel()
    /**
     * Invoked with true when the pause button is shown and with false when it is hidden.
     */
    var playerControlPanelStateListener: ((Boolean) -> Unit)? = null
    /**
     * Assigned inside initView once binding exists; it is posted to and removed from
     * clPlayControl.
     */
    private var hideControlsTask: Runnable? = null
    private val playInfos = mutableListOf<VideoDetailBean>()
    /**
     * Points into playInfos; playWithFiles resets it to 0, and the end-of-video event increments
     * it.
     */
    private var currentPlayingIndex = 0
    /**
     * When true, onDetachedFromWindow skips release, so the player and the volume receiver survive
     * the detach.
     */
    var isMovingToOtherActivity = false

    fun getCurrentPlaying(): VideoDetailBean {
        // Precondition: playWithFiles must have supplied at least one entry, because indexing an
        // empty list throws.
        return playInfos[currentPlayingIndex]
    }
    private var homeFragmentObserver: Observer<Boolean>? = null
    private var volumeChangeReceiver: BroadcastReceiver? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    /**
     * The receiver only ever unmutes, on any system volume change while the Recommend tab is not
     * current. It is kept in volumeChangeReceiver so that release can unregister it.
     */
    private fun addVolumeChangeListener() {
        val volumeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == "android.media.VOLUME_CHANGED_ACTION") {
                    // 当系统音量变化时
                    if (HomeState.appViewModel.homeCurrentFragment != PageParamCons.FragmentName.Recommend){
                        txVodPlayer.setMute(false)
                    }
                }
            }
        }

        val filter = IntentFilter("android.media.VOLUME_CHANGED_ACTION")
        context.registerReceiver(volumeReceiver, filter)
        volumeChangeReceiver = volumeReceiver
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ignores the emitted Boolean and re-reads homeCurrentFragment, muting only on the
        // Recommend tab.
        homeFragmentObserver = Observer {
            if (HomeState.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend){
                txVodPlayer.setMute(true)
            } else {
                txVodPlayer.setMute(false)
            }
        }
        // observeForever has no lifecycle owner, so this observer stays active until
        // onDetachedFromWindow removes it. Each attach creates a fresh observer.
        HomeState.eventViewModel.rootTabChangeEvent.observeForever(homeFragmentObserver!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (homeFragmentObserver != null) {
            HomeState.eventViewModel.rootTabChangeEvent.removeObserver(homeFragmentObserver!!)
        }
        homeFragmentObserver = null
        if (!isMovingToOtherActivity) {
            release()
        }
    }

    private fun hideControls() {
        binding.ivPause.visibility = GONE
        // 通知播放组件暂停状态
        playerControlPanelStateListener?.invoke(false)
    }

    /**
     * 初始化播放器
     */
    private fun initPlayer() {
        // Must run after binding is inflated, because setPlayerView uses binding.txCloudVideoView.
        txVodPlayer = TXVodPlayer(context)
        // 关联 TXCloudVideoView 和 TXVodPlayer
        txVodPlayer.setPlayerView(binding.txCloudVideoView)
        //设置播放器配置
        val config = TXVodPlayConfig()
        //设置最大分辨率，720p
        config.setPreferredResolution(1280 * 720L)
        //设置最大缓存
        config.setMaxBufferSize(4 * 1f + 6)
        txVodPlayer.setConfig(config)
        //设置自适应清晰度
        txVodPlayer.setBitrateIndex(-1)

        //  硬解
        txVodPlayer.enableHardwareDecode(true)
        // 设置播放状态监听器
        txVodPlayer.setVodListener(this)
        // Falls back to BCVideoSDK.instance.detailVideoDefaultRate as the rate while no rate event has been
        // posted.
        txVodPlayer.setRate(if(HomeState.eventViewModel.videoRateEvent.value==null)
            BCVideoSDK.instance.detailVideoDefaultRate else HomeState.eventViewModel.videoRateEvent.value!!.second)
        // This sets the initial mute state for the tab current at construction; later changes come
        // from the tab observer and the volume receiver.
        if (HomeState.appViewModel.homeCurrentFragment == PageParamCons.FragmentName.Recommend){
            txVodPlayer.setMute(true)
        } else {
            txVodPlayer.setMute(false)
        }
    }

    private fun initView() {
        getContext().getLayoutInflater()?.let {
            binding =
                EvsLayoutPureVideoPlayerBinding.inflate(it, this, true)
            binding.run {
                // Tapping the panel toggles the pause button. Showing it restarts the 4-second
                // hide timer, and hiding it cancels any pending hide.
                clPlayControl.clickNoRepeat {
                    if (binding.ivPause.visibility == VISIBLE) {
                        hideControls()
                        removeHideControlsTimer()
                    } else {
                        showControls()
                        restartHideControlsTimer()
                    }
                }
                //中心暂停按钮
                ivPause.clickNoRepeat {
                    // The icon shows the action that will follow: the play icon while paused, the
                    // pause icon while playing. Each tap restarts the timer, so the controls stay
                    // up for 4 seconds after the last interaction.
                    if (txVodPlayer.isPlaying) {
                        txVodPlayer.pause()
                        binding.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
                    } else {
                        txVodPlayer.resume()
                        binding.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
                    }
                    restartHideControlsTimer()
                }
                // Until this line the task is null, so the timer helpers only work once initView
                // has reached this point.
                hideControlsTask = Runnable { hideControls() }
            }
        }

        // 初始化播放器
        initPlayer()

        // The controls start visible and hide automatically after 4 seconds unless the user
        // touches them.
        showControls()
        restartHideControlsTimer()

        // 注册音量变化监听器
        addVolumeChangeListener()
    }


    private fun startPlay(index: Int) {
        // Only the upper bound is checked; callers pass 0 or an index they have already checked
        // against the size.
        if (index >= playInfos.size) {
            Log.e("VideoPlayer", "startPlay: index out of bounds")
            return
        }
        val appId: Int? = playInfos[index].video_app_id
        val fileId: String = playInfos[index].tcplayer_file_id
        val psign: String = playInfos[index].tcplayer_sign
        // An entry without an app id, file id or sign is logged and not started. Because no end
        // event follows, the queue does not advance past it.
        if (appId == null || fileId.isEmpty() || psign.isEmpty()) {
            Log.e("VideoPlayer", "startPlay: invalid play info at index $index")
            return
        }
        // With all zeros, the primary bar is set to its maximum (see updateVideoProgress) and the
        // secondary bar to 0.
        updateVideoProgress(0,0,0)
        //在播放前从数据库取出播放历史 即可拿到进度
        val videoDaoEntity = VideoInfoRepo.findVideo(
            BCVideoSDK.instance.userId, playInfos[index].video_id.toLong(),
            playInfos[index].episode_no.toInt()
        )
        //已经观看过了 上次观看进度
        if (videoDaoEntity != null && videoDaoEntity.episodesNo > 0 && videoDaoEntity.episodesNo == playInfos[index].episode_no.toInt()) {
            txVodPlayer.setStartTime(videoDaoEntity.currentTime.toFloat())
        }
        txVodPlayer.startVodPlay(TXPlayInfoParams(appId, fileId, psign))
        //开始播放记录,第一次添加和再次播放都要
        updatePlayRecord(playInfos[index])
    }

    // 播放逻辑开始
    fun playWithFiles(playInfos: List<VideoDetailBean>) {
        // The entries are copied into the view's own list, so later changes to the caller's list
        // do not affect the queue. An empty list makes startPlay log and return.
        this.playInfos.clear()
        this.playInfos.addAll(playInfos)
        currentPlayingIndex = 0 // 重置播放索引
        startPlay(currentPlayingIndex)

    }

    /**
     * 移除隐藏控件的任务
     */
    private fun removeHideControlsTimer() {
        binding.clPlayControl.removeCallbacks(hideControlsTask)
    }

    /**
     * 重置为无用户操作4秒后才执行隐藏控件的任务
     */
    private fun restartHideControlsTimer() {
        // 先移除之前的任务
        binding.clPlayControl.removeCallbacks(hideControlsTask)
        // 再重新开启4秒倒计时任务
        binding.clPlayControl.postDelayed(
            hideControlsTask,
            (4 * 1000).toLong()
        )
    }

    private fun showControls() {
        binding.ivPause.visibility = VISIBLE
        // 通知播放组件显示状态
        playerControlPanelStateListener?.invoke(true)
    }

    // 暂停播放
    fun pause() {
        try {
            // The isInitialized guard lets callers pause before the player exists. Any exception
            // is logged and swallowed, and the same applies to resume.
            if (this::txVodPlayer.isInitialized) {
                txVodPlayer.pause()
                binding.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
                Log.i("VideoPlayer", "视频播放已暂停")
            }
        } catch (e: Exception) {
            Log.e("VideoPlayer", "暂停视频播放失败: ${e.message}")
        }
    }

    // 继续播放
    fun resume() {
        try {
            if (this::txVodPlayer.isInitialized) {
                txVodPlayer.resume()
                binding.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
                Log.i("VideoPlayer", "视频播放已继续")
            }
        } catch (e: Exception) {
            Log.e("VideoPlayer", "继续视频播放失败: ${e.message}")
        }
    }

    // 释放播放器资源
    fun release() {
        try {
            // Each resource is guarded separately, so a partly built view can still release what
            // it has.
            if (this::txVodPlayer.isInitialized) {
                txVodPlayer.stopPlay(true)
            }
            if (this::binding.isInitialized) {
                binding.txCloudVideoView.onDestroy()
            }
            volumeChangeReceiver?.let {
                // Clearing the field before unregistering means a second release call skips the
                // unregister.
                volumeChangeReceiver = null
                context.unregisterReceiver(it)
            }
        } catch (e: Exception) {
            Log.e("VideoPlayer", "释放播放器资源失败: ${e.message}")
        }
    }

    /**
     * 播放状态回调
     */

    //返回当前网络信息
    override fun onNetStatus(txVodPlayer: TXVodPlayer?, bundle: Bundle?) {
    }

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        when (event) {
            2004 -> { //开始播放
                // 更新播放按钮为暂停状态
                binding.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
            }

            2006 -> { //视频播放结束
                if (currentPlayingIndex + 1 < playInfos.size) {
                    // The pre-increment updates currentPlayingIndex before startPlay reads it.
                    // After the last entry, the index stays on that entry.
                    startPlay(++currentPlayingIndex)
                } else {
                    Log.i("VideoPlayer", "All videos played")
                }
            }

            2005 -> { //当前视频播放进度
                // This return exits onPlayEvent entirely.
                if (param == null) return
                val progress = param.getInt("EVT_PLAY_PROGRESS_MS") //进度
                val duration = param.getInt("EVT_PLAY_DURATION_MS") //视频播放总时长Ms
                val playableDuration = param.getInt("EVT_PLAYABLE_DURATION_MS") //加载时长
                // Millisecond values are truncated to whole seconds; for example, 65400 ms becomes
                // 65. The duration check uses the raw milliseconds.
                if (duration != 0)
                    updateVideoProgress(
                        progress / 1000L,
                        duration / 1000L,
                        playableDuration / 1000L
                    )
            }
        }
    }

    // 保存当前播放进度到数据库
    fun saveCurrentProgress() {
        val playing = getCurrentPlaying()
        playing?.let {
            // The entity is built from the current entry, the SDK user id and the player's
            // currentPlaybackTime truncated to Long, with an empty string as the last argument.
            val videoDaoEntity = VideoInformDaoEntity(
                it.video_id,
                BCVideoSDK.instance.userId,
                txVodPlayer.currentPlaybackTime.toLong(),
                it.episode_no.toInt(), ""
            )
            VideoInfoRepo.saveVideo(videoDaoEntity)
        }

    }

    /**
     * 更新播放
     */
    fun updatePlayRecord(videoInfo: VideoDetailBean) {
        // The play is reported twice: once through this view's view model and once through the
        // shared app view model, which receives an empty first argument.
        mViewModel.getVideoPlayRecord(
            videoInfo.video_id.toString(),
            videoInfo.episode_no,
            videoInfo.recommend_material_id
        )

        HomeState.appViewModel.updatePlayRecord(
            "",
            videoInfo.video_id.toString(), videoInfo.episode_no.toInt()
        )

    }

    /*
    * 更新进度
    * */
    fun updateVideoProgress(progress: Long, duration: Long, playableDuration: Long) {
        // If duration is not positive, the fraction stays 1f, so the bar is drawn full;
        // startPlay's zero reset takes this path.
        var currentProgress = 1f
        if (duration > 0) {
            // For example, 30 s of 120 s gives 0.25, which is 25 on a bar with max 100. Fractions
            // outside 0..1 leave the bar unchanged.
            currentProgress = progress.toFloat() / duration
        }
        if (0 <= currentProgress && currentProgress <= 1) {
            val intProgress = currentProgress * binding.progressBar.max
            binding.progressBar.setProgress(intProgress.roundToInt())
        }

        var playableProgress = 1f
        //可播放的长度
        if (playableDuration > 0) {
            // For example, 60 s buffered of 120 s gives 0.5. A positive playable length with zero
            // duration gives Infinity, which fails the range check below, so the secondary bar is
            // left as is.
            playableProgress = playableDuration.toFloat() / duration
        }
        if (playableDuration == 0L) {
            playableProgress = 0f
        }

        if (0 <= playableProgress && playableProgress <= 1) {
            val intSecondaryProgress = playableProgress * binding.progressBar.max
            binding.progressBar.setSecondaryProgress(intSecondaryProgress.roundToInt())
        }
    }

}
