/*
 * Moves the episode now playing into a floating player shown over another activity.
 * enterFloatingWindow first checks the feature flag and the floating setting. It then requires a
 * valid position, a non-ad episode that is playing and unlocked, and a target activity that is not
 * finishing. It saves the fragment's progress and collects a run of playable episodes from that
 * position, then hands a new PureVideoPlayerView to FloatingWindowManager. The window's callbacks
 * save the mini player's progress before hiding it; the detail callback also reopens the video
 * detail list for the episode it is playing.
 */
package com.ex.videosdk.ui.videodetail.coordinator

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import activity.ActivityStack
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ui.floating.FloatingWindowManager
import com.ex.videosdk.ui.fragment.VideoDetailFragment
import com.ex.videosdk.ui.view.videoplayer.PureVideoPlayerView
import com.ex.videosdk.ui.view.videoplayer.VideoSDKBasePlayer
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import util.LogUtil2

internal class FloatingWindowCoordinator(
    private val hostActivity: AppCompatActivity,
    private val viewModel: VideoDetailListViewModel,
    private val getCurrentPlayingPosition: () -> Int,
    private val getEpisodeList: () -> List<VideoDetailBean>,
    private val getCurrentFragment: (Int) -> VideoDetailFragment?
) {

    fun canEnterFloatingWindow(): Boolean {
        // Both the SDK flag bit 0x800 and FloatingWindowManager's enabled state are required.
        if ((BCVideoSDK.instance.mFlags and 0x800) != 0x800) return false
        return FloatingWindowManager.isFloatingEnabled()
    }

    fun enterFloatingWindowFromHost() {
        if (!canEnterFloatingWindow()) return
        // The target is whatever ActivityStack.findPreviousActivity returns for the host; with
        // none, nothing happens.
        val targetActivity = ActivityStack.findPreviousActivity(hostActivity) ?: return
        enterFloatingWindow(targetActivity)
    }

    fun enterFloatingWindow(targetActivity: Activity) {
        if (!canEnterFloatingWindow()) return
        val position = getCurrentPlayingPosition()
        val episodes = getEpisodeList()
        // A missing fragment or an out-of-range position ends the call without showing a window.
        val fragment = getCurrentFragment(position) ?: return
        if (position !in episodes.indices) return
        val videoDetail = episodes[position]
        val viewBinding = fragment.viewBinding
        val playerDetail = viewBinding.playerDetail
        if (videoDetail.isAdv) return
        if (playerDetail.mCurrentPlayState != VideoSDKBasePlayer.PlayState.PLAYING) return
        // A locked episode passes only when the view model reports it as unlocked locally.
        if (videoDetail.is_lock != 0 && !viewModel.checkEpisodeLocalIsUnLock(videoDetail.video_id, videoDetail.episode_no)) return
        if (targetActivity.isFinishing) return

        fragment.savePlayProgress()
        val unlockedPlaylist = collectUnlockedEpisodes(position, episodes)
        if (unlockedPlaylist.isEmpty()) return

        val pureVideoPlayer = PureVideoPlayerView(hostActivity)
        pureVideoPlayer.playWithFiles(unlockedPlaylist)
        val videoRatio = playerDetail.videoRatio
        val panelW: Float
        val panelH: Float
        // A ratio above 1 gets a 0.45 by 0.70 panel; a ratio of 1 or below, including exactly 1,
        // gets 0.30 by 0.60.
        if (videoRatio > 1.0f) {
            panelW = 0.45f
            panelH = 0.70f
        } else {
            panelW = 0.30f
            panelH = 0.60f
        }
        try {
            val window = FloatingWindowManager.showWindow(
                targetActivity,
                pureVideoPlayer,
                videoRatio,
                panelW,
                panelH,
                { view ->
                    (view as? PureVideoPlayerView)?.saveCurrentProgress()
                    // The close callback saves progress first, so the position is stored before
                    // the window goes away.
                    FloatingWindowManager.hideWindow()
                },
                { currentActivity, view ->
                    val videoView = view as? PureVideoPlayerView
                    // The detail callback does nothing for a view of another type, and it opens
                    // video id 0 when nothing is playing.
                    if (videoView != null) {
                        videoView.saveCurrentProgress()
                        FloatingWindowManager.hideWindow()
                        val currentPlaying = videoView.getCurrentPlaying()
                        BCVideoSDK.instance.jumpVideoDetailList(
                            currentActivity,
                            VideoDetailParams(currentPlaying?.video_id ?: 0)
                        )
                    }
                }
            )

            if (window != null) {
                // The buttons start visible and then follow the player's control panel visibility.
                window.setCloseButtonVisible(true)
                window.setDetailButtonVisible(true)
                pureVideoPlayer.playerControlPanelStateListener = { isPanelVisible ->
                    window.setCloseButtonVisible(isPanelVisible)
                    window.setDetailButtonVisible(isPanelVisible)
                }
            }
            LogUtil2.info("FloatingWindowCoordinator", "返回时进入小窗播放: ${videoDetail.video_title}, 显示在: ${targetActivity.javaClass.simpleName}")
        } catch (e: Exception) {
            LogUtil2.error("FloatingWindowCoordinator", "进入小窗播放失败: ${e.message}")
        }
    }

    /**
     * Returns the unbroken run starting at startIndex, stopping at the first ad or the first
     * locked episode that is not unlocked locally. For example, free, unlocked, ad, free from 0
     * gives the first two. A startIndex at or past the end gives an empty list.
     */
    fun collectUnlockedEpisodes(startIndex: Int, episodes: List<VideoDetailBean>): List<VideoDetailBean> {
        val result = ArrayList<VideoDetailBean>()
        for (index in startIndex until episodes.size) {
            val episode = episodes[index]
            if (!episode.isAdv) {
                if (episode.is_lock == 0 || viewModel.checkEpisodeLocalIsUnLock(episode.video_id, episode.episode_no)) {
                    result.add(episode)
                } else {
                    break
                }
            } else {
                break
            }
        }
        return result
    }
}
