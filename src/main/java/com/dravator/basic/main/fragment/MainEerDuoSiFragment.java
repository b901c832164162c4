/*
 * Adapts the title bar of a white-style home fragment. First it edits the theme's top-nav entries,
 * then adds a right-side pair of buttons, a robot link and a mini-program launcher, and keeps
 * references to the bar's views. switchNormalState, switchWhiteState and scrollWhiteState each
 * call the parent method first, then repaint the logo, channel edit icon, both right buttons,
 * divider and search box. initCustomTitleBar must run before any of them, because it assigns the
 * view fields they use. It ends by choosing the white state in festive mode and the normal state
 * otherwise.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.service.MkService;
import com.dravator.basic.common.utils.NightModeManager;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.utils.ColorBlendUtils;

import java.util.List;
import java.util.Objects;

import app.helper.AppFeatureSwitch;
import app.helper.IconLoader;
import app.helper.SiteConfig;

@Route(path = "/main/MainEerDuoSiFragment")
public class MainEerDuoSiFragment extends MainWhiteFragment {
    /**
     * All assigned in initCustomTitleBar and null before it runs; the state methods use them
     * without null checks.
     */
    private ImageView logo, searchIcon, channelEdit, rightRobot, rightPaper;
    private View rightDivider;
    private LinearLayout searchContainer;
    private LinearLayout rightContainer;
    private TextView searchKeyword;

    @Override
    public void initCustomTitleBar() {
        // Walks the top-nav entries, skipping nulls: it records whether a logo or weather entry
        // exists and clears the icon of each search entry.
        List<NavListBean> list = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        if (list != null) {
            boolean addLogo = false;
            boolean addWeatherTool = false;
            for (NavListBean bean : list) {
                if (bean != null && Objects.equals(bean.getToolType(), AppTheme.ToolType.logo.name())) {
                    addLogo = true;
                } else if (bean != null && Objects.equals(bean.getToolType(), AppTheme.ToolType.search.name())) {
                    bean.setIcon("");
                } else if (bean != null && Objects.equals(bean.getToolType(), AppTheme.ToolType.weather.name())) {
                    addWeatherTool = true;
                }
            }
            // With no weather entry, one with icon "ignore" is inserted at index 1 when a logo
            // entry exists and at index 0 otherwise. For example, a list with one logo entry gets
            // the weather entry at index 1, and a list with only a search entry gets it at index
            // 0. On a later call the inserted weather entry is found, so no second one is added.
            if (!addWeatherTool) {
                NavListBean navListBean = new NavListBean(AppTheme.ToolType.weather.name());
                navListBean.setIcon("ignore");
                int index = addLogo ? 1 : 0;
                list.add(index, navListBean);
            }
        }

        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        customTitleBar.navTopLayout4.setVisibility(View.GONE);

        // Inflated with no parent and attached later through addView with explicit params. It is
        // built and styled by the state methods even when checkStoreMarket keeps it off screen.
        rightContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_home_titlebar_custom_eerduosi, null);

        rightRobot = rightContainer.findViewById(R.id.iv_eerduosi_right_1);
        rightPaper = rightContainer.findViewById(R.id.iv_eerduosi_right_2);
        rightDivider = rightContainer.findViewById(R.id.v_eerduosi_right_divider);
        rightRobot.setOnClickListener(v -> {
            NavigationUtils.openUrl(context, AppFeatureSwitch.getRobotUrl());
        });
        // Loaded by file name through IconLoader instead of by a resource id.
        IconLoader.loadIcon(rightRobot, "icon_eerduosi_home_robot.png");

        rightPaper.setOnClickListener(v -> {
            skipToMK();
        });
        IconLoader.loadIcon(rightPaper, "icon_eerduosi_home_mengyu.png");

        // The right-side buttons are attached only when checkStoreMarket returns false.
        if (!AppThemeInstance.getInstance().checkStoreMarket(context)) {
            // Fixed 36 dp height, vertically centered, with 6 dp margins on the left and right.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(36));
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            lp.setMargins(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
            customTitleBar.navTopLayout5.addView(rightContainer, lp);
            // Clears the layout's padding so that the container's own margins set the spacing.
            customTitleBar.navTopLayout5.setPadding(0, 0, 0, 0);
            customTitleBar.navTopLayout5.setVisibility(View.VISIBLE);
        }
        customTitleBar.navTopRightImage2.setVisibility(View.GONE);
        // Keep references to the bound title bar's views so the state methods can repaint them.
        logo = customTitleBar.navTopImage1;
        searchContainer = customTitleBar.navTopMiddleContainer;
        searchIcon = customTitleBar.searchBoxImage;
        searchKeyword = customTitleBar.searchTextView;
        channelEdit = customTitleBar.addChannelImage;
        // Sets the starting look; scrolling then changes it through scrollWhiteState.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            switchWhiteState();
        } else {
            switchNormalState();
        }
    }

    @Override
    public void scrollWhiteState(float progress) {
        super.scrollWhiteState(progress);
        int searchTextColor;
        // Night mode uses color_99 for the hint text and day mode uses black_p20, the same choice
        // switchNormalState makes.
        if (NightModeManager.getInstance().isNightMode()) {
            searchTextColor = getResources().getColor(R.color.color_99);
        } else {
            searchTextColor = getResources().getColor(R.color.black_p20);
        }
        // The hint color is blended by progress between white_p60, the white-state color, and the
        // day or night color.
        searchKeyword.setTextColor(ColorBlendUtils.blendColor(progress, ContextCompat.getColor(context, R.color.white_p60), searchTextColor));
        // Icon tint is blended between white and transparent; a transparent filter leaves the
        // icons untinted, matching switchNormalState.
        int resultColor = ColorBlendUtils.blendColor(progress, Color.WHITE, Color.TRANSPARENT);

        logo.setColorFilter(resultColor);
        channelEdit.setColorFilter(resultColor);
        rightRobot.setColorFilter(resultColor);
        rightPaper.setColorFilter(resultColor);
    }

    @Override
    public void switchNormalState() {
        super.switchNormalState();
        // A transparent color filter removes any white tint left by the white state.
        logo.setColorFilter(Color.TRANSPARENT);
        channelEdit.setColorFilter(Color.TRANSPARENT);
        rightRobot.setColorFilter(Color.TRANSPARENT);
        rightPaper.setColorFilter(Color.TRANSPARENT);
        rightDivider.setBackgroundResource(R.color.black_p20);
        rightContainer.setBackgroundResource(R.drawable.shape_corner_6_f6);
        searchContainer.setBackgroundResource(R.drawable.shape_corner_6_f6);
        int searchTextColor;
        if (NightModeManager.getInstance().isNightMode()) {
            searchTextColor = getResources().getColor(R.color.color_99);
        } else {
            searchTextColor = getResources().getColor(R.color.black_p20);
        }
        searchKeyword.setTextColor(searchTextColor);
        searchIcon.setImageResource(R.mipmap.main_icon_search);
    }

    @Override
    public void switchTwoStateWidget(boolean isWhite) {
        super.switchTwoStateWidget(isWhite);
        // The right container and search box always get the same shape, so both stay matched in
        // either state; white gets solid white shapes and a white search icon, and non-white gets
        // stroked shapes and the dark icon.
        if (isWhite) {
            rightContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
            searchIcon.setImageResource(R.mipmap.main_icon_search_white);
            rightDivider.setBackgroundResource(R.color.white_p20);
        } else {
            rightContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
            searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white_stroke);
            searchIcon.setImageResource(R.mipmap.main_icon_search);
            rightDivider.setBackgroundResource(R.color.black_p20);
        }
    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        logo.setColorFilter(Color.WHITE);
        channelEdit.setColorFilter(Color.WHITE);
        rightRobot.setColorFilter(Color.WHITE);
        rightPaper.setColorFilter(Color.WHITE);
        rightDivider.setBackgroundResource(R.color.white_p20);
        rightContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        searchIcon.setImageResource(R.mipmap.main_icon_search_white);
    }

    /**
     * Does nothing unless site option 64 is on; otherwise it looks up MkService through ARouter on
     * each tap and opens the mini program.
     */
    private void skipToMK() {
        if (SiteConfig.isSiteOption64()) {
            MkService mkService = ARouter.getInstance().navigation(MkService.class);
            mkService.openMiniProgram(context);
        }
    }
}
