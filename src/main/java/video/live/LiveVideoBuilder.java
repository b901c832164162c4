/*
 * Presets GSYVideo options for live playback. When the target is a LiveGSYVideoPlayer, build
 * passes it the memoryProgress flag before the base builder applies the rest.
 */
package video.live;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;

/**
 * 直播播放器的 GSYVideo 默认参数
 */
public class LiveVideoBuilder extends GSYVideoOptionBuilder {
    /**
     * False by default and read only inside build, so set it before calling build.
     */
    public boolean memoryProgress;
    public LiveVideoBuilder() {
        mCacheWithPlay = true;
        mAutoFullWithSize = true;
        mIsTouchWiget = false;
        mSetUpLazy = true;
        mShowFullAnimation = false;
        mNeedLockFull = true;
    }


    @Override
    public void build(GSYBaseVideoPlayer videoPlayer) {
        // 为直播播放器设置是否记住播放进度
        if (videoPlayer instanceof LiveGSYVideoPlayer) {
            ((LiveGSYVideoPlayer) videoPlayer).setMemoryProgress(memoryProgress);
        }
        super.build(videoPlayer);
    }
}
