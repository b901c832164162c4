/*
 * Builds a home-tab fragment whose second-floor page comes from ARouter by path and whose two
 * second-floor backgrounds are looked up by drawable name. initCustomTitleBar binds the shared
 * title bar to the theme and tab index mIdx. It also adds a rotating more button that opens a
 * toolbar popup, created once and then reused, and recolors the search box for festive or normal
 * mode. initMagicNavigator turns mDataList into channel titles that switch viewPager. Two EventBus
 * handlers run on the main thread: a login event can drop the cached popup, and a refresh event
 * can start a delayed pull-to-refresh when this tab is showing and selected.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.events.RefreshEvent;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CommonHomeToolbarPop;
import com.dravator.basic.main.widget.MainChannelTitleView;

import app.helper.SiteConfig;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import razerdp.basepopup.BasePopupWindow;

@Route(path = "/main/MainDGFragment")
public class MainDGFragment extends SecondFloorFragment {
    /**
     * Built on the first tap of the more button and reused after that; the login handler sets it
     * back to null so that the next tap builds a new one.
     */
    private CommonHomeToolbarPop toolbarPop;

    @Override
    public Fragment getSecondFloorFragment() {
        // The route result is cast straight to Fragment, so a route that yields anything else
        // fails here with ClassCastException.
        return ((Fragment) ARouter.getInstance().build("/main/DGServiceFragment").navigation());
    }

    @Override
    public int getIvSecondBgRes() {
        // The id is found by resource name at runtime rather than through an R constant.
        return DrawableUtils.getDrawableResId(context, "icon_second_floor_bg");
    }

    @Override
    public int getIvSecondBottomBgRes() {
        return DrawableUtils.getDrawableResId(context, "icon_second_floor_bottom_bg");
    }

    @Override
    public void initCustomTitleBar() {
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        NavIconHelper.applyBackground(customTitleBar.customContainer, mAppTheme, mIdx);
        customTitleBar.searchBoxImage.setImageResource(R.mipmap.main_icon_search);
        customTitleBar.searchTextView.setText("搜索服务与内容");
        // Sets a fixed 90 dp plus the status bar height, so the bar reaches under the status bar;
        // for example, 90 dp at density 3 is 270 px, and a 72 px status bar makes 342 px.
        customTitleBar.rootLayout.getLayoutParams().height = SizeUtils.dp2px(90) + StatusBarUtils.getStatusBarHeight(context);
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.ic_tool_more_dg);
        // Turning the button to 45 degrees on open, and back to 0 in the dismiss listener, marks
        // the popup as open or closed; the listener is set only once because the popup is built
        // only once.
        view.setOnClickListener(view2 -> {
            view.animate().rotation(45);
            if (toolbarPop == null) {
                toolbarPop = new CommonHomeToolbarPop(context, "dghomepageadd");
                toolbarPop.setOutSideTouchable(true);
                toolbarPop.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                toolbarPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.animate().rotation(0);
                    }
                });
            }
            toolbarPop.showPopupWindow(view);
        });
        // Wrap-content size with a CENTER_VERTICAL rule, which takes effect only when the parent
        // navTopLayout5 is a RelativeLayout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        view.setLayoutParams(lp);
        customTitleBar.navTopLayout5.setVisibility(View.VISIBLE);
        customTitleBar.navTopLayout5.addView(view);

        // Festive mode swaps in the festive more icon, replacing the one set above, and tints
        // icons and hint text white over a status-bar background; otherwise the search box gets
        // black_30 tints on a card shape and the header stays transparent.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            view.setImageResource(R.drawable.ic_tool_more_festive_dg);
            customTitleBar.navTopImage1.setColorFilter(Color.WHITE);
            customTitleBar.navTopRightImage1.setColorFilter(Color.WHITE);

            customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(context, R.color.white));
            customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white30);
            customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.white_p50));
            customTitleBar.customContainer.setBackgroundResource(R.drawable.status_bar_bg);
        } else {
            customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(context, R.color.black_30));
            customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
            customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.black_30));
            customTitleBar.customContainer.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public CommonNavigatorAdapter initMagicNavigator() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows mDataList, so it must match the number of pages in
                // viewPager.
                return mDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the selected title.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                final MainChannelTitleView simplePagerTitleView = new MainChannelTitleView(context);
                simplePagerTitleView.setTextSize(16.0F);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.day_black_night_white));

                // Gray mode overrides the theme color, so selected titles turn gray instead.
                simplePagerTitleView.setSelectedColor(AppThemeInstance.getInstance().isGrayModeOn() ? Color.GRAY : AppThemeInstance.getInstance().getThemeColor());
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNeedBold(true);
                // Passing false turns off smooth scrolling, so tapping a distant title jumps
                // straight to its page.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index, false));
                return simplePagerTitleView;
            }
        };
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChangedEvent(LoginSuccessEvent event) {
        if (event == null) {
            return;
        }

        // Only when site option 56 is on is the cached popup dropped, so the next tap after login
        // builds a new one.
        if (SiteConfig.isSiteOption56()) {
            if (toolbarPop != null) {
                toolbarPop = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Ignores refresh events until isResumeLoaded returns true.
        if (!isResumeLoaded()) {
            return;
        }
        // All three checks must pass, so hidden or paused instances of this fragment do nothing.
        if (isResumed() && isVisible() && getUserVisibleHint()) {
            // Only the fragment whose mIdx equals selectPosition goes on to refresh.
            if (selectPosition == mIdx) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    if (parentFragment.getUserVisibleHint()) {
                        refreshLayout.postDelayed(() -> {
                        }, 200);
                    }
                } else {
                    // With no parent fragment, refreshLayout.autoRefresh() runs 200 ms after the event.
                    refreshLayout.postDelayed(() -> {
                        refreshLayout.autoRefresh();
                    }, 200);
                }
            }
        }
    }
}
