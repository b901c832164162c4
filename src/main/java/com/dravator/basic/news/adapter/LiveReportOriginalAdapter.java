package com.dravator.basic.news.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.news.R;

/**
 * The pages of the live room's picture viewer: each report picture at full size.
 */
public class LiveReportOriginalAdapter extends BaseQuickAdapter<LiveReportPictureBean, BaseViewHolder> {

    public LiveReportOriginalAdapter() {
        super(R.layout.news_item_live_report_original);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveReportPictureBean item) {
        ImageView picture = holder.getView(R.id.iv_report_original);
        ImageLoader2.loadImage(0, getContext(), picture, item.getOriginal(), R.drawable.vc_default_image_16_9);
    }
}
