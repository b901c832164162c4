/*
 * Shows picture-style items of a flash news channel: the image view can take a fixed aspect ratio
 * given at construction, and the cover image chosen by the channel cover key is loaded with a mask
 * overlay. Both constructor values are final and shared by every row.
 */
package com.dravator.basic.core.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.helper.AppFeatureSwitch;

/**
 * 快讯频道 图片式资讯 样式
 */
public class FlashPicNewsAdapter extends BaseQuickAdapter<NewsItemBean, BaseViewHolder> {
    public final String imageRatio, channelCoverKey;

    public FlashPicNewsAdapter(String channelCoverKey, String imageRatio) {
        super(R.layout.item_news_flash_pic);
        this.channelCoverKey = channelCoverKey;
        this.imageRatio = imageRatio;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsItemBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        RCImageView imageView = helper.getView(R.id.iv_img);
        // An empty ratio leaves the layout's own ratio untouched, while the placeholder lookup
        // below still receives it.
        if (!TextUtils.isEmpty(imageRatio)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            params.dimensionRatio = imageRatio;
            imageView.setLayoutParams(params);
        }
        final int defaultImageResId = ImageDisplayUtils.getInstance().getDefaultImageResId(imageRatio);
        // The mask ratio comes from the feature switch, so every row gets the same overlay.
        ImageLoader2.loadMaskImage(getContext(), imageView, AppFeatureSwitch.getDefaultMaskRatio(), item.getChannelCoverImg(channelCoverKey), defaultImageResId);
    }
}
