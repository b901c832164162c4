/*
 * Adapts one bid ad slot to AllBidSource. loadADFun initialises the SDK, builds an ad, makes it
 * the current wrapper and starts a load whose listener reports the price once through the load
 * callback. show displays non-native ads, biddingResult reports win or loss for the current ad,
 * and ad events go to whichever event callback is set when they fire. destroy closes both
 * callbacks and releases the current wrapper.
 */
package app.ad.bid;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.natives.MGXNativeAd;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MGXInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.lanmelor.AdType;
import com.lanmelor.AdxSdk;
import com.lanmelor.BidAdListener;
import com.lanmelor.IBidAd;
import com.lanmelor.LossReason;

import java.util.concurrent.atomic.AtomicBoolean;

import app.net.LogBuffer;

public abstract class MgxBidSource implements AllBidSource {

    /**
     * Built from the runtime subclass name, so each concrete source logs under its own label.
     */
    public final String adName = "MgSDK_BID " + getClass().getSimpleName();

    public final String appId;

    public final String slotId;

    public final AdType adType;

    /**
     * Set from the ecpm of the latest onLoaded for the current wrapper; zero until a load succeeds
     * and not reset by destroy.
     */
    public double price;

    /** 包装后的当前广告(用于展示/生命周期控制),null 表示未加载或已销毁。 */
    public BidAdWrapper bidAd;

    /**
     * Assigned only when adType is NATIVE, so it stays null for other types; destroy clears it.
     */
    public MGXNativeAd nativeAd;

    /** 防护: 保证只回调一次加载结果。 */
    public final AtomicBoolean delivered = new AtomicBoolean(false);

    /**
     * Cleared after the first delivery and by destroy, so a null value also blocks any further
     * load result.
     */
    public AdBidManager.AdBidCallback loadCallback;

    public AdEventCallback eventCallback;

    /**
     * Rebuilt at the start of every load, before initialisation, so it is filled in even when the
     * load then fails.
     */
    public AdInfoBean adInfo;

    public MgxBidSource(String appId, String slotId, AdType adType) {
        this.appId = appId;
        this.slotId = slotId;
        this.adType = adType;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // Reopens the one-shot gate for this load; destroy leaves it true, so this reset is what
        // lets a destroyed source load again.
        delivered.set(false);
        this.loadCallback = callback;
        adInfo = new AdInfoBean(slotId, AdChannel.mgx,
                appId, MGXInitManager.getNetworkSDKVersion(),
                ConfigUtils.getOAID(context), ConfigUtils.getAndroidId(context));

        // A thrown error and a false return from initialisation both end the load with one error,
        // and no ad is built.
        boolean initialized;
        try {
            initialized = MGXInitManager.initSDK(context, appId);
        } catch (Throwable t) {
            deliverLoadError(t);
            return;
        }
        if (!initialized) {
            deliverLoadError(new IllegalStateException("MGX SDK initialization failed"));
            return;
        }

        IBidAd ad;
        try {
            ad = AdxSdk.buildAd(slotId, adType);
        } catch (Throwable t) {
            deliverLoadError(t);
            return;
        }

        if (ad == null) {
            deliverLoadError(new IllegalStateException("MGX buildAd returned null"));
            return;
        }

        BidAdWrapper wrapper = new BidAdWrapper(ad);

        // The new wrapper becomes current before the old one is destroyed, so late callbacks from
        // the old ad fail isCurrent and cannot reach the new load callback.
        BidAdWrapper previous = bidAd;
        this.bidAd = wrapper;
        if (previous != null) {
            previous.destroy();
        }

        Context applicationContext = context.getApplicationContext();

        // Falls back to the given context when getApplicationContext returns null.
        Context loadContext = applicationContext != null ? applicationContext : context;

        boolean accepted;

        try {
            accepted = ad.load(new BidAdListener.Simple() {
                @Override
                public void onLoaded(int ecpm) {
                    // Results from a replaced or destroyed wrapper stop here; after two quick
                    // loads only the second ad's onLoaded reaches the callback.
                    if (!isCurrent(wrapper)) return;
                    price = ecpm;
                    if (adType == AdType.NATIVE) {
                        // The native chip is built before success is reported; if construction
                        // throws, the load ends in error instead, and the chip's render-failure
                        // hook goes to notifyRenderFailed.
                        try {
                            nativeAd = new MGXNativeAd(loadContext, wrapper, ecpm, () -> notifyRenderFailed());
                        } catch (Throwable t) {
                            deliverLoadError(t);
                            return;
                        }
                    }
                    // The int ecpm is widened, so 350 is reported as 350.0.
                    deliverLoadSuccess(price);
                }

                @Override
                public void onLoadFailed(int code, String message) {
                    if (!isCurrent(wrapper)) return;
                    deliverLoadError(new RuntimeException("MGX load failed "
                            + code + ": " + message));
                }
                @Override
                public void onShow() {
                    // The field is read when the event fires, so a callback set after load still
                    // gets events, and none arrive once destroy has cleared it.
                    AdEventCallback callback = eventCallback;
                    if (callback != null) callback.onShow();
                }

                @Override
                public void onClose() {
                    AdEventCallback callback = eventCallback;
                    if (callback != null) callback.onDismiss();
                }

                @Override
                public void onClick() {
                    AdEventCallback callback = eventCallback;
                    if (callback != null) callback.onClick();
                }

                @Override
                public void onReward() {
                    AdEventCallback callback = eventCallback;
                    if (callback != null) callback.onReward();
                }

            });
        } catch (Throwable t) {
            deliverLoadError(t);
            return;
        }
        // The SDK did not take the request; this error shares the delivered gate with listener
        // results, so only the first reaches the callback.
        if (!accepted) {
            deliverLoadError(new IllegalStateException("MGX SDK rejected load request"));
        }
    }

    @Override
    public void setAdEventCallback(AdEventCallback callback) {
        this.eventCallback = callback;
    }


    @Override
    public boolean isReady() {
        BidAdWrapper wrapper = bidAd;
        return wrapper != null && wrapper.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup adContainer) {

        // Native ads are shown through the chip from adChip, so show does nothing for them, not
        // even a render failure.
        if (adType == AdType.NATIVE) {
            return;
        }

        BidAdWrapper wrapper = bidAd;

        // Not loaded, destroyed or not yet ready all report through the event callback, never the
        // load callback.
        if (wrapper == null || !wrapper.isReady()) {
            notifyRenderFailed();
            return;
        }

        IBidAd ad = wrapper.getAd();
        boolean shown = false;

        try {
            // Splash prefers the container and its context, falling back to the activity; other
            // types need an activity, and with neither, shown stays false.
            if (adType == AdType.SPLASH) {
                if (adContainer != null) {
                    shown = ad.show(adContainer.getContext(), adContainer);
                } else if (activity != null) {
                    shown = ad.show(activity);
                }
            } else {
                if (activity != null) {
                    shown = ad.show(activity);
                }
            }
        } catch (Throwable t) {
            // A thrown show is logged and then counts as not shown.
            LogBuffer.logErrorWithThrowable(this.adName,"MGX show failed", t);
        }

        if (!shown) {
            notifyRenderFailed();
        }
    }

    @Override
    public void destroy() {

        // Closing the gate and clearing callbacks first means listener calls still in flight can
        // neither deliver a load result nor forward events.
        delivered.set(true);
        loadCallback = null;
        eventCallback = null;

        nativeAd = null;

        // Cleared before destroying, so isCurrent fails for this wrapper from here on.
        BidAdWrapper wrapper = bidAd;
        bidAd = null;

        if (wrapper != null) {
            wrapper.destroy();
        }
    }

    @Override
    public AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public String getAdName() {
        return adName;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    /**
     * 返回当前的原生广告 Chip。
     * 非 NATIVE 广告返回 null。
     */
    @Override
    public Object adChip() {
        // Also null before a native load succeeds and after destroy.
        return nativeAd;
    }

    @Override
    public void biddingResult(boolean isWin, int bidPrice, int adPrice, int remoteAdId) {

        BidAdWrapper wrapper = bidAd;
        // Nothing is sent before any load or after destroy.
        if (wrapper == null || wrapper.isDestroyed()) return;

        if (isWin) {
            // Negative prices are clamped, so -5 is sent as 0; losses always give low price as the
            // reason and carry the remote ad id in the message.
            wrapper.getAd().sendWin(Math.max(adPrice,0));
        } else {
            wrapper.getAd().sendLoss(
                    Math.max(bidPrice,0),
                    LossReason.LOW_PRICE,
                    "advId: " + remoteAdId);
        }

    }

    /** 当前 wrapper 仍是最新(未被销毁/未被替换);销毁后的旧 wrapper 的回调将被忽略。 */
    private boolean isCurrent(BidAdWrapper wrapper) {
        return bidAd == wrapper && !wrapper.isDestroyed();
    }

    /** 通知加载结果(保证只回调一次)。 */
    private void deliverLoadSuccess(double price) {
        AdBidManager.AdBidCallback callback = loadCallback;
        // The callback is read once, the compareAndSet lets only the first success or error
        // through, and the field is cleared so only a new load sets it again.
        if (callback != null && delivered.compareAndSet(false, true)) {
            loadCallback = null;
            callback.onSuccess(price);
        }
    }

    private void deliverLoadError(Throwable error) {
        // Shares the gate with deliverLoadSuccess, so a load ends in success or error, never both.
        AdBidManager.AdBidCallback callback = loadCallback;
        if (callback != null && delivered.compareAndSet(false, true)) {
            loadCallback = null;
            callback.onError(error);
        }
    }

    /** 通知展示/渲染失败(非加载阶段,允许多次调用,不使用 delivered 防护)。 */
    private void notifyRenderFailed() {
        AdEventCallback callback = eventCallback;
        if (callback != null) {
            // The same code and message go out for every render failure, whether raised by show or
            // by the native chip.
            callback.onError(9002, "渲染失败");
        }
    }

}
