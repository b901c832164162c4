package adv;

import android.app.Activity;

import com.ex.videosdk.service.listener.open.OnRewardVideoAdvListener;

/**
 * The reward video service: shows a reward video for a video and reports to the listener.
 */
public interface CachedAd {
    void setListener(OnRewardVideoAdvListener listener);

    void showRewardVideo(Activity activity, Integer videoId, String reserved);
}
