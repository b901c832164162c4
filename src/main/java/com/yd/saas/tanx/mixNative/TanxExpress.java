/*
 * Adapts a Tanx feed express ad, which the SDK delivers already rendered as a View, to the base
 * native-ad loader. The ITanxAdLoader calls onLoaded or onError: onLoaded keeps the first non-null
 * ad in expressAd and passes it to handleAd, while an empty list or an SDK error becomes
 * onLoadFailed. init attaches the ad's listener so clicks, impressions and closes reach the base
 * class events, and createNativeMaterial exposes only the ad's view. For client-side bidding,
 * getC2SBiddingECPM reports the ad's bid price and biddingResult sends the auction outcome back
 * through the same loader.
 */
package com.yd.saas.tanx.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.template.rendering.feed.ITanxFeedExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxError;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tanx.NoOpBiddingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TanxExpress extends BaseLoadNativeAd<ITanxFeedExpressAd> implements ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd>, BiddingResult, C2SBiddingECPM {
    /**
     * Set by each onLoaded call; null before that, or when the list held no non-null ad, and
     * getC2SBiddingECPM then reports 0.
     */
    private ITanxFeedExpressAd expressAd;
    private static final String TAG = CommConstant.getClassTag("TANX",TanxExpress.class);
    private ITanxAdLoader iTanxAdLoader;


    /**
     * The loader may be null; biddingResult and destroy both check for that before using it.
     */
    public TanxExpress(@NonNull Context context, ITanxAdLoader loader, @NonNull NativeLoadListener loadListener) {
        super(context,loadListener);
        this.iTanxAdLoader = loader;

    }

    private static void onBiddingResultReceived(List todo) {
        LogcatUtil.d(TAG,"biddingResult,onResult");
    }

    @Override
    public void biddingResult(boolean casResult, int winBiddingPrice, int failBiddingPrice, int winnerAdapterId) {
        // Works on the ad the base class holds; if there is none, or it carries no
        // TanxBiddingInfo, nothing is sent to the SDK.
        getNativeAdOpt().ifPresent(spreadAd -> {
            TanxBiddingInfo info = spreadAd.getBiddingInfo();
            if(info == null) return;
            if(iTanxAdLoader != null) {
                 // Only the win flag and the winning price are written, and failBiddingPrice and
                 // winnerAdapterId are not passed on; for example a win at 300 sets bidResult true
                 // and winPrice 300.
                 info.setBidResult(casResult);
                 info.setWinPrice(winBiddingPrice);
                 spreadAd.setBiddingResult(info);
                 List<ITanxFeedExpressAd> biddingResults = new ArrayList<>();
                 biddingResults.add(spreadAd);
                 // The loader takes a list, so the single ad is wrapped in one, and the reply goes
                 // to a NoOpBiddingListener.
                 iTanxAdLoader.biddingResult(biddingResults,new NoOpBiddingListener());
            }
        });
    }

    @Override
    public void init(@NonNull ITanxFeedExpressAd feedExpressAd) {
        feedExpressAd.setOnFeedAdListener(new ITanxFeedExpressAd.OnFeedAdListener() {
            @Override
            public void onClick(ITanxAd tanxAd) {
                LogcatUtil.d(TAG,"onClick");
                onAdClickedEvent();
            }

            @Override
            public void onAdShow(ITanxAd tanxAd) {
                LogcatUtil.d(TAG,"onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClose(ITanxAd tanxAd) {
                LogcatUtil.d(TAG,"onAdClose");
                onAdCloseEvent();
            }

            // Errors after loading are only logged; they do not call onLoadFailed or any other
            // base event.
            @Override
            public void onError(String s) {
                LogcatUtil.d(TAG,s);
            }

            @Override
            public void onClickCommitSuccess(ITanxAd tanxAd) {

            }

            @Override
            public void onExposureCommitSuccess(ITanxAd tanxAd) {

            }
        });
    }

    @Override
    public void render(ITanxFeedExpressAd feedExpressAd, NativePrepareInfo info) {
    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull ITanxFeedExpressAd feedExpressAd) {
        // The express material carries no text: title and description are null, type and duration
        // are 0, and the media view is the SDK's own rendered view.
        return new NativeExpressMaterial() {
            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                return feedExpressAd.getAdView();
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        if (null != iTanxAdLoader) {
            // Unlike TanxNative, which only drops its reference, this destroys the loader itself.
            iTanxAdLoader.destroy();
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }



    @Override
    public int getC2SBiddingECPM() {
        try {
            if (expressAd != null) {
                // The long bid price is narrowed to int, so 250 stays 250, while a value beyond
                // the int range keeps only its low 32 bits. A null bid info throws, the throw is
                // caught, and the result is 0.
                return Long.valueOf(expressAd.getBidInfo().getBidPrice()).intValue();
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
        return 0;
    }

    @Override
    public void onLoaded(List<ITanxFeedExpressAd> list) {
        // Only the first non-null element is used; any further ads in the list are ignored.
        expressAd = Check.findFirstNonNull(list);
        if(null == expressAd) {
            String  errorMsg = "Tanx Spread is onLoaded, but ad list is empty";
            LogcatUtil.d(TAG,errorMsg);
            // An empty list, or one holding only nulls, is reported as load failure code 20407.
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
