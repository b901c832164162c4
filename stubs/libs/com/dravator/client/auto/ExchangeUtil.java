/*
 * Stand-in for the cloud client SDK's exchange helper (com.dravator.client.auto, not in the tree):
 * the prize, goods and sign-up exchanges are checked by the outside cloud platform, which is not
 * rebuilt; each exchange tells the user that it is not available.
 */
package com.dravator.client.auto;

import android.app.Activity;
import android.widget.Toast;

public class ExchangeUtil {

    private static void unavailable(Activity activity) {
        Toast.makeText(activity, "Exchange not available", Toast.LENGTH_SHORT).show();
    }

    public static void exchangeLottery(Activity activity, String domain, String prizeCode) {
        unavailable(activity);
    }

    public static void exchangeIntegralGoods(Activity activity, String domain, String appId, String orderId, String url) {
        unavailable(activity);
    }

    public static void exchangeEntry(Activity activity, String domain, String entryId, String callback, String stopName) {
        unavailable(activity);
    }
}
