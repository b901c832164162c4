/*
 * Builds a home screen with at most two top tabs, a news page and an optional service link page,
 * switched by a ViewPager and an indicator inside the custom title bar. initWidget finds the
 * views. initData reads the app theme, edits the top nav buttons, binds the title bar and requests
 * the home channel list from a cache, a pending load or a fresh load. handleChannelResult and
 * loadChannelList turn that list into four index-aligned lists, and initMagicIndicator builds the
 * adapter and the pill-shaped tab indicator from them. A static pending index lets a tab be
 * requested before the pages exist.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.others.WebBean;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CustomTitleBar;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import module.ModuleItem;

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

import app.helper.SiteConfig;
import app.helper.ChannelUtil;
import app.helper.AppFeatureSwitch;
import app.fragment.FragmentRegistry;
import dialog.TipDialog;

@Route(path = "/main/MainQinLaiFragment")
public class MainQinLaiFragment extends BaseFragment {

    /**
     * Pending tab position, shared by all instances because it is static; -1 means nothing is
     * pending. setCurrentPosition stores a value here while no pages exist. selectPage resets it
     * to -1 only after applying a valid position, so an out-of-range request stays pending.
     */
    private static int needSelectItem = -1;

    /**
     * These four lists are cleared and refilled together in loadChannelList, and each kept channel
     * adds exactly one entry to each list. Entry i of every list therefore describes the same tab;
     * mDataList holds the tab titles.
     */
    protected ArrayList<String> mDataList = new ArrayList<>();
    protected List<ChannelBean> channelDataList = new ArrayList<>();
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<ModuleItem> moduleList = new ArrayList<>();
    private CommonNavigator commonNavigator;
    protected ChannelListResult mChannelList;
    protected FootListBean mFootListBean;
    protected AppTheme mAppTheme;
    public NewsFragmentStateAdapter viewPagerAdapter;
    CustomTitleBar customTitleBar;
    HuiZhouHomeViewPager viewPager;
    EmptyLayout empty_view;
    private MagicIndicator magicIndicator;
    /**
     * Only 0 and 1 are ever assigned, in the search case of customTitleBarClick. Any other current
     * page keeps the last value.
     */
    protected int pageType = 0;//搜索类型，取当前页的位置

    private void initMagicIndicator() {
        // A new adapter over the freshly rebuilt lists is created on every channel load. The
        // offscreen limit of 2 covers both tabs that loadChannelList can produce.
        viewPagerAdapter = new NewsFragmentStateAdapter(getChildFragmentManager());
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter.setFragments(fragmentList);
        viewPagerAdapter.setModules(moduleList);
        viewPager.setAdapter(viewPagerAdapter);

        magicIndicator.setBackgroundResource(R.drawable.qhd_shape_home_tab_white_bg);

        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard reports zero tabs. mDataList is initialised at declaration, so in
                // practice the count is its size.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Pill geometry: with a 34dp band and a 2dp inset, the line is 34 - 2*2 = 30dp
                // tall. Its corner radius is 15dp, half its height, so both ends are fully round,
                // and it is shifted 2dp in on both axes.
                float paddingHeight = (float) UIUtil.dip2px(context, 34);
                float indicatorHeight = (float) UIUtil.dip2px(context, 2);
                indicator.setLineHeight(paddingHeight - indicatorHeight * 2);
                indicator.setRoundRadius((paddingHeight - indicatorHeight * 2) / 2F);
                indicator.setYOffset(indicatorHeight);
                indicator.setXOffset(indicatorHeight);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int i) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(i));
                clipPagerTitleView.setTextColor(Color.WHITE);
                // The title text is white, and ClipPagerTitleView paints the part covered by the
                // white indicator in the theme colour. This keeps the selected tab readable
                // against the pill.
                clipPagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());

                clipPagerTitleView.setPadding(UIUtil.dip2px(context, 18), 0,
                        UIUtil.dip2px(context, 18), 0);
                // Each title view captures its own position i. A tap only moves the pager; the
                // ViewPagerHelper binding below moves the indicator to match.
                clipPagerTitleView.setOnClickListener(view -> {
                    onTitleClick(i, view);
                });
                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);
                return badgePagerTitleView;
            }

            private void onTitleClick(final int position, View view) {
                viewPager.setCurrentItem(position);
            }

        });
        magicIndicator.setNavigator(commonNavigator);

        // Binding makes the indicator follow pager swipes. Then any position saved by
        // setCurrentPosition before the pages existed is applied. selectPage ignores -1 or an
        // index beyond the new tab count.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        selectPage(needSelectItem);
    }

    private void loadNewChannelList(ChannelListParams params) {
        // Every result, including null, goes to handleChannelResult, which covers the null and
        // empty cases itself.
        ChannelUtil.loadChannelListAsync(context, params, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                handleChannelResult(result);
            }
        });
    }

    public void customTitleBarClick(View view, NavListBean navListBean) {
        // An empty tool type ignores the tap. A non-empty one must exactly match an
        // AppTheme.ToolType constant name, or valueOf throws IllegalArgumentException.
        if (TextUtils.isEmpty(navListBean.getToolType())) return;
        switch (AppTheme.ToolType.valueOf(navListBean.getToolType())) {
            case channel:
                // The channel picker opens only after handleChannelResult has stored a non-empty
                // channel list; before that, the tap does nothing.
                if (mChannelList != null && mChannelList.getList() != null)
                    ARouter.getInstance().build("/main/selectChannelActivity")
                            .withParcelableArrayList("channel", (ArrayList<? extends Parcelable>) mChannelList.getList())
                            .navigation();
                break;
            case weather:
                ARouter.getInstance().build("/main/url")
                        .withParcelable("web_bean", new WebBean(4, "", AppFeatureSwitch.getWeatherPageUrl())).navigation();
                break;
            // With camera permission already granted, the scan starts at once. Otherwise a dialog
            // explains the need: Confirm calls the same startScan, and Cancel does nothing.
            case scan:
                // 检查相机权限
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    QrScanHandler.Companion.startScan(this);
                } else {
                    new TipDialog.DialogBuilder(activity)
                            .setMessage("需要授予相机和存储权限，以正常使用扫一扫和图片选择功能。")
                            .setPadding(40, 100, 40, 80)
                            .setPositiveText("确认")
                            .setNegativeText("取消")
                            .setCallback(new TipDialog.ActionCallback() {
                                @Override
                                public void onConfirm() {
                                    QrScanHandler.Companion.startScan(MainQinLaiFragment.this);
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onInput(String input) {

                                }
                            })
                            .build()
                            .show();
                }
                break;
            case search:
                // Only the first two pages set pageType. loadChannelList keeps at most two
                // channels, so the current item is normally 0 or 1.
                if (viewPager.getCurrentItem() == 0) {
                    pageType = 0;
                } else if (viewPager.getCurrentItem() == 1) {
                    pageType = 1;
                }
                NavigationUtils.openSearch(null, pageType, false);
                break;
            case epaper:
                // Sites flagged by SiteConfig open the e-paper in the web page route with
                // getHtmlTitle set to true. All other sites go through NavigationUtils.openPaper.
                if (SiteConfig.isWebEpaperSite()) {
                    ARouter.getInstance().build("/main/url")
                            .withParcelable("web_bean", new WebBean(4, "", "http://epaper.example/"))
                            .withBoolean("getHtmlTitle", true).navigation();
                } else {
                    NavigationUtils.openPaper();
                }
                break;
            case personal:
                ARouter.getInstance().build("/me/meActivity").navigation();
                break;
            case burst:
                // Reporting requires a user id; without one, the login screen opens instead.
                if (UserManager2.getInstance().hasUserId()) {
                    ARouter.getInstance().build("/me/burstActivity").navigation();
                } else {
                    NavigationUtils.openLogin(activity);
                }
                break;
            case outlink:
                // Scans the first foot entry's top nav list for an item with the same tool type.
                // On the first match it opens the tapped item's own out-link code and stops; with
                // no match nothing opens. The foot list must not be empty, or get(0) throws.
                for (NavListBean e : mAppTheme.getFootList().get(0).getTopNav().getNavList()) {
                    if (TextUtils.equals(e.getToolType(), navListBean.getToolType())) {
                        NavigationUtils.openUrl(context, navListBean.getOutLinkCode());
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    public Fragment getChannelFragment(ChannelBean channelBean) {
        // Delegates entirely to ChannelFragmentFactory. loadChannelList does not call it and
        // builds its pages through ARouter routes instead.
        return ChannelFragmentFactory.create(context, channelBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_qinlai;
    }

    public void handleChannelResult(ChannelListResult list) {
        // The error type is reset before the check. A null, list-less or empty result hides the
        // pager and sets error type 9, and any previously stored mChannelList is kept.
        empty_view.setErrorType(4);
        if (list == null || list.getList() == null || list.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            empty_view.setErrorType(9);
        } else {
            mChannelList = list;
            viewPager.setVisibility(View.VISIBLE);
            loadChannelList(list.getList());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Reads the theme singleton once. When there are no foot entries, a new FootListBean with
        // tool type news is used, so later steps still have a tool type to pass into ModuleItem.
        mAppTheme = AppThemeInstance.getInstance().getAppTheme();
        if (mAppTheme.getFootList().size() > 0) {
            mFootListBean = mAppTheme.getFootList().get(0);
        } else {
            mFootListBean = new FootListBean();
            mFootListBean.setToolType(AppTheme.ToolType.news.name());
        }
        // Logo buttons are removed from the nav list and a weather button is inserted first, so
        // weather is always button 0 when the list exists. removeIf calls valueOf on each entry,
        // so an unknown tool type throws here.
        List<NavListBean> navList = mFootListBean.getTopNav().getNavList();
        if (navList != null) {
            navList.removeIf(e -> AppTheme.ToolType.valueOf(e.getToolType()) == AppTheme.ToolType.logo);
            NavListBean weatherBean = new NavListBean(AppTheme.ToolType.weather.name());
            weatherBean.setIcon("ignore");
            navList.add(0, weatherBean);
        }
        // Every title bar button tap is routed to customTitleBarClick with the tapped view and its
        // NavListBean.
        customTitleBar.bindWithBackground(mAppTheme, 0, this::customTitleBarClick);
        customTitleBar.navTopIndicatorLayout.setVisibility(View.VISIBLE);
        customTitleBar.navTopMagicIndicator.setVisibility(View.VISIBLE);

        // Exactly three buttons after the edit, for example weather plus two from the theme,
        // anchors the indicator layout's start to the end of rly_nav_top_1.
        if (navList != null && navList.size() == 3) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) customTitleBar.navTopIndicatorLayout.getLayoutParams();
            params.startToEnd = R.id.rly_nav_top_1;
            customTitleBar.navTopIndicatorLayout.setLayoutParams(params);
        }

        requestChannelData(mFootListBean);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // These views must be found before initData runs, since initData uses customTitleBar and
        // requestChannelData uses empty_view. magicIndicator is the title bar's own indicator, not
        // one in this fragment's layout.
        customTitleBar = rootView.findViewById(R.id.custom_title_bar);
        viewPager = rootView.findViewById(R.id.view_pager);
        empty_view = rootView.findViewById(R.id.empty_view);
        magicIndicator = customTitleBar.navTopMagicIndicator;
        FragmentRegistry.INSTANCE.register(this.getClass().getName());
    }

    public void loadChannelList(List<ChannelBean> list) {
        // Clearing all four lists first means a reload replaces the previous tabs instead of
        // appending to them.
        channelDataList.clear();
        mDataList.clear();
        fragmentList.clear();
        moduleList.clear();
        for (int i = 0; i < list.size(); i++) {
            ChannelBean data = list.get(i);
            // Only two aliases make tabs: xw becomes a MainNewsQinLaiFragment page with FOOT_INDEX
            // 0, and fuwu2 becomes a link page only when checkStoreMarket returns false. Any other
            // channel is skipped. For example, [xw, other, fuwu2, xw] gives tabs xw and fuwu2, and
            // the loop stops after fuwu2.
            if (data.getAlias().equals("xw")) {
                channelDataList.add(data);
                mDataList.add(data.getName());
                moduleList.add(new ModuleItem(mFootListBean.getToolType(), data.getName(), data.getId()));
                Fragment mainNewsBeiHaiFragment =
                        (Fragment) ARouter.getInstance().build("/main/MainNewsQinLaiFragment")
                                .withInt("FOOT_INDEX", 0).navigation();
                fragmentList.add(mainNewsBeiHaiFragment);
            } else if (data.getAlias().equals("fuwu2")
                    && !AppThemeInstance.getInstance().checkStoreMarket(context)) {
                channelDataList.add(data);
                mDataList.add(data.getName());
                String url = data.getLinkUrl();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", data);
                bundle.putParcelable("web_bean", new WebBean(3, data.getName(), url));
                bundle.putBoolean("SHOW_LEFT_BACK", true);
                Fragment mHuiZhouLinkChannelFragment =
                        (Fragment) ARouter.getInstance().build("/main/LinkChannelFragment").with(bundle).navigation();
                fragmentList.add(mHuiZhouLinkChannelFragment);
                moduleList.add(new ModuleItem(mFootListBean.getToolType(), data.getName(), data.getId()));
            }
            if (channelDataList.size() == 2) {
                break;
            }
        }

        // Runs even when no channel matched, which builds an adapter and navigator with zero tabs.
        initMagicIndicator();
    }

    public void requestChannelData(FootListBean footBean) {
        // Shorthand that allows cached channel data to be used.
        requestChannelData(footBean, true);
    }

    public void selectPage(int currentPosition) {
        // Returns early while the pager view is not found yet. The adapter count bounds the index:
        // with two tabs, 1 selects the second page without animation and clears needSelectItem,
        // while 2 changes neither the pager nor needSelectItem.
        if (viewPager == null) {
            return;
        }

        int totalCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (currentPosition >= 0 && currentPosition < totalCount) {
            viewPager.setCurrentItem(currentPosition, false);
            needSelectItem = -1;
        }
    }

    public void setCurrentPosition(int index) {
        // Negative indexes are ignored. While no pages exist, the index is saved for
        // initMagicIndicator to apply later. Once pages exist, it is applied right away if the
        // pager is present.
        if (index < 0) {
            return;
        }

        if (fragmentList.isEmpty()) {
            needSelectItem = index;
        } else if (viewPager != null) {
            selectPage(index);
        }
    }

    public void requestChannelData(FootListBean footBean, boolean saveAndUpdate) {
        // The empty view's state is set before a source is chosen. Every branch below ends in
        // handleChannelResult, either right away or when a callback fires.
        empty_view.setErrorType(25);

        ChannelListParams params = new ChannelListParams();
        params.setCode("sy");
        params.setUseCache(saveAndUpdate);

        // Sources are tried in this order. First, a cached list for this pid, unless its id is
        // empty, in which case the list is loaded again. Next, a listener registered on
        // ChannelUtil when the pid equals the non-empty home channel id. Otherwise, a new
        // asynchronous load.
        if (ChannelUtil.isChannelCached(params.getPid())) {
            ChannelListResult cachedResult = ChannelUtil.getCachedChannelList(params.getPid());
            if (TextUtils.isEmpty(cachedResult.getId())) {
                loadNewChannelList(params);
            } else {
                handleChannelResult(cachedResult);
            }
        } else if (!TextUtils.isEmpty(ChannelUtil.getHomeChannelId()) && !TextUtils.isEmpty(params.getPid())
                && TextUtils.equals(ChannelUtil.getHomeChannelId(), params.getPid())) {
            ChannelUtil.setChannelListListener(new ChannelUtil.ChannelListCallback() {
                @Override
                public void onResult(ChannelListResult result) {
                    handleChannelResult(result);
                }
            });
        } else {
            loadNewChannelList(params);
        }
    }

}
