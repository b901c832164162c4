/*
 * Sets up the title bar for this home page. Before binding, every non-null nav tool of type
 * personal is switched to outlink. Two nav slots are resized: the left opens the integral entry,
 * and the right opens a popup that is built on first tap and reused after that. The right icon
 * turns 45 degrees while the popup is open and turns back when it closes. In festive mode the
 * right icon's color filter is set to 0; otherwise the search box gets a card background.
 */
package com.dravator.basic.main.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CommonHomeToolbarPop;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

@Route(path = "/main/MainWDXCFragment")
public class MainWDXCFragment extends MainFragment {

    private CommonHomeToolbarPop toolbarPop;

    @Override
    public void initCustomTitleBar() {
        // Reads the top nav of the footer tab at mIdx; a null list skips the rewrite.
        List<NavListBean> navListBeans = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        if (navListBeans != null) {
            for (NavListBean bean : navListBeans) {
                if (bean != null && TextUtils.equals(bean.getToolType(), AppTheme.ToolType.personal.name())) {
                    bean.setToolType(AppTheme.ToolType.outlink.name());
                }
            }
        }
        NavIconHelper.applyBackground(customTitleBar.customContainer, mAppTheme, mIdx);

        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        ViewGroup.LayoutParams layoutParams = customTitleBar.navTopLayout1.getLayoutParams();
        // Widths are set in dp, converted to pixels: 45 dp for the left slot and 38 dp for the
        // right.
        layoutParams.width = SizeUtils.dp2px(45.0F);
        customTitleBar.navTopLayout1.setLayoutParams(layoutParams);
        customTitleBar.navTopLayout1.setOnClickListener(view -> NavigationUtils.openIntegralEntry(context));

        layoutParams = customTitleBar.navTopLayout4.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(38.0F);
        customTitleBar.navTopLayout4.setLayoutParams(layoutParams);
        customTitleBar.navTopLayout4.setOnClickListener(v -> {
            customTitleBar.navTopRightImage1.animate().rotation(45);
            // The popup is built only once and reused on later taps; the dismiss listener turns
            // the icon back to 0 degrees.
            if (toolbarPop == null) {
                toolbarPop = new CommonHomeToolbarPop(context, "xuanchenghomepageadd");
                toolbarPop.setOutSideTouchable(true);
                toolbarPop.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                toolbarPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        customTitleBar.navTopRightImage1.animate().rotation(0);
                    }
                });
            }
            toolbarPop.showPopupWindow(customTitleBar.navTopRightImage1);
        });

        if (AppThemeInstance.getInstance().isFestiveMode()) {
            customTitleBar.navTopRightImage1.setColorFilter(0);
        } else {
            customTitleBar.navTopMiddleContainer.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
        }

        customTitleBar.searchTextView.setText("输入你想找的资讯试试");
    }

}
