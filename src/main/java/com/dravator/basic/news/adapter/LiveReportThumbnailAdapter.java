package com.dravator.basic.news.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.news.R;

import java.util.List;

/**
 * The strip of thumbnails under the live room's picture viewer; the picture shown now is marked.
 */
public class LiveReportThumbnailAdapter extends BaseQuickAdapter<LiveReportPictureBean, BaseViewHolder> {

    public LiveReportThumbnailAdapter() {
        super(R.layout.news_item_live_report_thumbnail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveReportPictureBean item) {
        ImageView picture = holder.getView(R.id.iv_report_thumbnail);
        ImageLoader2.loadImage(1, getContext(), picture, item.getThumbnail(), R.drawable.vc_default_image_16_9);
        markSelected(holder, item);
    }

    /** The payload 666 of the viewer only moves the mark. */
    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveReportPictureBean item, @NonNull List<? extends Object> payloads) {
        markSelected(holder, item);
    }

    private void markSelected(BaseViewHolder holder, LiveReportPictureBean item) {
        holder.itemView.setSelected(item.isSelected());
        holder.itemView.setAlpha(item.isSelected() ? 1f : 0.5f);
    }
}
