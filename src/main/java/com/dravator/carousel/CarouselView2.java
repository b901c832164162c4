package com.dravator.carousel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A CarouselView3 that takes its adapter together with the items, scales the pages beside the
 * current one, and reports taps on its pages.
 */
public class CarouselView2<T> extends CarouselView3 {

    private float scale = 1f;

    public CarouselView2(@NonNull Context context) {
        super(context);
    }

    public CarouselView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapterWithData(Carousel3Adapter<T> adapter, List<T> data) {
        adapter.setData(data);
        setPages(adapter);
    }

    /** The size of the pages beside the current one, 1 for full size. */
    public void setScale(float scale) {
        this.scale = scale;
        if (scale < 1f) {
            final float s = scale;
            viewPager.setPageTransformer((page, position) -> {
                float factor = 1f - Math.min(Math.abs(position), 1f) * (1f - s);
                page.setScaleX(factor);
                page.setScaleY(factor);
            });
        }
    }

    public float getScale() {
        return scale;
    }

    /** The time in ms the carousel stays on a page when turning. */
    public void setScrollDuration(int millis) {
        setPlayDuration(millis);
    }
}
