/*
 * Shows a two-tab message screen whose tabs and pages are driven together. initWidget configures
 * the title bar, and initData then calls initFragments, which resolves two fragments by route path
 * and places them in a ViewPager. It also builds a CommonNavigator whose adapter creates one title
 * view per entry in mTitles, then binds that navigator to the pager. mTitles and mFragments are
 * matched by index, so tab i always opens fragment i.
 */
package com.dravator.basic.me.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.TypefaceTransitionPagerTitleView;
import com.dravator.basic.core.base.BaseTitleActivity;
import com.dravator.basic.core.utils.MagicIndicatorBinder;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.me.R;
import com.dravator.basic.me.adapter.MyCKXXMsgFragmentAdapter;
import com.dravator.basic.me.databinding.ActivityMyCkxxMsgBinding;

import java.util.Arrays;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/me/MyCKXXMsgActivity")
public class MyCKXXMsgActivity extends BaseTitleActivity<ActivityMyCkxxMsgBinding> implements ViewPager.OnPageChangeListener {
    /**
     * Tab labels in pager order: index 0 labels the fragment at /me/MyMessageFragment and index 1
     * the one at /me/TranslationMessageFragment.
     */
    private final String[] mTitles = {"推送", "翻译提醒"};
    private Fragment[] mFragments;
    private MyCKXXMsgFragmentAdapter mFragmentAdapter;

    /**
     * The tab count comes from mTitles.length. If titles are added without matching fragments,
     * tapping an extra tab would point the pager past its pages.
     */
    private CommonNavigatorAdapter getCommonAdapter() {
        return new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next (20dp converted to
                // pixels) instead of matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp2px(context, 20.0F));
                indicator.setColors(AppThemeInstance.getInstance().getThemeColor());
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TypefaceTransitionPagerTitleView commonPagerTitleView = new TypefaceTransitionPagerTitleView(context);
                // Selected titles are drawn in black and unselected ones in black_40, and the
                // title view blends between the two while paging.
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.black));
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.black_40));
                commonPagerTitleView.setText(mTitles[index]);
                commonPagerTitleView.setTextSize(18);
                // A tap jumps straight to the page with smooth scrolling turned off, so no
                // intermediate pages flash by.
                commonPagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return commonPagerTitleView;
            }

            private void selectPage(int index, View v) {
                viewBinding.viewPageMsg.setCurrentItem(index, false);
            }
        };
    }

    private void initFragments() {
        // Fixed at two entries to line up with mTitles; both fragments are created eagerly before
        // the adapter is set.
        mFragments = new Fragment[2];
        mFragments[0] = NavigationUtils.getFragment("/me/MyMessageFragment");
        mFragments[1] = NavigationUtils.getFragment("/me/TranslationMessageFragment");
        mFragmentAdapter = new MyCKXXMsgFragmentAdapter(getSupportFragmentManager(), Arrays.asList(mFragments));
        viewBinding.viewPageMsg.setAdapter(mFragmentAdapter);
        viewBinding.viewPageMsg.addOnPageChangeListener(this);
        viewBinding.msgMagicIndicator.setVisibility(View.VISIBLE);
        CommonNavigator navigator = new CommonNavigator(activity);
        // Adjust mode spreads the tabs across the full width of the indicator instead of laying
        // them out at their natural widths.
        navigator.setAdjustMode(true);
        navigator.setAdapter(getCommonAdapter());
        viewBinding.msgMagicIndicator.setNavigator(navigator);
        // Runs last, after both the pager adapter and the navigator exist, so the indicator
        // follows the pager's page changes.
        MagicIndicatorBinder.bind(viewBinding.msgMagicIndicator, viewBinding.viewPageMsg);
    }


    @Override
    public void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        titleBar.setLeftButton(0, R.drawable.ic_back_black, v -> finish());
        titleBar.setTitle(R.string.me_my_msg);
        viewDivider.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initFragments();
    }

    /**
     * These three callbacks are registered in initFragments but do nothing; tab highlighting comes
     * from MagicIndicatorBinder.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
