/*
 * Home-page fragment that keeps the theme's own nav items and only restyles them. Its icons stay
 * white, the bar background jumps between transparent and themeColor, and the search box switches
 * style with the page state. initCustomTitleBar binds the bar, caches the search and edit views,
 * and starts in normal state; the switch methods dereference those cached views, so they need it
 * to run first.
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

@Route(path = "/main/MainGSHFragment")
public class MainGSHFragment extends MainWhiteFragment {
    private ImageView channelEdit;
    private LinearLayout searchContainer;
    private TextView searchKeyword;
    private ImageView searchIcon;
    /**
     * Read in initCustomTitleBar; setTitleBarBackground uses it, so it is 0 before that call.
     */
    private int themeColor;


    @Override
    public void changeTitleColor(float alpha) {
        //不需要根据alpha切换颜色
    }

    //触发修改文字颜色
    @Override
    public void changePageState(boolean pageSelect) {
        // Goes to normal state when the page is deselected or a flag is set, and to white state
        // otherwise; it returns early when whiteBackAlpha is already 1 or 0 respectively.
        if (!pageSelect || isWhiteBackLocked || isNoWhiteState) {
            if (1f == whiteBackAlpha) return;
            switchNormalState();
        } else {
            if (0f == whiteBackAlpha) return;
            switchWhiteState();
        }
    }

    //触发修改背景透明度：alpha（0-1）
    @Override
    public void setTitleBarBackground(float alpha) {
        // Floor maps every value in 0..1 except exactly 1 to 0, so 0.99 gives a fully transparent
        // bar.
        whiteBackAlpha = (float) Math.floor(alpha);
        customTitleBar.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, whiteBackAlpha));
    }

    @Override
    public void setStatusMode(boolean colorDark) {
        //控制fragment切换时状态栏黑白模式
        StatusBarUtils.setStatusBarMode(activity);
    }

    @Override
    public void initCustomTitleBar() {
        isWhiteIconLocked = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        customTitleBar.bindWithBackground(mAppTheme, mIdx, MainGSHFragment.this::customTitleBarClick);
        customTitleBar.constrainLayout.setPadding(DensityUtils.dp2px(context, 11), customTitleBar.constrainLayout.getPaddingTop(), 0, customTitleBar.constrainLayout.getPaddingBottom());

        customTitleBar.navTopRightImage1.setVisibility(View.GONE);
        // Here the search box is the middle container with searchBoxImage as its icon.
        searchContainer = customTitleBar.navTopMiddleContainer;
        searchIcon = customTitleBar.searchBoxImage;
        searchKeyword = customTitleBar.searchTextView;

        channelEdit = customTitleBar.addChannelImage;

        switchNormalState();
    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
        channelEdit.setColorFilter(Color.WHITE);
    }


    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        channelEdit.setColorFilter(Color.WHITE);
        // 将图标颜色都设为白色
        if (customTitleBar.navTopRightImage2 != null) {  // 最右侧图标
            customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE);
        }

        // 搜索框背景色改为白色半透明
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        // Only the icon image is swapped; no color filter is set on it here.
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

}
