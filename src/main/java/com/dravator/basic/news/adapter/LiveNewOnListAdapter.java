/*
 * Binds live items into list rows with an HTML-parsed title, a relative start time, a cover image
 * and a live state badge. The cover uses the app-wide default mask ratio and the 16:9 default
 * image.
 */
package com.dravator.basic.news.adapter;

import android.text.Html;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import app.helper.DateUtils2;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;

public class LiveNewOnListAdapter extends BaseQuickAdapter<LiveNewBean, BaseViewHolder> {

    public LiveNewOnListAdapter() {
        super(R.layout.item_live_on_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveNewBean item) {
        // A null item skips all binding, so the row keeps whatever a previous item left in it.
        if (item != null) {
            // Parsing as HTML lets markup in the title render styled instead of as literal tags.
            holder.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
            holder.setText(R.id.tv_time, DateUtils2.formatRelativeTime(item.getStartTime()));
            RCImageView iv_image = holder.getView(R.id.iv_image);
            ImageLoader2.loadImage(getContext(), iv_image, AppFeatureSwitch.getDefaultMaskRatio(), item.getCoverImg(), R.drawable.vc_default_image_16_9);
            ImageView iv_state = holder.getView(R.id.iv_state);
            // 1 shows the notice icon, 2 the live icon and 3 the review icon; any other value sets
            // nothing, so a recycled row keeps its previous badge.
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
}
