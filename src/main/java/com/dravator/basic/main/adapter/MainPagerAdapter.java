/*
 * Supplies the pages of a fragment pager, one per footer-list entry, building each page through
 * ARouter and tracking it for statistics. getItem picks a route path, reads an optional tab index
 * from an outlink code, and records the new fragment in fragments and a ModuleItem in
 * statisticItems. instantiateItem then shows the fragment and binds it to FragmentPageTracker with
 * that ModuleItem. destroyItem only hides a page, so fragments stay in the FragmentManager and are
 * shown again when the pager comes back to them. Because getItemPosition returns POSITION_NONE,
 * notifyDataSetChanged makes the pager treat every page as changed.
 */
package com.dravator.basic.main.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.FootListBean;

import tracker.FragmentPageTracker;
import module.ModuleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.helper.SiteConfig;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public final FragmentManager fragmentManager;
    /**
     * Footer entries, one per page; a null list gives a count of zero.
     */
    public final List<FootListBean> footList;
    /**
     * Holds a ModuleItem for each page position. getItem fills it and instantiateItem reads it.
     */
    public final List<ModuleItem> statisticItems;
    /**
     * Holds the fragment that getItem built last for each position. getFragment returns null for a
     * position that has not been built yet.
     */
    public final HashMap<Integer, Fragment> fragments;

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Replaces the superclass detach: the fragment is only hidden, so it keeps its view and
        // state. commitAllowingStateLoss lets this run even after the host has saved its state.
        fragmentManager.beginTransaction()
                .hide((Fragment) object)
                .commitAllowingStateLoss();
    }

    public MainPagerAdapter(@NonNull FragmentManager fm, List<FootListBean> footListBeanList) {
        // With this behavior only the current page reaches RESUMED; the other pages stop at
        // STARTED.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fm;
        this.footList = footListBeanList;
        statisticItems = new ArrayList<>();
        fragments = new HashMap<>();
    }

    @Override
    public int getCount() {
        return null == footList ? 0 : footList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // After notifyDataSetChanged every existing page counts as stale, so the pager destroys it
        // (here it is hidden) and instantiates it again.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass returns the fragment already in the manager under this position's tag, or
        // calls getItem and adds a new one. Showing it undoes a hide done earlier by destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentManager.beginTransaction()
                .show(fragment)
                .commitAllowingStateLoss();
        // statisticItems is indexed by position and filled up to the highest position built so far,
        // so it can have fewer entries than there are positions. When no entry exists, the page is
        // only logged.
        if (statisticItems.size() > position) {
            ModuleItem moduleItem = statisticItems.get(position);
            // The key is the fragment's hashCode, which for a Fragment is its identity hash, so
            // each instance is bound on its own.
            FragmentPageTracker.getInstance().bindPage(fragment.hashCode(), moduleItem);
        } else {
            LogUtils2.log("statistic", "instantiateItem: " + getPageTitle(position));
        }
        return fragment;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // This default route is used for every position. Only position 0 may switch to a
        // site-specific home route: the SiteConfig tests run in this order and the first true one
        // wins.
        String path = "/main/MainFragment";
        if (position == 0) {
            if (SiteConfig.isSiteOption20()) {
                path = "/main/MainJingMenFragment";
            } else if (SiteConfig.isJiYunHomeSite()) {
                path = "/main/MainJiYunFragment";
            } else if (SiteConfig.isSiteOption33()) {
                path = "/main/MainPZHFragment";
            } else if (SiteConfig.isBeiHaiHomeSite()) {
                path = "/main/MainBeiHaiFragment";
            } else if (SiteConfig.isSiteOption37()) {
                path = "/main/MainQinLaiFragment";
            } else if (SiteConfig.isSiteOption61()) {
                path = "/main/MainWAXCFragment";
            } else if (SiteConfig.isSiteOption8()) {
                path = "/main/MainHuiZhouFragment";
            } else if (SiteConfig.isSiteOption7()) {
                path = "/main/MainHouJieFragment";
            } else if (SiteConfig.isSiteOption22()) {
                path = "/main/MainMASFragment";
            } else if (SiteConfig.isSiteOption56()) {
                path = "/main/MainDGFragment";
            } else if (SiteConfig.isSiteOption77()) {
                path = "/main/MainZZGYFragment";
            } else if (SiteConfig.isSiteOption43()) {
                path = "/main/MainSHSJFragment";
            } else if (SiteConfig.isSiteOption52()) {
                path = "/main/MainCanKaoFragment";
            } else if (SiteConfig.isSiteOption13()) {
                path = "/main/MainJXXW2Fragment";
            } else if (SiteConfig.isSiteOption64()) {
                path = "/main/MainEerDuoSiFragment";
            } else if (SiteConfig.isSiteOption4()) {
                path = "/main/MainZhuoZhouFragment";
            } else if (SiteConfig.isSiteOption32()) {
                path = "/main/MainYiWuFragment";
            } else if (SiteConfig.isSiteOption66()) {
                path = "/main/MainFNBFragment";
            } else if (SiteConfig.isSiteOption25()) {
                path = "/main/MainNTHFragment";
            } else if (SiteConfig.isSiteOption54()) {
                path = "/main/MainCQLJFragment";
            } else if (SiteConfig.isSiteOption12()) {
                path = "/main/MainJXNMFragment";
            } else if (SiteConfig.isSiteOption17()) {
                path = "/main/MainJYQHFragment";
            } else if (SiteConfig.isSiteOption24()) {
                path = "/main/MainNMZXFragment";
            } else if (SiteConfig.isSiteOption51()) {
                path = "/main/MainWDXCFragment";
            } else if (SiteConfig.isSiteOption11()) {
                path = "/main/MainGSHFragment";
            } else if (SiteConfig.isSiteOption1()) {
                path = "/main/MainHLWDFragment";
            } else if (SiteConfig.isSiteOption75()) {
                path = "/main/MainSanMenFragment";
            } else if (SiteConfig.isSiteOption71()) {
                path = "/main/MainZJJFragment";
            } else if (SiteConfig.isSiteOption38()) {
                path = "/main/MainAQFragment";
            } else if (SiteConfig.isSiteOption46()) {
                path = "/main/MainBSGCFragment";
            } else if (SiteConfig.isSiteOption19()) {
                path = "/main/MainJNHFragment";
            } else if (SiteConfig.isSiteOption55()) {
                path = "/main/MainWXSJZFragment";
            } else if (SiteConfig.isSiteOption59()) {
                path = "/main/MainWZFragment";
            } else if (SiteConfig.isSiteOption2()) {
                path = "/main/MainZWFragment";
            }
        }
        FootListBean bean = footList.get(position);
        int pagerIndex = position;
        if (AppTheme.ToolType.outlink.name().equals(bean.getToolType())) {
            String code = bean.getOutLinkCode();
            if (!TextUtils.isEmpty(code) && code.startsWith("innerPage:")) {
                Uri urlUri = Uri.parse(code);
                if (TextUtils.equals(urlUri.getHost(), "home") && urlUri.getQueryParameterNames().contains("tab")) {
                    String tab = urlUri.getQueryParameter("tab");
                    try {
                        // A tab value that is empty or not a number throws here and is only
                        // printed, which leaves pagerIndex at position.
                        pagerIndex = Integer.parseInt(tab);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The routed fragment gets FOOT_INDEX as an int argument; navigation() on a fragment route
        // returns the new instance.
        Fragment fragment = (Fragment) ARouter.getInstance().build(path)
                .withInt("FOOT_INDEX", pagerIndex)
                .navigation();
        // Overwrites any earlier fragment for the same position, so getFragment returns the newest
        // instance.
        fragments.put(position, fragment);
        // Stored at this position; missing earlier positions are filled from footList.
        while (statisticItems.size() <= position) {
            statisticItems.add(new ModuleItem(footList.get(statisticItems.size()).getToolType()));
        }
        // Example: a footList of four where position 3 is built first. The loop adds entries 0 to
        // 3 from footList, and this line then resets entry 3 from bean, which is the same footer
        // entry.
        statisticItems.set(position, new ModuleItem(bean.getToolType()));
        return fragment;
    }
}
