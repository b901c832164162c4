package contract;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.domain.dto.AdvBidNotification;
import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

import callback.NativeExpressAdCallback;

/** A feed (draw) ad adapter as the strategies use it. */
public interface NativeExpressAdvContract {
    void setAdCallback(NativeExpressAdCallback callback);

    void setInitConfig(NativeExpressAdvInitConfig initConfig);

    void setListener(OnCallbackListener listener);

    SDKConfigMedium getMedium();

    boolean isReady();

    void onBidSuccess(AdvBidNotification bidNotification);

    void onBidFailure(AdvBidNotification bidNotification);
}
