package com.dravator.basic.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.dao.model.response.paper.LastPeriodBean;
import com.dravator.basic.news.R;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

import app.imageloader.ImageLoaderHolder;

/**
 * The e-papers' latest issues as carousel pages: the front-page picture and its name.
 */
public class XANewsPaperBannerAdapter extends Carousel3Adapter<LastPeriodBean> {

    public XANewsPaperBannerAdapter(List<LastPeriodBean> data) {
        super(R.layout.news_item_xa_paper_banner, data);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, LastPeriodBean item) {
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        tvName.setText(item.getName());
        ImageView ivImg = holder.itemView.findViewById(R.id.iv_img);
        ImageLoaderHolder.newConfigBuilder(holder.itemView.getContext())
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(item.getPeriodImg())
                .into(ivImg);
    }
}
