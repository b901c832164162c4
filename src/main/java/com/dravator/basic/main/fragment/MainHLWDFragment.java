/*
 * Restyles the tab strip of the default home fragment. After the parent builds the view pager, and
 * only outside festive mode, it sets the tab background, tints the channel-edit icon black and
 * gives the search box the corner30 background.
 */
package com.dravator.basic.main.fragment;

import android.graphics.Color;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

@Route(path = "/main/MainHLWDFragment")
public class MainHLWDFragment extends MainFragment {


    @Override
    public void initViewPager() {
        super.initViewPager();
        if (!AppThemeInstance.getInstance().isFestiveMode()) {
            customTitleBar.tabContentLayout.setBackgroundResource(R.drawable.ic_home_tab_content_bg);
            customTitleBar.addChannelImage.setColorFilter(Color.BLACK);
            customTitleBar.navTopMiddleContainer.setBackground(DrawableUtils.getDrawable(context, R.drawable.shape_nav_top_search_bg_corner30));
        }
    }
}
