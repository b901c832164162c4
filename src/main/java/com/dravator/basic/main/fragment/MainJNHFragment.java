/*
 * Adds a QR-scan button inside the middle search container of the default home title bar, after
 * the parent has built the bar; tapping it starts a scan for this fragment.
 */
package com.dravator.basic.main.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.utils.QrScanHandler;

import app.helper.IconLoader;

@Route(path = "/main/MainJNHFragment")
public class MainJNHFragment extends MainFragment {

    @Override
    public void initCustomTitleBar() {
        super.initCustomTitleBar();
        ImageView rightScan = new ImageView(this.context);
        ViewGroup searchContainer = customTitleBar.navTopMiddleContainer;
        rightScan.setOnClickListener(v -> QrScanHandler.Companion.startScan(MainJNHFragment.this));
        IconLoader.loadActionIcon(rightScan, "icon_home_scan.png");
        LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The button is appended at the end of the container, with 12 dp horizontal and 8 dp
        // vertical padding around the icon.
        rightScan.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(8), SizeUtils.dp2px(12), SizeUtils.dp2px(8));
        searchContainer.addView(rightScan, iParams);
    }

}
