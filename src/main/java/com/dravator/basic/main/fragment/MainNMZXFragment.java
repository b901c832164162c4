/*
 * A home fragment whose title bar keeps only search entries from the configured top navigation and
 * puts a weather entry first. A widened right-hand button rotates its icon 45 degrees and opens a
 * toolbar popup. When the popup is dismissed the icon rotates back to 0. The search box is white
 * on a translucent background in festive mode and uses theme text colours on a card background
 * otherwise.
 */
package com.dravator.basic.main.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CommonHomeToolbarPop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import razerdp.basepopup.BasePopupWindow;

@Route(path = "/main/MainNMZXFragment")
public class MainNMZXFragment extends MainFragment {

    /**
     * Created on the first tap and reused for every later tap, so the dismiss listener is attached
     * only once.
     */
    private CommonHomeToolbarPop toolbarPop;

    @Override
    public void initCustomTitleBar() {
        // The list is edited in place inside mAppTheme's foot-list entry for mIdx, before
        // mAppTheme is handed to bindWithBackground.
        List<NavListBean> navList = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        if (navList != null) {
            Iterator<NavListBean> iterator = navList.iterator();
            // The iterator is used so entries can be removed during the walk without
            // ConcurrentModificationException. Null entries are kept.
            while (iterator.hasNext()) {
                NavListBean bean = iterator.next();
                if (bean != null && !Objects.equals(bean.getToolType(), AppTheme.ToolType.search.name())) {
                    // 删除除"search"类型以外的所有值
                    iterator.remove();
                }
            }
        }
        // The weather entry goes at index 0, so it comes before the remaining search entries.
        NavListBean weatherBean = new NavListBean(AppTheme.ToolType.weather.name());
        weatherBean.setIcon("ignore");
        if (navList == null){
            navList = new ArrayList<>();
        }
        navList.add(0,weatherBean);
        customTitleBar.bindWithBackground(mAppTheme, mIdx, this::customTitleBarClick);
        ViewGroup.LayoutParams toolbarLp = customTitleBar.navTopLayout5.getLayoutParams();
        toolbarLp.width = SizeUtils.dp2px(38);
        customTitleBar.navTopLayout5.setLayoutParams(toolbarLp);
        // Rotation to 45 is animated on each tap, and the dismiss listener animates it back to 0.
        customTitleBar.navTopLayout5.setOnClickListener(v -> {
            customTitleBar.navTopRightImage2.animate()
                    .rotation(45);
            if (toolbarPop == null) {
                toolbarPop = new CommonHomeToolbarPop(context, "zhunxinghomepageadd");
                toolbarPop.setOutSideTouchable(true);
                toolbarPop.setBackgroundColor(ContextCompat.getColor(context, R.color.trans));
                toolbarPop.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        customTitleBar.navTopRightImage2.animate()
                                .rotation(0);
                    }
                });
            }
            toolbarPop.showPopupWindow(customTitleBar.navTopRightImage2);
        });
        customTitleBar.navTopLayout5.setVisibility(View.VISIBLE);

        customTitleBar.navTopRightImage2.setVisibility(View.VISIBLE);
        customTitleBar.navTopRightImage2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_tool_more));

        customTitleBar.searchTextView.setText("输入你想找的资讯试试");
        // Festive mode uses white icon and text on a translucent search background plus a
        // status-bar background. Otherwise the colours come from the theme text colour on a card
        // background.
        if (AppThemeInstance.getInstance().isFestiveMode()) {
            customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(context, R.color.white));
            customTitleBar.customContainer.setBackgroundResource(R.drawable.status_bar_bg);
            customTitleBar.searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_white10);
            customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            customTitleBar.searchBoxImage.setColorFilter(ContextCompat.getColor(context, R.color.theme_first_text_color));
            customTitleBar.searchTextView.setTextColor(ContextCompat.getColor(context, R.color.theme_first_text_color));
            customTitleBar.searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
        }
    }
}
