package com.dravator.basic.core.widget.carousel;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;

/**
 * The thumbnails of an ImageViewIndicator, one a carousel page; the selected one is drawn fully
 * opaque, the others faded.
 */
public class ImageIndicatorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition;

    public ImageIndicatorAdapter() {
        super(R.layout.item_carousel_image_indicator);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String url) {
        ImageView imageView = holder.getView(R.id.iv_indicator);
        ImageLoader2.loadImage(0, imageView.getContext(), imageView, url, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        boolean selected = holder.getAdapterPosition() == selectedPosition;
        imageView.setSelected(selected);
        imageView.setAlpha(selected ? 1f : 0.5f);
    }
}
