/*
 * Sets up a news tab page meant to sit inside a MainBeiHaiFragment. bindView moves the scrolling
 * content down, flattens the title bar and loads a fixed header image. initView then ties the
 * parent fragment's touch interception to whether the app bar is collapsed or expanded. Both
 * methods work on rootView and customTitleBar, which are inherited from MainFragment.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.google.android.material.appbar.AppBarLayout;
import com.dravator.basic.main.R;

import app.helper.IconLoader;

@Route(path = "/main/MainNewsBeiHaiFragment")
public class MainNewsBeiHaiFragment extends MainFragment {

    protected AppBarLayout app_bar;
    protected View view_coordinatorlayout;

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        // The top margin, BarUtils.getStatusBarHeight() plus SizeUtils.dp2px(44), sets where the content starts below the header.
        // The cast requires the view's parent to be a FrameLayout.
        view_coordinatorlayout = rootView.findViewById(R.id.view_coordinatorlayout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view_coordinatorlayout.getLayoutParams();
        params.setMargins(0, BarUtils.getStatusBarHeight() + SizeUtils.dp2px(44), 0, 0);
        view_coordinatorlayout.setLayoutParams(params);
        customTitleBar.setTopHeight(0);
        customTitleBar.setShowFlCustomContainer(false);
        View iv_huizhou_bg_home_top = rootView.findViewById(R.id.iv_huizhou_bg_home_top);
        IconLoader.loadIcon(iv_huizhou_bg_home_top, "icon_bg_home_top_beihai.png");
    }

    @Override
    public int layoutRes() {
        // The layout resource is shared with MainNewsHuiZhouFragment. It must contain
        // view_coordinatorlayout, iv_huizhou_bg_home_top and app_bar, because bindView and
        // initView look each of them up and use the result without a null check.
        return R.layout.fragment_main_news_huizhou;
    }

    @Override
    public void initView() {
        super.initView();
        app_bar = rootView.findViewById(R.id.app_bar);
        // Only the two end states change the parent's flag: COLLAPSED turns interception on and
        // EXPANDED turns it off. Any in-between state keeps the last value. If the parent fragment
        // is not a MainBeiHaiFragment, nothing happens.
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {//折叠状态
                    if (getParentFragment() instanceof MainBeiHaiFragment) {
                        ((MainBeiHaiFragment) getParentFragment()).setShouldInterceptTouchEvent(true);
                    }
                } else if (state == State.EXPANDED) {//展开状态
                    if (getParentFragment() instanceof MainBeiHaiFragment) {
                        ((MainBeiHaiFragment) getParentFragment()).setShouldInterceptTouchEvent(false);
                    }
                }
            }
        });
    }

}
