/*
 * Carousel adapter for photo cards. Each card's image gets a corner radius and an aspect ratio
 * picked from RATIOS by ratioIndex. The cover is then loaded in one of two ways, depending on
 * displayType. setRatioIndex changes the ratio used by later binds.
 */
package com.dravator.basic.core.adapter;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.SiteConfig;

/**
 * 图片样式卡片的适配器。
 */
public class PhotoCarouselAdapter extends Carousel3Adapter<PhotoCarouselCardBean> {

    public static final String[] RATIOS = {"", "1:1", "2:1", "3:1", "3:2", "4:1", "5:1","16:9"};

    /**
     * Index into RATIOS. Values outside the array fall back to entry 0 when a card is bound.
     */
    public int ratioIndex;
    public int displayType;

    public PhotoCarouselAdapter(int displayType, List<PhotoCarouselCardBean> dataList, int ratioIndex) {
        super(R.layout.news_item_photo_carousel, dataList);
        this.ratioIndex = ratioIndex;
        this.displayType = displayType;
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, PhotoCarouselCardBean s) {
        RCImageView rcImageView = holder.itemView.findViewById(R.id.iv_image);
        // Corner radius is 8 under site option 38, otherwise 4, each passed through SizeUtils.dp2px.
        rcImageView.setRadius(SizeUtils.dp2px(SiteConfig.isSiteOption38() ? 8.0f : 4.0f));
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rcImageView.getLayoutParams();
        // The range check works on a copy, so the stored ratioIndex is left unchanged. For
        // example, 4 gives "3:2", while -1 or 8 give entry 0.
        int index = ratioIndex;
        if (index < 0 || index >= RATIOS.length) {
            index = 0;
        }
        params.dimensionRatio = RATIOS[index];
        rcImageView.setLayoutParams(params);
        // Type 11 loads the cover through the radius-aware loader. Every other type clips the view
        // to an 18dp rounded outline and loads the cover with placeholders.
        if (displayType == 11) {
            ImageLoader2.loadImageWithRadius(2, holder.itemView.getContext(), rcImageView, s.getCoverImg_s(), 12.0f, R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
        } else {
            rcImageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(18.0f));
                }
            });
            // Without clipping enabled, the outline provider would not round the drawn image.
            rcImageView.setClipToOutline(true);
            ImageLoader2.loadImageWithPlaceholder(0, holder.itemView.getContext(), rcImageView, s.getCoverImg_s(), R.drawable.vc_default_image_empty, R.drawable.vc_default_image_empty);
        }
    }

    public void setRatioIndex(int ratioIndex) {
        this.ratioIndex = ratioIndex;
    }
}
