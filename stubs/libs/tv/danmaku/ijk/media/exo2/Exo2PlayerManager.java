// Stand-in for the GSYVideoPlayer exo2 module (tv.danmaku.ijk.media.exo2, not served here): the Exo
// player, here the same plain player as the GSY SystemPlayerManager stand-in.
package tv.danmaku.ijk.media.exo2;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class Exo2PlayerManager extends SystemPlayerManager {
}
