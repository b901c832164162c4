package callback;

import com.ex.videosdk.service.Error;

/** An ad adapter reports a failure. */
public interface AdLoader {
    void onError(Error error);
}
