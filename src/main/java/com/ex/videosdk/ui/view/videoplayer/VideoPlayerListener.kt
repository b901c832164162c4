package com.ex.videosdk.ui.view.videoplayer

/**
 * <div>Description：播放器回调接口</div>
 */
interface VideoPlayerListener {
    /** 播放初始化 */
    fun onPlayInit() {}
    /** 播放控件被点击 */
    fun onPlayClick() {}
    /** 视频播放中 */
    fun onPlayBegin(playingUrl: String?) {}
    /** 播放器准备 */
    fun onPlayPrepare() {}
    /** 视频加载中 */
    fun onPlayLoading() {}
    /** 开始播放*/
    fun onPlayResume() {}
    /** 视频暂停 */
    fun onPlayPause() {}
    /**
     * 播放进度
     * @param position 当前播放进度
     * @param duration 视频长度
     * @param buffer 缓冲进度
     */
    fun onPlayProgress(position: Long, duration: Long, buffer: Long) {}
    /** 视频播放结束 */
    fun onPlayEvtEnd() {}
    /** 视频停止 */
    fun onPlayStop() {}
    /** 视频重试 */
    fun onReTry() {}
    /** 视频播放器展示处于暂停状态 */
    fun onPauseClick() {}

    /** 播放错误 */
    fun onError(errorCode: Int, message: String) {}
}
