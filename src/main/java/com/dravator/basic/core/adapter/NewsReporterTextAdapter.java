/*
 * Renders each reporter as a text label. convert gives the label 7dp of horizontal padding and the
 * reporter's name. The text takes the app theme color when the reporter has a media id, and the
 * black_40 resource color otherwise.
 */
package com.dravator.basic.core.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.base.BaseViewHolderKt;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.ReporterArrBean;

import com.dravator.basic.common.utils.DensityUtils;

import java.util.List;

public class NewsReporterTextAdapter extends BaseQuickAdapter<ReporterArrBean, BaseViewHolderKt> {

    public NewsReporterTextAdapter(List<ReporterArrBean> list) {
        super(R.layout.layout_news_detail_text_reporters,list);
    }

    @Override
    public void convert(@NonNull BaseViewHolderKt helper, ReporterArrBean item) {
        final TextView view = helper.getView(R.id.tv_reporter);
        // Converted from dp on every bind, so the padding follows the screen density.
        int pading7 = DensityUtils.dp2px(7f);
        view.setPadding(pading7,0,pading7,0);
        view.setText(item.getReporterName());
        // Both branches set a color, so a recycled label never keeps the color from its previous
        // item.
        if (!TextUtils.isEmpty(item.getReporterMediaId()))
        view.setTextColor(AppThemeInstance.getInstance().getThemeColor());
        else view.setTextColor(ContextCompat.getColor(getContext(),R.color.black_40));
    }
}
