package com.yd.saas.base.innterNative;

import android.graphics.Bitmap;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.common.util.feature.Size;

import java.util.List;

/**
 * The material of an express ad, which the network draws itself: its view is the media view, and
 * the parts that the app would draw are empty.
 */
public abstract class NativeExpressMaterial implements NativeMaterial {

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public Bitmap getAdLogoBitmap() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public NativeAdAppInfo getAdAppInfo() {
        return null;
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
    public int getAdType() {
        return 0;
    }

    @Override
    public Size getSize() {
        return new Size(0, 0);
    }

    @Override
    public boolean isNativeAppAd() {
        return false;
    }
}
