package contract;

import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig;
import com.ex.videosdk.service.listener.OnCallbackListener;

/** A feed ad strategy: keeps the config; loadAd's listener gets an advert.NewsNavigator. */
public interface NativeExpressAdvDataSource {
    void setInitConfig(NativeExpressAdvInitConfig initConfig);

    void loadAd(OnCallbackListener listener);
}
