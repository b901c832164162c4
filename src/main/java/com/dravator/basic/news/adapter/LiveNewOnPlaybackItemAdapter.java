/*
 * Binds live items into playback rows with title, cover image, absolute start time and a state
 * badge. Unlike most of the other list adapters, it sets the badge's visibility in every branch,
 * hiding it for state 0.
 */
package com.dravator.basic.news.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;
import com.dravator.basic.core.utils.DateFormatUtils;

public class LiveNewOnPlaybackItemAdapter extends BaseQuickAdapter<LiveNewBean, XYBaseViewHolder> {


    public LiveNewOnPlaybackItemAdapter() {
        super(R.layout.item_live_playback);
    }

    @Override
    public void convert(@NonNull XYBaseViewHolder holder, LiveNewBean item) {
        holder.setText(R.id.tv_title, item.getTitle());
        RCImageView iv_pic = holder.getView(R.id.iv_pic);
        // The context for image loading is taken from the item view.
        ImageLoader2.loadImage(holder.itemView.getContext(), iv_pic, AppFeatureSwitch.getDefaultMaskRatio(), item.getCoverImg(), R.drawable.vc_default_image_16_9);
        TextView tv_time = holder.getView(R.id.tv_time);
        // Playback rows show the absolute start time to the minute, while the list adapters show a
        // relative time.
        tv_time.setText(DateFormatUtils.formatWithPattern(item.getStartTime(), "yyyy-MM-dd HH:mm"));
        ImageView iv_state = holder.getView(R.id.iv_state);
        // 0 hides the badge and 1 to 3 show their icons. Any other value makes the view visible
        // without setting an image, so it shows whatever the recycled view last held.
        switch (item.getLiveState()) {
            case 0:
                iv_state.setVisibility(View.GONE);
                break;
            case 1:
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_live_notice);
                break;
            case 2:
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_live_living2_2);
                break;
            case 3:
                iv_state.setVisibility(View.VISIBLE);
                iv_state.setImageResource(R.drawable.ic_live_review_2);
                break;
            default:
                iv_state.setVisibility(View.VISIBLE);
                break;
        }
    }
}
