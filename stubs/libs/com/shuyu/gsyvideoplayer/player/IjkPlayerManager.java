// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): the ijk player, here the same plain player as SystemPlayerManager.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager extends SystemPlayerManager {

    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
