package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoaderUtils;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.main.R;

/**
 * The lives of a live column: cover, title, start time and state.
 */
public class ViedeoLiveListAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public ViedeoLiveListAdapter() {
        super(R.layout.main_item_video_live);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        ImageView cover = holder.getView(R.id.iv_img);
        ImageLoaderUtils.loadIcon(0, getContext(), cover, item.getCoverImg());
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_time, item.getStartTime());
        holder.setText(R.id.tv_state, liveStateText(item.getLiveState()));
    }

    /** 1 coming, 2 live, 3 over. */
    private int liveStateText(int liveState) {
        if (liveState == 1) {
            return R.string.string_trail_notice;
        } else if (liveState == 2) {
            return R.string.string_living;
        }
        return R.string.string_review;
    }
}
