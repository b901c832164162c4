/*
 * Customizes the home title bar on top of the scroll-driven white mode of MainWhiteFragment. It
 * adds a logo before the add-channel icon and puts a scan button in the middle container. It then
 * keeps references to the title-bar child views and supplies the two icon palettes that the
 * parent's state switches apply. switchWhiteState and switchNormalState first let the parent
 * change the bar background and then recolor these views. switchTwoStateWidget, called from the
 * parent's scroll handling, picks a palette from its flag. initCustomTitleBar has to run before
 * any of these, because the palette methods use the cached fields without null checks.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.core.base.BaseNewsListFragment;
import com.dravator.basic.core.utils.QrScanHandler;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.ChannelListResult;
import com.dravator.basic.main.R;

import java.util.List;

import app.helper.IconLoader;

@Route(path = "/main/MainWZFragment")
public class MainWZFragment extends MainWhiteFragment {
    /**
     * This and the next four view fields stay null until initCustomTitleBar assigns them;
     * setWhiteState and setNormalState dereference them directly.
     */
    private ImageView channelEdit;
    private ImageView ivScan;
    private LinearLayout searchContainer;
    private ImageView searchIcon;
    private TextView searchKeyword;

    @Override
    public void changePageState(boolean state) {
        super.changePageState(state);
    }

    @Override
    public void changeTitleColor(float alpha) {
        super.changeTitleColor(alpha);
    }

    @Override
    public void handleChannelResult(ChannelListResult data) {
        super.handleChannelResult(data);
    }

    @Override
    public void initCustomTitleBar() {
        // The bar is bound to the theme first; the layout edits below then adjust its existing
        // child views.
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        ImageView ivLogo = new ImageView(context);
        // The logo needs this id because navTopImage1 is later placed RIGHT_OF R.id.iv_logo.
        ivLogo.setId(R.id.iv_logo);
        IconLoader.loadIcon(ivLogo, "icon_wz_logo.png");
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(32f), DensityUtils.dp2px(32f));
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        customTitleBar.navTopLayout1.setVisibility(View.VISIBLE);
        // Index 0 makes the 32dp logo the first child of navTopLayout1.
        customTitleBar.navTopLayout1.addView(ivLogo, 0, iconParams);

        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        newParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        newParams.rightMargin = DensityUtils.dp2px(14f);
        customTitleBar.navTopRightImage1.setLayoutParams(newParams);

        // The existing params of navTopImage1 are reused, so its current rules stay and only
        // RIGHT_OF the logo and a 6dp start margin are added.
        RelativeLayout.LayoutParams addIconParams = (RelativeLayout.LayoutParams) customTitleBar.navTopImage1.getLayoutParams();
        addIconParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_logo);
        addIconParams.setMarginStart(DensityUtils.dp2px(6f));
        customTitleBar.navTopImage1.setLayoutParams(addIconParams);
        // 左边距
        customTitleBar.constrainLayout.setPadding(DensityUtils.dip2px(context, 11f), customTitleBar.constrainLayout.getPaddingTop(), 0, customTitleBar.constrainLayout.getPaddingBottom());

        searchContainer = customTitleBar.navTopMiddleContainer;
        // 插入 扫一扫
        ivScan = new ImageView(context);
        // The fragment itself is passed to the scan starter, so the scan is launched from this
        // fragment.
        ivScan.setOnClickListener(v -> QrScanHandler.Companion.startScan(MainWZFragment.this));
        IconLoader.loadIcon(ivScan, "icon_home_scan.png");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Padding of 12/9/12/8 dp around the image makes the view, and its click area, larger than
        // the icon.
        ivScan.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(9f), SizeUtils.dp2px(12f), SizeUtils.dp2px(8f));
        searchContainer.addView(ivScan, layoutParams);


        searchContainer = customTitleBar.navTopMiddleContainer;
        searchIcon = customTitleBar.searchBoxImage;
        searchKeyword = customTitleBar.searchTextView;
        channelEdit = customTitleBar.addChannelImage;
        // The bar first gets the opaque dark color. switchWhiteState then runs
        // setTitleBarBackground(0), which gives the same color at alpha 0, and applies the white
        // palette, so the bar starts transparent with white icons.
        customTitleBar.setBackgroundColor(ContextCompat.getColor(context, R.color.color_bg_ff_1d1d1e));
        switchWhiteState();
    }

    @Override
    public void loadChannelList(List<ChannelBean> channelResultList) {
        super.loadChannelList(channelResultList);
    }

    /**
     * Moves the selection back to the focus-image channel through setDefaultPosition, which stores
     * the same index again. The range check covers the initial whiteStateIndex of -1 and any index
     * beyond the fragment list. Only a BaseNewsListFragment is scrolled to the top, and the
     * transparent background is posted 10 ms later rather than set at once.
     */
    public void resetChannelPosition() {
        setDefaultPosition(whiteStateIndex);
        if (fragmentList != null && !fragmentList.isEmpty()) {
            if (whiteStateIndex >= 0 && whiteStateIndex < fragmentList.size()) {
                Fragment fragment = fragmentList.get(whiteStateIndex);
                if (fragment instanceof BaseNewsListFragment) {
                    ((BaseNewsListFragment) fragment).scrollToTop();
                    if (customTitleBar != null) {
                        customTitleBar.postDelayed(() -> customTitleBar.setBackgroundColor(Color.TRANSPARENT), 10);
                    }
                }
            }
        }
    }

    /**
     * Dark palette used once the bar is opaque: black icons, black_40 for the hint text, search
     * icon and scan icon, and the search background drawable specific to this bar.
     */
    public void setNormalState() {
        channelEdit.setColorFilter(Color.BLACK);
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_wz);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.black_40));
        searchIcon.setColorFilter(ContextCompat.getColor(context, R.color.black_40));
        customTitleBar.navTopRightImage1.setColorFilter(Color.BLACK);
        customTitleBar.navTopImage1.setColorFilter(Color.BLACK);
        ivScan.setColorFilter(ContextCompat.getColor(context, R.color.black_40));
    }

    @Override
    public void setStatusMode(boolean black) {
        super.setStatusMode(black);
    }

    @Override
    public void setTitleBarBackground(float alpha) {
        super.setTitleBarBackground(alpha);
    }

    /**
     * Light palette used while the bar is transparent: white icons, white_p60 hint text and a
     * translucent white search background. It also sets the white search icon image.
     */
    public void setWhiteState() {
        channelEdit.setColorFilter(Color.WHITE);
        searchContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        searchKeyword.setTextColor(ContextCompat.getColor(context, R.color.white_p60));
        searchIcon.setColorFilter(ContextCompat.getColor(context, R.color.white));
        searchIcon.setImageResource(R.mipmap.main_icon_search_white);
        customTitleBar.navTopRightImage1.setColorFilter(Color.WHITE);
        customTitleBar.navTopImage1.setColorFilter(Color.WHITE);
        ivScan.setColorFilter(Color.WHITE);
    }

    @Override
    public void switchNormalState() {
        // The parent sets the background to alpha 1 first, and then the dark palette is applied on
        // top.
        super.switchNormalState();
        setNormalState();
    }

    /**
     * onWhiteScroll passes alpha < 0.5 as the flag, so a scroll alpha of 0.3 applies the white
     * palette and 0.7 applies the dark one.
     */
    @Override
    public void switchTwoStateWidget(boolean isWhiteState) {
        super.switchTwoStateWidget(isWhiteState);
        if (isWhiteState) {
            setWhiteState();
        } else {
            setNormalState();
        }

    }

    @Override
    public void switchWhiteState() {
        super.switchWhiteState();
        setWhiteState();
    }
}
