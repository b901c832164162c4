/*
 * Builds the tabbed search-results screen: the channel list for the `channelId` argument is
 * resolved from cache, from a pending home-channel load or from an async request, and
 * `handleChannelResult` turns it into one search page per usable channel. The titles, module items
 * and page fragments built there are kept in step so that index i in each list is the same tab.
 * Those lists feed `BaseFragmentAdapter` and the `adapter2` tab strip, which is bound to the
 * `ViewPager`. The filter button opens a release-date dialog and posts the chosen date range as a
 * `SearchEvent` on the default EventBus. The static `defaultPosition` carries the last selected
 * tab into the next channel result.
 */
package com.dravator.basic.main.search.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.BaseFragmentAdapter;
import com.dravator.basic.core.base.BaseAbsFragment;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.core.widget.dialog.SelectReleaseDateDialog;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SearchEvent;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.wrapper.main.MainNewsFragmentWrapper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.MainChannelTitleView;

import module.ModuleItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.helper.SiteConfig;
import app.helper.ChannelUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 搜索主页
 */
public class SearchMainFragment extends BaseAbsFragment implements MainNewsFragmentWrapper.View {

    /**
     * Static, so it is shared by every instance: the page listener writes the selected index here,
     * and each later `handleChannelResult` reopens that tab, even in a newly created fragment.
     */
    public static int defaultPosition;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public EmptyLayout emptyLayout;
    /**
     * `fragments`, `channelTitles` and `moduleItems` are filled together, entry by entry, so a
     * tab's title, module item and page share one index.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public BaseFragmentAdapter adapter;
    public String channelId;
    public String searchKey;
    public ImageView addChannelIv;
    public List<String> channelTitles;
    public boolean isHomeNews; // 新闻首页的搜索
    public TextView filterText;
    public SearchEvent searchEvent; // 搜索结果筛选结果
    public List<ModuleItem> moduleItems = new ArrayList<>(); // 频道模块生成
    public View dividerView;
    /**
     * The `true` here is only the initial value; `initData` overwrites it from the arguments.
     */
    public boolean showFilter=true;

    /**
     * Tab strip content for `magicIndicator`; it is attached only by `initMagicIndicator`, which
     * runs after `channelTitles` has been rebuilt.
     */
    public CommonNavigatorAdapter adapter2 = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            // `channelTitles` is only assigned in `handleChannelResult`, so the navigator must not
            // be set up before a channel result arrives.
            return channelTitles.size();
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new CustomLinePageIndicator(context);
            if (magicIndicator != null) {
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
            }
            // The large tab style raises the text to 16 and shifts the underline by 4dp, in step
            // with the divider shown in `initData`.
            if (SiteConfig.useLargeTabStyle()) {
                indicator.setYOffset(SizeUtils.dp2px(4));
            }
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int position) {
            MainChannelTitleView titleView = new MainChannelTitleView(context);
            titleView.setNeedBold(true);
            if (magicIndicator != null) {
                titleView.setTextSize(SiteConfig.useLargeTabStyle() ? 16 : 15);
                ChannelNavFont channelNavFont = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                // Without a channel-nav font in the theme, neither colour is set and the title
                // view keeps its own defaults; night mode uses fixed resource colours in place of
                // the theme colours.
                if (channelNavFont != null) {
                    if (NightModeManager.getInstance().isNightMode()) {
                        titleView.setNormalColor(getResources().getColor(R.color.color_99));
                        titleView.setSelectedColor(getResources().getColor(R.color.color_dd));
                    } else {
                        titleView.setNormalColor(DrawableUtils.parseColor(channelNavFont.getDefaultColor()));
                        titleView.setSelectedColor(DrawableUtils.parseColor(channelNavFont.getActiveColor()));
                    }
                }
            }
            titleView.setText(channelTitles.get(position));
            // A tap jumps straight to the page without the scroll animation; the bound indicator
            // follows through `ViewPagerHelper`.
            titleView.setOnClickListener(view -> selectItem(position, view));

            return titleView;
        }

        private void selectItem(int position, View v) {
            viewPager.setCurrentItem(position, false);
        }
    };

    private void bindView(View view) {
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator_search);
        addChannelIv = (ImageView) view.findViewById(R.id.add_channel_iv);
        filterText = (TextView) view.findViewById(R.id.tv_filter);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_view);
        dividerView = view.findViewById(R.id.view_divider);


    }

    /**
     * Runs from `onCreateView` after `bindView`, because it writes to the bound views; it also
     * needs arguments set by one of the `newInstance` factories.
     */
    private void initData() {
        // `getBoolean` falls back to false, so fragments made by the `SearchEvent` factory hide
        // the filter, while the other factory leaves `search_event` null.
        showFilter = getArguments().getBoolean("isShowFilter");
        channelId = getArguments().getString("channelId");
        searchKey = getArguments().getString("search_key");
        searchEvent = (SearchEvent) getArguments().getSerializable("search_event");
        isHomeNews = getArguments().getBoolean("is_home_news");
        addChannelIv.setVisibility(View.GONE);
        filterText.setVisibility(showFilter?View.VISIBLE:View.GONE);
        if (SiteConfig.useLargeTabStyle()) {
            dividerView.setVisibility(View.VISIBLE);
        }
        // With the filter shown, the tab strip gets a white background and a 20dp fading edge so
        // tabs scrolling under the filter button fade out.
        if (showFilter) {
            magicIndicator.setBackgroundColor(Color.WHITE);
            magicIndicator.setHorizontalFadingEdgeEnabled(true);
            magicIndicator.setFadingEdgeLength(SizeUtils.dp2px(20));
        }

        // State 2 is set before any channel result, and `handleChannelResult` replaces it with 4
        // once pages exist.
        emptyLayout.setErrorType(2);

        ChannelListParams channelParams = new ChannelListParams();
        channelParams.setPid(channelId);
        channelParams.setUseCache(true);

        // Three sources for the channel list: a cached result for this pid, a listener on the home
        // channel load when the pid is the home channel, or a new async request.
        if (ChannelUtil.isChannelCached(channelParams.getPid())) {
            ChannelListResult channelListResult = ChannelUtil.getCachedChannelList(channelParams.getPid());
            // A cached entry with an empty id is treated as unusable, and the list is requested
            // again.
            if (TextUtils.isEmpty(channelListResult.getId())) {
                ChannelUtil.loadChannelListAsync(context, channelParams, this::handleChannelResult);
            } else {
                // Cached lists pass through `filterInnerTestChannels` before use;
                // `handleChannelResult` additionally drops channels whose description contains
                // "innerTest".
                handleChannelResult(ChannelUtil.filterInnerTestChannels(channelListResult));
            }
        } else {
            // When the pid is the home channel id and no cache exists, this fragment registers as
            // the listener for that list instead of starting its own request.
            if (TextUtils.equals(ChannelUtil.getHomeChannelId(), channelParams.getPid())) {
                ChannelUtil.setChannelListListener(this::handleChannelResult);
            } else {
                ChannelUtil.loadChannelListAsync(context, channelParams, this::handleChannelResult);
            }

        }

        // The dialog starts from the current `searchEvent`; a pick is turned into an inclusive
        // yyyy-MM-dd range.
        filterText.setOnClickListener(v -> {
            SelectReleaseDateDialog selectReleaseDateDialog = new SelectReleaseDateDialog(requireContext(), searchEvent);
            selectReleaseDateDialog.setOnDateSelectListener(new SelectReleaseDateDialog.DateSelectListener() {
                @Override
                public void onDateSelected(String startDate, long durationDays, int year, int month, int day) {
                    String startTime = null, endTime = null;

                    Calendar calendar = Calendar.getInstance();
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentMonth = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要+1

                    // A zero month and day mean only a year was picked: the range runs from
                    // January 1 to December 31 of that year, or to today when it is the current
                    // year.
                    if (month == 0 && day == 0) {
                        // 只选择了年
                        startTime = TimeUtils.date2String(TimeUtils.string2Date(year+ "", "yyyy"), "yyyy-MM-dd");
                        if (year == currentYear) {
                            // 选择的是当前年份
                            endTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                        } else {
                            // 设置为该年12月31日
                            endTime = TimeUtils.date2String(TimeUtils.string2Date(year + "-12-31", "yyyy-MM-dd"), "yyyy-MM-dd");
                        }
                    } else if (day == 0) {
                        // 只选择了年和月
                        startTime = TimeUtils.date2String(TimeUtils.string2Date(year + "-" + month, "yyyy-MM"), "yyyy-MM-dd");
                        // A picked month with day 0 covers the whole month, ending on
                        // `getDaysInMonth(year, month)` (for a past February that is 28 or 29), or
                        // on today when it is the current month of the current year.
                        if (year == currentYear && month == currentMonth) {
                            // 选择的是当前年份和当前月份
                            endTime = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
                        } else {
                            // 设置为该月的最后一天
                            endTime = TimeUtils.date2String(TimeUtils.string2Date(year + "-" + month + "-" + SelectReleaseDateDialog.getDaysInMonth(year, month), "yyyy-MM-dd"), "yyyy-MM-dd");
                        }
                    } else {
                        Calendar calendar1 = Calendar.getInstance();
                        // `Calendar` months are zero-based while the dialog's month is compared
                        // with `MONTH + 1`, hence `month - 1`; a full date gives a one-day range
                        // whose start equals its end.
                        calendar1.set(year, month - 1, day);
                        startTime = TimeUtils.date2String(calendar1.getTime(), "yyyy-MM-dd");
                        endTime = TimeUtils.date2String(calendar1.getTime(), "yyyy-MM-dd");

                    }

                    // The new event carries the range plus the raw year, month and day (zeros for
                    // unpicked parts), and subscribers of the default EventBus receive it.
                    SearchEvent searchEvent = new SearchEvent(startTime, endTime);
                    searchEvent.setYear(year);
                    searchEvent.setMonth(month);
                    searchEvent.setDay(day);
                    EventBus.getDefault().post(searchEvent);
                }
            }).show();

        });

    }

    /**
     * Creates a fresh `CommonNavigator` on each call, so a new channel result redraws the tab
     * strip from the current `channelTitles`.
     */
    private void initMagicIndicator() {
        if (magicIndicator != null) {
            CommonNavigator commonNavigator = new CommonNavigator(activity);
            commonNavigator.setAdapter(adapter2);
            magicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicIndicator, viewPager);
        }
    }

    /**
     * The filter flag is stored but no `SearchEvent` is, so pages start with no date filter.
     */
    public static SearchMainFragment newInstance(String channelId, String searchKey, boolean isHomeNews, boolean isShowFilter) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("search_key", searchKey);
        bundle.putBoolean("is_home_news", isHomeNews);
        bundle.putBoolean("isShowFilter", isShowFilter);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * This variant stores a starting `SearchEvent` but no filter flag, so `initData` hides the
     * filter button.
     */
    public static SearchMainFragment newInstance(String channelId, String searchKey, boolean isHomeNews, SearchEvent searchEvent) {
        SearchMainFragment fragment = new SearchMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putString("search_key", searchKey);
        bundle.putBoolean("is_home_news", isHomeNews);
        bundle.putSerializable("search_event", searchEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before `initData`, which reads and configures them.
        View view = inflater.inflate(R.layout.fragment_main_news, container, false);
        bindView(view);
        initData();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void handleError(boolean handleResult, String apiName, int errorCode, String message) {

    }

    @Override
    public void setPresenter(MainNewsFragmentWrapper.Presenter presenter) {
    }


    /**
     * Rebuilds the tab lists from the result and attaches them to the pager. A null or empty list
     * falls back to a single untitled news search on `channelId`.
     */
    @Override
    public void handleChannelResult(ChannelListResult channelListResult) {
        boolean isShowSub;
        if (channelListResult != null && channelListResult.getList() != null && !channelListResult.getList().isEmpty()) {
            // 接受正常的频道
            {
                channelTitles = new ArrayList<>();
                fragments.clear();
                moduleItems.clear();
                // On the home-news search, virtual tabs come first: "综合" always, then "节目" when
                // program search is on; their module items have empty name and id.
                if (isHomeNews && !SiteConfig.useChannelOnlySearch()) {
                    // 综合
                    channelTitles.add("综合");
                    moduleItems.add(new ModuleItem(null, "", ""));
                    fragments.add(SearchNewsFragment.newInstanceForVirtualChannel(channelId, searchKey, searchEvent));
                    if (SiteConfig.showProgramSearch()) {
                        // 节目
                        channelTitles.add("节目");
                        moduleItems.add(new ModuleItem(null, "", ""));
                        fragments.add(SearchProgramFragment.newInstance(channelId, searchKey, searchEvent));
                    }

                }
                // Each channel becomes a tab only if a page fragment is chosen for it, so skipped
                // channels leave no gap in the three lists.
                for (ChannelBean channel : channelListResult.getList()) {
                    String alias = channel.getAlias();
                    String summary = channel.getDescription();
                    // Channels whose alias matches one of these fixed values never get a search
                    // tab.
                    if ("mmpoliticalleader".equals(alias) || "qmppublish".equals(alias) || "qmpmy".equals(alias) ||
                            "gy_mywz" .equals(alias)|| "flycard".equals(alias)|| "xinhua_24_1_temp".equals(alias)||"bendi".equals(alias)) {
                        continue;
                    }
                    if (!TextUtils.isEmpty(summary) && summary.contains("innerTest")) {
                        continue;
                    }
                    // `isShowSub` decides how inner and topic channels are mapped below.
                    isShowSub = channel.getIsShowSub() != 0;
                    Fragment fragment = null;
                    // With channel-only search, an "other" source type gets a plain news search;
                    // otherwise it reaches the switch and falls to `default`, producing no tab.
                    if (SiteConfig.useChannelOnlySearch() && "other".equals(channel.getSourceType())) {
                        fragment = SearchNewsFragment.newInstance(channel, searchKey, searchEvent);
                    } else {
                        switch (channel.getSourceType()) {
                            case "inner":
                            case "topic":
                                // Inner or topic channels with recommendation open (value 1) get
                                // no tab.
                                if (channel.getIsOpenRecommend() == 1) {
                                    break;
                                }
                                // Without sub-channels, type 3 maps to the short-video search,
                                // type 5 gets no tab and every other type maps to the news search;
                                // with sub-channels only type 3 differs from the news search.
                                if (!isShowSub) {
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("channel", channel);
                                    if (channel.getChannelType() == 2) {
                                        fragment = SearchNewsFragment.newInstance(channel, searchKey, searchEvent);
                                    } else if (channel.getChannelType() == 3) {
                                        // 小视频
                                        fragment = SearchNewsShortVideoFragment.newInstance(channel.getId(), channel.getName(), searchKey, searchEvent);
                                    } else if (channel.getChannelType() == 4) {
                                        fragment = SearchNewsFragment.newInstance(channel, searchKey, searchEvent);
                                    } else if (channel.getChannelType() == 5) {
                                        // 不加入搜索
                                    } else {
                                        fragment = SearchNewsFragment.newInstance(channel, searchKey, searchEvent);
                                    }
                                } else if (channel.getChannelType() == 3) {
                                    // 小视频
                                    fragment = SearchNewsShortVideoFragment.newInstance(channel.getId(), channel.getName(), searchKey, searchEvent);
                                } else {
                                    fragment = SearchNewsFragment.newInstance(channel, searchKey, searchEvent);
                                }
                                break;
                            // Live channels pick the old or new live search route by
                            // `useNewLiveSearch`, while "newlive" always takes the new route.
                            case "live":
                                if (SiteConfig.useNewLiveSearch()) {
                                    fragment = (Fragment) ARouter.getInstance()
                                            .build("/news/LiveNewSearchFragment")
                                            .withString("searchKey", searchKey)
                                            .navigation();
                                } else {
                                    fragment = (Fragment) ARouter.getInstance()
                                            .build("/news/liveFragment")
                                            .withString("searchKey", searchKey)
                                            .navigation();
                                }
                                break;
                            //新直播
                            case "newlive":
                                fragment = (Fragment) ARouter.getInstance()
                                        .build("/news/LiveNewSearchFragment")
                                        .withString("searchKey", searchKey)
                                        .navigation();
                                break;
                            // Only rft types 3 and 4 produce a page (search type 1 and 2); any
                            // other rft type leaves `fragment` null and adds no tab.
                            case "rft":
                                if (channel.getRftType() == 3) {
                                    fragment = (BaseAbsFragment) ARouter.getInstance()
                                            .build("/rft/rftSerachFragment")
                                            .withString("searchKey", searchKey)
                                            .withInt("type", 1)
                                            .navigation();
                                } else if (channel.getRftType() == 4) {
                                    fragment = (BaseAbsFragment) ARouter.getInstance()
                                            .build("/rft/rftSerachFragment")
                                            .withString("searchKey", searchKey)
                                            .withInt("type", 2)
                                            .navigation();
                                }
                                break;
                            // The pai pages take their arguments as one nested bundle, with the
                            // search key under "keyword".
                            case "paipai":
                            case "mppp":
                                Bundle paiBundle = new Bundle();
                                paiBundle.putString("channelId", channel.getId());
                                paiBundle.putString("channel_alias", channel.getAlias());
                                paiBundle.putString("json_path", channel.getJsonPath());
                                paiBundle.putString("keyword", searchKey);
                                fragment = (Fragment) ARouter.getInstance()
                                        .build("/subscribe/PaiFragment")
                                        .withBundle("bundle", paiBundle)
                                        .navigation();
                                break;
                            // "showlive" and unknown source types produce no page.
                            case "showlive":

                                break;
                            case "mp":
                                fragment = (Fragment) ARouter.getInstance()
                                        .build("/subscribe/fragment/SubscribeNewsFragment")
                                        .withString("searchKey", searchKey)
                                        .withInt("type", 2)
                                        .navigation();
                                break;
                            default:
                                break;
                        }
                    }


                    if (fragment != null) {
                        channelTitles.add(channel.getName());
                        moduleItems.add(new ModuleItem(null, channel.getName(), channel.getId()));
                        fragments.add(fragment);
                    }

                }


                if (adapter == null) {
                    {
                        // `getChildFragmentManager` needs the fragment attached, so the first
                        // adapter is only created while it has a host and a live activity;
                        // otherwise the lists stay filled but the pager is left as it was.
                        if (getHost() == null || !isAdded()) {
                            return;
                        }
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }
                    }

                    adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, channelTitles);

                } else {
                    // Later results reuse the adapter and replace its data in place.
                    adapter.setData(fragments, channelTitles);
                }
                adapter.setModuleItems(moduleItems);

                viewPager.setAdapter(adapter);

                // Writes the saved index into the pager before the indicator is bound, so the
                // pager starts on the remembered tab without a page change.
                setViewPaperCurrentItem(defaultPosition);

                initMagicIndicator();
                setPageChangeListener();
                // For a saved index above 0 the selection is also set the normal way and pushed to
                // the indicator so the highlighted tab matches; for example, with tab 2 last
                // selected, both pager and strip open on tab 2.
                if (defaultPosition > 0) {
                    viewPager.setCurrentItem(defaultPosition);
                    magicIndicator.onPageSelected(defaultPosition);
                }
                // State 4 replaces the 2 set in `initData` now that pages exist.
                emptyLayout.setErrorType(4);

                // With a single page there is nothing to switch between, so the tab strip is
                // hidden.
                if (fragments != null && fragments.size() == 1) {
                    magicIndicator.setVisibility(View.GONE);
                } else {
                    magicIndicator.setVisibility(View.VISIBLE);
                }


            }
        } else {
            // One empty title keeps `getCount` at 1 for the single fallback page.
            channelTitles = new ArrayList<>();
            channelTitles.add("");
            fragments.clear();
            moduleItems.clear();
            moduleItems.add(new ModuleItem(null, "", channelId));

            ChannelBean channelBean = new ChannelBean();
            channelBean.setId(channelId);
            // The fallback page searches `channelId` directly, marked virtual on the home-news
            // search.
            channelBean.setVirtual(isHomeNews);
            fragments.add(SearchNewsFragment.newInstance(channelBean
                    , searchKey, searchEvent));

            // Only attachment is checked here before creating the adapter, unlike the branch
            // above.
            if (adapter == null) {
                if (getHost() == null || !isAdded()) {
                    return;
                }
                adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments, channelTitles);
            } else {
                adapter.setData(fragments, channelTitles);
            }
            adapter.setModuleItems(moduleItems);

            viewPager.setAdapter(adapter);

            initMagicIndicator();
            setPageChangeListener();
            emptyLayout.setErrorType(4);
            magicIndicator.setVisibility(View.GONE);
        }

    }


    /**
     * 动态修改viewpaper的当前显示的条目
     * 通过反射获取到mCurItem对象,然后再修改里面的值即可
     */
    private void setViewPaperCurrentItem(int index) {
        // Sets `ViewPager`'s private `mCurItem` by reflection; any failure, such as the field not
        // being found, is printed and the pager keeps its current item.
        try {
            Field declaredField = ViewPager.class.getDeclaredField("mCurItem");
            declaredField.setAccessible(true);
            declaredField.setInt(viewPager,index);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call adds one more listener; all of them write the same selected index.
     */
    public final void setPageChangeListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Saving the selected index in the static field lets the next channel result, in
                // this or another instance, reopen the same tab.
                defaultPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
