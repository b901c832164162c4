package com.dravator.basic.news.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.dao.model.response.live.LiveReportBean;
import com.dravator.basic.news.R;

/**
 * The live room's reports as a list: each report's text, with its one, two or four pictures
 * (item types 2, 3 and 7) or its video's cover.
 */
public class LiveRoomAdapter extends BaseMultiItemQuickAdapter<LiveReportBean, BaseViewHolder> {

    private final Context context;

    public LiveRoomAdapter(Context context) {
        this.context = context;
        addItemType(1, R.layout.news_item_live_room_report);
        addItemType(2, R.layout.news_item_live_room_report);
        addItemType(3, R.layout.news_item_live_room_report);
        addItemType(4, R.layout.news_item_live_room_report);
        addItemType(5, R.layout.news_item_live_room_report);
        addItemType(6, R.layout.news_item_live_room_report);
        addItemType(7, R.layout.news_item_live_room_report);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveReportBean item) {
        holder.setText(R.id.tv_report_title, item.getTitle());
        String[] pictures;
        switch (item.getItemType()) {
            case 2:
                pictures = new String[]{item.getReportImg1_s()};
                break;
            case 3:
                pictures = new String[]{item.getReportImg1_s(), item.getReportImg2_s()};
                break;
            case 7:
                pictures = new String[]{item.getReportImg1_s(), item.getReportImg2_s(), item.getReportImg3_s(), item.getReportImg4_s()};
                break;
            case 4:
            case 5:
            case 6:
                pictures = new String[]{item.getVideoCover_s()};
                break;
            default:
                pictures = new String[0];
                break;
        }
        int[] views = {R.id.iv_report_1, R.id.iv_report_2, R.id.iv_report_3, R.id.iv_report_4};
        for (int i = 0; i < views.length; i++) {
            ImageView picture = holder.getView(views[i]);
            picture.setVisibility(i < pictures.length ? View.VISIBLE : View.GONE);
            if (i < pictures.length) {
                ImageLoader2.loadImage(0, context, picture, pictures[i], R.drawable.vc_default_image_16_9);
            }
        }
    }
}
