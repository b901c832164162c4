package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselView3;

/**
 * The card carousel of the style cards: pages that peek out at the sides (setPageMargins), turn
 * by themselves, and loop when infinite.
 */
public class CarouselView4 extends CarouselView3 {

    private Carousel3Adapter<?> adapter;

    public CarouselView4(@NonNull Context context) {
        super(context);
    }

    public CarouselView4(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Carousel3Adapter<?> adapter) {
        this.adapter = adapter;
        setPages(adapter);
    }

    public Carousel3Adapter<?> getAdapter() {
        return adapter;
    }

    public void setIsInfinite(boolean infinite) {
        setInfinite(infinite);
    }

    /** The time in ms a page stays before the next one turns in. */
    public void setDuration(long millis) {
        setPlayDuration(millis);
    }

    public void stopAutoPlay() {
        stopTurning();
    }

    public void addOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        registerOnPageChangeCallback(callback);
    }

    public void addPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        registerOnPageChangeCallback(callback);
    }

    /** The adapter position of the page shown (with the loop's extra pages counted). */
    @Override
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** The position among the real items of the page shown. */
    public int getCurrentItemReal() {
        return super.getCurrentItem();
    }

    public ViewPager2 getCarouselViewPager2() {
        return viewPager;
    }

    /** The room in px left before the page (where the previous one peeks) and after it. */
    public void setPageMargins(int before, int after) {
        View child = viewPager.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(before, recyclerView.getPaddingTop(), after, recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
        }
    }

    public void destroy() {
        stopTurning();
    }
}
