package adlistener;

import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.service.Error;

/** What a page hears from its feed ad: the view to add, exposure (count is the price), failures. */
public interface NativeAdListener {
    void onAdViewReady(View view);

    void reportExposure(int count, SDKConfigMedium medium);

    void onRenderFail(View view);

    void onError(Error error);
}
