package com.dravator.basic.core.widget;

import android.content.Context;

import com.dravator.basic.common.utils.DensityUtils2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The tab indicator of the radio/TV detail pages: a short rounded line of a fixed width under the
 * selected title, in the colours the page sets.
 */
public class CustomTabPageIndicator extends LinePagerIndicator {

    public CustomTabPageIndicator(Context context) {
        super(context);
        setMode(MODE_EXACTLY);
        setLineWidth(DensityUtils2.dpToPx(20));
        setLineHeight(DensityUtils2.dpToPx(3));
        setRoundRadius(DensityUtils2.dpToPx(2));
    }
}
