/*
 * Builds a home title bar with a rounded search box, a fixed hint text and a "more" button in
 * navTopLayout5 that opens a toolbar popup. The popup is created on the first tap and reused
 * afterwards. The button turns 45 degrees on each tap and back to 0 through the dismiss listener
 * registered when the popup is created.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CommonHomeToolbarPop;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import razerdp.basepopup.BasePopupWindow;

@Route(path = "/main/MainZJJFragment")
public class MainZJJFragment extends MainFragment {

    private CommonHomeToolbarPop toolbarPop;

    @Override
    public IPagerIndicator getPageIndicator() {
        return null;
    }

    @Override
    public void initCustomTitleBar() {
        // The background is applied separately through NavIconHelper, and the bar is bound with
        // the variant that takes no background.
        NavIconHelper.applyBackground(customTitleBar.customContainer, mAppTheme, mIdx);
        customTitleBar.bindWithoutBackground(mAppTheme, mIdx, this::customTitleBarClick);
        customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_corner8);
        customTitleBar.searchTextView.setText("搜索服务与内容");
        customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.black_30));
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.ic_tool_more_zjj);
        view.setOnClickListener(v -> {
            // The rotation runs on every tap, including taps that reuse an existing popup.
            view.animate().rotation(45);
            if (null == toolbarPop) {
                toolbarPop = new CommonHomeToolbarPop(context, "zhangjiajiehomepageadd");
                // Taps outside the popup are allowed, and its backdrop uses the trans color
                // resource.
                toolbarPop.setOutSideTouchable(true);
                toolbarPop.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                toolbarPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        view.animate().rotation(0);
                    }
                });
            }
            toolbarPop.showPopupWindow(view);
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        view.setLayoutParams(layoutParams);
        customTitleBar.navTopLayout5.setVisibility(View.VISIBLE);
        customTitleBar.navTopLayout5.addView(view);
    }
}
