/*
 * Adapts an HMS NativeAd to the SDK's self-rendered native ad model. init hooks the ad's video
 * operator, if any, so video start and end become base events. createNativeMaterial exposes the
 * title, text, images, app info and a media view, each read from the ad when asked for. render
 * wraps the host's ad view in an HMS NativeView and binds the ad, the media view, the first
 * call-to-action view and the close view. getC2SBiddingECPM reports the bid price to the bidding
 * layer.
 */
package com.yd.saas.hw.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.feature.Size;

import java.util.ArrayList;
import java.util.List;

public class HWNative extends BaseNativeAd<NativeAd> implements C2SBiddingECPM {
    /**
     * Set by init; when it is null, getAdType, render and createMediaView all treat the ad as
     * having no video.
     */
    private VideoOperator videoOperator;
    /**
     * Created at most once, by getAdMediaView or by render, and only for ads with video; both
     * reuse an existing instance.
     */
    private MediaView mediaView;


    public HWNative(@NonNull Context context, @NonNull NativeAd nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull final NativeAd nativeAd) {
        NativeMaterial nativeMaterial = new NativeMaterial() {
            @Override
            public boolean isNativeAppAd() { return false;}

            // Video takes precedence: an ad with video yields 3 whatever its creative type.
            // Otherwise creative types 2, 3, 6, 7, 102 and 107 yield 1, types 8 and 108 yield 2,
            // and any other type yields 0.
            @Override
            public int getAdType() {
                if (videoOperator != null && videoOperator.hasVideo()) {
                    return 3;
                }

                int nativeCreativeType = nativeAd.getCreativeType();
                if (nativeCreativeType == 2
                        || nativeCreativeType == 3
                        || nativeCreativeType == 6
                        || nativeCreativeType == 7
                        || nativeCreativeType == 102
                        || nativeCreativeType == 107) {
                    return 1;
                }
                if (nativeCreativeType == 8
                        || nativeCreativeType == 108) {
                    return 2;
                }
                return 0;
            }

            @Override
            public String getIconUrl() {
                AppInfo appInfo = nativeAd.getAppInfo();
                if (appInfo != null) {
                    return appInfo.getAppIconUrl();
                }
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                // Images without a URI are skipped, so the result can be shorter than the SDK list
                // or even empty; a null or empty SDK list yields null.
                List<Image> imageList = nativeAd.getImages();
                if (imageList != null && !imageList.isEmpty()) {
                    List<String> list = new ArrayList<>();
                    for (Image image : imageList) {
                        Uri uri = image.getUri();
                        if (uri != null) {
                            list.add(uri.toString());
                        }
                    }
                    return list;
                }
                return null;
            }

            @Override
            public String getMainImageUrl() {
                // Returns the first non-empty URL, an empty string when there are no URLs, and
                // null when every URL is empty.
                List<String> imageUrlList = getImageUrlList();
                if (imageUrlList == null || imageUrlList.isEmpty()) {
                    return "";
                }
                for (String s : imageUrlList) {
                    if (!TextUtils.isEmpty(s)) {
                        return s;
                    }
                }
                return null;
            }

            @Override
            public Size getSize() {
                return new Size(0, 0);
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() { return nativeAd.getDescription(); }

            @Override
            public String getCallToAction() {
                return nativeAd.getCallToAction();
            }

            // Both logo bitmaps are drawn from fixed text by ImageUtils; no logo URL is offered.
            @Override
            public Bitmap getAdLogo() {
                return ImageUtils.textToAdLogo("华为广告");
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return ImageUtils.textToAdLogo("华为");
            }

            @Override
            public String getAdLogoUrl() { return null; }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // App fields are read from the SDK object on each call. The privacy, permission
                // and function click handlers return null, so only their URLs are exposed, and an
                // ad without app info yields null for the whole object.
                final AppInfo appInfo = nativeAd.getAppInfo();
                if (appInfo != null) {
                    return new NativeAdAppInfo() {
                        @Override
                        public String getAppName() {
                            return appInfo.getAppName();
                        }

                        @Override
                        public String getPublisher() {
                            return appInfo.getDeveloperName();
                        }

                        @Override
                        public String getAppVersion() {
                            return appInfo.getVersionName();
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getPrivacyClick() {
                            return null;
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appInfo.getPrivacyLink();
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getPermissonClick() {
                            return null;
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return appInfo.getPermissionUrl();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return appInfo.getAppDetailUrl();
                        }

                        @Override
                        public NativeAdAppInfo.ClickEvent getFunctionClick() {
                            return null;
                        }
                    };
                } else {
                    return null;
                }
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                // Returns null for ads without video, because createMediaView builds a view only
                // when the video operator reports video.
                createMediaView();
                return mediaView;
            }
        };
        return nativeMaterial;
    }

    @Override
    public void render(final NativeAd nativeAd, final NativePrepareInfo nativePrepareInfo) {
        // The host's ad view is moved into a new NativeView that is added to the same parent. If
        // the ad view has no ViewGroup parent, it is left where it is and the NativeView is bound
        // without being attached.
        NativeView nativeView = new NativeView(getContext());
        View adView = getNativeAdView();
        ViewParent adViewParent = adView.getParent();
        if (adViewParent instanceof ViewGroup) {
            ((ViewGroup) adViewParent).removeView(adView);
            nativeView.addView(adView);
            ((ViewGroup) adViewParent).addView(nativeView);
        }

        // The media view may already exist from getAdMediaView; it receives the ad's media content
        // only here.
        if (videoOperator != null && videoOperator.hasVideo()) {
            if (mediaView == null) {
                mediaView = new MediaView(getContext());
            }
            mediaView.setMediaContent(nativeAd.getMediaContent());
            nativeView.setMediaView(mediaView);
        }

        List<View> ctaViewList = nativePrepareInfo.getCtaViewList();
        // Only the first call-to-action view is registered with the NativeView; any others in the
        // list are ignored.
        if (ctaViewList != null && !ctaViewList.isEmpty()) {
            nativeView.setCallToActionView(ctaViewList.get(0));
        }

        nativeView.setNativeAd(nativeAd);

        View closeView = nativePrepareInfo.getCloseView();
        if (closeView != null) {
            // The close view raises the base close event directly, without going through the SDK.
            closeView.setOnClickListener(v -> onAdCloseEvent());
        }
    }

    @Override
    public void init(@NonNull NativeAd nativeAd) {
        // A null operator leaves the field null and no video listener is registered, so video
        // start and end events are never raised.
        videoOperator = nativeAd.getVideoOperator();
        if (videoOperator != null) {
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                    onAdVideoStartEvent();
                }

                @Override
                public void onVideoEnd() {
                    onAdVideoEndEvent();
                }
            });
        }
    }

    @Override
    public void destroy() {
        // The base class is released first, then the SDK ad it holds; a null ad is skipped.
        super.destroy();
        NativeAd nativeAd = getNativeAd();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }


    private void createMediaView() {
        if(videoOperator != null && videoOperator.hasVideo() && mediaView == null){
            mediaView = new MediaView(getContext());
        }
    }


    /**
     * get the ecpm
     */
    @Override
    public int getC2SBiddingECPM() {
        // Scales the bid price by 100 and truncates, so 1.5 becomes 150; a missing ad, bidding
        // info or price yields 0.
        if (getNativeAd() != null) {
            BiddingInfo biddingInfo = getNativeAd().getBiddingInfo();
            if (biddingInfo != null) {
                Float price = biddingInfo.getPrice();
                if (null != price) {
                    return (int) (100 * price);
                }
            }
        }

        return 0;
    }

    /**
     * HWMixNtiveHandler's loader listener calls this and onAdImpression, mapping SDK clicks and
     * impressions onto the base click and impression events.
     */
    public void onAdClicked() {
        onAdClickedEvent();
    }

    public void onAdImpression() {
        onAdImpressedEvent();
    }
}
