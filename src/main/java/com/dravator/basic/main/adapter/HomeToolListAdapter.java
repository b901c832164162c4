/*
 * Binds each channel's name and thumbnail into a toolbar list item, loading the thumbnail through
 * ImageLoaderHolder with a default drawable as placeholder.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.main.R;

import app.imageloader.ImageLoaderHolder;

public class HomeToolListAdapter extends BaseQuickAdapter<ChannelBean, BaseViewHolder> {

    public HomeToolListAdapter() {
        super(R.layout.list_item_home_toolbar);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelBean item) {
        holder.setText(R.id.tv_name, item.getName());
        ImageView imageView = holder.getView(R.id.ic_logo);
        ImageLoaderHolder.newConfigBuilder(getContext()).load(item.getThumb()).placeholder(R.drawable.vc_default_image_1_1).into(imageView);
    }
}
