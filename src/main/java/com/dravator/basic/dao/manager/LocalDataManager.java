package com.dravator.basic.dao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * What the app keeps on the device between runs (the logged-in user, caches, marks), as JSON in
 * its own preferences file.
 */
public class LocalDataManager {

    private static final String PREFS = "local_data";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_SITE_INFO = "site_info";
    private static final String CACHED = "cached_";
    private static final Gson GSON = new Gson();
    private static final Type STRING_LIST = new TypeToken<List<String>>() {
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

    private <T> T read(String key, Type type) {
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }
}
