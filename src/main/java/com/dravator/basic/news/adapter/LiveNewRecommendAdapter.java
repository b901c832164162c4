/*
 * Binds recommended live items into cards with a 16:9 cover, the title and a state badge. The
 * image view's aspect ratio is applied before its cover load is requested. The cover uses the
 * app-wide default mask ratio and the 16:9 default image.
 */
package com.dravator.basic.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.AppFeatureSwitch;

public class LiveNewRecommendAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveNewRecommendAdapter(List<LiveNewBean> list) {
        super(R.layout.item_live_recommend, list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        RCImageView iv_pic = holder.getView(R.id.iv_pic);
        // Applied on every bind, ahead of the load, so each recycled card is given the 16:9 shape
        // again.
        ImageDisplayUtils.getInstance().applyAspectRatio(getContext(), iv_pic, 2, "16:9", 47);
        ImageLoader2.loadImage(getContext(), iv_pic, AppFeatureSwitch.getDefaultMaskRatio(), item.getCoverImg(), R.drawable.vc_default_image_16_9);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(item.getTitle());
        ImageView iv_state = holder.getView(R.id.iv_state);
        // 1 shows the notice icon, 2 the living icon and 3 the review icon; any other value sets
        // nothing, so a recycled card keeps its old badge.
        switch (item.getLiveState()) {
            case 1:
                iv_state.setImageResource(R.drawable.ic_live_notice);
                break;
            case 2:
                iv_state.setImageResource(R.drawable.ic_live_living2_2);
                break;
            case 3:
                iv_state.setImageResource(R.drawable.ic_live_review_2);
                break;
        }
    }
}
