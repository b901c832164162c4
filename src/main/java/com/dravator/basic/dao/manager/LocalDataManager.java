package com.dravator.basic.dao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravator.basic.dao.model.params.BaseParam;
import com.dravator.basic.dao.model.params.main.RequestSplashADParam;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.main.SplashADResult;
import com.dravator.basic.dao.model.response.user.BindRankModularData;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.dao.model.response.news.AddIntegralResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * What the app keeps on the device between runs (the logged-in user, caches, marks), as JSON in
 * its own preferences file.
 */
public class LocalDataManager {

    private static final String PREFS = "local_data";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_BIND_RANK_MODULAR = "bind_rank_modular";
    private static final String KEY_SITE_INFO = "site_info";
    private static final String KEY_SPLASH_AD = "splash_ad_";
    private static final String KEY_INVITE_CLIPBOARD_TEXT = "invite_clipboard_text";
    private static final String KEY_SCAN_CONFIG = "scan_config";
    private static final String KEY_LOCAL_CHANNEL = "local_channel";
    private static final String CACHED = "cached_";
    private static final Gson GSON = new Gson();
    private static final String KEY_PRAISED = "praised";
    private static final String KEY_ADVANCE = "advance";
    private static final String KEY_CONTENT = "content_";
    private static final String KEY_CHANNEL_LIST = "channel_list_";
    private static final String KEY_NEWS_LIST = "news_list_";
    private static final String KEY_NEWS_LIST_TIME = "news_list_time_";
    private static final String KEY_STICKY_NEWS = "sticky_news";
    private static final String KEY_PROGRESS = "progress_";
    private static final String KEY_INTEGRAL = "integral_";
    private static final String KEY_INTEGRAL_RECORD = "integral_record_";
    private static final Type STRING_LIST = new TypeToken<List<String>>() {
    }.getType();
    private static final Type PROGRESS_MAP = new TypeToken<Map<String, Long>>() {
    }.getType();

    private final SharedPreferences prefs;

    public LocalDataManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public UserInfoBean getUserInfo() {
        return read(KEY_USER_INFO, UserInfoBean.class);
    }

    public void saveUserInfo(UserInfoBean userInfo) {
        write(KEY_USER_INFO, userInfo);
    }

    /** The area (street, community) the user bound last, or null. */
    public BindRankModularData getBindRankModularData() {
        return read(KEY_BIND_RANK_MODULAR, BindRankModularData.class);
    }

    public void saveBindRankModularData(BindRankModularData data) {
        write(KEY_BIND_RANK_MODULAR, data);
    }

    /** The area of the local channel that the user picked last. */
    public void saveLocalChannel(com.dravator.basic.dao.model.response.ChannelBean channel) {
        write(KEY_LOCAL_CHANNEL, channel);
    }

    /**
     * The site info last received from the server, or null.
     */
    public RequestSiteInfoResult getSiteInfo() {
        return read(KEY_SITE_INFO, RequestSiteInfoResult.class);
    }

    public void saveSiteInfo(RequestSiteInfoResult siteInfo) {
        write(KEY_SITE_INFO, siteInfo);
    }

    /**
     * The splash adverts last received for the site that the parameters name, or null.
     */
    public SplashADResult getSplashAD(RequestSplashADParam param) {
        return read(KEY_SPLASH_AD + param.getMap().get("siteId"), SplashADResult.class);
    }

    public void saveSplashAdResult(String siteId, SplashADResult result) {
        write(KEY_SPLASH_AD + siteId, result);
    }

    /** The invitation text last taken from the clipboard, or null. */
    public String getInviteClipboardText() {
        return prefs.getString(KEY_INVITE_CLIPBOARD_TEXT, null);
    }

    public void saveInviteClipboardText(String text) {
        prefs.edit().putString(KEY_INVITE_CLIPBOARD_TEXT, text).apply();
    }

    /** The radio/TV channel last chosen in the channel strip. */
    public void saveSelectedChannelId(String channelId) {
        prefs.edit().putString("selected_channel_id", channelId).apply();
    }

    /**
     * The settings of the content check (app.helper.ScanWordChecker) kept on the phone, or null when
     * none were kept.
     */
    public Object getScanConfig() {
        return prefs.getString(KEY_SCAN_CONFIG, null);
    }

    /**
     * The list of strings kept under key, or null when there is none.
     */
    public List<String> getStringList(String key) {
        return read(key, STRING_LIST);
    }

    public void saveStringList(String key, List<String> list) {
        write(key, list);
    }

    /**
     * Marks the server list named by key as held on the device.
     */
    public void markCached(String key) {
        prefs.edit().putBoolean(CACHED + key, true).apply();
    }

    public boolean isCached(String key) {
        return prefs.getBoolean(CACHED + key, false);
    }

    public void clearCached(String key) {
        prefs.edit().remove(CACHED + key).apply();
    }

    /**
     * 1 when the user praised the item that key names (a comment, a media item) on this device,
     * else 0.
     */
    public int isPraised(String key) {
        return prefs.getStringSet(KEY_PRAISED, new HashSet<>()).contains(key) ? 1 : 0;
    }

    public void addPraise(String key) {
        editSet(KEY_PRAISED, key, true);
    }

    public void removePraise(String key) {
        editSet(KEY_PRAISED, key, false);
    }

    /**
     * Whether the user booked (asked to be told of) the live room with this id.
     */
    public boolean isAdvance(String liveId) {
        return prefs.getStringSet(KEY_ADVANCE, new HashSet<>()).contains(liveId);
    }

    public void addAdvance(String liveId) {
        editSet(KEY_ADVANCE, liveId, true);
    }

    public void removeAdvance(String liveId) {
        editSet(KEY_ADVANCE, liveId, false);
    }

    /**
     * The content list last received for the same request (the same kind and values), or null.
     */
    public NewsContentResult getCachedContent(BaseParam params) {
        return read(KEY_CONTENT + requestKey(params), NewsContentResult.class);
    }

    public void saveContent(BaseParam params, NewsContentResult result) {
        write(KEY_CONTENT + requestKey(params), result);
    }

    public NewsContentResult getBannerCache(BaseParam params) {
        return getCachedContent(params);
    }

    public void saveBannerCache(BaseParam params, NewsContentResult result) {
        saveContent(params, result);
    }

    public NewsContentResult getStyleCardCache(BaseParam params) {
        return getCachedContent(params);
    }

    public void saveStyleCardCache(BaseParam params, NewsContentResult result) {
        saveContent(params, result);
    }

    public void saveChannelList(BaseParam params, ChannelListResult result) {
        write(KEY_CHANNEL_LIST + requestKey(params), result);
    }

    /**
     * The news list last shown for the channel, or null.
     */
    public NewsContentResult getNewsListCache(String channelId) {
        return read(KEY_NEWS_LIST + channelId, NewsContentResult.class);
    }

    public void saveNewsListCache(String channelId, NewsContentResult result) {
        write(KEY_NEWS_LIST + channelId, result);
    }

    /**
     * When the channel's news list was saved (milliseconds), 0 when never.
     */
    public long getNewsListCacheTime(String channelId) {
        return prefs.getLong(KEY_NEWS_LIST_TIME + channelId, 0);
    }

    public void saveNewsListCacheTime(String channelId, long time) {
        prefs.edit().putLong(KEY_NEWS_LIST_TIME + channelId, time).apply();
    }

    public NewsContentResult getStickyNewsCache() {
        return read(KEY_STICKY_NEWS, NewsContentResult.class);
    }

    public void saveStickyNewsCache(NewsContentResult result) {
        write(KEY_STICKY_NEWS, result);
    }

    /**
     * The play positions (milliseconds, by video) kept under key, or null.
     */
    public Map<String, Long> getProgressMap(String key) {
        return read(KEY_PROGRESS + key, PROGRESS_MAP);
    }

    public void saveProgress(Map<String, Long> progress, String key) {
        write(KEY_PROGRESS + key, progress);
    }

    public void removeProgress(String key) {
        prefs.edit().remove(KEY_PROGRESS + key).apply();
    }

    /** The last integral reply for the task code (it tells the day it counted on), or null. */
    public AddIntegralResponse getIntegralResponse(String code) {
        return read(KEY_INTEGRAL + code, AddIntegralResponse.class);
    }

    public void saveIntegralResponse(AddIntegralResponse response) {
        write(KEY_INTEGRAL + response.getCode(), response);
    }

    /** The integral reply that a content earned for the task code, or null while it earned none. */
    public AddIntegralResponse queryIntegralRecord(String contentId, String code) {
        return read(KEY_INTEGRAL_RECORD + contentId + "_" + code, AddIntegralResponse.class);
    }

    public void saveContentIntegralResponse(String contentId, AddIntegralResponse response) {
        write(KEY_INTEGRAL_RECORD + contentId + "_" + response.getCode(), response);
    }

    /** The request's kind and values, without those that change with each request. */
    private static String requestKey(BaseParam params) {
        Map<String, String> values = new TreeMap<>(params.getMap());
        values.remove("currentTimeMillis");
        values.remove("apiSign");
        values.remove("us");
        return params.getClass().getSimpleName() + GSON.toJson(values);
    }

    private void editSet(String key, String value, boolean add) {
        Set<String> set = new HashSet<>(prefs.getStringSet(key, new HashSet<>()));
        if (add) {
            set.add(value);
        } else {
            set.remove(value);
        }
        prefs.edit().putStringSet(key, set).apply();
    }

    private <T> T read(String key, Type type) {
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }
}
