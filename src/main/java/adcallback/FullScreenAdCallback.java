package adcallback;

import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig;
import com.ex.videosdk.service.Error;

/**
 * Events of a full-screen video ad. The loaders report show, click and close; a page overrides the
 * names it listens to (onAdShown / onAdClosed / onAdClicked are told with onAdShow / onAdClose /
 * onAdClick).
 */
public interface FullScreenAdCallback {
    default void onError(Error error) {
    }

    default void onAdLoad(FullScreenVideoAdConfig config) {
    }

    default void onAdStart(FullScreenVideoAdConfig config) {
    }

    default void onAdShow(FullScreenVideoAdConfig config) {
        onAdShown(config);
    }

    default void onAdShown(FullScreenVideoAdConfig config) {
    }

    default void onAdOpened(FullScreenVideoAdConfig config) {
        onAdShow(config);
    }

    default void onAdVideoBarClick(FullScreenVideoAdConfig config) {
        onAdClick(config);
    }

    default void onAdClick(FullScreenVideoAdConfig config) {
        onAdClicked(config);
    }

    default void onAdClicked(FullScreenVideoAdConfig config) {
    }

    default void onAdClose(FullScreenVideoAdConfig config) {
        onAdClosed(config);
    }

    default void onAdClosed(FullScreenVideoAdConfig config) {
    }

    default void onAdReward(FullScreenVideoAdConfig config) {
    }

    default void onAdComplete(FullScreenVideoAdConfig config) {
    }

    default void onVideoComplete(FullScreenVideoAdConfig config) {
    }

    default void onSkippedVideo(FullScreenVideoAdConfig config) {
    }
}
