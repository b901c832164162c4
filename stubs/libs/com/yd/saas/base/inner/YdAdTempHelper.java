/* Stand-in for the YD SaaS ad host public API (com.yd.saas), the program that loads the com.yd.saas plug-ins, which is not in the tree and not rebuilt: only the members the vendored files call. */
package com.yd.saas.base.inner;

import android.app.Activity;

import com.yd.saas.ydsdk.YdSpread;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Hands a loaded spread ad to the spread page, and closes the page of a request. */
public class YdAdTempHelper {
    private static final YdAdTempHelper INSTANCE = new YdAdTempHelper();

    private YdSpread spreadAd;
    private final Map<String, WeakReference<Activity>> spreadPages = new HashMap<>();

    public static YdAdTempHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setSpreadAd(YdSpread ad) {
        this.spreadAd = ad;
    }

    /** The ad set last, once; null when none waits. */
    public synchronized YdSpread takeSpreadAd() {
        YdSpread ad = spreadAd;
        spreadAd = null;
        return ad;
    }

    /** The spread page of a request registers here while it is open. */
    public synchronized void putSpreadPage(String reqId, Activity page) {
        if (reqId != null) {
            spreadPages.put(reqId, new WeakReference<>(page));
        }
    }

    public synchronized void removeSpreadPage(String reqId, Activity page) {
        WeakReference<Activity> ref = spreadPages.get(reqId);
        if (ref != null && ref.get() == page) {
            spreadPages.remove(reqId);
        }
    }

    /** Closes the spread page of the request, if it is open. */
    public void closeSpreadSpread(String reqId) {
        WeakReference<Activity> ref;
        synchronized (this) {
            ref = spreadPages.remove(reqId);
        }
        Activity page = ref == null ? null : ref.get();
        if (page != null && !page.isFinishing()) {
            page.finish();
        }
    }
}
