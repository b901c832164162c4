/*
 * Builds a news tab page for use inside MainHuiZhouFragment. On creation it reads the channel
 * passed in its arguments. bindView offsets the scrolling content under the status bar and title
 * area and picks the header background according to the theme's festive mode. initView keeps the
 * parent fragment's touch interception in step with the app bar's collapsed or expanded state.
 */
package com.dravator.basic.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;

import app.helper.IconLoader;

@Route(path = "/main/MainNewsHuiZhouFragment")
public class MainNewsHuiZhouFragment extends MainFragment {

    protected AppBarLayout app_bar;
    protected ChannelBean channelBean;
    protected View view_coordinatorlayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle. If the "channel" entry is absent, channelBean is left null.
        channelBean = getArguments().getParcelable("channel");
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // Same offset as the header band below: BarUtils.getStatusBarHeight() plus SizeUtils.dp2px(44). Keep the two in step, or
        // the content and header will misalign.
        view_coordinatorlayout = rootView.findViewById(R.id.view_coordinatorlayout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_coordinatorlayout.getLayoutParams();
        params.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44), 0, 0);
        view_coordinatorlayout.setLayoutParams(params);
        customTitleBar.setTopHeight(0);
        customTitleBar.setShowFlCustomContainer(false);

        FrameLayout iv_huizhou_bg_home_top = rootView.findViewById(R.id.iv_huizhou_bg_home_top);
        // Festive mode gives the header frame a fixed height equal to the content offset above.
        // For example, a 72px status bar plus 44dp at density 3 (132px) gives 204px. The frame
        // then shows a solid status bar drawable instead of an image.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            // 头部背景只覆盖状态栏和标题栏区域
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) iv_huizhou_bg_home_top.getLayoutParams();
            frameParams.height = BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44);
            iv_huizhou_bg_home_top.setLayoutParams(frameParams);
            iv_huizhou_bg_home_top.setBackgroundResource(com.dravator.basic.core.R.drawable.status_bar_bg);
        } else {
            // 未能添加头部Banner时使用默认背景图
            if (!NavIconHelper.addHpbBannerView(iv_huizhou_bg_home_top, mAppTheme, mIdx)) {
                // Reached only when addHpbBannerView returns false. That call receives mAppTheme
                // and mIdx, which are inherited fields, not fields set in this class.
                IconLoader.loadFallbackIcon(iv_huizhou_bg_home_top, "icon_bg_home_top_huizhou.png");
            }
        }
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_main_news_huizhou;
    }

    @Override
    public void initView() {
        super.initView();
        app_bar = rootView.findViewById(R.id.app_bar);
        // Uses the same rule as the sibling page: COLLAPSED sets the parent's intercept flag,
        // EXPANDED clears it, and other states leave it as it was. A parent that is not a
        // MainHuiZhouFragment is left untouched.
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    if (getParentFragment() instanceof MainHuiZhouFragment) {
                        ((MainHuiZhouFragment) getParentFragment()).setShouldInterceptTouchEvent(true);
                    }
                } else if (state == State.EXPANDED) {
                    if (getParentFragment() instanceof MainHuiZhouFragment) {
                        ((MainHuiZhouFragment) getParentFragment()).setShouldInterceptTouchEvent(false);
                    }
                }
            }
        });
    }

}
