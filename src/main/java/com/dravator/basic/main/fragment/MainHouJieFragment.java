/*
 * Extends the default home title bar with a QR-scan button. After the parent sets up the bar, it
 * blanks the search text, creates an icon that starts a scan for this fragment, and centers it
 * vertically in navTopLayout4.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.core.utils.QrScanHandler;

import app.helper.IconLoader;

@Route(path = "/main/MainHouJieFragment")
public class MainHouJieFragment extends MainFragment {

    @Override
    public void initCustomTitleBar() {
        super.initCustomTitleBar();
        customTitleBar.searchTextView.setText("");
        ImageView rightScan = new ImageView(this.context);
        IconLoader.loadActionIcon(rightScan, "icon_home_scan.png");
        rightScan.setOnClickListener(v -> QrScanHandler.Companion.startScan(MainHouJieFragment.this));
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightScan.setLayoutParams(mParams);
        // The container is made visible so that the added button shows.
        customTitleBar.navTopLayout4.setVisibility(View.VISIBLE);
        customTitleBar.navTopLayout4.addView(rightScan);

    }

}
