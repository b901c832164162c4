package com.dravator.basic.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.live.NewsLiveBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;

/**
 * The live items of the old live platform's grid: title, cover, start time and a mark of the live
 * state (to come, on now, recorded).
 */
public class LiveOnPlaybackItemAdapter extends BaseQuickAdapter<NewsItemBean, XYBaseViewHolder> {

    public LiveOnPlaybackItemAdapter() {
        super(R.layout.item_live_playback);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, NewsItemBean item) {
        NewsLiveBean live = item.getLiveBean();
        holder.setText(R.id.tv_title, live != null && !TextUtils.isEmpty(live.getTitle()) ? live.getTitle() : item.getTitle());
        RCImageView picture = holder.getView(R.id.iv_pic);
        String cover = live != null && !TextUtils.isEmpty(live.getMCoverImg_s()) ? live.getMCoverImg_s() : item.getCoverImg_s();
        ImageLoader2.loadImage(holder.itemView.getContext(), picture, AppFeatureSwitch.getDefaultMaskRatio(), cover, R.drawable.vc_default_image_16_9);
        holder.setText(R.id.tv_time, live != null ? live.getBegintime() : item.getPublishTime());
        ImageView state = holder.getView(R.id.iv_state);
        state.setVisibility(live == null ? View.GONE : View.VISIBLE);
        if (live != null) {
            switch (live.getState()) {
                case 0:
                    state.setImageResource(R.drawable.ic_live_notice);
                    break;
                case 1:
                    state.setImageResource(R.drawable.ic_live_living2_2);
                    break;
                default:
                    state.setImageResource(R.drawable.ic_live_review_2);
                    break;
            }
        }
    }
}
