package adloader;

import adcallback.FullScreenAdCallback;

import com.ex.videosdk.domain.dto.FullScreenVideoAdConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/**
 * A full-screen video ad of one platform: configured, then loaded (it shows once loaded);
 * onSuccess of the load means the ad is ready.
 */
public interface AdResult {
    /** The ad platform (3 CSJ, 6 the host's own ads ...). */
    Integer platformType();

    void configure(FullScreenVideoAdConfig config);

    void setAdCallback(FullScreenAdCallback callback);

    void loadAd(OnCallbackListener<Object> listener);

    void destroy();
}
