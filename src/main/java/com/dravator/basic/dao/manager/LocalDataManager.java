package com.dravator.basic.dao.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.google.gson.Gson;

/**
 * What the app keeps on the device between runs (the logged-in user, caches, marks), as JSON in
 * its own preferences file.
 */
public class LocalDataManager {

    private static final String PREFS = "local_data";
    private static final String KEY_USER_INFO = "user_info";
    private static final Gson GSON = new Gson();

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

    private <T> T read(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private void write(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : GSON.toJson(value)).apply();
    }
}
