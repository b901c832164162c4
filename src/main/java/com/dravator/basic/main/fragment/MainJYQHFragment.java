/*
 * Gives the home page title bar a fixed white look over the theme colour. initCustomTitleBar
 * caches the title bar's child views in fields and then applies the white state, so it must run
 * before changePageState or either switch method, which use those fields. setTitleBarBackground
 * rounds the scroll alpha down to 0 or 1, and changePageState compares against those two values so
 * it can skip a repaint when nothing would change.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

@Route(path = "/main/MainJYQHFragment")
public class MainJYQHFragment extends MainWhiteFragment {

    private LinearLayout searchContainer;
    private ImageView searchIcon;
    private TextView searchKeyword;
    private ImageView channelEdit;
    private int themeColor;

    @Override
    public void initCustomTitleBar() {
        isWhiteIconLocked = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        // Sets an 11dp left padding, converted to pixels for this screen, and no right padding,
        // while keeping the existing top and bottom padding.
        customTitleBar.constrainLayout.setPadding(DensityUtils.dpToPx(context, 11), customTitleBar.constrainLayout.getPaddingTop(), 0, customTitleBar.constrainLayout.getPaddingBottom());
        customTitleBar.navTopRightImage2.setVisibility(View.GONE);
        searchContainer = customTitleBar.navTopMiddleContainer;
        searchIcon = customTitleBar.searchBoxImage;
        searchKeyword = customTitleBar.searchTextView;
        channelEdit = customTitleBar.addChannelImage;
        // Applies the white state at once, so the search box is already white-styled before any
        // scroll event arrives.
        switchWhiteState();
    }

    @Override
    public void changeTitleColor(float alpha) {

    }

    @Override
    public void changePageState(boolean whiteIcon) {
        if (whiteIcon && !isWhiteBackLocked && !isNoWhiteState) {
            // whiteBackAlpha is either exactly 0 or exactly 1 here because setTitleBarBackground
            // floors it, so these equality checks are reliable.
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
    public void setTitleBarBackground(float alpha) {
        // Flooring turns any alpha from 0 up to just below 1 into 0. For example, 0.99 floors to
        // 0.0, so the bar stays transparent until alpha reaches 1.0 and then becomes the opaque
        // theme colour.
        whiteBackAlpha = (float) Math.floor(alpha);
        customTitleBar.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, whiteBackAlpha));
    }


    @Override
    public void setStatusMode(boolean dark) {
        // The dark flag is not consulted, so the status bar is put into dark mode on every call.
        StatusBarUtils.setStatusBarDarkMode(activity);
    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
        // The channel edit icon stays white in both states, overriding whatever tint the base
        // class applies.
        channelEdit.setColorFilter(Color.WHITE);
    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        channelEdit.setColorFilter(Color.WHITE);
        // weatherImage can be null, so it is tinted only when present.
        if (customTitleBar.weatherImage != null) {
            customTitleBar.weatherImage.setColorFilter(Color.WHITE);
        }
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }
}
