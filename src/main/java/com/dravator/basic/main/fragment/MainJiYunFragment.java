/*
 * Styles a home page title bar that stays transparent over the page. It also reports "home_pg"
 * page tracking: onResume starts the page and records the current channel, onPause ends it, and
 * every channel page change records the channel again. initCustomTitleBar caches the title bar
 * views and applies the white state before any state switch uses them. setTitleBarBackground and
 * changeTitleColor do nothing here, so the transparent backgrounds set at init remain.
 * changePageState picks the white or normal state, and the full-screen flag forces white.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.presenter.user.IntegralDetailActivityPresenter;
import com.dravator.basic.main.R;

@Route(path = "/main/MainJiYunFragment")
public class MainJiYunFragment extends MainWhiteFragment {

    private LinearLayout searchContainer;
    private ImageView searchIcon;
    private TextView searchKeyword;
    private ImageView channelEdit;
    private int themeColor;
    private boolean isFullScreen;
    private IntegralDetailActivityPresenter integralPresenter;

    @Override
    public String getChildChannelMenu() {
        // Key that the base class uses to choose this page's child channel menu.
        return "JSH_header";
    }

    @Override
    public void initCustomTitleBar() {
        isWhiteIconLocked = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        customTitleBar.constrainLayout.setPadding(DensityUtils.dpToPx(context, 11), customTitleBar.constrainLayout.getPaddingTop(), 0,
                customTitleBar.constrainLayout.getPaddingBottom());
        // Both containers are cleared to transparent once. Because setTitleBarBackground is empty
        // here, scrolling never paints them afterwards.
        customTitleBar.customContainer.setBackgroundColor(Color.TRANSPARENT);
        customTitleBar.tabContentLayout.setBackgroundColor(Color.TRANSPARENT);
        searchContainer = customTitleBar.navTopMiddleContainer;
        searchIcon = customTitleBar.searchBoxImage;
        searchKeyword = customTitleBar.searchTextView;
        channelEdit = customTitleBar.addChannelImage;
        switchWhiteState();
    }

    @Override
    public void changeTitleColor(float alpha) {

    }

    @Override
    public void changePageState(boolean whiteIcon) {
        // Since && binds tighter than ||, isFullScreen on its own selects the white branch. For
        // example, with whiteIcon false and isFullScreen true, the white state is chosen.
        if (whiteIcon && !isWhiteBackLocked && !isNoWhiteState || isFullScreen) {
            // This class never writes whiteBackAlpha, so the early returns depend on the value the
            // base class maintains.
            if (whiteBackAlpha == 0) {
                return;
            }
            switchWhiteState();
        } else {
            if (whiteBackAlpha == 1) {
                return;
            }
            switchNormalState();
        }
    }

    @Override
    public void setStatusMode(boolean dark) {
        StatusBarUtils.setStatusBarDarkMode(activity);
    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        // The white_p40 colour filter stays on the ImageView through the following
        // setImageResource, so the new white icon is drawn with that tint.
        searchIcon.setColorFilter(ContextCompat.getColor(context, R.color.white_p40));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

    @Override
    public void setTitleBarBackground(float alpha) {

    }

    @Override
    public boolean isChannelNavigatorWhite() {
        return false;
    }

    @Override
    public void setDefaultPosition(int position) {
        super.setDefaultPosition(position);
    }

    /**
     * In full screen the pager has no top padding, so pages draw under the title bar. Otherwise
     * the top padding equals the title bar's current height, which is 0 if the bar has not been
     * laid out yet. Turning off clip-to-padding lets content scroll through the padded area.
     */
    private void setFullscreen(boolean full) {
        isFullScreen = full;
        if (isFullScreen) {
            viewPager.setPadding(0, 0, 0, 0);
        } else {
            viewPager.setPadding(0, customTitleBar.getHeight(), 0, 0);
        }
        viewPager.setClipToPadding(false);
    }

    @Override
    public void handleChannelPageChange(int positionOffsetPixels) {
        super.handleChannelPageChange(positionOffsetPixels);
        QtTrackHelper.trackPageChannelProperty(context, "home_pg", mDataList, positionOffsetPixels);
    }

    private void showJifenValue(String jifeValue){
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is started before its channel property is recorded, and currentPosition gives
        // the channel that is showing on resume.
        QtTrackHelper.startPage("home_pg");
        QtTrackHelper.trackPageChannelProperty(context, "home_pg", mDataList, currentPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        QtTrackHelper.endPage("home_pg");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and then its reference is cleared, so a repeated onDestroy
        // does not destroy it twice.
        if (integralPresenter != null) {
            integralPresenter.destroy();
            integralPresenter = null;
        }
    }
}
