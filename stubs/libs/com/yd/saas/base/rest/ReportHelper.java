/* Stand-in for the YD SaaS ad host public API (com.yd.saas), the program that loads the com.yd.saas plug-ins, which is not in the tree and not rebuilt: only the members the vendored files call. */
package com.yd.saas.base.rest;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's ad reports. Its report server is not rebuilt, so a report goes to the log; the ads
 * shown are kept until they are reported.
 */
public class ReportHelper {
    private static final ReportHelper INSTANCE = new ReportHelper();

    private final List<AdSource> showAds = new ArrayList<>();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    /** Reports whether a click led out of the app ("1") or not ("0"), and the time away. */
    public void reportDpEffect(AdSource adSource, String effect, long durationMs) {
        LogcatUtil.d("YdSDK-Report", "dp_effect " + effect + " " + durationMs + "ms " + adSource);
    }

    /** A copy of the ads shown and not yet reported. */
    public synchronized List<AdSource> getShowAd() {
        return new ArrayList<>(showAds);
    }

    public synchronized void removeShowAd(AdSource adSource) {
        showAds.remove(adSource);
    }

    public void reportShowAd(List<AdSource> sources) {
        LogcatUtil.d("YdSDK-Report", "show_ad " + (sources == null ? 0 : sources.size()));
    }
}
