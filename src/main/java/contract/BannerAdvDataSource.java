package contract;

import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/** A banner strategy: keeps the config; loadAd's listener gets an adservice.AdvertExposureReporter. */
public interface BannerAdvDataSource {
    void setInitConfig(BannerAdvInitConfig initConfig);

    void loadAd(OnCallbackListener listener);
}
