/*
 * Variant of the white-style main screen whose top area is a collapsing app bar. The title bar
 * itself is flattened, and a separate mask image carries the background colour. Because
 * setTitleBarBackground floors the alpha, the mask is either fully transparent or fully
 * themeColor, and changePageState switches states only when the request differs from
 * whiteBackAlpha. App-bar collapse is reported to a MainPZHFragment parent, and a refresh event
 * restores the transparent mask on the white channel.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.main.R;

import app.helper.AppFeatureSwitch;
import app.helper.IconLoader;
import app.helper.SiteConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/MainCollapseFragment")
public class MainCollapseFragment extends MainWhiteFragment {

    protected AppBarLayout app_bar;
    protected ImageView title_bar_mask;
    /**
     * Colour taken by the mask and the carousel background; it is resolved in initCustomTitleBar.
     */
    private int themeColor;

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_collapse;
    }

    @Override
    public void initView() {
        super.initView();
        app_bar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Only a MainPZHFragment parent is told, and the flag passed is true only in the
                // COLLAPSED state.
                if (getParentFragment() instanceof MainPZHFragment) {
                    ((MainPZHFragment) getParentFragment()).setShouldInterceptTouchEvent(state == State.COLLAPSED);
                }
            }
        });
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        View coordinatorlayout = view.findViewById(R.id.view_coordinatorlayout);
        FrameLayout.LayoutParams coordinatorlp = (FrameLayout.LayoutParams) coordinatorlayout.getLayoutParams();
        // The top margin is BarUtils.getStatusBarHeight() plus the title_bar_nav_top_h dimension, so the content starts
        // below the title bar area.
        coordinatorlp.setMargins(0, (int) (BarUtils.getStatusBarHeight() + getResources().getDimension(R.dimen.title_bar_nav_top_h)), 0, 0);
        coordinatorlayout.setLayoutParams(coordinatorlp);

        FrameLayout.LayoutParams carouselLayoutParams = (FrameLayout.LayoutParams) carouselBg.getLayoutParams();
        // The carousel background and the mask both span the status bar plus 89 dp, e.g. 72 px +
        // 267 px = 339 px at density 3.
        carouselLayoutParams.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(89f);
        carouselBg.setLayoutParams(carouselLayoutParams);

        title_bar_mask = (ImageView) rootView.findViewById(R.id.title_bar_mask);

        // Festive and white-theme screens drop the mask, matching the transparent themeColor
        // chosen for them.
        if (AppFeatureSwitch.isNewFestive() || AppThemeInstance.getInstance().isWhiteTheme()) {
            title_bar_mask.setVisibility(View.GONE);
        } else {
            title_bar_mask.setVisibility(View.VISIBLE);
        }
        FrameLayout.LayoutParams titleMaskParams = (FrameLayout.LayoutParams) title_bar_mask.getLayoutParams();
        titleMaskParams.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(89f);
        title_bar_mask.setLayoutParams(titleMaskParams);
        IconLoader.loadIcon(title_bar_mask, "icon_main_title_bar_mask.png");

        // The title bar is reduced: no top height and no custom container.
        customTitleBar.setTopHeight(0);
        customTitleBar.setShowFlCustomContainer(false);

        CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) rootView.findViewById(R.id.ctl);
        AppBarLayout.LayoutParams ctllp = (AppBarLayout.LayoutParams) ctl.getLayoutParams();
        // Scroll flags 0 keep the collapsing toolbar from scrolling away with the content.
        ctllp.setScrollFlags(0);
        ctl.setLayoutParams(ctllp);
    }

    @Override
    public void initCustomTitleBar() {
        isWhiteIconLocked = true;
        // themeColor is settled before super.initCustomTitleBar(), so any setTitleBarBackground
        // call during that setup paints the mask with it. Priority: festive or white theme gives
        // transparent, then a white-nav-bar site gives white, else the theme colour is used.
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        if (AppFeatureSwitch.isNewFestive() || AppThemeInstance.getInstance().isWhiteTheme()) {
            themeColor = Color.TRANSPARENT;
        } else {
            if (SiteConfig.isWhiteNavBar()) {
                themeColor = Color.WHITE;
            }
        }

        super.initCustomTitleBar();
        carouselBg.setBackgroundColor(themeColor);
    }

    @Override
    public void initCustomTitleBarMode() {
        if (AppFeatureSwitch.isNewFestive()) {
            setTitleBarFestive();
        } else {
            super.initCustomTitleBarMode();
        }
    }

    /**
     * 切换白色（透明背景）状态或普通状态
     */
    @Override
    public void changePageState(boolean isWhite) {
        // The white state is entered only when neither isWhiteBackLocked nor isNoWhiteState is
        // set; every other request falls to the normal state. The alpha checks skip a switch that
        // is already in effect.
        if (isWhite && (!isWhiteBackLocked && !isNoWhiteState)) {
            if (whiteBackAlpha == 0f) {
                return;
            }
            switchWhiteState();
        } else {
            if (whiteBackAlpha == 1f) {
                return;
            }
            switchNormalState();
        }
    }

    @Override
    public void showLoading() {
        // No loading view for the first tab (mIdx 0).
        if (mIdx != 0) {
            super.showLoading();
        }
    }

    @Override
    public void changeTitleColor(float ratio) {

    }

    @Override
    public void setTitleBarFestive() {
        customTitleBar.customContainer.setBackgroundResource(R.color.transparent);
        customTitleBar.customContainerNew.setBackgroundResource(R.color.transparent);
        isWhiteIconLocked = true;
    }

    @Override
    public void setStatusMode(boolean stateLight) {
        // 白色导航栏时不改状态栏样式
        if (SiteConfig.isWhiteNavBar()) {
            return;
        }
        // Outside the white-nav-bar case, light content is set whatever stateLight says.
        StatusBarUtils.setStatusBarLightContent(activity);
    }


    @Override
    public void setTitleBarBackground(float currentAlpha) {
        // Flooring makes the mask two-valued for inputs in 0..1: 0.99 gives 0 (transparent), and
        // only 1 gives full themeColor.
        whiteBackAlpha = (float) Math.floor(currentAlpha);
        title_bar_mask.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, whiteBackAlpha));
    }


    /**
     * 刷新时，若当前为白色状态频道则恢复透明背景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Acts only while the fragment is prepared, resumed, visible and user-visible, so events
        // leave the mask of a hidden tab alone.
        if (isPrepared && isResumed() && isVisible() && getUserVisibleHint()) {
            if (viewPager.getCurrentItem() == whiteStateIndex)
                setTitleBarBackground(0);
        }
    }

    @Override
    public boolean isChannelNavigatorWhite() {
        // The channel navigator is white only under the white theme.
        return AppThemeInstance.getInstance().isWhiteTheme();
    }
}
