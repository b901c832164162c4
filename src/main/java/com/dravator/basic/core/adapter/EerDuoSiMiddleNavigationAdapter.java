/*
 * Binds one service-navigation cell per NewsItemBean: an icon and a label, plus a fixed "more"
 * entry for content type 102. SiteConfig flags decide the icon size in grid mode, which "more"
 * artwork and text appear, and which service name field is shown.
 */
package com.dravator.basic.core.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.user.ServiceBean;

import java.util.List;

import app.helper.SiteConfig;

public class EerDuoSiMiddleNavigationAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolderKt> {

    public EerDuoSiMiddleNavigationAdapter(@Nullable List<NewsItemBean> data) {
        super(R.layout.item_eerduosi_middle_navigation, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, NewsItemBean item) {
        // This is only read in the non-102 branch, so a "more" entry may carry a null ServiceBean.
        ServiceBean serviceBean = item.getServiceBean();
        ImageView imageView = helper.getView(R.id.iv_channel_logo);
        if (SiteConfig.isGridNavigation()) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // Five square icons share the screen width that remains after 185dp: 1080px at density
            // 3 gives (1080 − 555) / 5 = 105px each, and integer division drops any remainder.
            layoutParams.width = (DensityUtils.getScreenWidth(getContext()) - SizeUtils.dp2px(185.0F)) / 5;
            layoutParams.height = layoutParams.width;
            imageView.setLayoutParams(layoutParams);
        }
        if (item.getContentType() == 102) {
            // The flags are checked in order and the first true one wins; grid navigation only
            // reaches the third branch when none of the earlier "more" flags is set.
            if (SiteConfig.isCompactMoreEntry()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more);
                imageView.setImageResource(R.drawable.ic_more_service_zjj);
            } else if (SiteConfig.isServiceMoreEntry() || SiteConfig.isLinkedServiceMoreEntry()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more_service);
                imageView.setImageResource(R.drawable.ic_more_service_cqlj);
            } else if (SiteConfig.isNewsServiceMoreEntry() || SiteConfig.isGridNavigation()) {
                helper.setText(R.id.tv_channel_name, R.string.string_more_service);
                imageView.setImageResource(R.drawable.ic_more_service_jxxw);
            } else {
                helper.setText(R.id.tv_channel_name, R.string.string_more);
                imageView.setImageResource(R.drawable.ic_more_service_eerduosi);
            }
        } else {
            // A local drawable matched from the icon value is preferred; only when none is found
            // is the icon loaded as an image, using the 1:1 placeholder for both loading and
            // error.
            Drawable drawable = DrawableUtils.getIconDrawable(getContext(), serviceBean.getIcon());
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                ImageLoader2.loadImage(1, getContext(), imageView, serviceBean.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
            }
            // Grid mode labels the cell with getName(), and other modes with getServicename().
            if (SiteConfig.isGridNavigation()) {
                helper.setText(R.id.tv_channel_name, serviceBean.getName());
            } else {
                helper.setText(R.id.tv_channel_name, serviceBean.getServicename());
            }
        }

    }

}
