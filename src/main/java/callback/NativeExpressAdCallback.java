package callback;

import android.view.View;

import com.ex.videosdk.bean.SDKConfigMedium;
import com.ex.videosdk.service.Error;

/** Events of a feed (draw) ad adapter: its view, its exposure price, a click, a failure. */
public interface NativeExpressAdCallback {
    void onViewReady(View view);

    void onResult(int price, SDKConfigMedium medium);

    void onClick(View view);

    void onError(Error error);
}
