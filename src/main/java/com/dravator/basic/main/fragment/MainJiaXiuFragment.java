/*
 * Styles a title bar holding a logo, a search box, a "me" icon and a channel icon. Over the header
 * they are tinted white, and as the page scrolls they switch to theme colours. initCustomTitleBar
 * caches these views and applies the white state. scrollWhiteState blends one tint across the
 * icons, and switchTwoStateWidget and the switch methods restyle the search box. The "me" icon is
 * tinted only while UserManager2 has no user id. Both the login event handler and the scroll
 * handler follow that rule. The normal search-box colours come from the theme's top-nav settings,
 * or from fixed colours in night mode.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.appConfig.UserManager2;
import com.dravator.basic.dao.model.events.LoginSuccessEvent;
import com.dravator.basic.dao.model.response.config.TopNavFont;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.ColorBlendUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

@Route(path = "/main/MainJiaXiuFragment")
public class MainJiaXiuFragment extends MainWhiteFragment {

    private LinearLayout jxSearchContainer;
    private ImageView jxSearch;
    private TextView jxKeyword;
    private ImageView jxLogo;
    private ImageView jxMe;
    private ImageView jxChannel;


    @Override
    public void initCustomTitleBar() {
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        jxLogo = customTitleBar.navTopImage1;
        jxSearchContainer = customTitleBar.navTopMiddleContainer;
        jxSearch = customTitleBar.searchBoxImage;
        jxKeyword = customTitleBar.searchTextView;
        jxMe = customTitleBar.navTopRightImage1;
        jxChannel = customTitleBar.addChannelImage;
        switchWhiteState();
    }

    @Override
    public IPagerIndicator getPageIndicator() {
        // With a single channel no indicator line is shown.
        if (mDataList.size() == 1) {
            return null;
        }

        LinePagerIndicator indicator = new CustomLinePageIndicator(context);
        // Also returns no indicator while the current page is the white-state page and the theme
        // has no white background. The indicator object is created before this check but is then
        // discarded.
        if (viewPager.getCurrentItem() == whiteStateIndex && !AppThemeInstance.getInstance().hasWhiteBackground()) {
            return null;
        }
        int defaultColor = 0xffffffff;
        // Colours are set only when magicIndicator carries a tag. They are white resource colour
        // for a white-background theme, the theme colour when the top nav uses a custom colour,
        // and opaque white (0xffffffff) otherwise.
        if (magicIndicator != null && magicIndicator.getTag() != null) {
            indicator.setColors(AppThemeInstance.getInstance().hasWhiteBackground() ? getResources().getColor(R.color.white) : (AppThemeInstance.getInstance().isTopNavCustomColor() ? AppThemeInstance.getInstance().getThemeColor() : defaultColor));
        }
        return indicator;
    }

    @Override
    public void onLoginChangedEvent(LoginSuccessEvent e) {
        super.onLoginChangedEvent(e);
        // After a login change with no user id while the bar is transparent (alpha 0), the "me"
        // icon is tinted white again to match the white state.
        if (!UserManager2.getInstance().hasUserId() && whiteBackAlpha == 0) {
            jxMe.setColorFilter(Color.WHITE);
        }
    }

    @Override
    public void scrollWhiteState(float alpha) {
        super.scrollWhiteState(alpha);
        // The logo, the channel icon and, while logged out, the "me" icon all get this single
        // blended colour, so they fade together as alpha changes.
        int color = ColorBlendUtils.blend(alpha, Color.WHITE, Color.TRANSPARENT);
        jxLogo.setColorFilter(color);
        jxChannel.setColorFilter(color);
        if (!UserManager2.getInstance().hasUserId()) {
            jxMe.setColorFilter(color);
        }
    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
        // setColorFilter(int) uses the SRC_ATOP mode, so a fully transparent colour leaves each
        // icon's own pixels unchanged and shows its original artwork.
        jxLogo.setColorFilter(Color.TRANSPARENT);
        jxChannel.setColorFilter(Color.TRANSPARENT);
        jxMe.setColorFilter(Color.TRANSPARENT);
        TopNavFont topNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
        Drawable drawable = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_corner30);
        // Night mode overrides the theme's search background colour with a fixed dark colour. The
        // text colour below follows the same rule.
        DrawableCompat.setTint(drawable, NightModeManager.getInstance().isNightMode() ?
                getResources().getColor(R.color.color_2a2a2c) : DrawableUtils.parseColor(topNav.getSearchBgColor()));
        jxSearchContainer.setBackground(drawable);
        int textColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : DrawableUtils.parseColor(topNav.getSearchFontColor());
        jxKeyword.setTextColor(textColor);
        jxSearch.setImageResource(R.mipmap.main_icon_search);
    }

    @Override
    public void switchTwoStateWidget(boolean white) {
        super.switchTwoStateWidget(white);
        // The white branch repeats the search-box styling of switchWhiteState, and the other
        // branch repeats that of switchNormalState, so both paths give identical results.
        if (white) {
            jxSearchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            jxKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
            jxSearch.setImageResource(R.mipmap.main_icon_search_white);
        } else {
            TopNavFont topNav = AppThemeInstance.getInstance().getAppTheme().getStyle().getTopNav();
            Drawable drawable = DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_corner30);
            DrawableCompat.setTint(drawable, NightModeManager.getInstance().isNightMode() ?
                    getResources().getColor(R.color.color_2a2a2c) : DrawableUtils.parseColor(topNav.getSearchBgColor()));
            jxSearchContainer.setBackground(drawable);
            int textColor = NightModeManager.getInstance().isNightMode() ? getResources().getColor(R.color.color_99) : DrawableUtils.parseColor(topNav.getSearchFontColor());
            jxKeyword.setTextColor(textColor);
            jxSearch.setImageResource(R.mipmap.main_icon_search);
        }
    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        jxLogo.setColorFilter(Color.WHITE);
        jxChannel.setColorFilter(Color.WHITE);
        // The "me" icon is tinted only while no user id is stored, matching scrollWhiteState and
        // onLoginChangedEvent.
        if (!UserManager2.getInstance().hasUserId()) {
            jxMe.setColorFilter(Color.WHITE);
        }
        jxSearchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        jxKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        jxSearch.setImageResource(R.mipmap.main_icon_search_white);
    }
}
