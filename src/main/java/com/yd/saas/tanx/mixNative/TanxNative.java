/*
 * Adapts a Tanx self-rendered feed ad, for which the app draws its own layout, to the base
 * native-ad loader. ITanxRequestLoader delivers onSuccess or onError: onSuccess keeps the first
 * non-null ad and hands it to handleAd, and failures become onLoadFailed. createNativeMaterial
 * takes title, description, image and logo from the ad's CreativeItem and returns videoView as the
 * media view, so that field is shared with render. render wraps the app's view in a TanxAdView,
 * binds it to the ad so the SDK reports show, click and close, and builds a video view when the ad
 * supplies a player. Bidding works as in TanxExpress: the bid price is reported as eCPM, and the
 * outcome goes back through the loader.
 */
package com.yd.saas.tanx.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tanx.NoOpBiddingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TanxNative extends BaseLoadNativeAd<ITanxFeedAd> implements ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd>, BiddingResult, C2SBiddingECPM {
    /**
     * Set by each onSuccess call and read by getC2SBiddingECPM, which returns 0 while it is null.
     */
    private ITanxFeedAd expressAd;
    /**
     * Stays null until render finds a video player for the ad.
     */
    private View videoView;
    private static final String TAG = CommConstant.getClassTag("TANX",TanxNative.class);
    /**
     * The material's getters read this field at call time rather than a copy, so they reflect the
     * most recent createNativeMaterial call.
     */
    private CreativeItem creativeItem;
    /**
     * Used only to report bidding results; destroy drops the reference, after which biddingResult
     * sends nothing.
     */
    private ITanxRequestLoader iTanxAdLoader;


    /**
     * The loader may be null; biddingResult checks for that before using it.
     */
    public TanxNative(@NonNull Context context, ITanxRequestLoader loader, @NonNull NativeLoadListener loadListener) {
        super(context,loadListener);
        this.iTanxAdLoader = loader;

    }

    private static void onBiddingResultReceived(List todo) {
        LogcatUtil.d(TAG,"biddingResult,onResult");
    }


    @Override
    public void biddingResult(boolean casResult, int winBiddingPrice, int failBiddingPrice, int winnerAdapterId) {
        // Works on the ad the base class holds; if there is none, or it carries no
        // TanxBiddingInfo, nothing is reported.
        getNativeAdOpt().ifPresent(spreadAd -> {
            TanxBiddingInfo info = spreadAd.getBiddingInfo();
            if(info == null) return;
            if(iTanxAdLoader != null) {
                // Only the win flag and the winning price are sent; for example a loss with a
                // winning price of 500 sets bidResult false and winPrice 500.
                info.setBidResult(casResult);
                info.setWinPrice(winBiddingPrice);
                spreadAd.setBiddingResult(info);
                List<ITanxFeedAd> biddingResults = new ArrayList<>();
                biddingResults.add(spreadAd);
                iTanxAdLoader.biddingResult(biddingResults,new NoOpBiddingListener());
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // The loader itself is not destroyed here, only this reference to it.
        iTanxAdLoader = null;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public void init(@NonNull ITanxFeedAd ad) {
    }


    @Override
    public void render(ITanxFeedAd feedExpressAd, NativePrepareInfo info) {

        View nativeView = getNativeAdView();

        // A new TanxAdView is made on each render to host the app's view.
        TanxAdView adView = new TanxAdView(getContext());
        ViewParent parent = nativeView.getParent();
        // An attached native view is moved into adView; it must first leave its parent, because a
        // View can have only one parent.
        if(parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(nativeView);
            adView.addView(nativeView, ViewHelper.getWrapParent());
        } else {
            // When the native view has no parent, the self-render view is tried instead. If that
            // is also unattached, adView stays empty, and since parent is then not a ViewGroup,
            // adView is never added anywhere.
            View selfRenderView = getSelfRenderView();
            if (selfRenderView != null) {
                parent = selfRenderView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup)parent).removeView(selfRenderView);
                    adView.addView(selfRenderView, ViewHelper.getWrapParent());
                }
            }
        }
        // Binding registers the prepare info's click views and close view with the ad. The SDK's
        // show and click callbacks become the base impression and click events, and dislike and
        // close both become onAdCloseEvent.
        feedExpressAd.bindFeedAdView(adView, info.getAllClickViews(), info.getCloseView(), new ITanxFeedInteractionListener() {
            @Override
            public void onAdShow(ITanxFeedAd iTanxFeedAd) {
                LogcatUtil.d(TAG,"onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClicked(TanxAdView tanxAdView, ITanxFeedAd iTanxFeedAd) {
                LogcatUtil.d(TAG,"onAdClicked");
                onAdClickedEvent();
            }

            @Override
            public void onAdDislike() {
                LogcatUtil.d(TAG,"onAdDislike");
                onAdCloseEvent();
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG,"onAdClose");
                onAdCloseEvent();
            }

            @Override
            public void onExposureCommitSuccess(ITanxFeedAd iTanxFeedAd) {

            }

            @Override
            public void onClickCommitSuccess(ITanxFeedAd iTanxFeedAd) {

            }
        });

        // Only ads that supply a player get a video view; otherwise videoView keeps whatever value
        // it had before this render.
        ITanxFeedVideoPlayer iTanxFeedVideoPlayer = feedExpressAd.getITanxVideoView(getContext());
        if (iTanxFeedVideoPlayer != null) {
            videoView = iTanxFeedVideoPlayer.getVideoAdView(new ITanxFeedVideoAdListener<ITanxFeedAd>() {



                @Override
                public void onVideoLoad(ITanxFeedAd iTanxFeedAd) {
                    LogcatUtil.d(TAG,"onVideoLoad");
                }

                // Playback errors are only logged; they neither fail the load nor fire a base
                // event.
                @Override
                public void onVideoError(TanxPlayerError tanxPlayerError) {
                    String msg = String.format(Locale.getDefault(),"onVideoError, errorCode:%d,msg:%s",tanxPlayerError.getCode(),tanxPlayerError.getMessage());
                    LogcatUtil.d(TAG,msg);

                }

                @Override
                public void onVideoAdStartPlay(ITanxFeedAd iTanxFeedAd) {
                    LogcatUtil.d(TAG,"onVideoAdStartPlay");
                    onAdVideoStartEvent();
                }

                @Override
                public void onVideoAdPaused(ITanxFeedAd iTanxFeedAd) {
                    LogcatUtil.d(TAG,"onVideoAdPaused");
                }

                @Override
                public void onVideoComplete() {
                    LogcatUtil.d(TAG,"onVideoComplete");
                    onAdVideoEndEvent();
                }

                @Override
                public void onProgressUpdate(long l, long l1) {
                    LogcatUtil.d(TAG, "onProgressUpdate");
                }

                @Override
                public View onCustomPlayIcon() {
                    return null;
                }

                @Override
                public View onCustomLoadingIcon() {
                    return null;
                }

                @Override
                public void onError(TanxError tanxError) {
                    String msg = String.format(Locale.getDefault(),"onError, errorCode:%d,msg:%s",tanxError.getCode(),tanxError.getMessage());
                    LogcatUtil.d(TAG,msg);
                }
            });
        }

        // parent is whichever parent was found above. adView is added back to it whether or not
        // the ad has a video player.
        if(parent instanceof ViewGroup) {
            ((ViewGroup)parent).addView(adView);
        }
    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull ITanxFeedAd feedExpressAd) {

        try {
            // If the bid info is missing the call throws and the throw is caught; creativeItem
            // then keeps its previous value, which may be null, and every text and image getter
            // returns null.
            creativeItem = feedExpressAd.getBidInfo().getCreativeItem();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }

        return new NativeMaterial() {

            @Override
            public String getTitle() {
                if (creativeItem != null) {
                    return creativeItem.getTitle();
                }

                return null;
            }

            @Override
            public String getDescription() {
                if (creativeItem != null) {
                    return creativeItem.getDescription();
                }
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public List<String> getImageUrlList() {
                // Returns a one-element list holding the main image URL, or null rather than an
                // empty list when there is no creative or image.
                if (creativeItem != null && creativeItem.getImageUrl() != null) {
                    List<String> list = new ArrayList<>();
                    list.add(creativeItem.getImageUrl());
                    return list;
                }
                return null;
            }

            @Override
            public String getMainImageUrl() {
                if (creativeItem != null) {
                    return creativeItem.getImageUrl();
                }
                return null;
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                if (creativeItem != null) {
                    return creativeItem.getAdvLogo();
                }
                return null;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                // Both bitmap getters ask ImageUtils.textToAdLogo for a logo built from the same
                // fixed text, whatever the creative.
                return ImageUtils.textToAdLogo("Tanx");
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                return ImageUtils.textToAdLogo("Tanx");
            }

            @Override
            public View getAdMediaView() {
                // Set only in render, so this is null when asked for before render or when the ad
                // has no video player.
                return videoView;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public int getAdType() {
                // Maps the SDK's ad type codes: 10 or 12 give 1, 11 or 13 give 3, and any other
                // code gives 0; for example an ad of type 13 reports 3.
                switch (feedExpressAd.getAdType()) {
                    case 10:
                    case 12:
                        return 1;
                    case 11:
                    case 13:
                        return 3;
                    default:
                        return 0;
                }
            }

            @Override
            public Size getSize() {
                // A zero-by-zero Size is returned for every creative.
                return new Size(0,0);
            }
        };
    }

    @Override
    public int getC2SBiddingECPM() {
        try {
            if (expressAd != null) {
                // As in TanxExpress, the long price is narrowed to int, so values beyond the int
                // range keep only their low 32 bits; a null bid info is caught and gives 0.
                return Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue();
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return 0;
    }



    @Override
    public void onSuccess(List<ITanxFeedAd> list) {
        // Only the first non-null element is used; any other ads in the list are ignored.
        expressAd = Check.findFirstNonNull(list);
        if(null == expressAd) {
            String  errorMsg = "Tanx Spread is onLoaded, but ad list is empty";
            LogcatUtil.d(TAG,errorMsg);
            // An empty list, or one holding only nulls, fails the load with code 20407.
            onLoadFailed(YdError.create(20407,errorMsg));
        } else {
            handleAd(expressAd);
        }
    }

    @Override
    public void onError(TanxError tanxError) {
        String errorMsg =  String.format(Locale.getDefault(),"onAdFailed, errorCode:%d,msg:%s",tanxError.getCode(),tanxError.getMessage());
        LogcatUtil.d(TAG,errorMsg);
        // The SDK's own code and message are passed through unchanged.
        onLoadFailed(YdError.create(tanxError.getCode(),tanxError.getMessage()));
    }


    @Override
    public void onTimeOut() {
        // A timeout is only logged; this callback reports no failure.
        LogcatUtil.d(TAG,"onTimeOut");
    }

}
