/*
 * Wraps one loaded draw ad from the ad SDK as an express native ad for the mediation base class
 * and passes SDK callbacks and bidding outcomes back into it. init registers a listener that turns
 * click, show, video start and video end callbacks into the base class's event methods.
 * createNativeMaterial builds a material whose media view is the ad's draw view, created once and
 * then reused. biddingResult reports a win with the two prices, or a loss with a reason built from
 * the winner's adapter id. getC2SBiddingECPM exposes the ad's own price, or 0 when no ad is held.
 */
package com.yd.saas.ks.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.LogcatUtil;

public class KSDraw extends BaseNativeAd<KsDrawAd> implements BiddingResult, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("KS", KSDraw.class);

    public KSDraw(@NonNull Context context, @NonNull KsDrawAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void render(KsDrawAd object, NativePrepareInfo extraInfo) {

    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull KsDrawAd nativeAd) {
        return new NativeExpressMaterial() {
            // Holds the draw view; null until getAdMediaView first runs, then the same view object
            // is returned on every later call.
            private View mediaView;

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                // Example: an SDK material type of 2 goes through formatAdType and comes back as
                // 1.
                return KSMixNativeHandler.formatAdType(nativeAd.getMaterialType());
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Creating the view only once keeps repeated callers from getting a second,
                // detached draw view.
                if (mediaView == null) {
                    mediaView = nativeAd.getDrawView(KSDraw.this.getContext());
                }
                return mediaView;
            }
        };
    }

    @Override
    public void init(@NonNull KsDrawAd nativeAd) {
        // Registers the single listener for this ad; pause and resume are ignored and play errors
        // are only logged, so none of them reach the base class's events.
        nativeAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                KSDraw.this.onAdClickedEvent();
            }

            @Override
            public void onAdShow() {
                KSDraw.this.onAdImpressedEvent();
            }

            @Override
            public void onVideoPlayStart() {
                KSDraw.this.onAdVideoStartEvent();
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayEnd() {
                KSDraw.this.onAdVideoEndEvent();
            }

            @Override
            public void onVideoPlayError() {
                LogcatUtil.d(TAG, "onVideoPlayError");
            }
        });
    }

    @Override
    public void biddingResult(boolean isWin, int ecpm, int higherEcpm, int winnerAdapterId) {
        // Does nothing when the base class holds no ad, because the Optional is then empty.
        getNativeAdOpt().ifPresent(ksDrawAd -> {
            if (isWin) {
                // On a win, ecpm and higherEcpm are handed to the SDK unchanged.
                ksDrawAd.setBidEcpm(ecpm, higherEcpm);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                // On a loss, ecpm is the winning price and is stored as winEcpm.
                reason.winEcpm = ecpm;
                final String adnName;
                final int adnType;
                // Any winnerAdapterId without its own case falls to the default group, so new codes
                // still produce a report.
                switch (winnerAdapterId) {
                    case 1:
                        adnName = "chuanshanjia";
                        adnType = 2;
                        break;
                    case 6:
                        adnName = "baidu";
                        adnType = 2;
                        break;
                    case 2:
                        adnName = "guangdiantong";
                        adnType = 2;
                        break;
                    case 3:
                        adnName = "";
                        adnType = 1;
                        break;
                    default:
                        adnName = "other";
                        adnType = 3;
                        break;
                }
                // Example: winnerAdapterId 6 yields adnType 2 with its own name, while 9 has no
                // case and yields adnType 3 with name "other".
                reason.adnType = adnType;
                reason.adnName = adnName;
                // Both fields are set before this call, since the reason object is passed to the
                // SDK exactly as built.
                ksDrawAd.reportAdExposureFailed(2, reason);
            }
        });
    }

    @Override
    public int getC2SBiddingECPM() {
        // Reads the price straight from the SDK ad, falling back to 0 when the base class holds
        // none.
        return getNativeAdOpt().map(KsDrawAd::getECPM).orElse(0);
    }
}
