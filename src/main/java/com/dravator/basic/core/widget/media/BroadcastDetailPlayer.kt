/*
 * Extends the GSY standard player to play a list of RTFLiveBean streams one at a time, moving
 * through them with previous/next buttons and advancing to the next item on completion or error.
 * playIdx selects the current entry of liveBeans, and playAt updates the buttons, notifies
 * playListener, sets up the item's url lazily and then starts it with a delayed start-button
 * click. Each start-image refresh pushes the play state, channel name and cover to a FloatManager
 * built on first need and to an optional FloatCastListener. When a VideoManager is injected, it
 * stands in for the library's manager for playback and release.
 */
package com.dravator.basic.core.widget.media

import android.app.ActivityManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import app.player.VideoManager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.FastClickUtils
import com.dravator.basic.core.R
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.dravator.gsyplayer.LiveGSYVideoPlayer
import java.io.File
import floating.FloatManager
import floating.PlayerCallback

class BroadcastDetailPlayer : StandardGSYVideoPlayer {
    /**
     * Swaps in a custom control layout; init looks up start_pre and start_next in it, and if they
     * are missing prevButton and nextButton stay null and the navigation does nothing.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_rtf_broadcast_contral
    }

    /**
     * Empty override, so the base class's call to hide all control widgets has no effect here.
     */
    override fun hideAllWidget() {

    }

    /**
     * In the paused state the start icon goes straight to startButtonLogic instead of the base
     * handling; every other state falls through to super.
     */
    override fun clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            startButtonLogic()
        } else {
            super.clickStartIcon()
        }
    }

    private var prevButton: ImageView? = null
    private var nextButton: ImageView? = null

    var playListener: PlayListener? = null
    /**
     * Index into liveBeans of the current item. It is public and not range-checked on assignment:
     * getLiveBean guards it, but playAt indexes the list directly.
     */
    var playIdx = 0

    /**
     * Owned by this player and replaced as a whole by setLiveBeanList.
     */
    private val liveBeans = mutableListOf<RTFLiveBean>()

    /**
     * Created lazily in updateStartImage once a current bean exists, and released and dropped in
     * release.
     */
    private var floatManager: FloatManager? = null

    private var floatCastListener: FloatCastListener? = null

    /**
     * When non-null it is returned as the GSY bridge and handles releaseVideos.
     */
    private var videoManager: VideoManager? = null

    // Whether playback resumes when audio focus is regained
    private var resumeOnAudioGain = true

    /**
     * Each call hands the application context to the injected manager before returning it; with
     * none injected the base manager is used.
     */
    override fun getGSYVideoManager(): GSYVideoViewBridge {
        videoManager?.initContext(context.applicationContext)
        return videoManager ?: super.getGSYVideoManager()
    }

    /**
     * Any audioPlayer held by the VideoManager singleton is released and cleared before the
     * controls are bound. setReleaseWhenLossAudio(false) keeps the player from being released on
     * audio loss, so onGankAudio can resume it.
     */
    override fun init(context: Context) {
        super.init(context)
        if (VideoManager.getInstance().audioPlayer != null) {
            VideoManager.getInstance().audioPlayer.releaseVideos()
            VideoManager.getInstance().audioPlayer = null
        }
        setReleaseWhenLossAudio(false)
        prevButton = findViewById(R.id.start_pre)
        nextButton = findViewById(R.id.start_next)
        bindButtons()
    }

    override fun setUpLazy(
        url: String?,
        cacheWithPlay: Boolean,
        cachePath: File?,
        mapHeadData: MutableMap<String, String>?,
        title: String?
    ): Boolean {
        // Tells the float listener that a new title is loading, reporting playing as true and no
        // previous or next, before the base class does the setup.
        floatCastListener?.onPlayStateChanged(true, false, false, title)
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title)
    }

    override fun release() {
        super.release()
        floatManager?.release()
        floatManager = null
    }


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Simulating a click on next routes through onClick and playNext, so the queue advances; at
     * the last item playNext does nothing and playback stops.
     */
    override fun onAutoCompletion() {

        super.onAutoCompletion()

        nextButton?.performClick()
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        // Errors skip ahead the same way as completion.
        nextButton?.performClick()
    }

    /**
     * Empty overrides: visibility changes and secondary progress requested by the base class are
     * ignored.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
    }

    override fun setSecondaryProgress(secProgress: Long) {
    }

    override fun onClick(v: View) {
        // super.onClick runs for every view first; the per-id double-click check then gates only
        // the previous/next handling.
        super.onClick(v)
        val id =v.id
        if (ClickUtils.isFastDoubleClick(id)) {
            return
        }

        when (id) {
            R.id.start_pre-> {
                playPrevious()
            }
            R.id.start_next -> {
                playNext()
            }
        }
    }

    override fun onPrepared() {
        super.onPrepared()
    }


    fun bindButtons() {
        // Resets text and progress to 0 and dims both buttons to alpha 80 of 255. playAt calls
        // updateNavButtons right after this to brighten whichever direction is available.
        setTextAndProgress(0)
        prevButton?.let {
            it.setImageAlpha(80)
            it.setOnClickListener(this)
        }

        nextButton?.let {
            it.setImageAlpha(80)
            it.setOnClickListener(this)
        }
    }

    fun playNext() {
        // Two guards: a global fast-click check, then a bound check. For example, with 3 items and
        // playIdx 2, nothing happens.
        if (FastClickUtils.isFastDoubleClick()) {
            return
        }
        if (playIdx < liveBeans.size - 1) {
            playIdx++
            playAt(playIdx)
        }
    }

    fun playPrevious() {
        if (FastClickUtils.isFastDoubleClick()) {
            return
        }
        // With playIdx 0 nothing happens; from 1 it moves to 0.
        if (playIdx >= 1) {
            playIdx--
            playAt(playIdx)
        }

    }

    fun setFloatPlayListener(floatCastListener: FloatCastListener?) {
        this.floatCastListener = floatCastListener
    }

    fun getPlayTitle(): String? {
        return mTitle
    }

    /**
     * index must lie within liveBeans, since it is not checked here. Playback is started by a
     * simulated start-button click posted 50 ms later, not by a direct call.
     */
    fun playAt(index: Int) {
        bindButtons()
        updateNavButtons(index)
        val item = liveBeans[index]
        playListener?.updatePlayData(item)
        setUpLazy(item.url, false, null, null, item.channelName)
        postDelayed({ startButton.performClick() }, 50)
    }


    fun setLiveBeanList(liveBeanList: List<RTFLiveBean>) {
        // playIdx is kept as it was, and updateNavButtons measures it against the new size.
        liveBeans.clear()
        liveBeans.addAll(liveBeanList)
        updateNavButtons(playIdx)
    }

    fun getLiveBean(): RTFLiveBean? {
        // Returns null for an out-of-range playIdx, which includes any index when the list is
        // empty.
        return if (playIdx < 0 || playIdx >= liveBeans.size) {
            null
        } else {
            liveBeans[playIdx]
        }
    }

    fun setPlayListener1(playListener: PlayListener?) {
        this.playListener = playListener
    }

    fun setVideoManager(videoManager: VideoManager) {
        this.videoManager = videoManager
    }

    override fun releaseVideos() {
        // With an injected manager, only its media player is released; otherwise the base release
        // runs.
        if (videoManager != null) {
            if (videoManager != null) {
                videoManager!!.releaseMediaPlayer()
            }
        } else {
            super.releaseVideos()
        }
    }

    override fun startPrepare() {
        super.startPrepare()
        // After the base prepare, the manager is tagged with this class's simple name.
        gsyVideoManager.setPlayTag(BroadcastDetailPlayer::class.java.simpleName)
    }

    override fun onVideoResume() {
        super.onVideoResume()
    }

    override fun onVideoPause() {
        super.onVideoPause()
    }

    interface PlayListener {
        fun updatePlayData(liveBean: RTFLiveBean)

        fun updatePlayState()
    }

    override fun onLossTransientAudio() {
        // Records whether playback was active rather than paused when focus was lost, so that
        // regaining focus does not undo a user's pause.
        resumeOnAudioGain = currentState != CURRENT_STATE_PAUSE
        super.onLossTransientAudio()
    }

    override fun onLossAudio() {
        resumeOnAudioGain = currentState != CURRENT_STATE_PAUSE
        super.onLossAudio()
    }

    /**
     * Replaces the base handling: playback resumes only if it was active at the loss and
     * LiveGSYVideoPlayer.canResumePlay allows it. It uses onVideoResume when a manager is injected
     * and the global GSYVideoManager.onResume otherwise.
     */
    override fun onGankAudio() {
        if (resumeOnAudioGain) {
            if (context != null && LiveGSYVideoPlayer.canResumePlay(context)) {

                if (videoManager != null) onVideoResume() else GSYVideoManager.onResume()
            }
        }
    }

    fun hasNext(): Boolean {
        // An empty list gives false; otherwise true only below the last index. For example, with
        // size 1 and playIdx 0 it returns false.
        if (liveBeans.isEmpty()) {
            return false
        }
        return if (playIdx < liveBeans.size - 1) {
            true
        } else {
            false
        }
    }

    fun hasPrevious(): Boolean {
        // Checks only the index, not the list contents.
        return playIdx > 0
    }

    /**
     * Each button gets 255 if a neighbour exists, else 80. With 3 items, index 0 gives prev 80 and
     * next 255, and index 2 gives prev 255 and next 80.
     */
    fun updateNavButtons(index: Int) {
        val hasPrev = index != 0
        val hasNext = index < liveBeans.size - 1

        prevButton?.setImageAlpha(if (hasPrev) 255 else 80)
        nextButton?.setImageAlpha(if (hasNext) 255 else 80)
    }

    override fun updateStartImage() {
        // Shows the stop drawable only while playing and ic_pause for every other state.
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> imageView.setImageResource(R.drawable.video_vertical_stop)
                CURRENT_STATE_PAUSE, CURRENT_STATE_ERROR -> imageView.setImageResource(R.drawable.ic_pause)
                else -> imageView.setImageResource(R.drawable.ic_pause)
            }
        }


        playListener?.updatePlayState()

        // Stops here when there is no current bean, so an empty list never creates a float
        // manager.
        val liveBean = getLiveBean() ?: return

        if (floatManager == null) {
            floatManager = FloatManager(mContext, floatActionListener)
        }
        // The two false flags mean the float UI and the cast listener are always told that
        // previous and next are unavailable.
        floatManager?.update(
            mCurrentState == CURRENT_STATE_PLAYING,
            false,
            false,
            liveBean.channelName,
            liveBean.coverImg
        )
        floatCastListener?.onPlayStateChanged(mCurrentState == CURRENT_STATE_PLAYING,
            false,
            false, liveBean.channelName)
    }


    /**
     * Float manager callbacks: play toggles through clickStartIcon; close defers to
     * floatCastListener if one is set and otherwise releases this player; stop and next do
     * nothing.
     */
    private val floatActionListener = object: PlayerCallback{
        override fun onStop() {

        }

        override fun onPlayClick() {
            clickStartIcon()
        }

        override fun next() {
        }

        override fun close() {
            if (floatCastListener!=null){
                floatCastListener!!.onClose()
            }else{
                release()
            }
        }

        // Brings to the front the first running task, among at most 100 returned, whose top
        // activity belongs to this app's package.
        override fun onReturnToApp() {
            val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val taskInfoList = activityManager.getRunningTasks(100)
            for (taskInfo in taskInfoList) {
                if (taskInfo.topActivity!!.packageName == mContext.packageName) {
                    activityManager.moveTaskToFront(taskInfo.id, 0)
                    return
                }
            }
        }
    }

    /**
     * Notified from setUpLazy and from every start-image refresh that has a current bean.
     */
    interface FloatCastListener{
        fun onPlayStateChanged(isPlaying: Boolean, canPre: Boolean, canNext: Boolean, title: String?)

        fun onClose()
    }


}
