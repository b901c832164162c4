package adlistener;

import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.service.Error;

/** What a page hears from its banner: the view to add, exposure (pos is the price), close, failure. */
public interface BannerAdListener {
    void onAdViewReady(View adView);

    void onAdExposure(int pos, SDKConfigMedium item);

    void onAdClose();

    void onError(Error e);
}
