/*
 * Wraps one loaded SDK native ad for the self-rendered native flow. Load callbacks end in
 * onLoadFailed, or in handleAd with the chosen ad. createNativeMaterial maps that ad's fields,
 * images and compliance info into a NativeMaterial. render registers the ad's views and turns SDK
 * interaction callbacks into the base click, close and impression events. getC2SBiddingECPM
 * reports the ad's price for bidding.
 */
package com.yd.saas.aiqiyi.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyAppComplianceInfo;
import com.mcto.sspsdk.IQyNativeAd;
import com.mcto.sspsdk.QyImage;
import com.yd.saas.aiqiyi.config.QIYiManagerHolder;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QIYiNative extends BaseLoadNativeAd<IQyNativeAd> implements IQYNative.QYNativeAdListener, C2SBiddingECPM {
    private static final String TAG = CommConstant.getClassTag("QIYI", QIYiNative.class);

    public QIYiNative(@NonNull Context context, @NonNull NativeLoadListener loadListener) {
        super(context, loadListener);
    }

    @Override
    public void init(@NonNull IQyNativeAd ad) {
    }

    @Override
    public boolean isNativeExpress() {
        // Returning false marks this as a self-rendered ad whose views the app lays out.
        return false;
    }

    @Override
    public void onError(int code, String message) {
        // Every SDK load error is wrapped under 20412, and the SDK's own code and message are kept
        // inside.
        onLoadFailed(YdError.create(20412, code, message));
    }

    @Override
    public void onNativeAdLoad(List<IQyNativeAd> list) {
        // A null result from the lookup, for example with an empty list, ends the load with 20407
        // before handleAd is reached.
        IQyNativeAd ad = Check.findFirstNonNull(list);
        if (ad == null) {
            LogcatUtil.d(TAG, "IQyNativeAd is onLoaded, but ad list is empty");
            onLoadFailed(YdError.create(20407, "IQyNativeAd is onLoaded, but ad list is empty"));
            return;
        }
        handleAd(ad);
    }

    @Override
    public void destroy() {
        // The base cleanup runs first, then the SDK ad is destroyed if one was loaded.
        super.destroy();
        if (getNativeAd() != null) {
            getNativeAd().destroy();
        }
    }

    @Override
    public int getC2SBiddingECPM() {
        // The price comes from the ad's extra map through getPrice; for example "350" gives 350,
        // and with no ad loaded the result is 0.
        if (getNativeAd() != null) {
            return QIYiManagerHolder.getPrice(getNativeAd().getAdExtra());
        }
        return 0;
    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull IQyNativeAd nativeAd) {
        return new NativeMaterial() {
            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public String getIconUrl() {
                QyImage qyImage = nativeAd.getIcon();
                return qyImage != null ? qyImage.getHttpUrl() : null;
            }

            @Override
            public List<String> getImageUrlList() {
                // The single cover image is wrapped in a one-element list; the result is null when
                // there is no cover image.
                QyImage qyImage = nativeAd.getCoverImage();
                if (qyImage != null) {
                    List<String> list = new ArrayList<>();
                    list.add(qyImage.getHttpUrl());
                    return list;
                }
                return null;
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getButtonText();
            }

            @Override
            public Size getSize() {
                // A zero size is reported because no dimensions are read from the ad.
                return new Size(0, 0);
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public View getAdMediaView() {
                return nativeAd.getAdView();
            }

            @Override
            public double getVideoDuration() {
                return nativeAd.getDuration();
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                return ImageUtils.textToAdLogo("爱奇艺");
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return ImageUtils.textToAdLogo("爱奇艺");
            }

            @Override
            public String getMainImageUrl() {
                QyImage qyImage = nativeAd.getCoverImage();
                return qyImage != null ? qyImage.getHttpUrl() : null;
            }

            @Override
            public int getAdType() {
                // Maps the SDK template type to the base ad type: templates 1 and 3 give 3,
                // templates 2, 4 and 5 give 1, and any other template gives 0.
                int type = nativeAd.getTemplateType();
                switch (type) {
                    case 1:
                    case 3:
                        return 3;
                    case 2:
                    case 4:
                    case 5:
                        return 1;
                    default:
                        return 0;
                }
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Without compliance info this returns null. Otherwise the anonymous object reads
                // the fix-info list and link map once, when it is created.
                IQyAppComplianceInfo info = nativeAd.getAppComplianceInfo();
                return info != null ? new NativeAdAppInfo() {
                    List<String> fixInfoList = info.getFixInfoList();
                    Map<String, String> linkInfoMap = info.getLinkInfoMap();
                    @Override
                    public String getAppName() {
                        return info.getAppName();
                    }

                    @Override
                    public String getAppVersion() {
                        // Position 1 of the fix-info list is the version and position 0 is the
                        // publisher; each lookup checks the list size before indexing.
                        return fixInfoList.size() > 1 ? fixInfoList.get(1) : null;
                    }

                    @Override
                    public String getAppPermissionUrl() {
                        // The permission, privacy and function URLs are looked up in the link map
                        // by fixed label keys, and a missing key gives null.
                        return linkInfoMap.get("权限列表");
                    }

                    @Override
                    public String getAppPrivacyUrl() {
                        return linkInfoMap.get("隐私声明");
                    }

                    @Override
                    public ClickEvent getFunctionClick() {
                        // No click handlers are supplied, so only the URLs above describe the
                        // compliance links.
                        return null;
                    }

                    @Override
                    public ClickEvent getPermissonClick() {
                        return null;
                    }

                    @Override
                    public ClickEvent getPrivacyClick() {
                        return null;
                    }

                    @Override
                    public String getFunctionUrl() {
                        return linkInfoMap.get("产品功能");
                    }

                    @Override
                    public String getPublisher() {
                        return !fixInfoList.isEmpty() ? fixInfoList.get(0) : null;
                    }

                } : null;
            }
        };
    }

    @Override
    public void render(IQyNativeAd ad, NativePrepareInfo info) {
        // The ad is rendered before its views are registered. The native ad view, click views,
        // call-to-action views and close view all come from the base class and the prepare info.
        ad.render();
        ad.registerViewForInteraction(getNativeAdView(), info.getClickViewList(),
                info.getCtaViewList(),
                info.getCloseView(),
                new IQyNativeAd.IQyNativeAdInteractionListener() {
                    @Override
                    public void onAdButtonClick(View view, IQyNativeAd iQyNativeAd) {
                        LogcatUtil.d(TAG, "onAdButtonClick");
                        onAdClickedEvent();
                    }

                    @Override
                    public void onAdClicked(View view, IQyNativeAd iQyNativeAd) {
                        LogcatUtil.d(TAG, "onAdClicked");
                        onAdClickedEvent();
                    }

                    @Override
                    public void onAdClose(IQyNativeAd iQyNativeAd) {
                        LogcatUtil.d(TAG, "onAdClose");
                        onAdCloseEvent();
                    }

                    @Override
                    public void onAdShow(IQyNativeAd iQyNativeAd) {
                        LogcatUtil.d(TAG, "onAdShow");
                        onAdImpressedEvent();
                    }
                });
    }
}
