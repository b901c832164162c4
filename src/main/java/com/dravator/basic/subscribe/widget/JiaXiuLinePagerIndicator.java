package com.dravator.basic.subscribe.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The line under the selected tab of a media tab strip, of a fixed width and height (pixels).
 */
public class JiaXiuLinePagerIndicator extends LinePagerIndicator {

    public JiaXiuLinePagerIndicator(Context context, int lineWidth, int lineHeight) {
        super(context);
        setMode(MODE_EXACTLY);
        setLineWidth(lineWidth);
        setLineHeight(lineHeight);
    }
}
