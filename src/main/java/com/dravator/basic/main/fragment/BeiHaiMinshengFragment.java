/*
 * Shows a pager of channel tabs. requestChannelData picks a channel code by site and loads the
 * list asynchronously. handleChannelResult either hides the pager and shows the empty state, or
 * passes the channels to loadChannelList, which refills the shared title, channel, fragment and
 * module lists and then calls initMagicIndicator to build a fresh adapter and a navigator bound to
 * the ViewPager. A page index from the bundle key "second_navigation" waits in needSelectItem
 * until pages exist. requestChannelData and handleChannelResult use the views found in initWidget,
 * so initWidget must run before them.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.BarUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.adapter.NewsFragmentStateAdapter;
import com.dravator.basic.core.base.BaseFragment;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.params.main.ChannelListParams;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.HuiZhouHomeViewPager;

import module.ModuleItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import app.helper.ChannelUtil;
import app.helper.SiteConfig;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 北海民生
 */
@Route(path = "/main/BeiHaiMinshengFragment")
public class BeiHaiMinshengFragment extends BaseFragment {

    /**
     * Tab titles in channel order; the navigator adapter takes its tab count from this list's
     * size.
     */
    protected ArrayList<String> mDataList = new ArrayList<>();
    /**
     * This list, mDataList, fragmentList and moduleList are cleared and refilled together in
     * loadChannelList, so index i in each refers to the same channel.
     */
    protected List<ChannelBean> channelDataList = new ArrayList<>();
    protected List<Fragment> fragmentList = new ArrayList<>();
    protected List<ModuleItem> moduleList = new ArrayList<>();
    /**
     * Holds the last non-empty result from handleChannelResult; an empty or null result leaves it
     * unchanged.
     */
    protected ChannelListResult mChannelList;

    protected int pageType = 0;
    HuiZhouHomeViewPager viewPager;
    EmptyLayout empty_view;

    private CommonNavigator commonNavigator;
    private MagicIndicator magicIndicator;
    public NewsFragmentStateAdapter viewPagerAdapter;
    /**
     * Page index requested through the bundle; -1 means none, and selectPage resets it to -1 once
     * the index has been applied.
     */
    private int needSelectItem = -1;
    private int currentPosition = 0;

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // A missing key gives -1, so no page is preselected.
        needSelectItem = bundle.getInt("second_navigation", -1);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The request returns at once; the channels arrive later through the callback in
        // loadNewChannelList.
        requestChannelData();
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewPager = rootView.findViewById(R.id.view_pager);
        empty_view = rootView.findViewById(R.id.empty_view);
        magicIndicator = rootView.findViewById(R.id.magicIndicator);
        FrameLayout fl_tab_container = rootView.findViewById(R.id.fl_tab_container);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_tab_container.getLayoutParams();
        // Moves the tab container down by the status bar height so the tabs are not drawn under
        // the status bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        fl_tab_container.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beihai_minsheng;
    }

    private void initMagicIndicator() {
        //初始化ViewPager
        viewPagerAdapter = new NewsFragmentStateAdapter(getChildFragmentManager());
        // Keeps two pages on each side of the current one alive instead of destroying them.
        viewPager.setOffscreenPageLimit(2);
        // The adapter gets the same list objects that loadChannelList clears and refills.
        viewPagerAdapter.setFragmentList(fragmentList);
        viewPagerAdapter.setModuleList(moduleList);
        viewPager.setAdapter(viewPagerAdapter);
        magicIndicator.setBackgroundResource(R.drawable.beihai_shape_home_tab_bg);
        // A new navigator and a new adapter are made on every call, so each channel reload
        // replaces both.
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                // A null list counts as zero tabs.
                if (mDataList == null) {
                    return 0;
                }
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                // Indicator is a pill inset by 1dp: with h = 34dp and p = 1dp, the line is 32dp
                // tall, its corner radius is 16dp, and it is offset 1dp on both axes.
                float h = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 34.0);
                float p = net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 1.0);
                indicator.setLineHeight(h - p * 2);
                indicator.setRoundRadius((h - p * 2) / 2);
                indicator.setYOffset(p);
                indicator.setXOffset(p);
                indicator.setColors(Color.WHITE);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);

                // The text colour is white for the Qinhuangdao site and dark grey otherwise, and
                // the theme colour is the clip colour.
                final int selectedColor = SiteConfig.isQinHuangDao() ? Color.WHITE : Color.parseColor("#333333");
                net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView clipPagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(i));
                clipPagerTitleView.setTextColor(selectedColor);
                clipPagerTitleView.setClipColor(AppThemeInstance.getInstance().getThemeColor());
                clipPagerTitleView.setPadding(net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 17.0), 0, net.lucode.hackware.magicindicator.buildins.UIUtil.dip2px(context, 17.0), 0);

                // Each title captures its own index i, so a tap moves the pager to that page with
                // the default smooth scroll.
                clipPagerTitleView.setOnClickListener(v -> selectTab(i, v));

                badgePagerTitleView.setInnerPagerTitleView(clipPagerTitleView);

                return badgePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's position and selection in step with the pager's scrolling.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void loadNewChannelList(ChannelListParams channelListParams) {
        ChannelUtil.loadChannelListAsync(context, channelListParams, new ChannelUtil.ChannelListCallback() {
            @Override
            public void onResult(ChannelListResult result) {
                handleChannelResult(result);
            }
        });
    }

    public void selectPage(int position) {
        if (viewPager == null) {
            return;
        }
        // With no adapter the count is 0, so every index is ignored until initMagicIndicator has
        // run. For example, position 3 with three pages is out of range, and needSelectItem is
        // kept.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (0 <= position && position < count) {
            viewPager.setCurrentItem(position, false);
            needSelectItem = -1;
        }
    }

    /**
     * 当ViewPager 没有适配器是，如果想设置显示的页面，就需要通过反射去强制设置ViewPager的mCurItem
     */
    private void setViewPaperCurrentItem(int currentPosition) {
        try {
            // "mCurItem" is the ViewPager's private current-page field; any reflection failure is
            // caught and printed, and the page is left unchanged.
            Field curItem = ViewPager.class.getDeclaredField("mCurItem");
            curItem.setAccessible(true);
            curItem.setInt(viewPager, currentPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentPosition(int position) {
        // Negative positions are ignored.
        if (position < 0) {
            return;
        }
        // Before any channels are loaded fragmentList is empty, so the index is written straight
        // into the pager field instead of going through setCurrentItem.
        if (fragmentList.size() == 0) {
            setViewPaperCurrentItem(position);
            return;
        }

        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
        }

    }

    public Fragment getChannelFragment(ChannelBean channelBean) {
        // Each call asks the factory for a new fragment for that channel.
        return ChannelFragmentFactory.createFragment(context, channelBean);
    }

    public void loadChannelList(List<ChannelBean> mChannelList) {
        channelDataList.clear();
        mDataList.clear();
        fragmentList.clear();
        moduleList.clear();
        // The parameter mChannelList hides the field of the same name; the loop reads the
        // parameter.
        for (ChannelBean channel : mChannelList) {
            channelDataList.add(channel);
            mDataList.add(channel.getName());

            Fragment fragment = getChannelFragment(channel);

            fragmentList.add(fragment);

            ModuleItem moduleItem = new ModuleItem(null, channel.getName(), channel.getId());
            moduleList.add(moduleItem);
        }
        initMagicIndicator();
        int pos = needSelectItem;
        // Only indices above 0 are passed on, so both -1 and 0 skip selectPage.
        if (pos > 0) {
            selectPage(pos);
        }
    }

    public void requestChannelData() {
        // Error type 25 is set before the request, and handleChannelResult replaces it with 4 when
        // the result comes back.
        empty_view.setErrorType(25);
        ChannelListParams channelListParams = new ChannelListParams();
        // When the site is neither of these two, no code is set on the params.
        if (SiteConfig.isBeiHai()) {
            channelListParams.setCode("bhminsheng");
        } else if (SiteConfig.isQinHuangDao()) {
            channelListParams.setCode("qhdqinjian");
        }
        channelListParams.setUseCache(true);
        channelListParams.setUseLocalSort(false);
        loadNewChannelList(channelListParams);
    }

    public void handleChannelResult(ChannelListResult channelListResult) {
        empty_view.setErrorType(4);
        // A null result, a null list and an empty list all hide the pager and set error type 9;
        // the pages built earlier stay in the adapter.
        if (channelListResult == null || channelListResult.getList() == null || channelListResult.getList().isEmpty()) {
            viewPager.setVisibility(View.GONE);
            empty_view.setErrorType(9);
        } else {
            mChannelList = channelListResult;
            viewPager.setVisibility(View.VISIBLE);
            loadChannelList(channelListResult.getList());
        }
    }
}
