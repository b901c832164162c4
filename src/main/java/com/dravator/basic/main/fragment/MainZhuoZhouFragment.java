/*
 * Customizes the title bar of a white-themed main fragment and recolours its search box, logo and
 * channel-edit icon. Before binding the bar, initCustomTitleBar edits the top-nav entries of the
 * current footer tab: it clears the search entry's icon and adds a weather placeholder when none
 * exists. It then binds the bar, caches the bar's views in fields and picks the white or normal
 * state from festive mode. The state methods all work on those cached fields, so they only work
 * once initCustomTitleBar has assigned them. scrollWhiteState blends between the white look and
 * the normal look as scroll progress changes.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.ColorBlendUtils;

import java.util.List;
import java.util.Objects;

@Route(path = "/main/MainZhuoZhouFragment")
public class MainZhuoZhouFragment extends MainWhiteFragment {

    private LinearLayout searchContainer;

    private ImageView channelEdit;
    private ImageView searchIcon;
    private TextView searchKeyword;
    private ImageView logo;

    @Override
    public void initCustomTitleBar() {
        // Reads the nav list of footer tab mIdx; the chained getters assume footList and topNav
        // are present for that index.
        List<NavListBean> navListBeans = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        if (navListBeans != null) {
            boolean isContainWeather = false;
            boolean isContainLogo = false;
            for (NavListBean navListBean : navListBeans) {
                // Each entry is null-checked, so null items in the list are skipped rather than
                // failing.
                if (navListBean != null && Objects.equals(navListBean.getToolType(), AppTheme.ToolType.logo.name())) {
                    isContainLogo = true;
                } else if (navListBean != null && Objects.equals(navListBean.getToolType(), AppTheme.ToolType.search.name())) {
                    navListBean.setIcon("");
                } else if (navListBean != null && Objects.equals(navListBean.getToolType(), AppTheme.ToolType.weather.name())) {
                    isContainWeather = true;
                }
            }
            // Without a weather entry, insert a placeholder right after the logo
            if (!isContainWeather) {
                // Despite the variable name, this builds a weather entry whose icon is set to
                // "ignore".
                NavListBean logoBean = new NavListBean(AppTheme.ToolType.weather.name());
                logoBean.setIcon("ignore");
                // Worked example: [logo, search] becomes [logo, weather, search], and [search]
                // becomes [weather, search]; index 1 is used whenever any logo entry exists,
                // wherever it sits.
                navListBeans.add(isContainLogo ? 1 : 0, logoBean);
            }

        }
        // Binding happens after the list edits so the bar is built from the adjusted entries.
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        logo = customTitleBar.navTopImage1;
        searchContainer = customTitleBar.navTopMiddleContainer;
        searchIcon = customTitleBar.searchBoxImage;
        searchKeyword = customTitleBar.searchTextView;
        channelEdit = customTitleBar.addChannelImage;
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            // Festive mode starts the bar in its white look; otherwise the normal look is applied.
            switchWhiteState();
        } else {
            switchNormalState();
        }
    }

    @Override
    public void scrollWhiteState(float progress) {
        super.scrollWhiteState(progress);
        //搜索框文字渐变
        int searchTextColorStart = ContextCompat.getColor(context, R.color.white_p60);
        int searchTextColorEnd = getResources().getColor(NightModeManager.getInstance().isNightMode() ? R.color.color_99 : R.color.black_p20);
        // The text colour goes from the white-state colour (white_p60, as in switchWhiteState)
        // toward the same night/day grey that switchNormalState sets.
        int blendTextColor = ColorBlendUtils.blendColor(progress, searchTextColorStart, searchTextColorEnd);
        searchKeyword.setTextColor(blendTextColor);

        //图标和logo变色
        int logoColorStart = Color.WHITE;
        int logoColorEnd = Color.TRANSPARENT;
        // The logo and the channel-edit icon share one tint that goes from white toward
        // transparent, matching the white filter in switchWhiteState and the transparent filter in
        // switchNormalState.
        int logoBlendColor = ColorBlendUtils.blendColor(progress, logoColorStart, logoColorEnd);
        if (logoBlendColor == Color.TRANSPARENT) {
            logo.setColorFilter(Color.TRANSPARENT);
        } else {
            logo.setColorFilter(logoBlendColor);
        }
        if (logoBlendColor == Color.TRANSPARENT) {
            channelEdit.setColorFilter(Color.TRANSPARENT);
        } else {
            channelEdit.setColorFilter(logoBlendColor);
        }

    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
        logo.setColorFilter(Color.TRANSPARENT);
        channelEdit.setColorFilter(Color.TRANSPARENT);
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
        // Night mode uses color_99 and day mode black_p20, the same end colour that
        // scrollWhiteState blends toward.
        int color = getResources().getColor(NightModeManager.getInstance().isNightMode() ? R.color.color_99 : R.color.black_p20);
        searchKeyword.setTextColor(color);
        searchIcon.setImageResource(R.mipmap.main_icon_search);
    }

    @Override
    public void switchTwoStateWidget(boolean isNightMode) {
        super.switchTwoStateWidget(isNightMode);
        // At night the search box takes the white background and white icon; by day it keeps the
        // stroked background and the default icon.
        if (isNightMode) {
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
        } else {
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
            searchIcon.setImageResource(R.mipmap.main_icon_search);
        }
    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        // Only channelEdit gets a white filter here; the logo's filter is left to whatever the
        // superclass sets.
        channelEdit.setColorFilter(Color.WHITE);
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.main_icon_search_white);
    }
}
