/*
 * Builds a home screen pager with at most two titled tabs. It takes the first footer entry of the
 * app theme, or a default entry of news tool type, and loads the channel list for it from a cache,
 * a pending home-channel load or a fresh async request. Every result goes through
 * handleChannelResult into loadChannelList. That method refills the title, channel, module and
 * fragment lists, which the pager adapter and tab navigator share by reference, then rebuilds the
 * indicator and picks a page from a stored preference. A position requested before any pages exist
 * is kept in currentPosition and applied once loading ends. The search and scan icons are tinted
 * dark on the first page and white on the others.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ClickUtils;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.SelectMainPageEvent;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import module.ModuleItem;

import app.helper.AppFeatureSwitch;
import app.helper.ChannelUtil;
import app.helper.IconLoader;

import app.fragment.FragmentRegistry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainBeiHaiFragment")
public class MainBeiHaiFragment extends BaseFragment {

    /**
     * Tab titles, one per titled channel. The navigator's getCount reads this list, so the tab
     * count follows it rather than fragmentList.
     */
    protected ArrayList<String> mDataList = new ArrayList<>();
    /**
     * Channels that received a tab; loadChannelList stops reading channels once this list holds
     * two.
     */
    protected List<ChannelBean> channelDataList = new ArrayList<>();
    /**
     * Replaced on every initMagicIndicator call; it is handed the fragmentList and moduleList
     * instances themselves, so clearing those lists affects it.
     */
    public NewsFragmentStateAdapter viewPagerAdapter;
    EmptyLayout empty_view;
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<ModuleItem> moduleList = new ArrayList<>();
    ImageView iv_search, iv_scan;
    /**
     * Search page type passed to openSearch; set to 0 or 1 from the current pager item, and any
     * other position keeps the previous value.
     */
    protected int pageType = 0;
    protected ChannelListResult mChannelList;
    protected FootListBean mFootListBean;
    private CommonNavigator commonNavigator;
    View layout_home_header;
    private MagicIndicator magicIndicator;
    HuiZhouHomeViewPager viewPager;
    /**
     * Position requested before fragments existed; -1 means none. loadChannelList applies it
     * without animation and then resets it to -1.
     */
    private int currentPosition = -1;
    /**
     * Kept so the next initMagicIndicator can remove it first; otherwise every reload would add
     * another listener to the same pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    private void initMagicIndicator() {
        viewPagerAdapter = new NewsFragmentStateAdapter(getChildFragmentManager());
        // Keeps up to two pages on each side of the current one alive instead of the default
        // single page.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragmentList(fragmentList);
        viewPagerAdapter.setModuleList(moduleList);
        viewPager.setAdapter(viewPagerAdapter);
        magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);
        commonNavigator = new CommonNavigator(context);
        CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // With a 34dp navigator and a 1dp border, the pill is 34 - 2·1 = 32dp tall, with a
                // 16dp corner radius and a 1dp offset, so the white pill sits inside the border.
                float navigatorHeight = UIUtil.dip2px(context, 34);
                float borderWidth = UIUtil.dip2px(context, 1);
                float lineHeight = navigatorHeight - 2 * borderWidth;
                linePagerIndicator.setLineHeight(lineHeight);
                linePagerIndicator.setRoundRadius(lineHeight / 2);
                linePagerIndicator.setYOffset(borderWidth);
                linePagerIndicator.setXOffset(borderWidth);
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                // The unselected text color is color_34 while page 0 is shown and white otherwise.
                // The clip color paints the part covered by the indicator, and onPageSelected
                // re-requests these views so the color follows the page.
                int selectColor = ContextCompat.getColor(context, viewPager.getCurrentItem() == 0 ? R.color.color_34 : R.color.white);
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setTextColor(selectColor);
                titleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                titleView.setPadding(UIUtil.dip2px(context, 17), 0, UIUtil.dip2px(context, 17), 0);
                // Selecting the page is enough; the ViewPagerHelper binding below moves the
                // indicator along with it.
                titleView.setOnClickListener(v -> onTitleClick(index, v));
                badgePagerTitleView.setInnerPagerTitleView(titleView);
                return badgePagerTitleView;
            }

            private void onTitleClick(int index, View v) {
                viewPager.setCurrentItem(index);
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int selectColor;
                // Uses the same page-0 rule as the title text, so the header icons match the tab
                // colors.
                if (position == 0) {
                    selectColor = ContextCompat.getColor(context, R.color.color_34);
                } else {
                    selectColor = ContextCompat.getColor(context, R.color.white);
                }
                iv_search.setColorFilter(selectColor);
                iv_scan.setColorFilter(selectColor);
                // Recreates the title views so getTitleView reads the new current item and
                // recolors them.
                navigatorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the indicator, so it tracks swipes as well as
        // clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_beihai;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Only the first footer entry is used. An empty footer list gets a news-type entry so
        // loadChannelList can still build ModuleItems from its tool type.
        AppTheme appTheme = AppThemeInstance.getInstance().getAppTheme();
        if (appTheme.getFootList().size() > 0) {
            mFootListBean = appTheme.getFootList().get(0);
        } else {
            mFootListBean = new FootListBean();
            mFootListBean.setToolType(AppTheme.ToolType.news.name());
        }
        requestChannelData(mFootListBean);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // loadChannelList, handleChannelResult and the request methods use these views, so they
        // have to be found before a channel result is handled.
        layout_home_header = rootView.findViewById(R.id.layout_home_header);
        viewPager = rootView.findViewById(R.id.view_pager);
        empty_view = rootView.findViewById(R.id.empty_view);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        iv_search = rootView.findViewById(R.id.iv_search);
        iv_scan = rootView.findViewById(R.id.iv_scan);
        ImageView earn_seashell = rootView.findViewById(R.id.iv_earn_seashell);
        // Tapping opens the web page with the app id from AppFeatureSwitch substituted into the %s
        // of the query.
        IconLoader.load(earn_seashell, "icon_earn_seashell.png");
        earn_seashell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cloudCountAppId = AppFeatureSwitch.getCloudCountAppId();
                String wxUrl = "https://cloud.portal.example/statics/bei-coins-h5/index.html#/?appId=%s&hideTopView=1&showstatusbar=0";
                String formatUrl = String.format(wxUrl, cloudCountAppId);
                NavigationUtils.openUrl(context, formatUrl);
            }
        });
        // The same checkStoreMarket test also drops the "fuwu2" channel in loadChannelList.
        if (AppThemeInstance.getInstance().checkStoreMarket(context)) {
            earn_seashell.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams p_header = (FrameLayout.LayoutParams) layout_home_header.getLayoutParams();
        // A top margin equal to the status bar height keeps the header below the status bar.
        p_header.setMargins(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), 0, 0);
        layout_home_header.setLayoutParams(p_header);
        IconLoader.load(iv_scan, "icon_main_scan_beihai.png");
        // Single debouncing ignores quick repeat taps, so one burst of taps starts one scan.
        ClickUtils.applySingleDebouncing(iv_scan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QrScanHandler.Companion.startScan(MainBeiHaiFragment.this);
            }
        });

        IconLoader.load(iv_search, "icon_main_search_beihai.png");
        ClickUtils.applySingleDebouncing(iv_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only pages 0 and 1 change pageType; openSearch receives the last value set.
                if (viewPager.getCurrentItem() == 0) {
                    pageType = 0;
                } else if (viewPager.getCurrentItem() == 1) {
                    pageType = 1;
                }
                NavigationUtils.openSearch(null, pageType, false);
            }
        });
        FragmentRegistry.INSTANCE.register(this.getClass().getName());
    }

    // Sets ViewPager's private current item without triggering page switching
    private void setViewPaperCurrentItem(int postion) {
        try {
            Field mCurItem = ViewPager.class.getDeclaredField("mCurItem");
            mCurItem.setAccessible(true);
            mCurItem.setInt(viewPager, postion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative positions are ignored. With no fragments yet, the position is stored and written
     * into the pager's field directly; otherwise the pager switches at once without animation. For
     * example, setCurrentPosition(1) before loading keeps 1, and after loadChannelList's
     * selectPage runs the pager moves to page 1, overriding the preference.
     */
    public void setCurrentPosition(int currentPosition) {
        if (currentPosition < 0) {
            return;
        }

        if (fragmentList.isEmpty()) {
            this.currentPosition = currentPosition;
            setViewPaperCurrentItem(currentPosition);
        } else if (viewPager != null) {
            viewPager.setCurrentItem(currentPosition, false);
        }

    }

    public Fragment getChannelFragment(ChannelBean channelBean) {
        // The factory builds the page for any channel alias that loadChannelList does not handle
        // itself.
        return ChannelFragmentFactory.create(context, channelBean);
    }

    public void handleChannelResult(ChannelListResult channelListResult) {
        // State 4 is set first. A null result, null list or empty list hides the pager, sets state
        // 9 and returns, leaving the previous lists and mChannelList untouched.
        empty_view.setErrorType(4);
        if (channelListResult == null || channelListResult.getList() == null || channelListResult.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            empty_view.setErrorType(9);
            return;
        }
        mChannelList = channelListResult;
        viewPager.setVisibility(View.VISIBLE);
        loadChannelList(channelListResult.getList());
    }

    /**
     * The four lists are cleared first, so a reload replaces the pages instead of appending. An
     * "xw" channel gets a routed news fragment with FOOT_INDEX 0, a "fuwu2" channel (when
     * checkStoreMarket is false) gets a routed link fragment, and any other alias gets a factory
     * fragment with no title or module entry.
     */
    public void loadChannelList(List<ChannelBean> channelBeanList) {
        channelDataList.clear();
        mDataList.clear();
        fragmentList.clear();
        moduleList.clear();
        for (ChannelBean channelBean : channelBeanList) {
            if (channelBean.getAlias().equals("xw")) {
                channelDataList.add(channelBean);
                mDataList.add(channelBean.getName());
                moduleList.add(new ModuleItem(mFootListBean.getToolType(), channelBean.getName(), channelBean.getId()));
                Fragment mainNewsBeiHaiFragment = (Fragment) ARouter.getInstance().build("/main/MainNewsBeiHaiFragment")
                        .withInt("FOOT_INDEX", 0).navigation();
                fragmentList.add(mainNewsBeiHaiFragment);
            } else if (channelBean.getAlias().equals("fuwu2") && !AppThemeInstance.getInstance().checkStoreMarket(context)) {
                channelDataList.add(channelBean);
                mDataList.add(channelBean.getName());
                String linkUrl = channelBean.getLinkUrl();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", channelBean);
                // The link page receives the channel, a WebBean for its link URL and a flag to
                // show a back button.
                bundle.putParcelable("web_bean", new WebBean(3, channelBean.getName(), linkUrl));
                bundle.putBoolean("SHOW_LEFT_BACK", true);
                Fragment webFragment = (Fragment) ARouter.getInstance().build("/main/LinkChannelFragment").with(bundle).navigation();
                fragmentList.add(webFragment);
                moduleList.add(new ModuleItem(mFootListBean.getToolType(), channelBean.getName(), channelBean.getId()));
            } else {
                Fragment channelFragment = getChannelFragment(channelBean);
                fragmentList.add(channelFragment);
            }

            // The limit counts titled channels only. For channels xw, fuwu2, x, the loop stops
            // after fuwu2 with two tabs, and x is never read.
            if (channelDataList.size() == 2) {
                break;
            }
        }
        // Runs after the lists are filled because the adapter is handed these list instances. Each
        // load creates a new adapter and replaces the previous page change listener.
        initMagicIndicator();
        // selectPage runs first, then a pending position from setCurrentPosition overrides its
        // choice.
        selectPage(null);
        if (currentPosition >= 0) {
            viewPager.setCurrentItem(currentPosition, false);
            currentPosition = -1;
        }

    }

    /**
     * Read from the "selectFragmentType" preference on every selectPage call.
     */
    protected int fragementType = 0;

    /**
     * Also called directly with a null event after each load; the event itself is never read. A
     * stored 0 selects page 0, and any other value selects page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectPage(SelectMainPageEvent event) {
        fragementType = SpUtils.getInt(getContext(), "selectFragmentType", 0);
        if (fragementType == 0) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Interception is enabled only when it is requested and the current page is a
     * MainNewsBeiHaiFragment; every other page always gets false.
     */
    public void setShouldInterceptTouchEvent(boolean shouldInterceptTouchEvent) {
        boolean flag = fragmentList.get(viewPager.getCurrentItem()) instanceof MainNewsBeiHaiFragment;
        viewPager.setShouldInterceptTouchEvent(shouldInterceptTouchEvent && flag);
    }

    public void requestChannelData(FootListBean footListBean) {
        // Allows cached channel data by default.
        requestChannelData(footListBean, true);
    }

    public void requestChannelData(FootListBean footListBean, boolean useCache) {
        // State 25 is shown until handleChannelResult changes it.
        empty_view.setErrorType(25);
        ChannelListParams params = new ChannelListParams();
        params.setCode("sy");
        params.setUseCache(useCache);
        params.setUseLocalSort(true);

        // A cached result with a non-empty id is handled at once. A cached result with an empty id
        // triggers a fresh load.
        if (ChannelUtil.isChannelCached(params.getPid())) {
            ChannelListResult channelListResult = ChannelUtil.getCachedChannelList(params.getPid());
            if (TextUtils.isEmpty(channelListResult.getId())) {
                loadNewChannelList(params);
            } else {
                handleChannelResult(channelListResult);
            }
        } else if (!TextUtils.isEmpty(ChannelUtil.getHomeChannelId()) && !TextUtils.isEmpty(params.getPid()) && TextUtils.equals(ChannelUtil.getHomeChannelId(), params.getPid())) {
            ChannelUtil.setChannelListListener(new ChannelUtil.ChannelListCallback() {
                @Override
                public void onResult(ChannelListResult channelListResult) {
                    handleChannelResult(channelListResult);
                }
            });
        } else {
            loadNewChannelList(params);
        }
    }

    /**
     * Each path ends in handleChannelResult, so result handling lives in one place.
     */
    private void loadNewChannelList(ChannelListParams params) {
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult channelListResult) {
                handleChannelResult(channelListResult);
            }
        });
    }
}
