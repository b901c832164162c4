/*
 * Shows the video from the /news/videoSingleDetail route. It reads videoUrl, videoImg and
 * showSmall from the intent, configures an XYVideoPlayer and starts playback, resuming at a saved
 * position when the URL matches the app-wide contentId. Auto-completion, leaving full screen and
 * the small-window button all finish the page. The small-window button first hands the current
 * position to a floating NorlaLioView. Lifecycle callbacks pause and resume through VideoManager,
 * and onDestroy releases the player only when no floating window is showing.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.CoreApplication
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.PermissionUtils2
import com.dravator.basic.core.widget.media.NorlaLioView
import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.news.R
import app.player.VideoManager
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import floatwindow.FloatWindowManager

@Route(path = "/news/videoSingleDetail")
open class VideoSingleActivity : BaseActivity<Nothing>() {

    @JvmField
    @Autowired()
    var videoUrl: String? = null

    @JvmField
    @Autowired()
    var videoImg: String? = null

    /**
     * This is passed to setShowSmall and stays false when the extra is absent.
     */
    @JvmField
    @Autowired()
    var showSmall: Boolean = false

    private lateinit var videoPlayer: XYVideoPlayer
    private lateinit var mIvBack: View

    override fun getContentView(): Int = R.layout.activity_video_single

    /**
     * bindView must run before initVideo, which uses videoPlayer. inject must also run before
     * initVideo so that it sees the intent's values. onNewIntent repeats this whole sequence with
     * the new extras.
     */
    override fun initData() {
        bindView(rootView)

        ARouter.getInstance().inject(this)
        initVideo()
    }

    private fun bindView(view: View) {
        videoPlayer = view.findViewById<XYVideoPlayer>(R.id.video_view)
        mIvBack = view.findViewById<View>(R.id.iv_back)
        mIvBack.setOnClickListener {
            myClick(it)
        }
    }

    private fun initVideo() {
        // TextUtils.isEmpty is true for both null and zero-length strings. In either case the page
        // shows a toast and leaves the player unconfigured.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils2.showToast(R.string.invalid_video_url)
            return
        }
        videoPlayer.setShowSmall(showSmall)
        // Without a cover image, the video URL itself is passed as the cover source.
        videoPlayer.loadCoverImage(if (TextUtils.isEmpty(videoImg)) videoUrl else videoImg, R.drawable.vc_default_image_16_9)
        videoPlayer.setPlayButtonPosition(1)
        videoPlayer.setUpLazy(videoUrl, true, null, null, null)
        videoPlayer.backButton.visibility = View.GONE
        videoPlayer.setAutoFullWithSize(true)

        videoPlayer.isShowPauseCover = true
        videoPlayer.isReleaseWhenLossAudio = false
        videoPlayer.isShowFullAnimation = false
        videoPlayer.setIsTouchWiget(true)

        // Kotlin's equals is null-safe on the nullable receiver. On a match, a stored
        // currentPosition of 42000 becomes seekOnStart 42000.
        if (videoUrl.equals(CoreApplication.instance().contentId)) {
            videoPlayer.seekOnStart = CoreApplication.instance().currentPosition
        }

        // The seek offset is assigned above this call so that it is already set when playback
        // starts.
        videoPlayer.startPlayLogic()

        // Both callbacks close the page. On completion the player first leaves full screen if it
        // is in it.
        videoPlayer.setVideoAllCallBack(object : GSYSampleCallBack() {
            override fun onAutoComplete(url: String?, vararg objects: Any?) {
                super.onAutoComplete(url, *objects)
                if (videoPlayer.isIfCurrentIsFullscreen) {
                    videoPlayer.onBackFullscreen()
                }
                this@VideoSingleActivity.finish()
            }

            override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                super.onQuitFullscreen(url, *objects)
                this@VideoSingleActivity.finish()
            }
        })

        // Moves playback into a floating window and closes this page
        videoPlayer.getmIvShowSmall().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Without overlay permission the click does nothing.
                if (PermissionUtils2.checkOverlayPermission(videoPlayer.context)) {
                    // The position is read before releaseVideoPlayer so the floating view can
                    // continue from it.
                    val currentPosition = videoPlayer.gsyVideoManager.currentPosition
                    VideoManager.releaseVideoPlayer()
                    // The floating view is built from AppContextProvider's context rather than
                    // from this activity, which finishes below.
                    val norlaLioView = NorlaLioView(AppContextProvider.getContext())
                    CoreApplication.instance().setCurrentLiveId(videoUrl)
                    norlaLioView.setUp(videoUrl, videoUrl, 1000, "", currentPosition, false)
                    // The window is 224 by 126 dp in the bottom-right corner. X is the screen
                    // width minus 224 dp, and Y is the screen height minus 226 dp, leaving 100 dp
                    // below the window.
                    FloatWindowManager.with(AppContextProvider.getContext())
                        .setView(norlaLioView)
                        .setWidth(DensityUtils2.dp2px(224F))
                        .setHeight(DensityUtils2.dp2px(126F))
                        .setX(DensityUtils2.getScreenWidth(AppContextProvider.getContext()) - DensityUtils2.dp2px(224F))
                        .setY(DensityUtils2.getScreenHeight(AppContextProvider.getContext()) - DensityUtils2.dp2px(226F))
                        .setMoveType(2)
                        .setDesktopShow(false)
                        .build()
                    FloatWindowManager.get().show()
                    this@VideoSingleActivity.finish()
                }
            }
        })
    }


    /**
     * Only the back icon is handled, and other ids are ignored.
     */
    private fun myClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    override fun onBackPressed() {
        // If VideoManager consumes the back press, the page stays open. Otherwise the player is
        // released before the default handling closes the page.
        if (VideoManager.handleBackPressed(this@VideoSingleActivity)) {
            return
        }
        VideoManager.releaseVideoPlayer()
        super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes the injection in initData read the new extras instead
        // of the original launch extras.
        setIntent(intent)
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes only on Wi-Fi. On any other network the video stays paused after
        // onPause.
        if (CommonUtil.isWifiConnected(context)) {
            VideoManager.resumeVideo()
        }
    }

    override fun onPause() {
        super.onPause()
        VideoManager.pauseVideo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release is skipped while a floating window is showing, because the small-window button
        // finishes this page right after showing one.
        if (!FloatWindowManager.isShowing()) {
            VideoManager.releaseVideoPlayer()
        }
    }

    override fun fullScreen(): Boolean {
        return true
    }

}
