package app.route;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * The video that a web page plays through the JS bridge (play tag "Js-Video"): releasing it
 * releases the players of the shared video manager that the bridge plays through.
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void releaseVideo() {
        GSYVideoManager.releaseAllVideos();
    }

    public void release() {
        releaseVideo();
    }
}
