/*
 * Shows a search screen with five fixed tabs in `TITLES` order, each paged by a `ViewPager` under
 * a magic-indicator tab strip. `initWidget` builds one page per title: the "新闻资讯" title gets a
 * news search on a virtual channel, and every other title gets a `UrlSearchFragment` for that
 * title. Each `UrlSearchFragment` can call back into `selectNewsTab` to move the pager to the news
 * tab. The page list and the strip both follow `TITLES`, so tab i and page i always match.
 */
package com.dravator.basic.main.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.adapter.BaseFragmentAdapter;
import com.dravator.basic.core.base.BaseViewBindingFragment;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;
import com.dravator.basic.main.databinding.FragmentSearchMainHuizhouBinding;
import com.dravator.basic.main.widget.MainChannelTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SearchMainHuiZhouFragment extends BaseViewBindingFragment<FragmentSearchMainHuizhouBinding> {

    /**
     * Order matters: `initWidget` creates pages in this order and the strip shows titles by the
     * same index.
     */
    public static  final   String[] TITLES = new String[]{"综合", "应用服务", "新闻资讯", "电商商品", "到店商品"};

    public ViewPager viewPager;
    public String searchKey;
    public List<Fragment> fragments;

    public static SearchMainHuiZhouFragment newInstance(String searchKey) {
        SearchMainHuiZhouFragment fragment = new SearchMainHuiZhouFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", searchKey);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Out-of-range indexes, including the -1 that `indexOf` gives for a missing title, are
     * ignored; `fragments` is only set in `initWidget`, which must have run first.
     */
    public void setCurrentTab(int pos) {
        if (pos >= 0 && pos < fragments.size()) {
            viewPager.setCurrentItem(pos, true);
        }
    }

    public final void selectNewsTab() {
        // With the current `TITLES` this resolves to index 2 and scrolls there with animation.
        setCurrentTab(Arrays.asList(TITLES).indexOf("新闻资讯"));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        viewPager = viewBinding.viewPager;
        viewPager.setTag("searchTab");
        // Only the search key is read from the arguments, so every page starts with no date filter
        // (null).
        searchKey = getArguments().getString("search_key");
        fragments = new ArrayList<>();
        for (String title : TITLES) {
            if (title.equals("新闻资讯")) {
                fragments.add(SearchNewsFragment.newInstanceForVirtualChannel("", searchKey, null));
                continue;
            }
            UrlSearchFragment fragment = UrlSearchFragment.newInstance("", searchKey, title, null);
            fragment.setSwitchToNewsListener(this::selectNewsTab);
            fragments.add(fragment);
        }

        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        MagicIndicator magicIndicator = viewBinding.magicIndicatorSearch;
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new CustomLinePageIndicator(context);
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                MainChannelTitleView titleView = new MainChannelTitleView(context);
                titleView.setNeedBold(true);
                // Colours come from fixed resources rather than the theme, with night mode using
                // the dimmer pair.
                titleView.setTextSize(14);
                if (NightModeManager.getInstance().isNightMode()) {
                    titleView.setNormalColor(getResources().getColor(R.color.color_99));
                    titleView.setSelectedColor(getResources().getColor(R.color.color_dd));
                } else {
                    titleView.setNormalColor(getResources().getColor(R.color.black_60));
                    titleView.setSelectedColor(getResources().getColor(R.color.black));
                }
                titleView.setText(TITLES[position]);
                titleView.setOnClickListener(view -> selectItem(position, view));
                return titleView;
            }

            private void selectItem(int position, View v) {
                // Tab taps jump without animation, unlike `setCurrentTab`.
                viewBinding.viewPager.setCurrentItem(position, false);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
