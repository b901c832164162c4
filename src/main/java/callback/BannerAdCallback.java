package callback;

import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.service.Error;

/** Events of a banner adapter: its view, its exposure price, closed, failed. */
public interface BannerAdCallback {
    void onViewReady(View view);

    void onResult(int price, SDKConfigMedium medium);

    void onAdClose();

    void onError(Error error);
}
