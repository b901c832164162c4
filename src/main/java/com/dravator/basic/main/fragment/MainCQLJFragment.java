/*
 * Adapts the white home fragment for one theme. A title-bar action of epaper tool type opens a
 * customer-service chat through a routed service, and other actions go to the parent. The tab
 * indicator is a white CustomLinePageIndicator, and the custom title bar gets white icons, light
 * search styling and a taller header image.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.service.QIYUKFService;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.core.widget.CustomLinePageIndicator;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@Route(path = "/main/MainCQLJFragment")
public class MainCQLJFragment extends MainWhiteFragment {

    @Override
    public void customTitleBarClick(View view, NavListBean navListBean) {
        // valueOf throws IllegalArgumentException when the tool type string matches no ToolType
        // constant.
        if (AppTheme.ToolType.valueOf(navListBean.getToolType()) == AppTheme.ToolType.epaper) {
            // The chat service is looked up through the router on every click rather than kept in
            // a field.
            QIYUKFService qiyukfService = (QIYUKFService) ARouter.getInstance().build("/qiyukf/KFService").navigation();
            qiyukfService.openChatService(context);
        } else {
            super.customTitleBarClick(view, navListBean);
        }
    }

    @Override
    public IPagerIndicator getPageIndicator() {
        LinePagerIndicator indicator = new CustomLinePageIndicator(context);
        // White lines match the white icons drawn over the header image.
        indicator.setColors(Color.WHITE);
        return indicator;
    }

    @Override
    public void initCustomTitleBar() {
        // Set before the bar is bound, so the flag is already true during bindWithBackground.
        isWhiteIconLocked = true;
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        customTitleBar.searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.white_p80));
        customTitleBar.searchBoxImage.setImageResource(R.mipmap.ic_yiwu_search_white);
        customTitleBar.navTopImage2.setColorFilter(Color.WHITE);
        customTitleBar.navTopImage1.setColorFilter(Color.WHITE);
        customTitleBar.navTopRightImage2.setColorFilter(Color.WHITE);
        ViewGroup.LayoutParams layoutParams = customTitleBar.customContainer.getLayoutParams();
        // The bar height is the status bar height added on top of SizeUtils.dp2px(89), so the header
        // background covers both.
        layoutParams.height = SizeUtils.dp2px(89) + StatusBarUtils.getStatusBarHeight(context);
        customTitleBar.customContainer.setLayoutParams(layoutParams);
        // The header image is looked up by the resource name "icon_main_header" at runtime.
        customTitleBar.customContainer.setBackgroundResource(DrawableUtils.getDrawableId(context, "icon_main_header"));
    }
}
