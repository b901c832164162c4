/*
 * Parses an ad's result data into a status code and stores its detail on the ad. A null ad yields
 * 1.
 */
package com.fl.saas;

public abstract class AdStatusUtil {

    public static int applyAdStatus(AdSource2 adData) {
        if (adData == null) {
            return 1;
        }
        AdResultUtil.AdResult result = AdResultUtil.parse(adData.resultData);
        adData.resultDetail = result.getDetail();
        return result.getCode();
    }
}
