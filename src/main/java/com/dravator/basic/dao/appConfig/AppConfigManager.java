package com.dravator.basic.dao.appConfig;

import android.content.Context;

import com.dravator.basic.common.http.RetrofitManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's remote settings (json/appConfig.json under the site's base URL), fetched once at start
 * up; a setting given there overrides the one of the site settings (see
 * AppThemeInstance.getCarouselType). Until they arrive the settings are empty.
 */
public class AppConfigManager {

    public static final String CONFIG_PATH = "json/appConfig.json";

    private static final AppConfigManager INSTANCE = new AppConfigManager();

    private volatile JsonObject config = new JsonObject();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    public JsonObject getConfig() {
        return config;
    }

    public static void fetchRemoteConfig(Context context) {
        String url = RetrofitManager.getInstance().getServiceFactory().baseUrl() + CONFIG_PATH;
        RetrofitManager.getInstance().getServiceFactory().callFactory()
                .newCall(new Request.Builder().url(url).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                JsonElement json = JsonParser.parseString(response.body().string());
                                if (json.isJsonObject()) {
                                    INSTANCE.config = json.getAsJsonObject();
                                }
                            }
                        } catch (RuntimeException ignored) {
                            // a reply that is no JSON object leaves the settings as they were
                        } finally {
                            response.close();
                        }
                    }
                });
    }
}
