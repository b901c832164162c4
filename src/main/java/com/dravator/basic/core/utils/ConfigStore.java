package com.dravator.basic.core.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import tracer.TracerConfig;

/**
 * The page statistics of the session: a page (a channel, a service, an outside app) is entered
 * with a true event and left with a false one; on leaving, the time spent on it is logged. Entries
 * into channels and services, and opens of outside apps, are counted by name.
 */
public class ConfigStore {

    private static final ConfigStore INSTANCE = new ConfigStore();

    private final Map<String, Long> enteredPages = new HashMap<>();
    private final Map<String, Integer> entryCounts = new HashMap<>();
    /** The main screen's current tab, entered with setCurrentPage and left with the next one. */
    private String currentPage;

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    /**
     * Whether the analytics cache (the daily refresh of the pop-up ads) is on; no configuration
     * turns it on here.
     */
    public static boolean isAnalyticsCacheEnabled() {
        return false;
    }

    /** A page was entered (true) or left (false). A leave without an enter is ignored. */
    public synchronized void onPageEvent(String pageName, boolean isEnter) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        if (isEnter) {
            enteredPages.put(pageName, SystemClock.elapsedRealtime());
        } else {
            Long start = enteredPages.remove(pageName);
            if (start != null) {
                LogUtils2.info("page [" + pageName + "] stayed " + (SystemClock.elapsedRealtime() - start) + " ms");
            }
        }
    }

    /**
     * The main screen's tab was selected (true): the previous tab is left and this one entered.
     * With false, the page is left.
     */
    public synchronized void setCurrentPage(String pageName, boolean isEnter) {
        if (isEnter && currentPage != null && !currentPage.equals(pageName)) {
            onPageEvent(currentPage, false);
        }
        currentPage = isEnter ? pageName : null;
        onPageEvent(pageName, isEnter);
    }

    /** Leaves the main screen's current tab, if one is entered. */
    public synchronized void clearCurrentPage() {
        if (currentPage != null) {
            onPageEvent(currentPage, false);
            currentPage = null;
        }
    }

    /** The app went to the background (false): the current tab is left until the next resume. */
    public void setForegroundState(boolean foreground) {
        if (!foreground) {
            clearCurrentPage();
        }
    }

    public void recordChannelEvent(String pageName, boolean isEnter) {
        onPageEvent(pageName, isEnter);
    }

    /** A channel or a service was opened from the app (external false) or from outside. */
    public synchronized void trackEntry(String name, boolean external) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String key = (external ? "external:" : "entry:") + name;
        Integer count = entryCounts.get(key);
        entryCounts.put(key, count == null ? 1 : count + 1);
    }

    /** Answers the statistics settings of a web page (null when it has none). */
    public interface ConfigCallback {
        void onResult(TracerConfig tracerConfig);
    }

    /**
     * The statistics settings of the web page at url: the first entry of the site option
     * "pageTracers" ([{"url", "pageName"}]) whose url the page's address starts with, else null.
     */
    public void requestConfig(String url, ConfigCallback callback) {
        TracerConfig found = null;
        JsonObject options = AppThemeInstance.getInstance().getAppTheme().getOptions();
        JsonElement tracers = options == null ? null : options.get("pageTracers");
        if (!TextUtils.isEmpty(url) && tracers != null && tracers.isJsonArray()) {
            for (JsonElement entry : tracers.getAsJsonArray()) {
                TracerConfig config = new Gson().fromJson(entry, TracerConfig.class);
                if (config != null && !TextUtils.isEmpty(config.getUrl()) && url.startsWith(config.getUrl())) {
                    found = config;
                    break;
                }
            }
        }
        callback.onResult(found);
    }

    /** The page with these settings was entered (true) or left (false). */
    public void trackPageWithConfig(TracerConfig tracerConfig, boolean isEnter) {
        onPageEvent(tracerConfig.getPageName(), isEnter);
    }

    /** An outside app (a mini program, a service's app) was opened by name. */
    public void trackExternalOpen(String name, boolean external) {
        trackEntry(name, external);
    }
}
