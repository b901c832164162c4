/*
 * Wraps a Tencent TXVodPlayer in a FrameLayout that renders into a TXCloudVideoView and stacks
 * three subclass-supplied view bindings (top, content, bottom) inside a shared base layout.
 * Construction inflates the bindings by reflection, creates the player, and wires the pause icon,
 * the root tap and the bottom SeekBar. Playback starts with playWithFileId or playWithUrl. The SDK
 * then calls onPlayEvent, which updates the seek bar, spinner, view size and play state, reports
 * prepare time and errors, and forwards events to videoPlayerObserver. A pause or resume called
 * before the player has prepared is recorded in mFlags and applied when preparation finishes.
 */
package com.ex.videosdk.ui.view.videoplayer

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.home.state.GlobalViewModels as EventViewModels
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.databinding.EvsLayoutVideoBaseBinding
import com.ex.videosdk.ext.util.getScreenWidth
import com.ex.videosdk.ext.util.layoutInflater
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.invisible
import com.ex.videosdk.ext.view.load
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.util.ApiRequestReportUtil
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXPlayInfoParams
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.lang.reflect.ParameterizedType
import kotlin.math.roundToInt

/**
 * 视频基类，基本的播放能力，进度控制，fileId播放
 */
open class VideoSDKBasePlayer<VBContent : ViewBinding, VBTop : ViewBinding, VBBottom :
ViewBinding> : FrameLayout, ITXVodPlayListener {
    companion object {
        const val TAG = "VideoPlayer"
    }

    /**
     * Base layout inflated in init and attached to this view; it holds the render view, cover,
     * pause icon, progress time text and the three containers that receive the subclass bindings.
     */
    lateinit var vbRoot: EvsLayoutVideoBaseBinding
    /**
     * These three are created reflectively in init from the first, second and third type
     * arguments; being lateinit, they must not be read before init has run.
     */
    lateinit var vbContent: VBContent
    lateinit var vbTop: VBTop
    lateinit var vbBottom: VBBottom
    /**
     * Receives the playback callbacks; every call site uses a safe call, so with no observer set
     * the callbacks are simply dropped.
     */
    var videoPlayerObserver: VideoPlayerListener? = null
    private var mClickCallBack: ClickCallBack? = null
    val clickCallBack: ClickCallBack? get() = mClickCallBack
    var lastClickTime: Long = 0

    /**
     * File id or URL of the current playback, used in log lines and in the prepare and failure
     * reports.
     */
    private var vodPlayIdentifier: String = ""

    /**
     * Wall-clock time of the last play call; onPlayEvent subtracts it to get the cost sent with
     * the prepare and failure reports.
     */
    private var vodPlayStartTimeMs: Long = 0

    /**
     * Claims every touch that reaches this view itself, so the event is consumed here instead of
     * passing on to the parent's onTouchEvent.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Set only by playWithFileId; the replay after END reads it, so that path requires
     * playWithFileId to have been used.
     */
    lateinit var playInfo: TXPlayInfoParams

    /**
     * Bit values 1 and 2, combined with or, and and inv, so both can be held in mFlags at the same
     * time.
     */
    private val FLAGS_INIT = 1
    private val FLAGS_INIT_DO_RESUME = 2

    //init和dolai代表着两个时期
    // 1 init设为false，resume设为true，代表视频正在初始化，但未播放。
    // 并且用户已经执行了resume操作，此时，初始化完成后应该立即播放
    // 2 init设为false，resume设为false，代表视频正在初始化。执行了pause()操作，
    // 但未执行过resume(),此时，初始化完成后，不应播放
    // 3 init设为true，代表视频已经初始化，此时，只需执行相关操作即可
    var mFlags: Int = 0

    /**
     * False until the first error event. That error only asks the observer to retry; any later
     * error is reported as final.
     */
    var mIsReTry264 = false

    /**
     * Delay in milliseconds before dismissControlTask hides the controls. mAutoDismissAllWidget
     * set to false turns that hide into a no-op, and mPostDismiss is set while
     * startDismissControlViewTimer has a hide pending.
     */
    var mDismissControlTime = 7000L
    var mAutoDismissAllWidget = true
    var mPostDismiss = false
    /**
     * Width over height of the render view. It starts at 0.5625 and is recomputed each time the
     * video-size event resizes txCloudView.
     */
    var videoRatio = 9 / 16f
    /**
     * Spinner built in init and added after the base layout, so it draws on top; the isInitialized
     * checks cover calls made before init has created it.
     */
    private lateinit var loadingBar: ProgressBar

    lateinit var txCloudView: TXCloudVideoView
    lateinit var txVodPlayer: TXVodPlayer
    lateinit var seekBarProgress: SeekBar


    /**
     * Last position and duration in whole seconds, clamped to zero or more by updateVideoProgress;
     * the seek bar listener scales bar fractions by mDuration.
     */
    private var mProgress: Long = 0
    private var mDuration: Long = 0


    enum class PlayState {
        INIT,
        PLAYING,
        PAUSE,
        LOADING,
        END
    }


    /**
     * Only updatePlayState assigns this, and it does so after the per-state UI changes.
     */
    var mCurrentPlayState: PlayState = PlayState.INIT


    private fun dismissLoading() {
        // Visibility changes go through post, so they run from the view's message queue on the UI
        // thread, whatever thread called this.
        if (!this::loadingBar.isInitialized) {
            return
        }
        this.post {
            loadingBar.visibility = View.GONE
        }
    }

    private fun showLoading() {
        if (!this::loadingBar.isInitialized) {
            return
        }
        this.post {
            loadingBar.visibility = View.VISIBLE
        }
    }

    // 小于10的数字，前面拼接0
    fun asTwoDigit(digit: Long): String {
        // Pads single digits only: 5 gives "05" and 12 gives "12".
        return (if (digit < 10) "0" else "") + digit
    }

    fun cancelDismissControlViewTimer() {
        // Clears the flag and drops any pending dismissControlTask, so the controls stay visible
        // until a new timer is started.
        mPostDismiss = false
        removeCallbacks(dismissControlTask)
    }

    fun formattedTime(second: Long): String {
        // Splits seconds into parts, e.g. 3725 gives 1 h, 2 min, 5 s and "01:02:05", while 125 has
        // no hours and gives "02:05".
        val hours = second / 3600
        val minutes = second % 3600 / 60
        val seconds = second % 60



        if (hours == 0L) {
            return asTwoDigit(minutes) + ":" + asTwoDigit(seconds)
        }
        return (asTwoDigit(hours) + ":" + asTwoDigit(minutes)
                + ":" + asTwoDigit(seconds))
    }

    fun getCurrentTime(): Float {
        // Reads straight from the SDK player, so it needs init to have created txVodPlayer.
        return txVodPlayer.currentPlaybackTime
    }

    fun getDuration(): Float {
        return txVodPlayer.duration
    }

    /**
     * Hides the pause icon and the content layer. With needPostEvent set, it also writes false to
     * eventVideoDetailCtrlPanel of the global event view model, so other screens see the panel as
     * hidden.
     */
    open fun hideAllWidget(needPostEvent: Boolean = false) {
        vbRoot.ivPause.invisible()
        vbContent.root.invisible()
        if (needPostEvent) {
            EventViewModels.getEventViewModel().eventVideoDetailCtrlPanel.value = false
        }
    }

    fun hideRegistrationNumber() {
        // Safe calls let this work when the inflated layouts lack these text views.
        findViewById<TextView?>(R.id.tvWxRegistrationNumberTop)?.gone()
        findViewById<TextView?>(R.id.tvWxRegistrationNumberMiddle)?.gone()
        findViewById<TextView?>(R.id.tvWxRegistrationNumberBottom)?.gone()
    }

    /**
     * 反射注入泛型实例对象
     */
    open fun init(context: Context?) {
        // Reads the three type arguments from the direct superclass of the runtime class, so the
        // concrete player must extend this class directly with concrete binding classes; otherwise
        // the casts fail.
        val typeContent = (this::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<*>
        val typeTop = (this::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[1] as Class<*>
        val typeBottom = (this::class.java.genericSuperclass as ParameterizedType)
            .actualTypeArguments[2] as Class<*>

        // Each binding class must declare a static inflate(LayoutInflater). Invoking it with a
        // null receiver calls it statically, and the resulting roots have no parent until they are
        // added to the containers below.
        val contentMethod =
            typeContent.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java
            )
        val topMethod =
            typeTop.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java
            )
        val bottomMethod =
            typeBottom.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java
            )
        vbContent = contentMethod.invoke(
            null,
            context?.layoutInflater
        ) as VBContent
        vbTop =
            topMethod.invoke(null, context?.layoutInflater) as VBTop
        vbBottom =
            bottomMethod.invoke(
                null,
                context?.layoutInflater
            ) as VBBottom

        // Inflated with attachToParent true, so the base layout becomes a child of this
        // FrameLayout; the !! throws if context is null.
        vbRoot = EvsLayoutVideoBaseBinding.inflate(context?.layoutInflater!!, this@VideoSDKBasePlayer, true)

        with(vbRoot) {
            layoutVideoBaseTop.addView(vbTop.root)
            layoutVideoBaseContent.addView(vbContent.root)
            layoutVideoBaseBottom.addView(vbBottom.root)

            // txCloudView must be set before initPlayer, which hands it to the player as the
            // render view.
            this@VideoSDKBasePlayer.txCloudView = vbRoot.txCloudView
            initPlayer(context)
        }

        // Chooses by the SDK's isPlaying flag rather than mCurrentPlayState; resuming also
        // restarts the auto-hide timer.
        vbRoot.ivPause.clickNoRepeat {
            if (txVodPlayer.isPlaying) {
                pause()
                videoPlayerObserver?.onPauseClick()
            } else {
                resume()
                startDismissControlViewTimer()
                videoPlayerObserver?.onPlayClick()
            }
        }

        // A tap anywhere first shows the controls, then toggles. PAUSE or END resumes (END replays
        // from the start), while INIT, LOADING and PLAYING all pause.
        vbRoot.root.clickNoRepeat {
            showAllWidget()

            if (mCurrentPlayState == PlayState.PAUSE || mCurrentPlayState == PlayState.END) {
                resume()
                startDismissControlViewTimer()
                videoPlayerObserver?.onPlayClick()
            } else {
                pause()
                videoPlayerObserver?.onPauseClick()
            }
        }

        vbBottom.apply {
            // The bottom binding must contain a SeekBar with id bottomProgress, otherwise the !!
            // throws. The bar stays invisible until the PLAYING state shows it.
            seekBarProgress = findViewById(R.id.bottomProgress)!!
            seekBarProgress.progress = -1
            seekBarProgress.invisible()

            seekBarProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Also runs for the programmatic updates from updateVideoProgress, so the label
                // text follows playback even while hidden. Example: progress 250 of max 1000 with
                // mDuration 120 shows "00:30 / 02:00".
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    val pos = progress.toFloat() / seekBar.max
                    val currentTime = mDuration * pos
                    vbRoot.tvProgressTime.text =
                        (formattedTime(currentTime.toLong()) + " / " + formattedTime(mDuration))
                    seekBar.progress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // The time label is visible only while the user drags the bar.
                    vbRoot.tvProgressTime.visible()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    vbRoot.tvProgressTime.gone()
                    val progress = seekBar.progress
                    val max = seekBar.max

                    // Out-of-range positions return early, so no seek happens.
                    if (progress < 0 || progress > max) {
                        return
                    }

                    // Converts the bar fraction into seconds of mDuration, e.g. 500 of 1000 with a
                    // 120 s duration seeks to 60. A paused video also resumes after the seek.
                    val pos = progress.toFloat() / max
                    val time = mDuration * pos

                    txVodPlayer.seek(time)
                    if (mCurrentPlayState == PlayState.PAUSE) {
                        resume()
                    }
                }
            })

            // Large indeterminate white spinner that is not clickable, focusable or read by
            // accessibility services. It is centred in this FrameLayout and stays hidden until a
            // loading event.
            loadingBar =
                ProgressBar(context, null, android.R.attr.progressBarStyleLarge)
            loadingBar.isIndeterminate = true
            loadingBar.isClickable = false
            loadingBar.isFocusable = false
            loadingBar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            loadingBar.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
            loadingBar.progressTintList = ColorStateList.valueOf(Color.WHITE)

            val params = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            loadingBar.layoutParams = params
            loadingBar.visibility = View.GONE
            addView(loadingBar)
        }
    }

    fun isPlaying(): Boolean {
        return txVodPlayer.isPlaying
    }


    private fun initPlayer(context: Context?) {
        // Binds the player to txCloudView, sets a preferred resolution of 1280*720 = 921600
        // pixels, turns on hardware decoding and registers this view as listener, so every SDK
        // event arrives in onPlayEvent.
        txVodPlayer = TXVodPlayer(context)
        txVodPlayer.setPlayerView(txCloudView)
        val sTXVodPlayConfig = TXVodPlayConfig()
        sTXVodPlayConfig.setPreferredResolution((1280 * 720).toLong())
        txVodPlayer.setConfig(sTXVodPlayConfig)
        txVodPlayer.setBitrateIndex(-1)
        txVodPlayer.enableHardwareDecode(true)
        txVodPlayer.setVodListener(this)
    }

    /**
     * Network status callbacks are accepted and ignored.
     */
    override fun onNetStatus(player: TXVodPlayer?, param: Bundle?) {

    }

    /**
     * Dispatches each event id through one chain of branches, then checks separately for negative
     * ids. An id such as -2304 therefore gets both its own log line and the error handling at the
     * end.
     */
    override fun onPlayEvent(player: TXVodPlayer, event: Int, param: Bundle) {
        // 播放器 SDK 内部抛出的事件通知，如播放器开始播放、开始加载中等事件，详情可参考播放器 SDK 随附文档提供的事件及参数通知，每个事件对应着一个事件 ID
        // 取值 <0，表示播放错误事件，指播放器内部发生了异常，可能导致无法正常播放，造成这类错误的原因一般有网络异常、鉴权失败、解码失败等等
        Log.i(TAG, "onPlayEvent:" + this.hashCode() + " event:" + event + "  " + param)

        /**
         * public static final int PLAY_EVT_PLAY_PROGRESS  = 2005;  //当前视频播放进度，单位是毫秒
         * public static final int PLAY_EVT_PLAY_LOADING   = 2007;  //视频播放loading
         * public static final int PLAY_EVT_VOD_LOADING_END = 2014; //视频播放loading结束
         * public static final int PLAY_EVT_PLAY_BEGIN = 2004;      //视频播放开始
         * public static final int PLAY_EVT_PLAY_END = 2006;        //视频播放结束
         * public static final int PLAY_EVT_PLAY_PREPARED = 2013;   //视频播放prepared
         */
        if (event == 2004) {
            // Passes the EVT_PLAY_NAME value to the observer before switching to PLAYING, which
            // shows the bar and hides the icon.
            videoPlayerObserver?.onPlayBegin(param.getString("EVT_PLAY_NAME"))
            updatePlayState(PlayState.PLAYING)
        } else if (event == 2005) {
            // Bundle values are milliseconds, and integer division truncates them, e.g. 1999 ms
            // becomes 1 s. The bar updates only once a duration is known, but the observer gets
            // every progress event, even with a zero duration.
            val progress = param.getInt("EVT_PLAY_PROGRESS_MS")
            val duration = param.getInt("EVT_PLAY_DURATION_MS")
            val playable = param.getInt("EVT_PLAYABLE_DURATION_MS")
            if (duration != 0) {
                // progress代表当前已经播放的时间 ， duration代表视频总时间 ， playable代表缓冲的时长
                updateVideoProgress(
                    (progress / 1000).toLong(),
                    (duration / 1000).toLong(),
                    (playable / 1000).toLong()
                )
            }

            videoPlayerObserver?.onPlayProgress(
                (progress / 1000).toLong(),
                (duration / 1000).toLong(),
                (playable / 1000).toLong()
            )
        } else if (event == 2006) {
            videoPlayerObserver?.onPlayEvtEnd()
            updatePlayState(PlayState.END)
        } else if (event == 2007) {
            // 视频播放loading
            showLoading()
            videoPlayerObserver?.onPlayLoading()
            updatePlayState(PlayState.LOADING)
        } else if (event == 2014) {
            dismissLoading()
            // 视频播放loading结束
        } else if (event == 2010) {
            // Sets the bar maximum from the EVT_PLAY_DURATION value, so later progress and seek
            // fractions are scaled by it; until then the SeekBar keeps its default maximum.
            val duration = param.getInt("EVT_PLAY_DURATION").toLong()
            seekBarProgress.max = duration.toInt()
        } else if (event == 2009) {
            // Reads the frame width and height from EVT_PARAM1 and EVT_PARAM2 and resizes
            // txCloudView against its parent. It falls back to this view's size when the parent is
            // not a View.
            val width = param.getInt("EVT_PARAM1")
            val height = param.getInt("EVT_PARAM2")

            var vp = txCloudView.layoutParams
            if (vp == null) {
                vp = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            val parent = txCloudView.parent as? View
            var parentWidth = parent?.width ?: this.width
            var parentHeight = parent?.height ?: this.height

            // Skipped while any size is still 0, such as before layout.
            if (width > 0 && height > 0 && parentWidth > 0 && parentHeight > 0) {
                val isFullScreen = BCVideoSDK.getInstance().mIsFullScreen
                val widthHeightRatio = width / height.toFloat()
                val targetHeight = (parentWidth / widthHeightRatio).toInt()
                // Full-screen portrait video covers the parent: 720x1280 in a 1080x2400 parent
                // gives targetHeight 1920, which is under 2400, so the view becomes 1350x2400 and
                // overflows horizontally.
                if (isFullScreen && width <= height) {
                    // 全屏下的竖屏视频铺满父布局
                    if (targetHeight >= parentHeight) {
                        parentHeight = targetHeight
                    } else {
                        parentWidth = (parentHeight * widthHeightRatio).toInt()
                    }
                } else {
                    // 按视频宽高比完整显示在父布局内
                    if (targetHeight <= parentHeight) {
                        // Otherwise the video fits inside: 1920x1080 in a 1080x1920 parent gives
                        // targetHeight 607, which is within 1920, so the view becomes 1080x607.
                        parentHeight = targetHeight
                    } else {
                        parentWidth = (parentHeight * widthHeightRatio).toInt()
                    }
                }

                vp.width = parentWidth
                vp.height = parentHeight
                txCloudView.layoutParams = vp
                txCloudView.requestLayout()
                // Holds the final view ratio, e.g. 1080 / 607 is about 1.78.
                videoRatio = parentWidth / parentHeight.toFloat()
            }
        } else if (event == -2304) {
            // Only logs here; the negative-id block below also handles this event.
            Log.e(TAG, "PLAY_ERR_HEVC_DECODE_FAIL: " + vodPlayIdentifier)
        } else if (event == 2003) {
            // Marks PLAYING like the begin event, but without notifying the observer.
            updatePlayState(PlayState.PLAYING)
        } else if (event == 2013) {
            // 视频准备完成
            val cost = System.currentTimeMillis() - vodPlayStartTimeMs
            // Reports the time from the play call to this event. pSign is empty when playInfo has
            // not been set, e.g. when only playWithUrl was used.
            ApiRequestReportUtil.reportPlaySlowPreparedIfNeeded(
                vodPlayIdentifier,
                if (this::playInfo.isInitialized) playInfo.pSign ?: "" else "",
                cost
            )
            // INIT marks the player as prepared and applies a resume that was recorded before this
            // point.
            this.updatePlayState(PlayState.INIT)
            videoPlayerObserver?.onPlayPrepare()
        }
        if (event < 0) {
            // Every negative id is reported together with the cost since the play call and the
            // EVT_MSG text, which defaults to empty.
            val cost = System.currentTimeMillis() - vodPlayStartTimeMs
            var errMsg = param.getString("EVT_MSG", "")
            if (errMsg.isEmpty()) {
                errMsg = param.getString("EVT_MSG", "")
            }
            ApiRequestReportUtil.reportPlayFailed(
                vodPlayIdentifier,
                if (this::playInfo.isInitialized) playInfo.pSign ?: "" else "",
                event,
                errMsg,
                cost
            )
            // Playback is stopped on every error. The first error only sets the retry flag and
            // calls onReTry, leaving any restart to the observer; a later error sets PAUSE and
            // reports onError.
            txVodPlayer.stopPlay(true)
            if (mIsReTry264) {
                updatePlayState(PlayState.PAUSE)
                logVideo(40002, errMsg)
                videoPlayerObserver?.onError(event, errMsg)
            } else {
                logVideo(40001, errMsg)
                mIsReTry264 = true
                videoPlayerObserver?.onReTry()
            }
        }
    }

    private fun logVideo(code: Int, message: String) {
        Log.e(TAG, "logVideo: code:[${code}]-------{${message}}, fileId: ${vodPlayIdentifier}")
    }

    /**
     * 执行播放暂停操作
     */
    fun pause() {

        // Before preparation, a pause only cancels a pending resume and returns, without touching
        // the player, the observer or the state.
        if (mFlags and FLAGS_INIT != FLAGS_INIT) {
            //表明src==fid未执行，视频正在初始化，pause()方法是在视频初始化一半时执行的，取消掉之前的resume()方法，防止误播
            mFlags = mFlags and FLAGS_INIT_DO_RESUME.inv()
            return
        }

        // After preparation, the observer is notified and the state becomes PAUSE even if the
        // player was not playing.
        if (txVodPlayer.isPlaying) {
            txVodPlayer.pause()
        }
        videoPlayerObserver?.onPlayPause()

        this.updatePlayState(PlayState.PAUSE)
    }

    fun playWithFileId(playInfo: TXPlayInfoParams): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        // Stores the params for a later replay, stamps the start time used by the reports, starts
        // playback and zeroes both bar progresses. It returns this for chaining with the other
        // setters.
        this.playInfo = playInfo
        vodPlayStartTimeMs = System.currentTimeMillis()
        vodPlayIdentifier = playInfo.fileId ?: ""
        txVodPlayer.startVodPlay(this.playInfo)
        updateVideoProgress(0, 0, 0)
            Log.i(TAG, "playWithFileId: $playInfo")
        return this
    }

    fun playWithUrl(url: String): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        // Same flow as playWithFileId, except that playInfo is left untouched.
        vodPlayStartTimeMs = System.currentTimeMillis()
        vodPlayIdentifier = url
        txVodPlayer.startVodPlay(url)
        updateVideoProgress(0, 0, 0)
        return this
    }

    fun reset() {
        // Unregisters the listener before stopping, so this view gets no events until
        // setVodListener(this) is called again. It then sets INIT, which also sets the prepared
        // bit.
        txVodPlayer.setVodListener(null)
        txVodPlayer.stopPlay(false)
        videoPlayerObserver?.onPlayInit()
        updatePlayState(PlayState.INIT)
    }

    /**
     * 执行播放原理操作，以及用户重新点击播放图标时，应该从头播放
     */
    fun resume() {
        //表明视频正在初始化，取消之前的pause(),一会儿正式播放并调用resume()时生效
        if (mFlags and FLAGS_INIT != FLAGS_INIT) {
            // Sets the pending bit only; updatePlayState(INIT) clears it and calls resume again
            // once the player has prepared.
            mFlags = mFlags or FLAGS_INIT_DO_RESUME
            return
        }

        //表明此时执行的是resume()
        if (mCurrentPlayState == PlayState.END) {
            // After END, playback restarts from 0: the player is reset, this listener is
            // re-registered and playInfo is replayed. In any other state the SDK player is just
            // resumed if it is not playing.
            reset()
            videoPlayerObserver?.onPlayResume()
            txVodPlayer.setStartTime(0f)
            txVodPlayer.setVodListener(this)
            playWithFileId(playInfo)
            updateVideoProgress(0, 0, 0)
        } else if (!txVodPlayer.isPlaying) {
            txVodPlayer.resume()
            videoPlayerObserver?.onPlayResume()
        }
    }

    fun seekTo(time: Int) {
        txVodPlayer.seek(time)
    }

    fun setAutoPlayer(autoPlay: Boolean): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        // Returns this so the call can be chained before playWithFileId or playWithUrl.
        txVodPlayer.setAutoPlay(autoPlay)
        return this
    }

    fun setMute(mute: Boolean) {
        txVodPlayer.setMute(mute)
    }

    fun setVideoCoverImg(coverUrl : String) {
        // A non-zero custom placeholder from the SDK singleton replaces the default. The cover
        // loads at screen width.
        var coverPlaceholder: Int = R.drawable.bg_image_hodler
        if (BCVideoSDK.getInstance().mCustomCoverPlaceholder != null) {
            val customCoverPlaceholder = BCVideoSDK.getInstance().mCustomCoverPlaceholder
            if (customCoverPlaceholder == null || customCoverPlaceholder != 0) {
                coverPlaceholder = BCVideoSDK.getInstance().mCustomCoverPlaceholder!!
            }
        }
        vbRoot.ivCover.load(coverUrl, context.getScreenWidth(), coverPlaceholder)
    }

    fun setClickCallBack(clickCallBack: ClickCallBack?): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        mClickCallBack = clickCallBack
        return this
    }

    fun setVideoPlayerCallBack(videoPlayerObserver: VideoPlayerListener): VideoSDKBasePlayer<VBContent, VBTop, VBBottom> {
        this.videoPlayerObserver = videoPlayerObserver
        return this
    }

    /**
     * The pause icon reappears only in PAUSE; in other states only the content layer comes back.
     * needPostEvent writes true to the shared control-panel event.
     */
    open fun showAllWidget(needPostEvent: Boolean = false) {
        if (mCurrentPlayState == PlayState.PAUSE) {
            vbRoot.ivPause.visible()
        }
        vbContent.root.visible()
        if (needPostEvent) {
            EventViewModels.getEventViewModel().eventVideoDetailCtrlPanel.value = true
        }
    }

    fun showRegistrationNumber(vPosition: Int = 3, hPosition: Int = 3, text: String) {
        // '#' marks line breaks, e.g. "A#B" shows as two lines. vPosition 1 shows the top view, 2
        // the middle view, and any other value the bottom view.
        val lines = text.replace("#", "\n")
        findViewById<TextView?>(R.id.tvWxRegistrationNumberTop)?.text = lines
        findViewById<TextView?>(R.id.tvWxRegistrationNumberMiddle)?.text = lines
        findViewById<TextView?>(R.id.tvWxRegistrationNumberBottom)?.text = lines
        when (vPosition) {
            1 -> {
                findViewById<TextView?>(R.id.tvWxRegistrationNumberTop)?.visible()
                findViewById<TextView?>(R.id.tvWxRegistrationNumberMiddle)?.gone()
                findViewById<TextView?>(R.id.tvWxRegistrationNumberBottom)?.gone()
            }
            2 -> {
                findViewById<TextView?>(R.id.tvWxRegistrationNumberTop)?.gone()
                findViewById<TextView?>(R.id.tvWxRegistrationNumberMiddle)?.visible()
                findViewById<TextView?>(R.id.tvWxRegistrationNumberBottom)?.gone()
            }
            else -> {
                findViewById<TextView?>(R.id.tvWxRegistrationNumberTop)?.gone()
                findViewById<TextView?>(R.id.tvWxRegistrationNumberMiddle)?.gone()
                findViewById<TextView?>(R.id.tvWxRegistrationNumberBottom)?.visible()
            }
        }
        // hPosition 1 aligns to the start (bias 0), 2 centres (0.5), and any other value aligns to
        // the end (1).
        val bias = when (hPosition) {
            1 -> {
                0.0f
            }
            2 -> {
                0.5f
            }
            else -> {
                1f
            }
        }
        // Bias applies only to views whose params are ConstraintLayout.LayoutParams; reassigning
        // the params makes the change take effect.
        listOf(
            findViewById<TextView?>(R.id.tvWxRegistrationNumberTop),
            findViewById<TextView?>(R.id.tvWxRegistrationNumberMiddle),
            findViewById<TextView?>(R.id.tvWxRegistrationNumberBottom)
        ).forEach {
            val layoutParam = it?.layoutParams
            if (layoutParam is ConstraintLayout.LayoutParams) {
                layoutParam.horizontalBias = bias
                it?.layoutParams = layoutParam
            }
        }
    }

    /**
     * Posted by startDismissControlViewTimer; when it runs, it hides the controls and posts false
     * to the control-panel event unless auto-dismiss is off.
     */
    var dismissControlTask: Runnable = object : Runnable {
        override fun run() {
            if (!mAutoDismissAllWidget) {
                return
            }
            hideAllWidget(true)
        }
    }

    fun startDismissControlViewTimer() {
        // Cancelling first keeps at most one hide pending, so each call restarts the full delay.
        cancelDismissControlViewTimer()
        mPostDismiss = true
        postDelayed(dismissControlTask, mDismissControlTime)
    }

    fun stop() {
        // Stops playback with false, whereas the error path uses true, and then calls onDestroy on
        // the render view.
        txVodPlayer.stopPlay(false)
        txCloudView.onDestroy()
    }

    /**
     * 视频有五种状态，init playing pause loading end
     * 不同的视频状态，有不同的ui交互
     */
    open fun updatePlayState(playState: PlayState) {
        // Each state sets the pause icon image. INIT also hides the cover, and PLAYING shows the
        // seek bar and hides the icon.
        when (playState) {
            PlayState.INIT -> {
                // The prepared bit is set before the pending resume runs, so that resume takes
                // effect instead of being deferred again.
                mFlags = mFlags or FLAGS_INIT
                if (mFlags and FLAGS_INIT_DO_RESUME == FLAGS_INIT_DO_RESUME) {
                    mFlags = mFlags and FLAGS_INIT_DO_RESUME.inv()
                    resume()
                }
                vbRoot.ivCover.invisible()
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)

            }
            PlayState.PLAYING -> {
                // 激活进度条
                seekBarProgress.visible()

                // 修改暂停按钮
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
                // 播放过程中隐藏按钮
                vbRoot.ivPause.invisible()
            }
            PlayState.LOADING -> {
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_pause_normal)
            }
            PlayState.PAUSE -> {
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)

            }
            PlayState.END -> {
                vbRoot.ivPause.setImageResource(R.mipmap.superplayer_ic_vod_play_normal)
            }
        }
        // Assigned last, so code run from the branches above, including the resume from INIT,
        // still sees the previous state.
        mCurrentPlayState = playState
    }

    fun updateVideoProgress(current: Long, duration: Long, playable: Long) {
        // Negative inputs are clamped to 0, and a zero duration keeps the position at 0.
        var currentProgress = current
        var curDuration = duration
        if (currentProgress < 0) {
            currentProgress = 0
        }
        mProgress = currentProgress
        if (curDuration < 0) {
            curDuration = 0
        }
        mDuration = curDuration

        var pos = 0f
        if (curDuration > 0) {
            pos = currentProgress * 1.0f / curDuration
        }


        // Example: current 30 s of 120 s on a bar max of 1000 gives 0.25, so progress becomes 250.
        if (pos >= 0 && pos <= 1) {
            val index = (pos * seekBarProgress.max).roundToInt()
            seekBarProgress.progress = index
        }

        // Buffer fraction is playable over duration, e.g. 60 of 120 gives a secondary progress of
        // 500. Playable 0 gives 0, and a negative value keeps 1, a full bar. Results outside 0..1,
        // such as playable over a zero duration, leave the secondary progress unchanged.
        var bufferPos = 1f
        if (playable > 0) {
            bufferPos = playable / mDuration.toFloat()
        }
        if (playable == 0L) {
            bufferPos = 0f
        }

        if (bufferPos >= 0 && bufferPos <= 1) {
            seekBarProgress.secondaryProgress = (bufferPos * seekBarProgress.max).roundToInt()
        }
    }

    /**
     * Every constructor runs init, so the bindings, player and listeners exist as soon as the view
     * is built, including when it is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }
}
