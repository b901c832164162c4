package com.dravator.basic.news.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.live.LiveReportPictureBean;
import com.dravator.basic.news.R;

/**
 * The live room's picture wall: the thumbnails of its reports' pictures, three to a row.
 */
public class LiveRoomGridAdapter extends BaseQuickAdapter<LiveReportPictureBean, BaseViewHolder> {

    public LiveRoomGridAdapter() {
        super(R.layout.news_item_live_room_picture);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveReportPictureBean item) {
        ImageView picture = holder.getView(R.id.iv_report_picture);
        ImageLoader2.loadImage(0, getContext(), picture, item.getThumbnail(), R.drawable.vc_default_image_16_9);
    }
}
