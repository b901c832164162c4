/*
 * Binds a tabbed card with up to three slots, each showing a morning-brief or restriction news
 * item, or live weather. bindData keeps the entries marked for display and clears all three slots.
 * It then inflates one layout per entry and styles the tabs through setSelect, using the
 * holder-wide selectIdx. A weather slot requests the device location, fetches conditions for the
 * resolved area code on an IO thread and fills its views on the main thread. Closing the card
 * records its id in a presenter-wide set so later binds hide it, and removes the item from the
 * adapter.
 */
package com.dravator.basic.core.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import app.helper.DateUtils2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.news.GDWeatherRsp;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.presenter.main.NewsFragmentPresenter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.stream.Collectors;

import app.api.NewsApi;

import app.helper.AppFeatureSwitch;
import app.helper.IconLoader;
import app.helper.RxLifecycleUtils;

import location.LocationHelper;

public class WeatherStyleCardHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {



    public WeatherStyleCardHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    private void getLocation(Context context, View weatherView) {
        // Uses the address code from the location result, or a fixed default code when no address
        // or code comes back. The callback returns null as its required return value.
        LocationHelper.INSTANCE.requestLocation(context, "", (lat, lng, addressInfo) -> {
            if(addressInfo == null || TextUtils.isEmpty(addressInfo.getAddressCode())) {
                handleWeather(weatherView, "130100");
            } else {
                handleWeather(weatherView, addressInfo.getAddressCode());
            }
            return null;
        });
    }


    /**
     * Maps a slot index to its tab title: 0 is first and 1 is center, and every other index,
     * including 3 or more, falls to the end view.
     */
    private TextView getTvName(XYBaseViewHolder holder, int idx) {
        if(idx == 0) {
            return holder.getTextView(R.id.tv_first);
        } else if(idx == 1) {
            return holder.getTextView(R.id.tv_center);
        } else {
            return holder.getTextView(R.id.tv_end);
        }
    }

    /**
     * Uses the same index mapping as getTvName, so a title and its container always belong to the
     * same slot.
     */
    private ViewGroup getViewContainer(XYBaseViewHolder holder, int idx) {
        if(idx == 0) {
            return holder.getFrameLayout(R.id.fl_first);
        } else if(idx == 1) {
            return holder.getFrameLayout(R.id.fl_center);
        } else {
            return holder.getFrameLayout(R.id.fl_end);
        }
    }

    private void handleWeather(View weatherView, String adcode) {
        TextView tvLocation = weatherView.findViewById(R.id.tv_location);
        TextView tvTemperature = weatherView.findViewById(R.id.tv_temperature);
        TextView tvWeatherSimpleInfo = weatherView.findViewById(R.id.tv_weather);
        TextView tvHumidity = weatherView.findViewById(R.id.tv_humidity);
        TextView tvWindPower = weatherView.findViewById(R.id.tv_wind_speed);
        ImageView weatherIcon = weatherView.findViewById(R.id.iv_weather);
        // Each bind of a weather slot issues a new request. The subscription runs on the IO
        // scheduler, and results arrive on the Android main thread, where the views are written.
        RetrofitManager.getInstance().create(NewsApi.class).fetchWeatherRx("https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&city=" + adcode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleUtils.bindToContext(tvLocation.getContext())).subscribe(new Observer<GDWeatherRsp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(GDWeatherRsp weatherRsp) {
                String city = null;
                String temperature = "";
                String weather = "";
                String humidity = "";
                String windPower = "";
                String windDirection = "";
                if (weatherRsp != null) {
                    List<GDWeatherRsp.Live> lives = weatherRsp.getLives();
                    // With no live entries, city stays null, so the location view shows the
                    // enable-location prompt and the other fields render with empty values. For
                    // example, humidity then reads as just its label and a percent sign.
                    if (lives != null && !lives.isEmpty()) {
                        GDWeatherRsp.Live live = lives.get(0);
                        city = live.getCity();
                        temperature = live.getTemperature();
                        weather = live.getWeather();
                        humidity = live.getHumidity();
                        windPower = live.getWindpower();
                        windDirection = live.getWinddirection();
                    }
                    tvLocation.setText(city == null ? "请开启定位，获取天气信息" : city);
                    tvTemperature.setText(temperature);
                    tvWeatherSimpleInfo.setText(String.format("℃ %s", weather));
                    tvHumidity.setText(String.format("湿度 %s%%", humidity));
                    tvWindPower.setText(String.format("风速 %s风%s级 ", windDirection, windPower));
                    // The icon file name is built from the weather text plus a .png extension, so
                    // an empty weather string still produces a lookup.
                    IconLoader.loadIcon(weatherIcon, AppFeatureSwitch.getWeatherBgIconName(weather) + ".png");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed, and the weather views keep whatever text they already
                // had.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Kept on the holder and reset in bindData only when the bound card has no entry at that
     * index, so the last tapped tab otherwise carries over when this holder is bound again.
     */
    int selectIdx = 0;

    /**
     * Always shows the title and container for idx first. It then styles the slot as selected when
     * idx equals selectIdx: bold dark text, selected background and a visible container. Any other
     * slot gets plain styling, and its container becomes INVISIBLE, keeping its layout space.
     */
    private void setSelect(XYBaseViewHolder holder, int idx) {
        final Context mContext = holder.mContext;
        TextView tvName = getTvName(holder, idx);
        View container = getViewContainer(holder, idx);
        tvName.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        if(idx == selectIdx) {
            container.setVisibility(View.VISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff151515));
            tvName.setTypeface(Typeface.DEFAULT_BOLD);
            tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_card_channel_title_selected));
        } else {
            container.setVisibility(View.INVISIBLE);
            tvName.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff5e6676));
            tvName.setTypeface(Typeface.DEFAULT);
            tvName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_card_channel_title));
        }
    }

    private void handleNews(View view, PhotoCarouselCardBean carouselBean) {
        // With no news item the method returns before setting text or a click listener, so the
        // inflated layout keeps its default content.
        NewsItemBean newsBean = carouselBean.getNewsItemBean();
        if(newsBean == null) {
            return;
        }
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvSource = view.findViewById(R.id.tv_source);
        String summary = newsBean.getSummary();
        // The summary takes precedence, and the title is shown only when the summary is empty.
        tvTitle.setText(TextUtils.isEmpty(summary) ? newsBean.getTitle() : summary);
        tvTime.setText(DateUtils2.formatChineseDateTime(newsBean.getPublishTime()));
        tvSource.setText(newsBean.getSourceName());
        view.setOnClickListener(v -> {
            NavigationUtils.openNews(view.getContext(), newsBean);
        });
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, int position) {
        StyleCardBean cardStyleCardBean = data.getStyleCardBean();
        if(cardStyleCardBean == null) {
            return;
        }
        // The close button shows only when showCloseBtn is exactly 1.
        holder.getImageView(R.id.iv_close).setVisibility(cardStyleCardBean.getShowCloseBtn() == 1 ? View.VISIBLE : View.GONE);
        List<PhotoCarouselCardBean> carouselCardList = cardStyleCardBean.getPhotoCarouselCardBeans();
        // A recycled root may still be visible from an earlier bind. So it is hidden for a null or
        // empty list, or for a card id already closed in this presenter-wide set.
        if(carouselCardList == null || carouselCardList.isEmpty() || NewsFragmentPresenter.isCloseWeatherStyleCard.contains(cardStyleCardBean.getId())) {
            holder.getView(R.id.rl_item_root).setVisibility(View.GONE);
            return;
        }
        // Only entries with showData == 1 are shown. If every entry is filtered out, the root
        // stays visible with all titles hidden and the containers emptied.
        List<PhotoCarouselCardBean> realList = carouselCardList.stream().filter(it -> it.getShowData() == 1).collect(Collectors.toList());
        // Example: selectIdx is 2 after a tap on a three-entry card, and the holder is then bound
        // to a two-entry card, so it resets to 0.
        if (selectIdx >= realList.size()) {
            selectIdx = 0;
        }
        holder.getView(R.id.rl_item_root).setVisibility(View.VISIBLE);
        holder.setClickListener(R.id.iv_close, v -> {
            // The id is recorded before removal, so any later bind of the same card takes the
            // hidden branch above.
            NewsFragmentPresenter.isCloseWeatherStyleCard.add(cardStyleCardBean.getId());
            getAdapter().remove(data);
        });
        // All three slots are cleared first, so views from an earlier bind of this recycled holder
        // do not linger in slots the new card leaves unused.
        for (int i = 0; i < 3; i++) {
            getTvName(holder, i).setVisibility(View.GONE);
            getViewContainer(holder, i).removeAllViews();
            getViewContainer(holder, i).setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < realList.size(); i++) {
            PhotoCarouselCardBean carouselBean = realList.get(i);
            ViewGroup container = getViewContainer(holder, i);
            container.removeAllViews();
            TextView tvName = getTvName(holder, i);
            // The tag stores this entry's slot index, and the click handler reads it back to know
            // which tab was tapped.
            tvName.setTag(i);
            tvName.setOnClickListener(v -> {
                // A tap stores the tapped index and restyles every filled slot, so only the tapped
                // slot's container stays visible.
                selectIdx = (int) tvName.getTag();
                for (int j = 0; j < realList.size(); j++) {
                    setSelect(holder, j);
                }
            });
            // Type 1 gets the morning-brief layout and type 2 the weather layout. Any other value
            // gets the restriction layout.
            int dynamicCardType = carouselBean.getDynamicCardType();
            if(dynamicCardType == 1) {//zaobao
                tvName.setText("早报");
                tvName.setVisibility(View.VISIBLE);
                View containerView = LayoutInflater.from(holder.getContext()).inflate(R.layout.layout_jy_zaobao, null);
                handleNews(containerView, carouselBean);
                container.addView(containerView);
            } else if(dynamicCardType == 2) {//weather
                tvName.setText("天气");
                tvName.setVisibility(View.VISIBLE);
                View containerView = LayoutInflater.from(holder.getContext()).inflate(R.layout.layout_jy_weather, null);
                // The empty listener makes the weather view clickable, so taps are consumed there
                // instead of reaching the parent.
                containerView.setOnClickListener(v -> {
                });
                container.addView(containerView);
                // The location request uses the adapter's context, while the layout is inflated
                // from the holder's context.
                getLocation(getAdapter().getContext(), containerView);
            } else {//xianxing
                tvName.setText("限行");
                tvName.setVisibility(View.VISIBLE);
                View containerView = LayoutInflater.from(holder.getContext()).inflate(R.layout.layout_jy_xianxing, null);
                handleNews(containerView, carouselBean);
                container.addView(containerView);
            }
            // Each slot is styled as soon as it is filled, before the single-card check below may
            // hide its title again.
            setSelect(holder, i);
            // Example: one entry with isShowTitle 0 hides the title and uses the single-card
            // background. With isShowTitle 1, or with two or more entries, the titles stay and the
            // tabbed content background applies.
            if(realList.size() == 1 && cardStyleCardBean.getIsShowTitle() != 1) {//默认当只有一个卡片的时候不显示标题，如果单独配置 是否显示标题 则显示
                tvName.setVisibility(View.GONE);
                container.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.bg_card_single_channel_content_selected));
            } else {
                container.setBackground(ContextCompat.getDrawable(holder.getContext(), R.drawable.bg_card_channel_content_selected));
            }
        }
    }
}
