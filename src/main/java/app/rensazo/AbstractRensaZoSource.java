/*
 * Base for one bidding ad source: loadADFun checks its inputs, builds the ad info, initializes the
 * SDK and then calls the subclass's startLoad, and the subclass registers the loaded ad with
 * attachAd and reports through deliverLoadSuccess or deliverLoadError. The bid callback fires at
 * most once, guarded by callbackSent, whether the outcome is success, error or destroy. destroyed
 * is a one-way flag; once it is set, isReady, isCurrent and biddingResult treat the source as
 * empty, and any ad still held or attached later is released. The accessors expose the slot,
 * price, ad info and log tag to the bidding manager.
 */
package app.rensazo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.utils.AdChannel;
import com.elrinor.core.utils.ConfigUtils;
import com.elrinor.core.utils.init.MagicInitManager;
import com.elrinor.core.utils.model.AdInfoBean;
import com.prirara.ad.sdk.mgc.ad.base.MagicBaseAd;
import com.prirara.ad.sdk.mgc.manage.MagicAdError;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.net.LogBuffer;

/**
 * Magic 广告竞价源基类：初始化 SDK 后异步加载，读取竞价价格并回调竞价结果，负责竞败上报与资源释放。
 * <p>
 * {@link #destroy()} 之后的调用按“未就绪/已销毁”处理。
 *
 * @param <T> 具体广告类型
 */
public abstract class AbstractRensaZoSource<T extends MagicBaseAd> implements AllBidSource {

    /** 日志标签，同时作为广告源名称。 */
    public final String logTag = "MgSDK_BID " + getClass().getSimpleName();
    /** 代码位 ID。 */
    public final String slotId;
    /** 当前有效广告引用。 */
    public final AtomicReference<T> adRef = new AtomicReference<>();
    /** 最近一次读取的竞价价格。 */
    public volatile double bidPrice;
    /** 竞价阶段回调，回调一次后置空。 */
    public volatile AdBidManager.AdBidCallback bidCallback;
    /** 展示阶段事件回调。 */
    public volatile AllBidSource.AdEventCallback eventCallback;
    /** 竞价结果是否已回调（或已不再回调）。 */
    public final AtomicBoolean callbackSent = new AtomicBoolean(false);
    /** 竞价源是否已销毁（终态）。 */
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    /** 广告信息。 */
    public volatile AdInfoBean adInfo;
    /** 媒体 AppID。 */
    public final String appId;
    /**
     * @param appId  媒体 AppID
     * @param slotId 代码位 ID
     */
    public AbstractRensaZoSource(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    /**
     * SDK 初始化成功后调用，开始加载广告。
     *
     * @param context 调用 {@link #loadADFun} 时传入的 Context
     */
    public abstract void startLoad(Context context);

    @Override
    public final void loadADFun(Context context, AdBidManager.AdBidCallback callback) {
        // The callback is stored before validation so that the error path just below can reach it
        // through deliverLoadError.
        this.bidCallback = callback;
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            deliverLoadError(new IllegalArgumentException("Magic context, appId or slotId is empty"));
            return;
        }
        String androidIdStr = "";
        try {
            androidIdStr = ConfigUtils.getAndroidId(context);
        } catch (Throwable ignored) {
            // 取不到 AndroidId 时以空字符串继续。
        }
        // adInfo is set before SDK init, so adInfoBean returns it even if init or loading fails
        // later.
        adInfo = new AdInfoBean(slotId, AdChannel.magic, appId, MagicInitManager.getSdkVersion(), ConfigUtils.getOAID(context),
                androidIdStr);
        // Loading starts only from the init success callback, and the context captured here is the
        // one handed to startLoad.
        MagicInitManager.getInstance().init(context, appId, new MagicInitManager.MagicInitListener() {
            @Override
            public void onSuccess() {
                // 初始化回调时已销毁则不再加载。
                if (destroyed.get()) {
                    return;
                }
                try {
                    startLoad(context);
                } catch (Throwable e) {
                    // A subclass that throws while starting its load is reported as a bid error
                    // instead of the exception escaping from onSuccess.
                    deliverLoadError(e);
                }
            }

            @Override
            public void onError(String msg) {
                // The SDK message becomes the exception message; deliverLoadError drops it when a
                // result was already sent or after destroy, because bidCallback is null then.
                deliverLoadError(new IllegalStateException(msg));
            }
        });
    }

    @Override
    public final AdInfoBean adInfoBean() {
        return adInfo;
    }

    @Override
    public final void setAdEventCallback(AllBidSource.AdEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    @Override
    public final String getSlotId() {
        return slotId;
    }

    @Override
    public final double getPrice() {
        return bidPrice;
    }

    @Override
    public final String getAdName() {
        return logTag;
    }

    /**
     * @return true 当前有广告、未销毁且广告数据未超时
     */
    @Override
    public final boolean isReady() {
        // The ad is read once into a local, so the null check and the timeout check see the same
        // instance.
        MagicBaseAd ad = adRef.get();
        if (ad == null || destroyed.get()) {
            return false;
        }
        try {
            return !ad.isDataTimeout();
        } catch (Throwable e) {
            // 判断抛异常时按不可用处理。
            return false;
        }
    }

    /**
     * 登记加载到的广告；只有第一次登记且未销毁时采纳，否则释放传入的广告。
     *
     * @return 是否采纳为当前唯一有效实例
     */
    public final boolean attachAd(T ad) {
        if (ad == null) {
            deliverLoadError(new NullPointerException("Magic ad is null"));
            return false;
        }
        // compareAndSet from null admits only the first ad; a second attach, or one after destroy,
        // has its ad released at once.
        if (destroyed.get() || !adRef.compareAndSet(null, ad)) {
            safeDestroy(ad);
            return false;
        }
        // 登记的同时发生了销毁：取回并释放刚登记的广告。
        if (destroyed.get()) {
            // destroy also takes the ad with getAndSet(null), so only one of the two paths gets a
            // non-null ad and releases it.
            T stale = adRef.getAndSet(null);
            if (stale != null) {
                safeDestroy(stale);
            }
            return false;
        }
        return true;
    }

    /**
     * 展示广告到给定容器。
     *
     * @param activity  当前宿主 Activity
     * @param container 广告渲染容器
     */
    @Override
    public abstract void show(Activity activity, ViewGroup container);

    /**
     * 竞价结果：仅在竞败时向 SDK 上报 loss，价格取不小于 0 的值，胜出方编号转为字符串。
     *
     * @param didWin     是否竞胜
     * @param highestMs  上报的价格
     * @param win        未使用
     * @param winnerAdapterId 胜出方的编号，上报时转为字符串
     */
    @Override
    public final void biddingResult(boolean didWin, int highestMs, int win, int winnerAdapterId) {
        if (didWin) {
            return;
        }
        MagicBaseAd ad = adRef.get();
        // With no attached ad, or after destroy, the loss is dropped without any notice.
        if (ad == null || destroyed.get()) {
            return;
        }
        try {
            // Negative prices are clamped, so -5 reports 0. Adapter id 3 is sent as "3".
            int basePrice = Math.max(highestMs, 0);
            ad.lossTracker(basePrice, String.valueOf(winnerAdapterId));
        } catch (Throwable e) {
            // A failing loss notice is only logged, so biddingResult does not throw to its caller.
            LogBuffer.logErrorWithThrowable(logTag, "Magic loss notice failed", e);
        }
    }

    /**
     * 幂等：只有首次调用生效，清空回调并释放当前广告。
     */
    @Override
    public void destroy() {
        // compareAndSet lets only the first caller do the teardown; later or concurrent calls
        // return at once.
        if (!destroyed.compareAndSet(false, true)) {
            return;
        }
        // 销毁后不再回调竞价结果。
        callbackSent.set(true);
        bidCallback = null;
        eventCallback = null;
        T ad = adRef.getAndSet(null);
        if (ad != null) {
            safeDestroy(ad);
        }
    }

    /** 取当前有效广告。 */
    public final T currentAd() {
        return adRef.get();
    }

    /** 仅当给定广告为当前广告且未销毁时返回事件回调，否则返回 null。 */
    public final AdEventCallback currentEventCallback(T ad) {
        return isCurrent(ad) ? eventCallback : null;
    }

    /** 是否同一引用且未 {@link #destroy()}。 */
    public final boolean isCurrent(T ad) {
        return ad != null && adRef.get() == ad && !destroyed.get();
    }

    /**
     * 读取 {@link MagicBaseAd#getBidPrice()} 作为竞价价格并回调成功，只回调一次。
     * <p>
     * 读取价格抛异常时转入 {@link #deliverLoadError}。
     *
     * @param ad 加载完成的广告，不是当前广告时忽略
     */
    public final void deliverLoadSuccess(T ad) {
        // Events from an ad other than the attached one, or arriving after destroy, are ignored
        // and do not use up the single callback.
        if (!isCurrent(ad)) {
            return;
        }
        try {
            // bidPrice is updated even when no callback is pending, so getPrice returns the latest
            // value read.
            bidPrice = ad.getBidPrice();
        } catch (Throwable e) {
            deliverLoadError(e);
            return;
        }
        AdBidManager.AdBidCallback cb = bidCallback;
        if (cb == null) {
            return;
        }
        // 竞价结果只回调一次。
        if (callbackSent.compareAndSet(false, true)) {
            bidCallback = null;
            cb.onSuccess(bidPrice);
        }
    }

    /**
     * 由 SDK 的错误对象生成加载失败；错误信息为空时使用给定的说明。
     *
     * @param error           SDK 错误，可为 null
     * @param fallbackMessage 错误信息为空时使用的说明
     */
    public final void deliverLoadError(MagicAdError error, String fallbackMessage) {
        // Example: an error with code 40 and an empty msg, with fallback "timeout", gives "Magic
        // load failed 40: timeout"; a null error gives code 0.
        String message = error != null && !TextUtils.isEmpty(error.getMsg()) ? error.getMsg() : fallbackMessage;
        int code = error == null ? 0 : error.getCode();
        deliverLoadError(new RuntimeException("Magic load failed " + code + ": " + message));
    }

    /**
     * 回调竞价失败，只回调一次。
     *
     * @param throwable 失败原因
     */
    public final void deliverLoadError(Throwable throwable) {
        // Copying the volatile field keeps the null check and the call on the same callback, even
        // if destroy clears the field in between.
        AdBidManager.AdBidCallback cb = bidCallback;
        if (cb == null) {
            return;
        }
        // Whichever of success, error or destroy sets callbackSent first decides the outcome;
        // every later error is dropped without logging.
        if (callbackSent.compareAndSet(false, true)) {
            bidCallback = null;
            cb.onError(throwable);
        }
    }

    /** 释放广告，异常只记录日志。 */
    private void safeDestroy(T ad) {
        try {
            ad.destroy();
        } catch (Throwable t) {
            LogBuffer.logErrorWithThrowable(logTag, "Magic destroy failed", t);
        }
    }

    /**
     * 通知渲染失败，错误码 9002；未设置事件回调或已销毁时不通知。
     *
     * @param message 说明文案，为空时使用默认文案
     */
    public final void notifyRenderFailed(String message) {
        AllBidSource.AdEventCallback eventCallback = this.eventCallback;
        // The destroyed check also stops a callback set again through setAdEventCallback after
        // destroy had cleared it.
        if (eventCallback == null || destroyed.get()) {
            return;
        }
        final String text = TextUtils.isEmpty(message) ? "渲染失败" : message;
        eventCallback.onError(9002, text);
    }

    /**
     * 以默认文案通知渲染失败。
     */
    public final void notifyRenderFailed() {
        notifyRenderFailed("渲染失败");
    }

    public static int screenWidth(Context context) {
        // Both helpers read pixel sizes from the given context's display metrics; a null context
        // throws NullPointerException.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
