package com.dravator.basic.common.utils;

/**
 * How the home list shows the leaders' card, as the site's leader rule last said.
 */
public class LeaderCardConfig {

    private static boolean showMore;
    private static int showStyle;

    public static void setShowMore(boolean showMore) {
        LeaderCardConfig.showMore = showMore;
    }

    public static void setShowStyle(int showStyle) {
        LeaderCardConfig.showStyle = showStyle;
    }
}
