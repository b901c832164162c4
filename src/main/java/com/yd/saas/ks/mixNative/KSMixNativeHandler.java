/*
 * Loads ads from the ad SDK for a mixed native slot, choosing the SDK call by the requested style
 * or type, and wraps each loaded ad in a matching wrapper class. Each load method first
 * initialises the SDK through KSAdManagerHolder. handle then parses the position id into a number
 * and passes it, together with the SDK's load manager, to the load call. Either step fails early
 * through onAdFailed. getSecene builds the request scene from that number, the express width in
 * pixels, a count of one ad, optional shake and, for SDK-bid requests, the bid token. One listener
 * class receives all three load kinds and passes the resulting lists to handleListAd.
 */
package com.yd.saas.ks.mixNative;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.BiConsumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;
import java.util.Locale;

@Advertiser(value = 3, keyClass = KsLoadManager.class)
@SPI(value = MixNativeAPI.class)
public class KSMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.getClassTag("KS", KSMixNativeHandler.class);

    @Override
    public void init() {

    }

    /**
     * Called from within handle, so appId here is the parsed position id; adNum(1) asks for a
     * single ad, and the configured express width is converted from dip to pixels.
     */
    private KsScene getSecene(long appId, boolean enableShake) {
        KsScene.Builder builder = new KsScene.Builder(appId)
                .width(DeviceUtil.dip2px(getAdParams().getExpressWidth()))
                .adNum(1);
        // The callers below enable shake for native and feed loads and disable it for draw loads.
        if (enableShake) {
            NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
            nativeAdExtraData.setEnableShake(true);
            builder.setNativeAdExtraData(nativeAdExtraData);
        }

        // The scene carries the bid token only when isSDKBidAd is true; otherwise the builder is
        // left without one.
        if (isSDKBidAd()) {
            builder.setBidResponseV2(getSDKBidToken());
        }
        return builder.build();
    }

    // Maps the Kuaishou material type to the SDK's ad type code
    public static int formatAdType(int type) {
        // Example: 1 gives 3, 2 gives 1 and 3 gives 2; any other value, including 0 or a negative,
        // gives 0.
        final int ret;
        switch (type) {
            case 1:
                ret = 3;
                break;
            case 2:
                ret = 1;
                break;
            case 3:
                ret = 2;
                break;
            default:
                ret = 0;
                break;
        }
        return ret;
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)

    private void loadNative() {
        // The load starts only after SDK init reports Boolean.TRUE. A false or null result stops
        // here with onAdFailed.
        KSAdManagerHolder.init(getContext(), getAppId(), isSuccess -> {
            if (isSuccess == Boolean.TRUE) {
                // Uses the plain native load with shake on; results arrive at onNativeAdLoad.
                handle((loadManager, appId) ->
                        loadManager.loadNativeAd(getSecene(appId, true), new KSMixNativeListener())
                );
            } else {
                onAdFailed(YdError.create(20412, 0, "KS sdk init failed"));
            }
        });

    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress() {
        // Same init guard as loadNative; loads config feed ads, which arrive at onFeedAdLoad.
        KSAdManagerHolder.init(getContext(), getAppId(), isSuccess -> {
            if (isSuccess == Boolean.TRUE) {
                handle((loadManager, appId) ->
                        loadManager.loadConfigFeedAd(getSecene(appId, true), new KSMixNativeListener())
                );
            } else {
                onAdFailed(YdError.create(20412, 0, "KS sdk init failed"));
            }
        });
    }

    @MixNativeLoad(type = NativeType.Draw)
    private void loadDraw() {
        // Same init guard; draw ads load with shake off and arrive at onDrawAdLoad.
        KSAdManagerHolder.init(getContext(), getAppId(), isSuccess -> {
            if (isSuccess == Boolean.TRUE) {
                handle((loadManager, appId) ->
                        loadManager.loadDrawAd(getSecene(appId, false), new KSMixNativeListener())
                );
            } else {
                onAdFailed(YdError.create(20412, 0, "KS sdk init failed"));
            }
        });
    }

    /**
     * Runs the load only when the position id parses as a long: "12345" loads with 12345, while
     * "abc" throws NumberFormatException and ends the request.
     */
    public void handle(BiConsumer<KsLoadManager, Long> consumer) {
        long appId = 0L;
        try {
            appId = Long.parseLong(getPosId());
        } catch (NumberFormatException e) {
            LogcatUtil.d(TAG, "广告位ID解析异常：" + appId);
            // Returns before the consumer runs, so after a parse failure onAdFailed is the only
            // outcome.
            onAdFailed(YdError.create(20411, "pos id is Exception"));
            return;
        }
        consumer.accept(KsAdSDK.getLoadManager(), appId);
    }

    /**
     * A new instance is created for each load; whichever callback fires decides which wrapper is
     * built, and every wrapper gets the handler's context.
     */
    public class KSMixNativeListener implements KsLoadManager.NativeAdListener, KsLoadManager.FeedAdListener, KsLoadManager.DrawAdListener {

        @Override
        public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
            // handleListAd receives the list, which may be null as annotated, plus a factory that
            // turns an SDK ad into a wrapper.
            KSMixNativeHandler.this.handleListAd(list, nativeAd -> new KSDraw(getContext(), nativeAd));
        }

        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
            KSMixNativeHandler.this.handleListAd(list, nativeAd -> new KSFeed(getContext(), nativeAd));
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
            // Only native ads also get the handler's ad source set on the wrapper.
            KSMixNativeHandler.this.handleListAd(list, nativeAd -> new KSNative(getContext(), nativeAd).setAdSource(getAdSource()));
        }

        @Override
        public void onError(int code, String msg) {
            String string = String.format(Locale.getDefault(), "onVideoPlayError, errorCode:%d,extraCode:%s", code, msg);
            LogcatUtil.d(TAG, string);
            // SDK load errors end the request through onAdFailed, keeping the SDK's own code and
            // message.
            onAdFailed(YdError.create(code, msg));
        }
    }
}
