/*
 * Adapts one SAAllianceAdSdk express feed ad to the AllBidSource contract and shows it as a
 * banner. loadADFun records the callback and the AdInfoBean. After MGHXInitManager finishes, it
 * creates an SAAllianceAd and loads through the shared loadListener. The first returned ad is
 * rendered, and the bid is reported only from onRenderSuccess. At that point the view is stored,
 * wrapped in an MGHXNativeAd, and its eCPM is parsed into price. Click, show and close events go
 * to that wrapper and to eventCallback, while biddingResult reports the auction outcome through
 * the SAAllianceAd rather than the feed ad.
 */
package com.elrinor.core.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.natives.MGHXNativeAd;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGHXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.mgmobiyt.api.SAAllianceAd;
import com.mgmobiyt.api.SAAllianceAdParams;
import com.mgmobiyt.api.SAAllianceAdSdk;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAd;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdInteractionListener;
import com.mgmobiyt.api.expressfeed.SAExpressFeedAdLoadListener;
import com.mgmobiyt.event.AdnTypeEnum;
import com.mgmobiyt.event.CurrencyEnum;
import com.mgmobiyt.event.LoseReasonEnum;

import java.util.List;

import common.AdLoader;
import app.net.LogBuffer;

public final class MGHXBannerBidSource implements AllBidSource {
    /**
     * Used both as the log tag and as the name returned by getAdName.
     */
    public final String adName = "MgSDK_BID " + MGHXBannerBidSource.class.getSimpleName();
    /**
     * First ad of the load result. A non-null value is what isReady treats as ready, even before
     * rendering has finished.
     */
    public SAExpressFeedAd feedAd;
    /**
     * Written on render success and read through getBannerView; volatile, so a read on another
     * thread sees the latest view.
     */
    public volatile View bannerView;
    /**
     * Created only on render success, so events that arrive before then reach eventCallback alone.
     */
    public MGHXNativeAd nativeAd;
    /**
     * Kept after the load so that biddingResult can notify the SDK of the auction outcome.
     */
    public SAAllianceAd allianceAd;
    public AdInfoBean adInfo;
    /**
     * Defaults to 0.0 and changes only when an eCPM parses successfully.
     */
    public double price;
    public final String appId;
    public final String slotId;
    public AdEventCallback eventCallback;
    public AdBidManager.AdBidCallback bidCallback;
    /**
     * One listener is shared by every load of this instance, and each callback reads whatever
     * bidCallback currently holds.
     */
    public SAExpressFeedAdLoadListener loadListener = new SAExpressFeedAdLoadListener() {
        @Override
        public void onError(int code, String message) {
            LogBuffer.logError(adName, "load error，code = " + code + ", message = " + message);
            if (null != bidCallback) {
                bidCallback.onError(new RuntimeException("YT banner load failed " + code + ": " + message));
            }
        }

        @Override
        public void onExpressFeedAdLoad(List<SAExpressFeedAd> list) {
            // A null or empty list counts as a load failure, so the bid still ends with onError.
            if (null == list || list.isEmpty()) {
                LogBuffer.logError(adName, "load error");
                if (null != bidCallback) {
                    bidCallback.onError(new RuntimeException("YT banner returned no ad"));
                }
                return;
            }
            LogBuffer.logDebug(adName, "onExpressFeedAdLoad: ");
            // Only the first ad is used; any further ads in the list are ignored.
            feedAd = list.get(0);
            feedAd.setExpressFeedAdInteractionListener(new SAExpressFeedAdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogBuffer.logDebug(adName, "广告点击");
                    if (null != nativeAd) {
                        nativeAd.ytClick();
                    }
                    if (null != eventCallback) {
                        eventCallback.onClick();
                    }
                }

                @Override
                public void onAdClose() {
                    LogBuffer.logDebug(adName, "广告关闭");
                    if (null != nativeAd) {
                        nativeAd.ytDismiss();
                    }
                    if (null != eventCallback) {
                        eventCallback.onDismiss();
                    }
                }

                @Override
                public void onAdShow() {
                    LogBuffer.logDebug(adName, "广告成功展示");
                    if (null != nativeAd) {
                        nativeAd.ytShow();
                    }
                    if (null != eventCallback) {
                        eventCallback.onShow();
                    }
                }

                @Override
                public void onRenderFail(int code, String msg) {
                    LogBuffer.logError(adName, "广告渲染失败，code = " + code + ", msg = " + msg);
                    if (null != bidCallback) {
                        bidCallback.onError(new RuntimeException("YT banner render failed " + code + ": " + msg));
                    }
                }

                @Override
                public void onRenderSuccess(View view) {
                    // Skips a render callback that arrives after destroy has cleared feedAd.
                    if (feedAd == null) {
                        LogBuffer.logDebug(adName, "onRenderSuccess: adChip is null, skip");
                        return;
                    }
                    // With no callback to report to, neither the view nor the wrapper is built.
                    if (null == bidCallback) {
                        LogBuffer.logDebug(adName, "onRenderSuccess: callback is null, skip");
                        return;
                    }
                    // The view is stored before pricing, so getBannerView returns it even if the
                    // eCPM then fails to parse.
                    bannerView = view;
                    nativeAd = new MGHXNativeAd(feedAd, bannerView, allianceAd);
                    // The eCPM arrives as a string, for example "150" becomes 150.0. A missing or
                    // non-numeric value is reported to bidCallback as an error.
                    try {
                        price = Double.parseDouble(feedAd.getECPM());
                    } catch (NumberFormatException | NullPointerException e) {
                        LogBuffer.logError(adName, "invalid eCPM: " + feedAd.getECPM());
                        bidCallback.onError(new RuntimeException("YT banner invalid eCPM: " + feedAd.getECPM()));
                        return;
                    }
                    bidCallback.onSuccess(price);
                }
            });
            // Rendering starts only after the listener is attached. Because the bid is reported
            // from onRenderSuccess, a render failure ends the bid with onError instead.
            feedAd.render();
        }

        @Override
        public void onResourceLoad() {

        }
    };

    public MGHXBannerBidSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback adBidCallback) {
        bidCallback = adBidCallback;
        // The AdInfoBean is recorded before init, so it is available whatever the load outcome.
        adInfo = new AdInfoBean(slotId, AdChannel.yt, appId, SAAllianceAdSdk.getYouTuiADNSDKVersion(), ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));
        MGHXInitManager.getInstance().initSDK(context, appId, () -> {
            SAAllianceAdParams params = new SAAllianceAdParams();
            params.setPosId(slotId);
            params.setMute(true);
            params.setImageAcceptedWidth(AdLoader.getAcceptedWidth(context));
            params.setImageAcceptedHeight(0);
            // The context is cast to Activity, so loadADFun must receive an Activity; any other
            // Context throws ClassCastException inside the init callback.
            allianceAd = SAAllianceAdSdk.getSAAllianceAdManager().createSAAllianceAd((Activity) context);
            allianceAd.loadSAExpressFeedAd(params, null, loadListener);
        });
    }

    @Override
    public void biddingResult(boolean isWin, int auctionPrice, int secPrice, int winnerAdapterId) {
        // Without an SAAllianceAd no load was started, so there is nothing to notify.
        if (allianceAd == null) return;

        if (isWin) {
            // Both outcomes report auctionPrice in CNY with OTHER_ADN as the other network. A loss
            // always gives PRICE_LOW, and secPrice and winnerAdapterId are not used.
            allianceAd.notifyBiddingWin(auctionPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, null);
        } else {
            allianceAd.notifyBiddingLose(auctionPrice, CurrencyEnum.CNY, AdnTypeEnum.OTHER_ADN, LoseReasonEnum.PRICE_LOW, null);
        }
    }

    @Override
    public void destroy() {
        // Clearing feedAd makes isReady false. bannerView, nativeAd and allianceAd keep their
        // values.
        if (feedAd != null) {
            feedAd = null;
        }
    }

    @Override
    public void show(Activity rootActivity, ViewGroup bannerContainer) {

    }

    @Override
    public void setAdEventCallback(AdEventCallback adEventCallback) {
        this.eventCallback = adEventCallback;
    }

    @Override
    public boolean isReady() {
        // Ready as soon as an ad has loaded, even before render success sets bannerView and price.
        return feedAd != null;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }
}
