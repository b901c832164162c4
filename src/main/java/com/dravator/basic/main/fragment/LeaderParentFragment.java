/*
 * Shows a list of leader channels, passed in as a parcelable list argument, as pages of a
 * ViewPager with a MagicIndicator tab strip above it. initData reads the argument, binds the views
 * and then builds the pager. If the argument is absent, it binds nothing. initViewPager picks the
 * tab strip's adapter from the isFirstLevel flag and the theme's leader style. First-level pages
 * use ChannelTabAdapter or LeaderTabAdapter, and other pages use one of the two inner
 * CommonNavigatorAdapter builders. isFirstLevel only takes part in that choice inside
 * initViewPager, so it has to be set before initData runs.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.utils.MagicIndicatorBinder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.main.LeaderChannelBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.adapter.LeaderParentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import app.nav.LeaderTabAdapter;
import app.nav.ChannelTabAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/main/LeaderFragment")
public class LeaderParentFragment extends BasePresenterFragment {

    /**
     * Channels shown both as pager pages and as tab titles. initData fills this from the
     * arguments, and both inner navigator adapters index it by tab position.
     */
    private List<LeaderChannelBean> list;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private FrameLayout flContainer;
    /**
     * Bundle key under which getInstance stores the channel list and initData reads it back.
     */
    public static final String EXTRA_LEADER_BEAN = "extra_leader_bean";

    private CommonNavigator commonNavigator;
    private EmptyLayout emptyLayout;
    /**
     * Defaults to false, so without a setFirstLevel(true) call the non-first-level branch of
     * initViewPager is taken.
     */
    private boolean isFirstLevel = false;

    @Override
    public int layoutRes() {
        return R.layout.fragment_leader;
    }

    @Override
    public void initData() {
        // getInstance writes this key. A fragment created without it gets null here and returns
        // before any view lookup, which leaves the pager without an adapter.
        list = getArguments().getParcelableArrayList(EXTRA_LEADER_BEAN);
        if (list == null) {
            return;
        }
        // Views must be bound before initViewPager, which uses viewPager, flContainer and
        // magicIndicator.
        bindView(rootView);
        initViewPager();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void bindView(View view) {
        flContainer = view.findViewById(R.id.flContainer);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager = view.findViewById(R.id.view_pager);
        emptyLayout = view.findViewById(R.id.emptyLayout);
    }

    /**
     * Navigator adapter for non-first-level pages in any leader style other than 3. It shows one
     * boxed title per channel with no indicator line, and the selected title gets an outlined
     * background.
     */
    private CommonNavigatorAdapter getCommonNavAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn, so selection shows only through the title colour and
                // background.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                final ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        // Runs as the title becomes selected. The selected shape is loaded and,
                        // when it is a GradientDrawable, given a 1dp stroke in the current theme
                        // colour, so the outline follows the theme. Any other drawable type is set
                        // as it is.
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_selected);
                        if (drawable instanceof GradientDrawable) {
                            GradientDrawable bgShape = (GradientDrawable) drawable;
                            int themeColor = AppThemeInstance.getInstance().getThemeColor();
                            bgShape.setStroke(
                                    DensityUtils.dp2px(getContext(), 1),
                                    themeColor);
                        }
                        setBackground(drawable);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        // Puts the normal shape back when the title loses selection.
                        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_leader_type_normal));
                    }
                };
                // 8dp horizontal and 4dp vertical padding leave room inside the outlined
                // background.
                colorTransitionPagerTitleView.setPadding(
                        DensityUtils.dp2px(getContext(), 8),
                        DensityUtils.dp2px(getContext(), 4),
                        DensityUtils.dp2px(getContext(), 8),
                        DensityUtils.dp2px(getContext(), 4));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setText(list.get(i).getName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                colorTransitionPagerTitleView.setOnClickListener(v -> selectItem(i, v));
                return colorTransitionPagerTitleView;
            }

            // A tap jumps straight to the page with no scroll animation, because false is passed
            // to setCurrentItem.
            private void selectItem(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }
        };
    }

    /**
     * Stores the list in the arguments for initData to read. The cast requires the passed list to
     * be an ArrayList, otherwise it throws ClassCastException.
     */
    public static LeaderParentFragment getInstance(List<LeaderChannelBean> list) {
        LeaderParentFragment leaderParentFragment = new LeaderParentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_LEADER_BEAN, (ArrayList<? extends Parcelable>) list);
        leaderParentFragment.setArguments(bundle);
        return leaderParentFragment;
    }

    /**
     * Adapter for leader style 3 on non-first-level pages. It shows plain titles with 2dp vertical
     * and no horizontal padding and no background change on selection, with the same colours and
     * the same tap-to-jump behaviour as getCommonNavAdapter.
     */
    private CommonNavigatorAdapter getNav3() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(
                        0,
                        DensityUtils.dp2px(getContext(), 2),
                        0,
                        DensityUtils.dp2px(getContext(), 2));
                colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
                colorTransitionPagerTitleView.setText(list.get(i).getName());
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().getThemeColor());
                colorTransitionPagerTitleView.setOnClickListener(v -> selectItem(i, v));
                return colorTransitionPagerTitleView;
            }

            private void selectItem(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }
        };
    }

    /**
     * The pager adapter is set first, then the navigator adapter is chosen, then the navigator is
     * attached, styled and finally bound to the pager.
     */
    private void initViewPager() {
        LeaderParentAdapter tabHomeAdapter = new LeaderParentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(tabHomeAdapter);
        commonNavigator = new CommonNavigator(getContext());
        // First level with style 1 or 3 uses ChannelTabAdapter on the login_register_bg
        // background, and first level with any other style uses LeaderTabAdapter. Below first
        // level, style 3 uses getNav3, style 1 gets the same background plus getCommonNavAdapter,
        // and every other style uses getCommonNavAdapter alone.
        if (isFirstLevel) {
            if (AppThemeInstance.getInstance().getLeaderStyle() == 3
                    || AppThemeInstance.getInstance().getLeaderStyle() == 1)
            {
                flContainer.setBackgroundResource(R.color.login_register_bg);
                ChannelTabAdapter adapter = new ChannelTabAdapter(list, viewPager);
                commonNavigator.setAdapter(adapter);
            } else {
                LeaderTabAdapter leaderTabAdapter = new LeaderTabAdapter(list, viewPager);
                commonNavigator.setAdapter(leaderTabAdapter);
            }
            // A single first-level channel hides the tab strip. Below first level the strip stays
            // visible even with one entry.
            if (list.size() == 1) {
                magicIndicator.setVisibility(View.GONE);
            }
        } else {
            if (AppThemeInstance.getInstance().getLeaderStyle() == 3)
            {
                commonNavigator.setAdapter(getNav3());
            } else {
                if (AppThemeInstance.getInstance().getLeaderStyle() == 1) {
                    flContainer.setBackgroundResource(R.color.login_register_bg);
                }
                commonNavigator.setAdapter(getCommonNavAdapter());
            }
        }
        magicIndicator.setNavigator(commonNavigator);
        // Fetched after setNavigator, so the navigator has been attached to the indicator before
        // its title container is styled.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider is a colourless ColorDrawable whose intrinsic width is forced to 8dp, so
        // SHOW_DIVIDER_MIDDLE only adds 8dp gaps between titles. For example, three titles get two
        // gaps.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtils.dp2px(getContext(), 8);
            }
        });
        // 4dp padding at both ends of the strip, with no vertical padding.
        titleContainer.setPadding(
                DensityUtils.dp2px(getContext(), 4),
                0,
                DensityUtils.dp2px(getContext(), 4),
                0);
        // Links indicator scrolling and selection to the pager's page changes. It is done last,
        // once both the pager adapter and the navigator are in place.
        MagicIndicatorBinder.bind(magicIndicator, viewPager);
    }

    public boolean isFirstLevel() {
        return isFirstLevel;
    }

    /**
     * Has to be called before initData to change which navigator is built. A later call only
     * changes what isFirstLevel() returns.
     */
    public void setFirstLevel(boolean firstLevel) {
        isFirstLevel = firstLevel;
    }
}
