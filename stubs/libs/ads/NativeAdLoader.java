/*
 * Stand-in for the Adgain ad SDK's native ad loader, which no registry serves: it loads one plain
 * placeholder native ad, no network. The ad's view reports onAdExposed when first attached and
 * onAdClicked on a click.
 */
package ads;

import android.view.View;

import com.qualavan.AppContext;
import com.qualavan.api.AdRequest;

import java.util.Collections;
import java.util.Map;

import ads.app.NativeAd2;
import ads.app.NativeAdListener2;
import ads.app.NativeAdLoadListener;

public class NativeAdLoader {
    private final NativeAdLoadListener listener;

    public NativeAdLoader(AdRequest request, NativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        adstub.PlaceholderAd.post(() -> listener.onAdLoaded(Collections.singletonList(new PlaceholderNativeAd())));
    }

    private static final class PlaceholderNativeAd implements NativeAd2 {
        private NativeAdListener2 interactionListener;
        private View view;

        @Override
        public View getAdView() {
            if (view == null) {
                view = adstub.PlaceholderAd.createView(AppContext.getInstance().getContext(),
                        UserInfoManager.NETWORK, UserInfoManager.COLOR, () -> {
                            if (interactionListener != null) {
                                interactionListener.onAdClicked();
                            }
                        });
                adstub.PlaceholderAd.onFirstAttach(view, () -> {
                    if (interactionListener != null) {
                        interactionListener.onAdExposed();
                    }
                });
            }
            return view;
        }

        @Override
        public void setAdInteractionListener(NativeAdListener2 nativeAdListener) {
            this.interactionListener = nativeAdListener;
        }

        @Override
        public int getPrice() {
            return adstub.PlaceholderAd.ECPM_CENTS;
        }

        @Override
        public void sendWinNotification(Map<String, Object> params) {
        }

        @Override
        public void sendLossNotification(Map<String, Object> params) {
        }
    }
}
