package com.dravator.basic.core.widget.banner;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Gallery look for a carousel: the centred page is full size, and the pages beside it shrink
 * towards minScale the further they are from the centre.
 */
public class GalleryPageTransformer implements ViewPager2.PageTransformer {

    private final float minScale;

    public GalleryPageTransformer(Context context, float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - distance * (1f - minScale);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
