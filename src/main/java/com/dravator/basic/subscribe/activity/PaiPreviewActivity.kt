/*
 * Plays one video, given by videoPath with coverPath as its cover image, in an
 * XYVerticalVideoPlayer controlled from this screen's own overlay: two play/pause icons, a back
 * button, a seek bar and current/total time labels. initData binds the views, lets ARouter fill
 * the two path fields, and only then calls initVideoInfo, which needs both to set up playback. The
 * player's progress callback keeps the bar and labels in step, while isTouchSeek, set during a
 * drag, makes the bar drive the player instead. A shared handler hides the overlay three seconds
 * after playback is prepared, and a finger lift on the player cancels that and shows it again.
 */
package com.dravator.basic.subscribe.activity

import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.widget.media.XYVerticalVideoPlayer
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.presenter.BasePresenter
import com.dravator.basic.subscribe.R

import com.shuyu.gsyvideoplayer.player.PlayerFactory
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

import app.player.VideoManager

@Route(path = "/subscribe/PaiPreviewActivity")
class PaiPreviewActivity : BaseActivity<BasePresenter<*>>() {

    /**
     * Posts runnable to hide the overlay. All of its messages are removed in onDestroy, so no hide
     * runs after the screen is gone.
     */
    private val handler = Handler()
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch. While it is set, player
     * progress leaves the bar alone, and moving the bar seeks the player.
     */
    private var isTouchSeek: Boolean = false
    /**
     * Stays null if the intent has no videoPath extra. initVideoInfo passes it to the player
     * without a check.
     */
    @JvmField
    @Autowired(name = "videoPath")
    var videoPath: String? = null

    /**
     * Stays null without a coverPath extra, and is used only as the cover image in initVideoInfo.
     */
    @JvmField
    @Autowired(name = "coverPath")
    var coverPath: String? = null
    private lateinit var videoPlayer: XYVerticalVideoPlayer
    private lateinit var ll_detail_comment: LinearLayout
    private lateinit var iv_p_state_big: ImageView
    private lateinit var leftBtn: ImageView
    private lateinit var video_seekBar: SeekBar
    private lateinit var videoBtn: ImageView
    private lateinit var currentTime: TextView
    private lateinit var toalTime: TextView

    /**
     * These are the same views as leftBtn, videoBtn and iv_p_state_big, looked up again as plain
     * View objects to attach click listeners.
     */
    private lateinit var mLeftBtn: View
    private lateinit var mIvPState: View
    private lateinit var mIvPStateBig: View
    /**
     * Must run before anything reads the lateinit fields. All three clickable views go to
     * onViewClicked, which tells them apart by id.
     */
    private fun bindView(view: View) {
        videoPlayer = view.findViewById(R.id.video_view)
        ll_detail_comment = view.findViewById(R.id.ll_detail_comment)
        iv_p_state_big = view.findViewById(R.id.iv_p_state_big)
        leftBtn = view.findViewById(R.id.left_btn)
        video_seekBar = view.findViewById(R.id.video_seekBar)
        videoBtn = view.findViewById(R.id.iv_p_state)
        currentTime = view.findViewById(R.id.tv_p_current_time)
        toalTime = view.findViewById(R.id.tv_p_total_time)

        mLeftBtn = view.findViewById(R.id.left_btn)
        mIvPState = view.findViewById(R.id.iv_p_state)
        mIvPStateBig = view.findViewById(R.id.iv_p_state_big)

        mLeftBtn.setOnClickListener { onViewClicked(it) }
        mIvPState.setOnClickListener { onViewClicked(it) }
        mIvPStateBig.setOnClickListener { onViewClicked(it) }
    }

    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss once an hour is reached, and drops fractions
     * of a second. For example, 3725000 ms gives 3725 s, which is 01:02:05, and 65000 ms gives
     * 01:05.
     */
    private fun generateTime(time: Long): String {
        val totalSeconds = time / 1000
        val seconds = totalSeconds.toInt() % 60
        val minutes = totalSeconds.toInt() / 60 % 60
        val hours = totalSeconds.toInt() / 3600
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    private fun initVideoInfo() {

        // Both icons start in the playing state because startPlayLogic at the end of this method
        // starts playback.
        videoBtn.setImageResource(R.drawable.video_vertical_stop)
        iv_p_state_big.setImageResource(R.drawable.video_vertical_stop)

        // The player's own start button is hidden but still used. The overlay icons and the seek
        // bar release trigger it through performClick.
        videoPlayer.startButton.visibility = View.GONE

        videoPlayer.setTouchCallBack(object : XYVerticalVideoPlayer.TouchCallBack {
            override fun onTouch(event: MotionEvent) {
                // On finger lift, sets both icons to match whether the player is playing, cancels
                // any pending auto-hide and shows the overlay. No new hide is scheduled here, so
                // the overlay stays until onHide or the next prepared event.
                if (event.action == MotionEvent.ACTION_UP) {
                    if (videoPlayer.gsyVideoManager.isPlaying) {
                        videoBtn.setImageResource(R.drawable.video_vertical_stop)
                        iv_p_state_big.setImageResource(R.drawable.video_vertical_stop)
                    } else {
                        videoBtn.setImageResource(R.drawable.video_vertical_start)
                        iv_p_state_big.setImageResource(R.drawable.video_vertical_start)
                    }
                    handler.removeCallbacks(runnable)
                    ll_detail_comment.visibility = View.VISIBLE
                    iv_p_state_big.visibility = View.VISIBLE
                }
            }

            // Hides the overlay when the player calls for it, apart from the handler timer.
            override fun onHide() {
                ll_detail_comment.visibility = View.GONE
                iv_p_state_big.visibility = View.GONE
            }
        })

        videoPlayer.setVideoAllCallBack(object : VideoAllCallBack {
            override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onStartPrepared(url: String?, vararg objects: Any?) {
            }

            override fun onPrepared(url: String?, vararg objects: Any?) {
                // Hide the controls a few seconds after playback is ready
                handler.postDelayed(runnable, 3000)

            }

            // When playback reaches the end, shows the play icon, resets the bar to 0 and shows
            // the overlay.
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                videoBtn.setImageResource(R.drawable.video_vertical_start)
                iv_p_state_big.setImageResource(R.drawable.video_vertical_start)
                video_seekBar.progress = 0
                ll_detail_comment.visibility = View.VISIBLE
                iv_p_state_big.visibility = View.VISIBLE

            }

            override fun onComplete(url: String?, vararg objects: Any?) {
            }

            override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartIcon(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartError(url: String?, vararg objects: Any?) {
            }

            override fun onClickStop(url: String?, vararg objects: Any?) {
            }

            override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickResume(url: String?, vararg objects: Any?) {
            }

            override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbar(url: String?, vararg objects: Any?) {
            }

            override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onClickStartThumb(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlank(url: String?, vararg objects: Any?) {
            }

            override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
            }

            override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
            }

            override fun onPlayError(url: String?, vararg objects: Any?) {
            }

            override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
            }

        })
        // Both labels are updated on every callback. The bar takes the player's duration and
        // position as max and progress, in the units seekTo accepts, so onProgressChanged can pass
        // its value straight back. It is skipped during a drag so the thumb is not moved under the
        // user's finger.
        videoPlayer.setVideoProgressListener { progress, secProgress, currentPosition, duration ->
            toalTime.text = generateTime(duration.toLong())
            currentTime.text = generateTime(currentPosition.toLong())

            if (!isTouchSeek) {
                video_seekBar.max = duration.toInt()
                video_seekBar.progress = currentPosition.toInt()
            }
        }

        video_seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // Only user drags seek. Progress set by the listener above or by onAutoComplete
                // arrives with isTouchSeek false and is ignored. Each move during a drag seeks,
                // not just the release.
                if (isTouchSeek) {
                    videoPlayer.seekTo(i.toLong())
                    currentTime.text = generateTime(i.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTouchSeek = true

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTouchSeek = false
                // On release, a video that is not playing is started through the player's start
                // button, the same path the play/pause icons use.
                if (!videoPlayer.gsyVideoManager.isPlaying) {
                    videoPlayer.startButton.performClick()
                }
                // Both icons are set to playing afterwards in every case, because playback was
                // either just started or already running.
                videoBtn.setImageResource(R.drawable.video_vertical_stop)
                iv_p_state_big.setImageResource(R.drawable.video_vertical_stop)
            }
        })


        videoPlayer.loadCoverImage(coverPath, R.drawable.vc_default_image_9_16)
        videoPlayer.setUpLazy(videoPath, true, null, null, null)
        videoPlayer.setPlayTag(videoPath)
        videoPlayer.backButton.visibility = View.GONE
        videoPlayer.getFullscreenButton().setOnClickListener {
            videoPlayer.startWindowFullscreen(context, false, true)
        }
        // The player is set up and its options are applied before startPlayLogic, which starts
        // loading and playing.
        videoPlayer.initPlayer()

        videoPlayer.setAutoFullWithSize(true)
        videoPlayer.setShowPauseCover(true)
        videoPlayer.setReleaseWhenLossAudio(false)
        videoPlayer.setShowFullAnimation(false)
        videoPlayer.setIsTouchWiget(false)
        videoPlayer.startPlayLogic()

        videoPlayer.tvTotalTime.visibility = View.VISIBLE
    }

    override fun getContentView(): Int {
        return R.layout.activity_pai_preview
    }

    /**
     * The order matters: views must be bound before initVideoInfo uses them, and inject must fill
     * videoPath and coverPath before initVideoInfo reads them.
     */
    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)
        initVideoInfo()
        // Theme colour index 0 uses the default seek bar drawables, and any other index uses the
        // red set.
        val colorIndex = AppThemeInstance.getInstance().getThemeColorIndex()
        if (colorIndex == 0) {
            video_seekBar.progressDrawable = context.resources.getDrawable(R.drawable.video_seek_progress)
            video_seekBar.thumb = context.resources.getDrawable(R.drawable.simple_player_control_selector_holo_dark)
        } else {
            video_seekBar.progressDrawable = context.resources.getDrawable(R.drawable.red_simple_player_progress_horizontal_holo_dark)
            video_seekBar.thumb = context.resources.getDrawable(R.drawable.shape_red_seekbar_btn)
        }

        // Set the bar's track height to 2dp through the hidden ProgressBar fields
        try {
            // Two steps up from a plain SeekBar (SeekBar, then AbsSeekBar, then ProgressBar) reach
            // the class that declares these fields. For a subclass, or a platform that blocks
            // access, the lookup fails into the catch and the bar keeps its default height.
            val absSeekBar_class: Class<*> = video_seekBar.javaClass.superclass!!.superclass!!
            val maxH = absSeekBar_class.getDeclaredField("mMaxHeight")
            maxH.isAccessible = true
            maxH[video_seekBar] = DensityUtils2.dp2px(2f)
            val minH = absSeekBar_class.getDeclaredField("mMinHeight")
            minH.isAccessible = true
            minH[video_seekBar] = DensityUtils2.dp2px(2f)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Sets GSY's player factory to the Exo2 manager. The setting is static, so it also applies to
     * players created later elsewhere.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
    }

    /**
     * The icons are switched based on the state before the click, then the hidden start button
     * toggles playback. For example, a paused video shows the stop icon and then starts.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            R.id.left_btn -> onBackPressed()
            R.id.iv_p_state, R.id.iv_p_state_big -> {
                if (!videoPlayer.gsyVideoManager.isPlaying) {
                    videoBtn.setImageResource(R.drawable.video_vertical_stop)
                    iv_p_state_big.setImageResource(R.drawable.video_vertical_stop)
                } else {
                    videoBtn.setImageResource(R.drawable.video_vertical_start)
                    iv_p_state_big.setImageResource(R.drawable.video_vertical_start)
                }
                videoPlayer.startButton.performClick()
            }
        }
    }

    /**
     * The auto-hide task, posted by onPrepared and removed on touch. It hides the overlay only and
     * does not change playback.
     */
    private val runnable = object : Runnable {
        override fun run() {
            ll_detail_comment.visibility = View.GONE
            iv_p_state_big.visibility = View.GONE
        }
    }

    /**
     * Releases the player through VideoManager, removes pending hide tasks so runnable cannot
     * touch the views afterwards, and destroys any presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoManager.releaseVideoPlayer()
        handler.removeCallbacksAndMessages(null)
        if (null != presenter) {
            presenter!!.destroy()
            presenter = null
        }
    }

    override fun onPause() {
        super.onPause()
        VideoManager.pauseVideo()
    }

    /**
     * Playback resumes here only on Wi-Fi. Otherwise it stays paused from onPause until the user
     * taps play.
     */
    override fun onResume() {
        super.onResume()
        if (CommonUtil.isWifiConnected(context))
            VideoManager.resumeVideo()
    }

}
