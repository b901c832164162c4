/*
 * Shows reporters in a grid: each item's width is the window width minus 28dp split into spanCount
 * equal columns, with a name, an HTML description at a fixed height, a round head image and an
 * outlined logo badge. setSpanCount must run before items bind, since the width divides by
 * spanCount.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;

public class HZReporterAdapter extends BaseQuickAdapter<ReporterArrBean, BaseViewHolderKt> {
    public Context context;
    /**
     * spanCount starts at 0; itemWidth records the last width computed in convert.
     */
    public int spanCount, itemWidth;

    public HZReporterAdapter(Context context) {
        super(R.layout.layout_item_hz_reporter);
        this.context = context;
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, ReporterArrBean item) {
        ViewGroup.LayoutParams layoutParams = helper.getItemView().getLayoutParams();
        // Example: a 1080px window at density 3 with 3 spans gives (1080 - 84) / 3 = 332px. A
        // spanCount of 0 throws ArithmeticException.
        layoutParams.width = itemWidth = (DensityUtils.getWindowWidth(context) - DensityUtils.dp2px(28.0F)) / spanCount;
        helper.getItemView().setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name, item.getReporterName());
        TextView textView = helper.getView(R.id.tv_type);

        if (item.getReporterMediaDescription() != null) {
            // FROM_HTML_MODE_COMPACT separates block elements with single line breaks; a null
            // description clears any text left from a recycled row.
            textView.setText(Html.fromHtml(item.getReporterMediaDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            textView.setText("");
        }

        // A pixel height of 2.5 line heights. Example: a 40px line height gives 100px.
        int textHeight = (int) (textView.getLineHeight() * 2.5);

        ViewGroup.LayoutParams layoutParams1 = textView.getLayoutParams();
        layoutParams1.height = textHeight;
        textView.setLayoutParams(layoutParams1);

        ImageView imageView = helper.getView(R.id.iv_image);
        float radius = 42.0F;
        ImageLoader2.loadRoundImage(3, helper.getItemView().getContext(), imageView, item.getReporterHeadImg(), radius);
        View tvlogo = helper.getView(R.id.tv_logo);
        // A new drawable per bind: a 0.5dp stroke with 15dp rounded corners behind the logo view.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(SizeUtils.dp2px(0.5f), Color.parseColor("#FFFD7878"));
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(15.0F));
        tvlogo.setBackground(gradientDrawable);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        // Rebinds every row so widths are recomputed for the new column count.
        notifyDataSetChanged();
    }

}
