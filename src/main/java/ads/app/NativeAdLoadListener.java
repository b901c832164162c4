/*
 * Receives either the loaded native ads as a list or the load error.
 */
package ads.app;

import com.qualavan.api.AdError;

import java.util.List;

public interface NativeAdLoadListener {
    void onAdLoaded(List<NativeAd2> ads);

    void onAdLoadFailed(AdError adError);
}
