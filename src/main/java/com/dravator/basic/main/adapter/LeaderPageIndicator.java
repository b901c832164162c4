package com.dravator.basic.main.adapter;

import android.content.Context;

import com.dravator.basic.common.utils.DensityUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The underline of the leader channel tabs (app.nav.LeaderTabAdapter): a rounded line as wide as
 * the selected title, in the colour the adapter sets.
 */
public class LeaderPageIndicator extends LinePagerIndicator {

    public LeaderPageIndicator(Context context) {
        super(context);
        setMode(MODE_WRAP_CONTENT);
        setLineHeight(DensityUtils.dp2px(2.0F));
        setRoundRadius(DensityUtils.dp2px(1.0F));
    }
}
