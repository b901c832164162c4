/*
 * A home fragment whose title bar turns every personal top-nav entry into an outlink entry and
 * applies the nav background. It binds the bar without its own background. A widened welfare image
 * opens the integral entry and shows an animated GIF fetched through Glide. A right-hand toolbar
 * button works as in the other variants: the icon rotates to 45 degrees while a lazily created
 * popup is shown and back to 0 when it is dismissed.
 */
package com.dravator.basic.main.fragment;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.response.config.AppTheme;
import com.dravator.basic.dao.model.response.config.NavListBean;
import com.dravator.basic.main.NavIconHelper;
import com.dravator.basic.main.R;
import com.dravator.basic.main.widget.CommonHomeToolbarPop;

import java.io.File;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

@Route(path = "/main/MainNTHFragment")
public class MainNTHFragment extends MainFragment {

    /**
     * Built on first tap and then reused, with a single dismiss listener restoring the icon
     * rotation.
     */
    private CommonHomeToolbarPop toolbarPop;

    @Override
    public void initCustomTitleBar() {
        // Retypes entries in place inside mAppTheme's config for mIdx, before the bar is bound;
        // null entries and a null list are skipped.
        List<NavListBean> navList = mAppTheme.getFootList().get(mIdx).getTopNav().getNavList();
        if (navList != null) {
            for (NavListBean bean : navList) {
                if (bean != null && TextUtils.equals(bean.getToolType(), AppTheme.ToolType.personal.name())) {
                    bean.setToolType(AppTheme.ToolType.outlink.name());
                }
            }
        }
        NavIconHelper.applyBackground(customTitleBar.customContainer, mAppTheme, mIdx);

        customTitleBar.bindWithoutBackground(mAppTheme, mIdx, this::customTitleBarClick);
        // The welfare image is widened to 45dp, and a tap opens the integral entry.
        ViewGroup.LayoutParams layoutParams = customTitleBar.welfareImage.getLayoutParams();
        layoutParams.width = SizeUtils.dp2px(45);
        customTitleBar.welfareImage.setLayoutParams(layoutParams);
        customTitleBar.welfareImage.setOnClickListener(v -> {
            NavigationUtils.openIntegralEntry(context);
        });
        // The drawable resource is first downloaded to a file, then loaded from that file as a GIF
        // into the welfare image. Returning false leaves Glide's normal handling in place, and a
        // failed load leaves the image as it was.
        Glide.with(context)
                .downloadOnly()
                .load(DrawableUtils.getDrawableId(context, "icon_hz_lfl"))
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        Glide.with(context).asGif().load(resource).into(customTitleBar.welfareImage);
                        return false;
                    }
                }).preload();
        // The toolbar button is 38dp wide and shows the popup anchored on its right image.
        ViewGroup.LayoutParams toolbarLp = customTitleBar.navTopLayout5.getLayoutParams();
        toolbarLp.width = SizeUtils.dp2px(38);
        customTitleBar.navTopLayout5.setLayoutParams(toolbarLp);
        customTitleBar.navTopLayout5.setOnClickListener(v -> {
            customTitleBar.navTopRightImage2.animate()
                    .rotation(45);
            if (toolbarPop == null) {
                toolbarPop = new CommonHomeToolbarPop(context, "huzhouhomepageadd");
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
        // The search box always uses the card background and the fixed hint, with no festive-mode
        // variant.
        customTitleBar.searchLayout.setBackgroundResource(R.drawable.shape_nav_top_search_bg_card);
        customTitleBar.searchTextView.setText("输入你想找的资讯试试");
    }
}
