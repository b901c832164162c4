package com.ex.videosdk.ui.view.videoplayer

import com.ex.videosdk.bean.VideoDetailBean

/**
 * Taps on a player's controls. A page overrides the ones it handles; a tap the page does not
 * handle under the player's name reaches the page's name for it (like → favorite, collect → follow,
 * select episode → view all → video detail, payment → unlock, auto → auto unlock).
 */
interface ClickCallBack {
    fun onLikeClick(videoInfo: VideoDetailBean) = onFavoriteClick(videoInfo)

    fun onCollectClick(videoInfo: VideoDetailBean) = onFollowClick(videoInfo)

    fun onFollowClick(videoInfo: VideoDetailBean) {}

    fun onFavoriteClick(videoInfo: VideoDetailBean) {}

    fun onShareClick(videoInfo: VideoDetailBean) {}

    fun onSelectEpisodeClick(videoInfo: VideoDetailBean) = onViewAllClick(videoInfo)

    fun onViewAllClick(videoInfo: VideoDetailBean) = onVideoDetailClick(videoInfo)

    fun onVideoDetailClick(videoInfo: VideoDetailBean) {}

    fun onPaymentClick() = onUnlockClick()

    fun onUnlockClick() {}

    fun onAutoClick() = onAutoUnlockClick()

    fun onAutoUnlockClick() {}

    fun onBackClick() {}

    fun onFullScreenClick() {}
}
