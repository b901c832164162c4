/*
 * Wraps one loaded feed ad from the ad SDK as an express native ad for the mediation base class,
 * with the same bidding logic as the draw wrapper plus rendering, dislike handling and material
 * data. init maps click, show and dislike callbacks onto the base class's click, impression and
 * close events. render asks the SDK to render the ad and turns a render failure into a failure
 * event that carries the SDK's code and message. createNativeMaterial exposes the SDK's feed view,
 * created once per material and reused, and getAdMaterialData hands the held ad to the manager
 * holder for parsing.
 */
package com.yd.saas.ks.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.Locale;

public class KSFeed extends BaseNativeAd<KsFeedAd> implements BiddingResult, C2SBiddingECPM, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("KS", KSFeed.class);

    public KSFeed(@NonNull Context context, @NonNull KsFeedAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public @Nullable
    AdMaterialData getAdMaterialData() {
        // May return null, as annotated; its contents come entirely from
        // KSAdManagerHolder.parseAdMaterialData applied to the held ad.
        return KSAdManagerHolder.parseAdMaterialData(getNativeAd());
    }

    @Override
    public boolean isNativeExpress() {
        // Always true; the SDK supplies the finished view, so title and description in the
        // material are left null.
        return true;
    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull KsFeedAd nativeAd) {
        return new NativeExpressMaterial() {
            // Cached feed view; null until getAdMediaView first runs, after which that one view is
            // returned on every call.
            private View mediaView;

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                // Example: SDK material type 1 maps to 3 and type 3 maps to 2; any unlisted type
                // maps to 0.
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
                if (mediaView == null) {
                    // Uses the wrapper's own context, so the view is tied to the context given at
                    // construction.
                    mediaView = nativeAd.getFeedView(KSFeed.this.getContext());
                }
                return mediaView;
            }
        };
    }

    @Override
    public void init(@NonNull KsFeedAd nativeAd) {
        // Dislike is reported as a close event, while the download tip dialog's show and dismiss
        // callbacks are ignored.
        nativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                KSFeed.this.onAdClickedEvent();
            }

            @Override
            public void onAdShow() {
                KSFeed.this.onAdImpressedEvent();
            }

            @Override
            public void onDislikeClicked() {
                KSFeed.this.onAdCloseEvent();
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }
        });
    }


    @Override
    public void render(KsFeedAd object, NativePrepareInfo extraInfo) {
        // Renders the ad passed in as object, not the one from getNativeAdOpt; success needs no
        // action, and only failure is acted on.
        object.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderSuccess(View view) {

            }

            @Override
            public void onAdRenderFailed(int code, String msg) {
                // Example: code 5 with msg "timeout" logs "onAdRenderFailed, code:5,msg:timeout".
                String message = String.format(Locale.getDefault(), "onAdRenderFailed, code:%d,msg:%s", code, msg);
                LogcatUtil.e(TAG, message);
                // The same code and message go into YdError, so the failure event keeps the SDK's
                // own reason.
                KSFeed.this.onAdFailedEvent(YdError.create(code, msg));
            }
        });

    }

    @Override
    public void biddingResult(boolean isWin, int ecpm, int higherEcpm, int winnerAdapterId) {
        // Skipped entirely when no ad is held, because the Optional is then empty.
        getNativeAdOpt().ifPresent(ksFeedAd -> {
            if (isWin) {
                // On a win, both prices go to the SDK as given.
                ksFeedAd.setBidEcpm(ecpm, higherEcpm);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                // On a loss, the winning price is recorded as winEcpm.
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
                // Example: winnerAdapterId 1 sets adnType 2, while an unknown id such as 7 sets
                // adnType 3 with name "other".
                reason.adnType = adnType;
                reason.adnName = adnName;
                // The reason's fields are all filled before this call, because the object is sent
                // to the SDK as it stands.
                ksFeedAd.reportAdExposureFailed(2, reason);
            }
        });
    }

    @Override
    public int getC2SBiddingECPM() {
        // Price comes from the SDK ad itself, with 0 when none is held.
        return getNativeAdOpt().map(KsFeedAd::getECPM).orElse(0);
    }
}
