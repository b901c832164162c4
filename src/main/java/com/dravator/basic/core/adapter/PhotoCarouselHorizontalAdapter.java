/*
 * Carousel adapter for horizontally scrolling photo cards. convert hides a card whose ratioIndex
 * is outside RATIOS. Otherwise it clips the image to a 12dp rounded outline and sizes it by the
 * chosen ratio against itemWidth. It then loads the masked cover and shows the title only when one
 * is present.
 */
package com.dravator.basic.core.adapter;

import android.content.res.Resources;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.dao.model.response.news.PhotoCarouselCardBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.AppFeatureSwitch;

/**
 * 图片样式卡片的适配器(横向滚动卡片)。
 */
public class PhotoCarouselHorizontalAdapter extends Carousel3Adapter<PhotoCarouselCardBean> {

    /**
     * Indexes 0 and 1 both map to "1:1", and index 8 maps to "9:16". Every entry is non-empty.
     */
    public static final String[] RATIOS = {"1:1", "1:1", "2:1", "3:1", "3:2", "4:1", "5:1", "16:9", "9:16"};
    public final int itemWidth;

    public int ratioIndex;

    public PhotoCarouselHorizontalAdapter(List<PhotoCarouselCardBean> dataList, int ratioIndex) {
        super(R.layout.news_item_photo_carousel2, dataList);
        this.ratioIndex = ratioIndex;
        Resources resources = AppContextProvider.getAppContext().getResources();
        int dir = SizeUtils.px2dp(resources.getDimensionPixelSize(R.dimen.list_item_margin));
        int rootDir = SizeUtils.px2dp(resources.getDimensionPixelSize(R.dimen.list_item_style_card_divider));
        // Computed in dp from two dimension resources. For example, a 16dp margin and an 8dp
        // divider give 2*16 + 2*8 + 24 = 72.
        itemWidth = 2 * dir + 2 * rootDir + 24;
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, PhotoCarouselCardBean s) {

        // Because every entry is non-empty, the card is hidden only when ratioIndex is out of
        // range, such as -1 or 9.
        String ratio = (ratioIndex >= 0) && ratioIndex < RATIOS.length ? RATIOS[ratioIndex] : "";
        if (TextUtils.isEmpty(ratio)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Restored because a recycled holder may have been hidden by an earlier bind.
        holder.itemView.setVisibility(View.VISIBLE);
        RCImageView rcImageView = holder.itemView.findViewById(R.id.iv_image);
        rcImageView.setClipToOutline(true);
        rcImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(12f));
            }
        });
        // Index 8 ("9:16") stretches the image with FIT_XY and applies a fixed thumbnail size.
        // Other indexes apply the aspect ratio instead. The selector passed is 3 for "1:1" ratios
        // (indexes 0 and 1) and 2 for the rest.
        if (ratioIndex == 8) {
            rcImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageDisplayUtils.getInstance().applyFixedThumbSize(rcImageView.getContext(), rcImageView, TextUtils.equals(ratio, "1:1") ? 3 : 2, ratio, itemWidth);
        } else {
            ImageDisplayUtils.getInstance().applyAspectRatio(rcImageView.getContext(), rcImageView, TextUtils.equals(ratio, "1:1") ? 3 : 2, ratio, itemWidth);
        }
        ImageLoader2.loadMaskedImage(holder.itemView.getContext(), rcImageView, AppFeatureSwitch.getDefaultMaskRatio(),
                s.getCoverImg_s(),
                R.drawable.vc_default_image_empty);

        TextView titleView = holder.itemView.findViewById(R.id.tv_title_short_video);
        String title = s.getTitle();
        // The title is hidden when empty, so a recycled card does not keep showing a previous
        // title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setRatioIndex(int ratioIndex) {
        this.ratioIndex = ratioIndex;
    }
}
