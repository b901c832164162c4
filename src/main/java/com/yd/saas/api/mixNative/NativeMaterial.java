package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.common.util.feature.Size;

import java.util.List;

/** The material of a native ad, from which the app renders it (or the view of an express ad). */
public interface NativeMaterial {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getMainImageUrl();

    List<String> getImageUrlList();

    String getCallToAction();

    Bitmap getAdLogo();

    Bitmap getAdLogoBitmap();

    String getAdLogoUrl();

    NativeAdAppInfo getAdAppInfo();

    /** The network's own view (video player or express view), or null. */
    View getAdMediaView();

    String getVideoUrl();

    double getVideoDuration();

    /** 0 unknown, 1 image, 2 several images, 3 video. */
    int getAdType();

    Size getSize();

    boolean isNativeAppAd();
}
