package contract;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.BannerAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

import callback.BannerAdCallback;

/** A banner adapter as the strategies use it. */
public interface AdvertExposureReporter {
    void setAdCallback(BannerAdCallback callback);

    void setInitConfig(BannerAdvInitConfig initConfig);

    void setListener(OnCallbackListener listener);

    SDKConfigMedium getMedium();

    boolean isReady();

    void onBidSuccess(AdvBidNotification bidNotification);

    void onBidFailure(AdvBidNotification bidNotification);
}
