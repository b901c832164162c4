/*
 * Reporter cards, each sized to one third of the screen width left after 28 dp of padding on each
 * side, showing name, author type, a rounded face image and a label with a rose-red outline.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.DGReporterBean;

/**
 * 记者列表
 */

public class DGReporterAdapter extends BaseQuickAdapter<DGReporterBean, BaseViewHolderKt> {

    /**
     * For example, a 1080 px screen at density 3: 56 dp is 168 px, and (1080 - 168) / 3 = 304 px
     * per card; integer division drops any remainder.
     */
    public final int itemWidth;

    public DGReporterAdapter(Context context) {
        super(R.layout.layout_item_dg_reporter);
        float paddingPx = DensityUtils.dp2px(28 * 2);
        itemWidth = ((int) (DensityUtils.getAppScreenWidth(context) - paddingPx)) / 3;
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt holder, DGReporterBean itemBean) {
        // The item view must already have layout params from its parent; the width is written on
        // every bind, so recycled cards keep the same size.
        ViewGroup.LayoutParams params = holder.getItemView().getLayoutParams();
        params.width = itemWidth;
        holder.getItemView().setLayoutParams(params);

        holder.setText(R.id.tv_name, itemBean.getName());
        holder.setText(R.id.tv_type, itemBean.getAuthorType());
        ImageView iv = holder.getView(R.id.iv_image);
        ImageLoader2.loadRoundImage(3, holder.getItemView().getContext(), iv, itemBean.getFaceImgPath(), 42);
        View tvLabel = holder.getView(R.id.tv_logo);
        // A new drawable is built on every bind, so each label has its own: a 0.5 dp outline with
        // 15 dp corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(SizeUtils.dp2px(0.5f), Color.parseColor("#FFFD7878"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(15));
        tvLabel.setBackground(gradientDrawable);
    }
}
