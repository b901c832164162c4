// Stand-in for the GSYVideoPlayer exo2 module (tv.danmaku.ijk.media.exo2, not served here): the Exo
// cache; nothing is cached and the URL is played as it is.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;

public class ExoPlayerCacheManager extends ProxyCacheManager {
}
