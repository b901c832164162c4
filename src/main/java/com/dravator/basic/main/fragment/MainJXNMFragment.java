/*
 * Restyles the default home search box after the parent builds the title bar: the white10
 * background, white_p80 text and a white search icon.
 */
package com.dravator.basic.main.fragment;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.R;

@Route(path = "/main/MainJXNMFragment")
public class MainJXNMFragment extends MainFragment {

    @Override
    public void initCustomTitleBar() {
        super.initCustomTitleBar();
        customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
        customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.white_p80));
        customTitleBar.searchBoxImage.setImageResource(R.mipmap.ic_yiwu_search_white);
    }

}
