/*
 * Binds each news item into a cover card that shows its title and its carousel image. The image
 * goes through ImageLoader2 with the mask ratio from AppFeatureSwitch, and the 16:9 default
 * drawable stands in for it.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;

public class HjCoverTopicAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {

    public HjCoverTopicAdapter(Context context) {
        super(R.layout.item_hj_cover_topic);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsItemBean item) {
        TextView textView = helper.getView(R.id.tv_title);
        textView.setText(item.getTitle());
        RCImageView imageView = helper.getView(R.id.iv_pic);
        // The ratio is read again on every bind rather than cached, so a changed switch value
        // takes effect the next time a card is bound.
        float defaultMaskRatio = AppFeatureSwitch.getDefaultMaskRatio();
        ImageLoader2.loadImage(getContext(), imageView, defaultMaskRatio, item.getCarouselImgUrl(), R.drawable.vc_default_image_16_9);
    }
}
