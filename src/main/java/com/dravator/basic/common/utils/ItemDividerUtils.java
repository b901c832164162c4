package com.dravator.basic.common.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class ItemDividerUtils {

    /**
     * The colour a colour name ("#RRGGBB") stands for; dark grey where there is none or it is not
     * a colour.
     */
    public static int resolveDivider(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                return Color.parseColor(name);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the default below
            }
        }
        return Color.DKGRAY;
    }
}
