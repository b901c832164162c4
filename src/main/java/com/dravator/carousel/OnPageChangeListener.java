package com.dravator.carousel;

/**
 * The page a carousel has settled on, as a position among the real items.
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);

    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageScrollStateChanged(int state) {
    }
}
