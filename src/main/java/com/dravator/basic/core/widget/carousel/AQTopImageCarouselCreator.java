/*
 * Binds each page of a top-image carousel: a title that is hidden when empty, a 16:9 image with a
 * placeholder, and a play icon for video news. Card corners are rounded by 8 dp when the app-wide
 * round-image setting is on. Partial updates carrying Integer payloads toggle only the play icon.
 */
package com.dravator.basic.core.widget.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.card.MaterialCardView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

/**
 * 栏目顶图轮播图适配器
 */
public class AQTopImageCarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public AQTopImageCarouselCreator(List<T> list) {
        super(R.layout.layout_carousel_top_img_aq, list);
    }

    @Override
    public void onBindItem(@NonNull CarouselViewHolder holder, T data) {


        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        String carouselTitle = data.getCarouselTitle();
        if(TextUtils.isEmpty(carouselTitle)) {
            tvTitle.setVisibility(View.GONE);
        }else{
            tvTitle.setText(carouselTitle);
            // Set back to VISIBLE because a recycled holder may have hidden it.
            tvTitle.setVisibility(View.VISIBLE);
        }

        ImageLoader2.loadImage(1, holder.itemView.getContext(),
                holder.itemView.findViewById(R.id.ivImg),
                data.getCarouselImg(),
                R.drawable.vc_default_image_16_9,
                R.drawable.vc_default_image_16_9
        );
        holder.itemView.findViewById(R.id.iv_play).setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);
        // 设置圆角
        boolean roundImg = BaseApplication.instance().isRoundImg();
        // A radius of 0 resets the corners on holders that were rounded earlier.
        float radius =  roundImg ? SizeUtils.dp2px(8.0F) : 0.0F;
        ((MaterialCardView) holder.itemView.findViewById(R.id.container)).setRadius(radius);

    }


    @Override
    public void onBindItemPayloads(@NonNull CarouselViewHolder holder, T data, @NonNull List<Object> payloads) {
        super.onBindItemPayloads(holder, data, payloads);
        // Non-video pages ignore payloads, so the play icon stays hidden from the full bind.
        if(!data.isVideoNews()) return;
        for (Object payload : payloads) {
            if(payload instanceof Integer){
                ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
                // Payload 0 shows the icon and 1 hides it. Other integers and non-Integer payloads
                // change nothing.
                if ((int)payload == 0) {
                    ivPlay.setVisibility(View.VISIBLE);
                }else if((int)payload == 1) {
                    ivPlay.setVisibility(View.GONE);
                }
            }
        }
    }
}
