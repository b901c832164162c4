/*
 * Shows a pager of policy pages, one per label, with a tab strip of boxed titles above it.
 * initData() binds the views, reads the theme colour and asks the presenter for labels. The
 * presenter answers through handleLabel(), which stores the list and builds the pager and
 * navigator. Both adapters read the shared list field, and the title views read appColor when a
 * tab is selected. So appColor and the views must be set before the labels arrive.
 */
package com.dravator.basic.news.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.common.widget.EmptyLayout;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.utils.MagicIndicatorBinder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.others.InstitutionBean;
import com.dravator.basic.dao.model.response.config.ChannelNavFont;
import com.dravator.basic.dao.presenter.main.CqljPolicyPresenter;
import com.dravator.basic.dao.wrapper.main.CqljPolicyWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.adapter.CqljPolicyParentAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Registers the fragment with ARouter under this path, so it can be found by path string instead
 * of by class.
 */
@Route(path = "/news/fragment/CqljPolicyFragment")
public class CqljPolicyFragment extends BasePresenterFragment<CqljPolicyPresenter> implements CqljPolicyWrapper.View {

    private FrameLayout flContainer;
    /**
     * Null until bindView() runs in initData(); initViewPager() dereferences this and viewPager,
     * so labels must not arrive before that.
     */
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private EmptyLayout emptyLayout;

    /**
     * Replaced with a fresh instance on each initViewPager() call; the previous one is simply
     * dropped.
     */
    private CommonNavigator commonNavigator;

    /**
     * Read once in initData(), before the label request, and used later by title views for the
     * selected background and text colour.
     */
    private int appColor;

    /**
     * Starts empty and is replaced by reference in handleLabel(); the pager adapter and the
     * navigator adapter both hold or read this same list.
     */
    private List<InstitutionBean> list = new ArrayList<>();


    @Override
    public int layoutRes() {
        return R.layout.fragment_cqlj_policy_parent;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void handleError(boolean isLoadMore, String rspCode, int showType, String message) {

    }

    @Override
    public void initData() {
        bindView(rootView);
        appColor = AppThemeInstance.getInstance().getThemeColor();
        // Placed last so that the views and appColor are ready when handleLabel() calls
        // initViewPager().
        presenter.requestLabel();
    }


    private void bindView(View rootView) {
        flContainer = rootView.findViewById(R.id.flContainer);
        magicIndicator = rootView.findViewById(R.id.magic_indicator);
        viewPager = rootView.findViewById(R.id.view_pager);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
    }

    @Override
    public void handleLabel(List<InstitutionBean> beans) {
        // Must be non-null: getCount() and getTitleView() call list.size() and list.get() on
        // whatever is stored here.
        list = beans;
        initViewPager();
    }

    @Override
    public void setPresenter(CqljPolicyWrapper.Presenter presenter) {
        this.presenter = (CqljPolicyPresenter) presenter;
    }

    /**
     * Every call builds a new pager adapter and navigator. The 8dp divider and 4dp side padding
     * set here are the same values the width sum in getTitleView() subtracts.
     */
    private void initViewPager() {
        // Uses the child fragment manager so the per-label pages are nested inside this fragment.
        CqljPolicyParentAdapter cqljPolicyParentAdapter = new CqljPolicyParentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(cqljPolicyParentAdapter);
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(getCommonNavAdapter());
        // The title container is only read after the navigator is attached, because
        // CommonNavigator builds that layout when it attaches to the indicator.
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A LinearLayout sizes its divider gap from the drawable's intrinsic width, so this
        // transparent ColorDrawable only adds an 8dp space between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtils.dp2px(getContext(), 8);
            }
        });
        titleContainer.setPadding(DensityUtils.dp2px(getContext(), 4), 0, DensityUtils.dp2px(getContext(), 4), 0);
        // Bound last, once the pager has its adapter and the indicator has its navigator.
        MagicIndicatorBinder.bind(magicIndicator, viewPager);
    }


    /**
     * 获取导航适配器
     */
    private CommonNavigatorAdapter getCommonNavAdapter() {
        // The anonymous adapter reads list and appColor from the fragment each time it is called,
        // not copies taken at creation.
        return new CommonNavigatorAdapter() {

            // The view argument is unused; the jump to the page has no scroll animation because
            // smoothScroll is false.
            private void selectTab(int index, View v) {
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Fetched once per title and captured by onLeave(), so later theme config changes
                // are not seen by an existing title.
                final ChannelNavFont channelNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getChannelNav();
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        super.onEnter(index, totalCount, enterPercent, leftToRight);
                        Drawable drawable1;
                        // Chooses this title's background from the grey-mode flag: a
                        // drawable resource, or a stroke drawable built from appColor.
                        if (AppThemeInstance.getInstance().isGrayModeOn()) {
                            drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.solemn_child_tab_bg);
                        } else {
                            // Arguments pass a 0.5dp width, appColor, appColor with alpha 0.05,
                            // and 4dp.
                            drawable1 = DrawableUtils.createStrokeDrawable(SizeUtils.dp2px(0.5f), appColor, ColorUtils.setAlphaComponent(appColor, 0.05f), SizeUtils.dp2px(4));
                            if (drawable1 != null) {
                                DrawableCompat.setTint(drawable1, AppThemeInstance.getInstance().isGrayModeOn() ? ContextCompat.getColor(getContext(), R.color.color_34) : appColor);
                            }
                        }
                        setBackground(drawable1);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        super.onLeave(index, totalCount, leavePercent, leftToRight);
                        Drawable drawable1 = ContextCompat.getDrawable(getContext(), R.drawable.shape_child_channel_bg_unselect);
                        String subChannelBackground = channelNav.getSubChannelDefaultBgColor();

                        if (!TextUtils.isEmpty(subChannelBackground) && drawable1 != null) {
                            // Night mode overrides the configured colour with the color_272728
                            // resource.
                            DrawableCompat.setTint(drawable1, NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_272728) : DrawableUtils.parseColor(subChannelBackground));
                        }
                        setBackground(drawable1);
                    }
                };
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                int color_66 = ContextCompat.getColor(context, R.color.color_66);
                String subChannelDefaultColor = channelNav.getSubChannelDefaultColor();
                // An empty configured colour falls back to the color_66 resource.
                colorTransitionPagerTitleView
                        .setNormalColor(TextUtils.isEmpty(subChannelDefaultColor) ? color_66 : DrawableUtils.parseColor(subChannelDefaultColor));
                // Follows the same grey-mode flag as the background in onEnter(), so text
                // colour and background switch together.
                colorTransitionPagerTitleView.setSelectedColor(AppThemeInstance.getInstance().isGrayModeOn() ? Color.WHITE : appColor);
                colorTransitionPagerTitleView.setText(list.get(index).getName());

                // Tapping a title switches the pager to the same index.
                colorTransitionPagerTitleView.setOnClickListener(v -> selectTab(index, v));
                // With three or fewer labels, titles share the width from ScreenUtils.getAppScreenWidth(). Example:
                // 1080px at density 3 with 3 titles gives 1080 - 2*12 - 24*2 = 1008, so 336px
                // each. When the list is empty, getCount() returns 0, so this is never reached.
                if (list.size() <= 3) {
                    int width1 = ScreenUtils.getAppScreenWidth() - 2 * DensityUtils.dp2px(getContext(), 4) - DensityUtils.dp2px(getContext(), 8) * (list.size() - 1);
                    // Integer division drops any remainder, so 1009px over 3 titles gives 336px
                    // each and leaves 1px unused.
                    colorTransitionPagerTitleView.setWidth(width1 / list.size());
                }
                return colorTransitionPagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no underline indicator; the selected tab is shown only by
                // its background and text colour.
                return null;
            }
        };
    }

}
