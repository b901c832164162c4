/*
 * A home-screen channel fragment that changes how its parent sets up the pager, the tab strip and
 * the title bar. It loads the channel list and marks a type-1 first channel with a "collapse_"
 * alias prefix. On a store-market check it drops some channels, then opens on the page index
 * stored in preferences. Each page change restyles the status bar, tab background, tab text and
 * weather badge. They use a light style on page 1, or on page 0 in festive mode, and a dark style
 * otherwise. Current weather is fetched once and cached in nowBean, so later page changes only
 * redraw the badge bitmap.
 */
package com.dravator.basic.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.params.main.HFWeatherParam;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.dao.model.response.main.WeatherHFData;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CpnViewPager;
import com.dravator.basic.main.widget.MainChannelTitleView;

import app.api.MainApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.IconLoader;
import app.helper.SiteConfig;
import app.helper.TagBitmapFactory;

import app.fragment.FragmentRegistry;

@Route(path = "/main/MainJingMenFragment")
public class MainJingMenFragment extends MainFragment {
    /**
     * Latest current-weather block from loadWeather. It stays null until a response carrying it
     * arrives, and while null each page change triggers a fresh fetch.
     */
    WeatherHFData.NowBean nowBean;
    /**
     * Last value read from the selectFragmentType preference; getDefaultPagePosition and
     * selectPage both re-read it before use.
     */
    protected int fragmentType = 0;

    /**
     * Returns the stored page index, except that a stored 1 becomes 0 when checkStoreMarket is
     * true. For example, stored 1 with the check true gives 0, while stored 2 is returned
     * unchanged.
     */
    private int getDefaultPagePosition() {
        //首页类型判断
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 1) {
            if (AppThemeInstance.getInstance().checkStoreMarket(context))
                fragmentType = 0;
        }
        return fragmentType;
    }
    @Override
    public void initView() {
        super.initView();
        FragmentRegistry.INSTANCE.register(getClass().getName());
        // The key includes the version name, so the flag is tracked per app version and is written
        // as true the first time initView runs for that version.
        String key = "FIRST_INSTALL" + AppContextProvider.getVersionName(context);
        if (!SpUtils.getBoolean(context, key)) {
            SpUtils.putBoolean(context, key, true);
        }
    }

    @Override
    public void initViewPager() {
        super.initViewPager();
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // Only RelativeLayout params carry the BELOW rule. Removing it and reapplying the params
        // lets the pager lay out from the top of its parent instead of under a sibling.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.removeRule(RelativeLayout.BELOW);
            viewPager.setLayoutParams(layoutParams);
        }
        ChannelListParams params = new ChannelListParams();
        // The channel set requested depends on the site option, and the cached list may be used.
        params.setCode(SiteConfig.isSiteOption73() ? "pzhsy" : "sy");
        params.setUseCache(true);

        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult channelListResult) {
                String preFix = "collapse_";
                // Only the first channel is touched, and only if the list is non-empty. A null or
                // empty result still reaches handleChannelResult unchanged. Example: a first item
                // with alias "news" and type 1 becomes "collapse_news".
                if (channelListResult != null && channelListResult.getList() != null && !channelListResult.getList().isEmpty()) {
                    ChannelBean firstItem = channelListResult.getList().get(0);
                    // 类型为1的频道加上收起样式的前缀
                    if (firstItem.getChannelType() == 1) {
                        firstItem.setAlias(preFix + firstItem.getAlias());
                    }
                }
                handleChannelResult(channelListResult);
            }
        });

    }


    @Override
    public CommonNavigatorAdapter initMagicNavigator() {
        return new CommonNavigatorAdapter() {

            private void onTitleClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                // Reports zero tabs while the title list is null, so the navigator can be built
                // before channels arrive.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Builds a white pill behind the selected tab. It is 34dp tall minus a 1dp inset
                // at the top and bottom, with a radius of half its height. At density 3 that is
                // 102 - 2*3 = 96px tall with a 48px radius.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                float height = UIUtil.dip2px(context, 34);
                float offset = UIUtil.dip2px(context, 1);
                float lineHeight = height - offset * 2;
                indicator.setLineHeight(lineHeight);
                indicator.setRoundRadius(lineHeight / 2);
                indicator.setYOffset(offset);
                indicator.setXOffset(offset);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView colorTransitionPagerTitleView = new BadgePagerTitleView(context);
                // Unselected text is white on page 1, or on page 0 in festive mode, and black
                // otherwise. Because this reads the pager's current item at creation time,
                // handleChannelPageChange rebuilds the titles to refresh it.
                int normalColor = ContextCompat.getColor(context, viewPager.getCurrentItem() == 1 || (AppThemeInstance.getInstance().isFestiveMode() && viewPager.getCurrentItem() == 0) ? R.color.white : R.color.black);
                // The inner title view does the text and colour work and is wrapped in a badge
                // container for the navigator.
                MainChannelTitleView simplePagerTitleView = new MainChannelTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                simplePagerTitleView.setNormalColor(normalColor);
                int selectedColor = AppThemeInstance.getInstance().getThemeColor();
                simplePagerTitleView.setNeedBold(true);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);
                simplePagerTitleView.setOnClickListener(view -> onTitleClick(index, view));
                colorTransitionPagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return colorTransitionPagerTitleView;
            }

        };
    }

    @Override
    public void loadChannelList(List<ChannelBean> mDataList) {
        // Channels are first collected and then removed with removeAll, because removing inside
        // the for-each would throw ConcurrentModificationException. This edits the caller's list
        // in place.
        if (AppThemeInstance.getInstance().checkStoreMarket(requireContext()) && mDataList != null) {
            List<ChannelBean> removeList = new ArrayList<>();
            for (ChannelBean data : mDataList) {
                if (data.getAlias().equals("home_fuwu") || data.getAlias().equals("home_ai"))
                    removeList.add(data);
            }
            mDataList.removeAll(removeList);
        }
        super.loadChannelList(mDataList);
        // The stored page index becomes the default, and the navigator is rebuilt for the new
        // list.
        int pos = getDefaultPagePosition();
        setDefaultPosition(pos);
        getMagicNavigator().notifyDataSetChanged();
        // 默认页不是第一页时，需要手动通知magicIndicator重绘
        if (pos != 0 && magicIndicator.getNavigator() != null) {
            magicIndicator.getNavigator().onPageSelected(pos);
        }
    }

    @Override
    public void onResumeLoaded() {
        super.onResumeLoaded();
    }

    @Override
    public void onPauseLoaded() {
        super.onPauseLoaded();
    }

    /**
     * EventBus delivers this on the main thread. It re-reads the preference: 0 selects page 0, and
     * any other value, such as 2, selects page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent selectMainPageEvent) {
        fragmentType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragmentType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * The title bar's weather image, captured on the first page change.
     */
    ImageView ivWeather;

    /**
     * Does nothing without a media category code. Otherwise it fetches current weather on the IO
     * scheduler and handles the result on the main thread.
     */
    private void loadWeather(ImageView weather) {
        String userCategoryCode = AppFeatureSwitch.getMediaCategoryCode();
        if (TextUtils.isEmpty(userCategoryCode)) {
            return;
        }
        HFWeatherParam weatherParam = new HFWeatherParam(userCategoryCode);
        RetrofitManager.getInstance()
                .create(MainApi.class)
                .fetchNowWeather(weatherParam.getMapNotNull())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WeatherHFData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(WeatherHFData weatherData) {
                        // A null response changes nothing. A non-null one shows the view even when
                        // it has no now block.
                        if (weatherData != null) {
                            weather.setVisibility(View.VISIBLE);
                            nowBean = weatherData.getNow();
                            if (nowBean != null) {
                                Bitmap weatherBitmap = getWeatherBitmap(weather, nowBean);
                                // 固定高度，根据 weatherBitmap 的比例调整宽度
                                int setH = SizeUtils.dp2px(36);
                                // Width follows the bitmap's aspect ratio at a fixed 36dp height.
                                // For example, 36dp = 108px at density 3, so a 200x100 bitmap
                                // gives 108*200/100 = 216px.
                                int setW = setH * weatherBitmap.getWidth() / weatherBitmap.getHeight();
                                ViewGroup.LayoutParams layoutParams = weather.getLayoutParams();
                                layoutParams.width = setW;
                                layoutParams.height = setH;
                                weather.setLayoutParams(layoutParams);
                                weather.setImageBitmap(weatherBitmap);
                                // The spoken description is built from the weather text and the
                                // temperature.
                                weather.setContentDescription("天气 " + nowBean.getText() + " 温度 " + nowBean.getTemp() + "摄氏度");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hiding the view also makes the next page change call loadWeather again
                        // instead of reusing nowBean.
                        weather.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public void initCustomTitleBar() {
        // Binds the bar with its background and shows the middle layout. From here on,
        // magicIndicator refers to the bar's middle indicator, which handleChannelPageChange
        // restyles.
        List<NavListBean> navList = mFootListBean.getTopNav().getNavList();
        mFootListBean.getTopNav().setNavList(navList);
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);

        customTitleBar.customContainer.setVisibility(View.VISIBLE); // 状态高度
        customTitleBar.navTopMiddleLayout.setVisibility(View.VISIBLE);
        customTitleBar.navTopLayout4.setVisibility(View.GONE);
        customTitleBar.welfareImage.setColorFilter(Color.TRANSPARENT);
        magicIndicator = customTitleBar.getMagicIndicatorNavTopMiddle();
        magicIndicator.setVisibility(View.VISIBLE);
        // Festive mode uses the same light styling as page 0 in handleChannelPageChange, plus the
        // nav background on the status container.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            StatusBarUtils.setLightFont(activity);
            customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE);
            magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);
            NavIconHelper.applyBackground(customTitleBar.customContainer, mAppTheme, mIdx);
        } else {
            StatusBarUtils.setDarkFont(activity);
            customTitleBar.navTopRightImage2.setColorFilter(ContextCompat.getColor(context, R.color.black_60));
            magicIndicator.setBackgroundResource(R.drawable.pzh_shape_home_tab_gray_bg);
        }
    }

    @Override
    public void createFragmentList(int currentItem) {
        // channelShow is set to -1 only while the parent builds the fragment list and is restored
        // afterwards. For example, a stored 3 is -1 during the build and 3 again after it. With no
        // foot list, nothing changes.
        FootListBean temp = null;
        int channelShow = 0;
        if (this.mFootListBean != null) {
            temp = this.mFootListBean;
            channelShow = temp.getChannelShow();
            temp.setChannelShow(-1);
        }
        super.createFragmentList(currentItem);
        if (this.mFootListBean != null){
            this.mFootListBean.setChannelShow(channelShow);
        }
    }

    @Override
    public void handleChannelPageChange(int currentPosition) {
        super.handleChannelPageChange(currentPosition);
        boolean isFestival = AppThemeInstance.getInstance().isFestiveMode();
        if (ivWeather == null) {
            ivWeather = customTitleBar.weatherImage;
        }
        // Uses the same light/dark condition as the tab text and temperature colour, so all three
        // change together.
        if (currentPosition == 1 || (isFestival && currentPosition == 0)) {
            StatusBarUtils.setLightFont(activity);
            customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE);
            magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg); // 改变magicIndicator的样式
        } else {
            StatusBarUtils.setDarkFont(activity);
            customTitleBar.navTopRightImage2.setColorFilter(ContextCompat.getColor(context, R.color.black_60));
            magicIndicator.setBackgroundResource(R.drawable.pzh_shape_home_tab_gray_bg);
        }
        if (ivWeather != null) {
            // The cached weather is reused only while the view is visible. Before the first
            // success or after an error it fetches again.
            if (nowBean != null && ivWeather.getVisibility() == View.VISIBLE) {
                Bitmap weatherBitmap = getWeatherBitmap(customTitleBar.weatherImage, nowBean);
                ivWeather.setImageBitmap(weatherBitmap);
            } else {
                loadWeather(ivWeather);
            }
        }
        if (isFestival) {
            // In festive mode, only page 0 keeps the status-bar background; resource 0 clears it
            // on the other pages.
            customTitleBar.customContainer.setBackgroundResource(currentPosition == 0 ? R.drawable.status_bar_bg : 0);
        }
        // Rebuilds the tab titles so their unselected colour matches the new page.
        mCommonNavAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates the weather layout off-screen and fills in the formatted temperature and the
     * page-dependent text colour. It loads the icon "<name>.png", with the name mapped from the
     * weather text, then draws the view into a bitmap. It reads viewPager, so the pager must
     * already exist.
     */
    public Bitmap getWeatherBitmap(View parent, WeatherHFData.NowBean nowBean) {
        Activity activity = AppContextProvider.getActivity(parent);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View weatherViewRoot = layoutInflater.inflate(com.dravator.basic.core.R.layout.layout_title_bar_whether, null);
        TextView tvTemperature = weatherViewRoot.findViewById(com.dravator.basic.core.R.id.tv_temperature);
        ImageView iv_weather = weatherViewRoot.findViewById(com.dravator.basic.core.R.id.iv_weather);
        String temperatureString = parent.getContext().getString(com.dravator.basic.core.R.string.temp_format, nowBean.getTemp());
        tvTemperature.setText(temperatureString);
        if (viewPager.getCurrentItem() == 1 || (AppThemeInstance.getInstance().isFestiveMode() && viewPager.getCurrentItem() == 0)) {
            tvTemperature.setTextColor(Color.WHITE);
        } else {
            tvTemperature.setTextColor(ContextCompat.getColor(context, R.color.black_60));
        }

        String weatherIconName = AppFeatureSwitch.getWeatherIconName(nowBean.getText());
        String weatherIconUrl = weatherIconName + ".png";
        IconLoader.loadIcon(iv_weather, weatherIconUrl);

        return TagBitmapFactory.createFromView(weatherViewRoot);
    }

    public void setShouldInterceptTouchEvent(boolean enable) {
        // The pager intercepts touches only when enabled and the current page's fragment is a
        // MainCollapseFragment.
        boolean isMainCollapseFragment = fragmentList.get(viewPager.getCurrentItem()) instanceof MainCollapseFragment;
        ((CpnViewPager) viewPager).setShouldInterceptTouchEvent(enable && isMainCollapseFragment);
    }
}
