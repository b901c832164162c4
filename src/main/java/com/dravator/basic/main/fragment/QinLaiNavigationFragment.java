/*
 * Builds a navigation page from a channel list that is loaded asynchronously with caching allowed.
 * The first channel fills the top-right image. With three or more channels, the last one fills the
 * bottom image and the ones in between go into a two-column grid. Every tap, on either image or on
 * a grid cell, ends in openChannel. initWidget binds the views, pushes the two top images below
 * the status bar, sizes the content for the screen class and starts a weather request that fills
 * the temperature text and a white-tinted icon. The content width is recomputed on every
 * configuration change.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.WeatherIconLoader;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.GuideChannelAdapter;

import java.util.ArrayList;
import java.util.List;

import app.helper.ChannelUtil;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class QinLaiNavigationFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ImageView ivTopRight;
    public ImageView ivBottom;
    public ImageView ivWeather;
    public TextView tvTemp;

    /**
     * Caches the views that showChannels, the weather callback and the click handlers later write
     * to, so those paths depend on this having run first.
     */
    private void bindView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        ivTopRight = rootView.findViewById(R.id.iv_top_right);
        ivBottom = rootView.findViewById(R.id.iv_bottom);
        ivWeather = rootView.findViewById(R.id.iv_weather);
        tvTemp = rootView.findViewById(R.id.tv_temp_txt);
        // Swallows clicks so they do not reach the views underneath
        rootView.findViewById(R.id.container).setOnClickListener(v -> { });
    }

    /**
     * The clicked view is not used; only the bean decides where navigation goes, exactly as in
     * onBottomClick.
     */
    public final void onTopRightClick(ChannelBean channelBean, View view) {
        openChannel(channelBean);
    }

    public final void onBottomClick(ChannelBean channelBean, View view) {
        openChannel(channelBean);
    }

    /**
     * Smallest width in dp does not change with rotation, so a 600 by 960 dp device counts as a
     * tablet in both orientations while a 411 dp wide phone never does.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qinlai_navigation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ChannelListParams params = new ChannelListParams();
        params.setUseCache(true);
        params.setCode("daohangye");
        // Passes the result to showChannels, which touches bound views and so relies on bindView
        // having already run.
        ChannelUtil.loadChannelListAsync(context, params, this::showChannels);
    }

    /**
     * Splits the list by size: with 1 item only the top image is set and the grid is left
     * untouched; with 2 the bottom image is hidden and the grid holds item 1; with 5 the bottom
     * image shows item 4 and the grid holds items 1 to 3.
     */
    public final void showChannels(ChannelListResult result) {
        if (result == null) {
            return;
        }
        List<ChannelBean> list = result.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        int size = list.size();
        final ChannelBean channelBean = list.get(0);
        // If the thumbnail fails to load, the default empty image is shown instead.
        Glide.with(context).load(channelBean.getThumb()).error(R.drawable.vc_default_image_empty).into(ivTopRight);
        ivTopRight.setOnClickListener(v1 -> onTopRightClick(channelBean, v1));
        if (size > 1) {
            List<ChannelBean> recyclerList = new ArrayList<>();
            if (size == 2) {
                ivBottom.setVisibility(View.GONE);
                recyclerList.add(list.get(1));
            } else {
                ivBottom.setVisibility(View.VISIBLE);
                final ChannelBean channelBean1 = list.get(size - 1);
                Glide.with(context).load(channelBean1.getThumb()).error(R.drawable.vc_default_image_empty).into(ivBottom);
                ivBottom.setOnClickListener(v -> onBottomClick(channelBean1, v));
                // subList's end index is exclusive, so both the first and the last items are left
                // out; for example, size 4 gives indices 1 and 2.
                recyclerList.addAll(list.subList(1, size - 1));
            }
            GuideChannelAdapter adapter = new GuideChannelAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The item comes from the adapter's own data, which is recyclerList, so
                    // positions are offset by one from the original list.
                    final ChannelBean channelBean = (ChannelBean) adapter.getItem(position);
                    openChannel(channelBean);
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.setAdapter(adapter);
            adapter.setList(recyclerList);
        }
    }

    public final void openChannel(ChannelBean channelBean) {
        NavigationUtils.openChannel(context, channelBean);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        bindView(rootView);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTopRight.getLayoutParams();
        // The top margin is the status bar height plus 40 dp, so the image always sits below the
        // status bar whatever its height; the weather icon uses 38 dp.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context) + DensityUtils.dp2px(40.0F);
        ivTopRight.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) ivWeather.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(context) + DensityUtils.dp2px(38.0F);
        ivWeather.setLayoutParams(layoutParams);

        // Applied here for the first layout and again in onConfigurationChanged.
        adjustContentWidth();

        // The callback only fills the text and icon when the response has a current-conditions
        // block; with no icon drawable, the text still updates.
        WeatherIconLoader.loadWeather("101091101", new WeatherIconLoader.Callback() {
            @Override
            public void onWeatherLoaded(WeatherHFData weatherData) {
                WeatherHFData.NowBean nowBean = weatherData.getNow();
                if (nowBean != null) {
                    tvTemp.setText(context.getString(R.string.temp_format, nowBean.getTemp()));
                    Drawable weatherIcon = WeatherIconLoader.getWeatherIcon(QinLaiNavigationFragment.this.getContext(), nowBean.getIcon());
                    if (weatherIcon != null) {
                        // SRC_ATOP keeps the icon's shape and alpha but paints every visible pixel
                        // white.
                        weatherIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                        ivWeather.setImageDrawable(weatherIcon);
                    }
                }
            }
        });
    }

    /**
     * Returns silently if rl_content is absent. On tablets the width becomes 5/8 of the screen,
     * computed with integer math that multiplies first: 1601 px gives 8005 / 8 = 1000 px. Other
     * devices get MATCH_PARENT.
     */
    public final void adjustContentWidth() {
        RelativeLayout rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        if (rlContent == null) {
            return;
        }
        if (isTablet(context)) {
            int screenWidth = DensityUtils.getScreenWidth(context);
            int maxWidth = screenWidth * 5 / 8;
            ViewGroup.LayoutParams params = rlContent.getLayoutParams();
            params.width = maxWidth;
            rlContent.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = rlContent.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rlContent.setLayoutParams(params);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustContentWidth();
    }
}
