package com.ex.videosdk.dao

/**
 * 本地播放记录：某用户看到某视频某一集的第几毫秒
 */
class VideoInformDaoEntity(
    var videoId: Int = 0,
    var userId: String = "",
    var videoCurrentTime: Long = 0L,
    var videoEpisode: Int = 0,
    var pageInformId: String = "",
) {
    /** 行 id，插入前为 0 */
    var id: Long = 0L

    /** 集数 */
    val episodesNo: Int get() = videoEpisode

    /** 看到的位置 */
    val currentTime: Long get() = videoCurrentTime
}
