/*
 * Customises the main page's title bar for one footer tab: it keeps only the search and logo
 * top-nav entries, appends a weather entry, and adds an elder-mode button and a QR-scan button.
 * The icons and search box are then given fixed white styling. initCustomTitleBar must run before
 * either state switch, because both switches dereference the views it creates or caches. The
 * title-bar background uses the theme color and is either fully transparent or fully opaque, with
 * nothing in between.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.helper.IconLoader;

@Route(path = "/main/MainSanMenFragment")
public class MainSanMenFragment extends MainWhiteFragment {

    /**
     * Read once in initCustomTitleBar and reused by setTitleBarBackground, so a theme change after
     * init is not picked up.
     */
    private int themeColor;
    private ImageView ivScan, rightElder;
    private LinearLayout searchContainer;
    private TextView searchKeyword;
    private ImageView searchIcon;
    private ImageView channelEdit;

    @Override
    public void initCustomTitleBar() {
        isWhiteIconLocked = true;
        themeColor = AppThemeInstance.getInstance().getThemeColor();
        // Entries are removed from the tab's own list in place. Null entries survive the filter
        // because the condition requires a non-null entry.
        final List<NavListBean> navList = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        if(navList != null){
            Iterator<NavListBean> iterator = navList.iterator();
            while (iterator.hasNext()) {
                NavListBean next = iterator.next();
                if(next != null && !Objects.equals(next.getToolType(), AppTheme.ToolType.search.name()) && !Objects.equals(next.getToolType(), AppTheme.ToolType.logo.name())){
                    iterator.remove();
                }
            }
        }
        NavListBean weatherNavListBean = new NavListBean(AppTheme.ToolType.weather.name());
        // The weather entry is built here rather than taken from configuration, and its icon is
        // set to the literal "ignore".
        weatherNavListBean.setIcon("ignore");
        final List<NavListBean> navListBeans = (navList == null) ? new ArrayList<>() : navList;
        navListBeans.add(weatherNavListBean);
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        // Left padding is 11dp and right padding is forced to 0, while top and bottom padding keep
        // their current values.
        customTitleBar.constrainLayout.setPadding(DensityUtils.dp2px(context, 11f), customTitleBar.constrainLayout.getPaddingTop(), 0, customTitleBar.constrainLayout.getPaddingBottom());

        rightElder = new ImageView(context);
        rightElder.setOnClickListener(v -> {
            ARouter.getInstance().build("/main/ElderEditionMainActivity").navigation(context);
        });
        rightElder.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_home_elder_btn));
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(36));
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams2.setMargins(SizeUtils.dp2px(6), 0, 0, 0);
        // The elder button is 36dp tall with a 6dp left margin and is vertically centred in
        // navTopLayout5. The layout's own padding is then cleared.
        customTitleBar.navTopLayout5.addView(rightElder, layoutParams2);
        customTitleBar.navTopLayout5.setPadding(0, 0, 0, 0);
        customTitleBar.navTopLayout5.setVisibility(View.VISIBLE);
        customTitleBar.navTopRightImage2.setVisibility(View.GONE);

        searchContainer = customTitleBar.navTopMiddleContainer;
        ivScan = new ImageView(context);
        ivScan.setOnClickListener(v -> {
            QrScanHandler.Companion.startScan(this);
        });
        IconLoader.load(ivScan, "icon_home_scan.png");
        final LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivScan.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(8));
        // The scan icon gets 12dp horizontal and 8dp vertical padding, which enlarges its tap
        // area.
        searchContainer.addView(ivScan, layoutParams1);

        searchIcon = customTitleBar.searchBoxImage;
        searchKeyword = customTitleBar.searchTextView;
        channelEdit = customTitleBar.addChannelImage;
        // This call comes last because switchWhiteState uses searchContainer, searchKeyword,
        // searchIcon and channelEdit, which are only assigned just above.
        switchWhiteState();
    }


    @Override
    public void switchNormalState() {
        super.switchNormalState();
        // A color filter of -1 is opaque white, so the channel-edit icon stays white in the normal
        // state too.
        channelEdit.setColorFilter(-1);
    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        channelEdit.setColorFilter(-1);
        rightElder.setColorFilter(-1);
        ivScan.setColorFilter(-1);
        // weatherImage may not exist, so it is the only tinted view checked for null.
        if (customTitleBar.weatherImage != null) {
            customTitleBar.weatherImage.setColorFilter(-1);
        }
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        searchIcon.setColorFilter(ContextCompat.getColor(context, R.color.white_p40));
        searchIcon.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

    @Override
    public void changePageState(boolean changeToWhite) {
        // whiteBackAlpha only ever holds 0 or 1, as set by setTitleBarBackground. A switch to
        // white is therefore skipped while the bar is transparent, and a switch to normal is
        // skipped while it is opaque.
        if (changeToWhite && !isWhiteBackLocked && !isNoWhiteState) {
            if (whiteBackAlpha != 0) {
                switchWhiteState();
            }
        } else {
            if (whiteBackAlpha != 1) {
                switchNormalState();
            }
        }
    }

    @Override
    public void changeTitleColor(float y) {
        // 颜色固定
    }

    @Override
    public void setStatusMode(boolean darkMode) {
        // darkMode is ignored; the status-bar style always comes from StatusBarUtils.
        StatusBarUtils.applyStatusBarStyle(activity);
    }

    @Override
    public void setTitleBarBackground(float alpha) {
        // Flooring snaps the alpha to 0 for any value below 1. For example, 0.6 floors to 0 and
        // gives a fully transparent bar, while 1.0 gives the opaque theme color.
        whiteBackAlpha = (float) Math.floor(alpha);
        customTitleBar.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, whiteBackAlpha));
    }
}
