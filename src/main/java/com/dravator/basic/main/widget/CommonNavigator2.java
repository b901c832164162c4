package com.dravator.basic.main.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The navigator of the child channel and live tab bars.
 */
public class CommonNavigator2 extends CommonNavigator {

    public CommonNavigator2(Context context) {
        super(context);
    }
}
