/*
 * Binds each service's name and icon into one grid cell, loading the icon through
 * ImageLoaderHolder with a default drawable as placeholder. GovernmentServiceCategoryAdapter
 * creates one of these for each group's nested grid.
 */
package com.dravator.basic.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.response.user.ServiceBean;
import com.dravator.basic.main.R;

import app.imageloader.ImageLoaderHolder;

public class GovernmentServiceListAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder> {

    public GovernmentServiceListAdapter() {
        super(R.layout.list_item_government_service);
    }

    @Override
    public void convert(BaseViewHolder holder, ServiceBean item) {
        TextView tvServiceName = holder.getView(R.id.tv_name);
        tvServiceName.setText(item.getServicename());
        ImageView ivImg  = holder.getView(R.id.iv_img);
        ImageLoaderHolder.newConfigBuilder(getContext())
                .placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getIcon())
                .into(ivImg);
    }
}
