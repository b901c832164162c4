/*
 * Extends CarouselView3 so that showNext moves the pager forward only while the pager's top edge
 * is below the top of the screen.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravator.carousel.CarouselView3;

public class OnScreenCarouselView extends CarouselView3 {

    public OnScreenCarouselView(@NonNull Context context) {
        super(context);
    }

    public OnScreenCarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScreenCarouselView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 检查视图是否在屏幕上可见
    public boolean isVisibleOnScreen(View view) {
        // getLocationOnScreen writes x and y in screen pixels, and only y is used. A y of 0 or
        // less returns false, even when part of the view is still showing.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        return y > 0;
    }

    @Override
    public void showNext() {
        if (isVisibleOnScreen(viewPager)) {
            // Advances by one page from the current item. When the check fails the call does
            // nothing, so the page stays put.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }
}
