/*
 * Title-bar setup for a home variant: nav background on the status container, bar bound without
 * background, fixed search hint, welfare image hidden.
 */
package com.dravator.basic.main.fragment;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.NavIconHelper;

@Route(path = "/main/MainMASFragment")
public class MainMASFragment extends MainFragment {

    @Override
    public void initCustomTitleBar() {
        NavIconHelper.applyBackground(customTitleBar.customContainer, mAppTheme, mIdx);
        customTitleBar.bindWithoutBackground(mAppTheme, mIdx, this::customTitleBarClick);
        customTitleBar.searchTextView.setText("输入你想找的资讯试试");
        customTitleBar.welfareImage.setVisibility(View.GONE);
    }
}
