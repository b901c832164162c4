package com.dravator.basic.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.main.WeatherHFData;

import java.util.HashMap;

import app.api.MainApi;
import location.LocationHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the current weather of a place from the weather endpoint and finds the bundled picture of
 * a weather code ("weather_" + code).
 */
public class WeatherIconLoader {

    public interface Callback {
        void onWeatherLoaded(WeatherHFData weatherData);
    }

    /**
     * The callback runs on the main thread, only for a successful reply; failures are dropped.
     */
    public static void loadWeather(String location, Callback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("location", location);
        RetrofitManager.getInstance().create(MainApi.class)
                .fetchNowWeather(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data != null && data.isSuccess()) {
                        callback.onWeatherLoaded(data);
                    }
                }, throwable -> LogUtils2.log(throwable.getMessage()));
    }

    /**
     * Null when the code is empty or no picture is bundled for it.
     */
    public static Drawable getWeatherIcon(Context context, String iconCode) {
        if (context == null || TextUtils.isEmpty(iconCode)) {
            return null;
        }
        int resId = DrawableUtils.getDrawableResId(context, "weather_" + iconCode);
        return resId == 0 ? null : ContextCompat.getDrawable(context, resId);
    }

    /** The weather picture of a district channel: the icon the channel carries (null without one). */
    public static String getWeatherIconUrl(com.dravator.basic.dao.model.response.ChannelBean channel) {
        return channel == null ? null : channel.getIcon();
    }

    /** Loads the weather picture at the url into the view. */
    public static void loadWeatherIcon(ImageView imageView, String url) {
        com.bumptech.glide.Glide.with(imageView).load(url).into(imageView);
    }

    /** The bundled fair-weather picture, for the sites that show no live weather. */
    public static void loadDefault(ImageView imageView) {
        imageView.setImageResource(R.drawable.weather_default);
    }

    /**
     * The picture of the current weather at the user's place, once the weather arrives; before the
     * place is known, or without a picture for the weather, the view keeps what it shows.
     */
    public static void load(ImageView imageView, NavListBean navItem) {
        if (LocationHelper.INSTANCE.getAddressInfo() == null) {
            return;
        }
        String location = LocationHelper.INSTANCE.getLongitude() + "," + LocationHelper.INSTANCE.getLatitude();
        loadWeather(location, weatherData -> {
            Drawable icon = weatherData.getNow() == null ? null
                    : getWeatherIcon(imageView.getContext(), weatherData.getNow().getIcon());
            if (icon != null) {
                imageView.setImageDrawable(icon);
            }
        });
    }
}
