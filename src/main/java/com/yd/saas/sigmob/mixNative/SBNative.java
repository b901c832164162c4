/*
 * Adapts one Sigmob WindNativeAdData to the host's BaseNativeAd. createNativeMaterial exposes its
 * text, images, logo, app info and media view through NativeMaterial. init binds a video listener
 * when the pattern type is 1. render binds the click and CTA views and forwards SDK events to the
 * base class's onAd*Event hooks. The media FrameLayout is shared between getAdMediaView and init
 * and created by whichever runs first, so the view handed to the host is the same one bound to the
 * SDK.
 */
package com.yd.saas.sigmob.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class SBNative extends BaseNativeAd<WindNativeAdData> {

    /**
     * Created lazily and only for pattern type 1; it is shared by the material and init.
     */
    private FrameLayout mMediaViewLayout;
    private static final String TAG = CommConstant.getClassTag("SB", SBNative.class);

    public SBNative(@NonNull Context context, @NonNull WindNativeAdData nativeData) {
        super(context, nativeData);
    }

    @Override
    public NativeMaterial createNativeMaterial(@NonNull WindNativeAdData nativeAd) {
        return new NativeMaterial() {
            private List<String> imgUrls;
            private NativeAdAppInfo mAdAppInfo;

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDesc();
            }

            @Override
            public Size getSize() {
                // No dimensions are reported; the size is always 0 by 0.
                return new Size(0, 0);
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return nativeAd.getAdLogo();
            }

            @Override
            public String getAdLogoUrl() {
                // The logo is supplied only as a bitmap, so the URL is left empty.
                return "";
            }

            @Override
            public Bitmap getAdLogo() {
                return nativeAd.getAdLogo();
            }

            @Override
            public int getAdType() {
                // Pattern type 1 maps to ad type 3 and every other pattern to 1. The same pattern
                // value decides whether a media view is given.
                if (nativeAd.getAdPatternType() == 1) {
                    return 3;
                }
                return 1;
            }

            @Override
            public String getMainImageUrl() {
                // The URL list holds only non-empty entries, so its first entry is returned. For
                // example, images with URLs "" and "a.jpg" give "a.jpg". A null or empty list
                // gives "".
                List<String> imageList = getImageUrlList();
                if (imageList != null && !imageList.isEmpty()) {
                    for (String url : imageList) {
                        if (!TextUtils.isEmpty(url)) {
                            return url;
                        }
                    }
                } else {
                    return "";
                }
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                // A non-null list is computed once and cached. A null result, from no images or
                // none with a URL, is not cached and is rebuilt on every call.
                if (imgUrls == null) {
                    imgUrls = Optional.ofNullable(nativeAd.getImageList())
                            .map(images -> {
                                // urls stays null unless at least one image has a URL, so the
                                // result is null rather than an empty list.
                                List<String> urls = null;
                                for (SigImage image : images) {
                                    if (!TextUtils.isEmpty(image.getImageUrl())) {
                                        if (urls == null) {
                                            urls = new ArrayList<>();
                                        }
                                        urls.add(image.getImageUrl());
                                    }
                                }
                                return urls;
                            }).orElse(null);
                }
                return imgUrls;
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getCTAText();
            }

            @Override
            public View getAdMediaView() {
                if (nativeAd.getAdPatternType() == 1) {
                    if (mMediaViewLayout == null) {
                        mMediaViewLayout = new FrameLayout(SBNative.this.getContext());
                    }
                    return mMediaViewLayout;
                }
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                // Interaction type 1 marks an app ad.
                return nativeAd.getInteractionType() == 1;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // A null app info returns null on every call. Otherwise the wrapper is built once
                // and keeps reading the info captured on that first call.
                AdAppInfo info = nativeAd.getAdAppInfo();
                if (info == null) {
                    return null;
                }
                if (mAdAppInfo == null) {
                    // Maps Sigmob's field names onto the host's: the permissions URL becomes the
                    // permission URL, the description URL the function URL, and the author the
                    // publisher.
                    mAdAppInfo = new com.yd.saas.base.innterNative.AdAppInfo() {
                        @Override
                        public String getAppName() {
                            return info.getAppName();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return info.getPermissionsUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return info.getPrivacyAgreementUrl();
                        }

                        @Override
                        public String getAppVersion() {
                            return info.getVersionName();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return info.getDescriptionUrl();
                        }

                        @Override
                        public String getPublisher() {
                            return info.getAuthorName();
                        }
                    };
                }
                return mAdAppInfo;
            }

            @Override
            public double getVideoDuration() {
                // No duration or video URL is exposed; playback goes through the bound media view.
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }
        };
    }

    @Override
    public boolean isNativeExpress() {
        // The ad is self-rendered by the host, not an express view.
        return false;
    }

    @Override
    public void init(@NonNull WindNativeAdData nativeAd) {
        // Ads of any other pattern get no media view and no video callbacks.
        if (nativeAd.getAdPatternType() == 1) {
            if (mMediaViewLayout == null) {
                mMediaViewLayout = new FrameLayout(getContext());
            }
            nativeAd.bindMediaView(mMediaViewLayout, new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoStart() {
                    LogcatUtil.d(TAG, "onVideoStart");
                    // Only start and completion reach the base class; error, pause, resume and
                    // load are only logged.
                    SBNative.this.onAdVideoStartEvent();
                }

                @Override
                public void onVideoError(WindAdError error) {
                    LogcatUtil.d(TAG, "onVideoError");
                }

                @Override
                public void onVideoPause() {
                    LogcatUtil.d(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    LogcatUtil.d(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    LogcatUtil.d(TAG, "onVideoCompleted");
                    SBNative.this.onAdVideoEndEvent();
                }

                @Override
                public void onVideoLoad() {
                    LogcatUtil.d(TAG, "onVideoLoad");
                }
            });
        }
    }

    @Override
    public void render(WindNativeAdData nativeAd, NativePrepareInfo prepareInfo) {
        // The close view is optional, and a click on it raises the close event on the host side
        // only.
        if (prepareInfo.getCloseView() != null) {
            prepareInfo.getCloseView().setOnClickListener(v -> {
                LogcatUtil.d(TAG, "onAdClose");
                SBNative.this.onAdCloseEvent();
            });
        }
        // Binds the root native view with its click and CTA views. Clicks, exposures and errors
        // are forwarded, while detail show and dismiss are only logged.
        nativeAd.bindViewForInteraction(getNativeAdView(), prepareInfo.getClickViewList(), prepareInfo.getCtaViewList(), null, new NativeADEventListener() {
            @Override
            public void onAdClicked() {
                LogcatUtil.d(TAG, "onAdClicked");
                SBNative.this.onAdClickedEvent();
            }

            @Override
            public void onAdExposed() {
                LogcatUtil.d(TAG, "onAdExposed");
                SBNative.this.onAdImpressedEvent();
            }

            @Override
            public void onAdError(WindAdError error) {
                LogcatUtil.d(TAG, "onAdError");
                SBNative.this.onAdFailedEvent(YdError.create(error.getErrorCode(), error.getMessage()));
            }

            @Override
            public void onAdDetailShow() {
                LogcatUtil.d(TAG, "onAdDetailShow");
            }

            @Override
            public void onAdDetailDismiss() {
                LogcatUtil.d(TAG, "onAdDetailDismiss");
            }
        });
    }
}
