package com.dravator.basic.core.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.SharePosterBean;

/**
 * The small previews of the saved posters to pick one from; a poster not saved yet shows the
 * placeholder.
 */
public class PzhPosterShareSmallImageAdapter extends BaseQuickAdapter<SharePosterBean, BaseViewHolder> {

    public PzhPosterShareSmallImageAdapter() {
        super(R.layout.item_poster_small_image);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SharePosterBean item) {
        ImageView image = holder.getView(R.id.iv_poster);
        Glide.with(image).load(item.getPath()).placeholder(R.drawable.vc_default_image_3_2).into(image);
    }
}
