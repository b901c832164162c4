/*
 * Pauses and resumes the video of the fragment at the current index. It keeps a set of active
 * pause reasons so that a lifecycle pause and a dialog pause don't undo each other, and it resumes
 * only when the set is empty. A currentIndex of -1 means no fragment has been selected yet.
 */
package com.ex.videosdk.ui.videodetail.coordinator

import com.ex.videosdk.ui.fragment.VideoDetailFragment

class FragmentPlaybackController(
    private val fragmentProvider: (Int) -> VideoDetailFragment?
) {
    private var currentIndex: Int = -1

    // Playback only resumes while no pause reason is active.
    private val pauseReasons = mutableSetOf<PauseReason>()

    fun onLifecyclePaused() {
        pauseReasons.add(PauseReason.LIFECYCLE)
        pauseCurrentVideo()
    }

    fun onLifecycleResumed() {
        pauseReasons.remove(PauseReason.LIFECYCLE)
        resumeCurrentVideo()
    }

    fun onDialogShown() {
        pauseReasons.add(PauseReason.DIALOG)
        pauseCurrentVideo()
    }

    fun onDialogDismissed() {
        pauseReasons.remove(PauseReason.DIALOG)
        resumeCurrentVideo()
    }

    /**
     * Pauses without recording a reason, so any later resume call can restart playback.
     */
    fun pausePlayback() {
        pauseCurrentVideo()
    }

    fun resumeCurrentVideo() {
        if (currentIndex < 0 || pauseReasons.isNotEmpty()) return
        fragmentProvider(currentIndex)?.resumeVideo()
    }

    fun switchToIndex(position: Int, shouldResume: Boolean) {
        if (currentIndex >= 0 && currentIndex != position) {
            fragmentProvider(currentIndex)?.pauseVideo()
        }
        // With a dialog open, switching only records the new index; onDialogDismissed later
        // resumes that fragment.
        if (shouldResume && pauseReasons.isEmpty()) {
            fragmentProvider(position)?.resumeVideo()
        }
        currentIndex = position
    }

    fun getCurrentIndex(): Int = currentIndex

    fun pauseCurrentVideo() {
        if (currentIndex >= 0) {
            fragmentProvider(currentIndex)?.pauseVideo()
        }
    }

    enum class PauseReason {
        LIFECYCLE,
        DIALOG
    }
}
