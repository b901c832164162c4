/*
 * Binds a home carousel page with a title, a main image, and a background view filled from the
 * bottom strip of the same picture. The picture is fetched a second time as a bitmap through
 * Glide. When it arrives, its bottom 21.89% is cropped and loaded into the background with a
 * corner transform. Each background view keeps its pending target in a view tag, so rebinding a
 * recycled view first clears the older request.
 */
package com.dravator.basic.core.widget.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.PosterCornerTransform;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class BHHomeCarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public BHHomeCarouselCreator(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BHHomeCarouselCreator(List<T> data) {
        this(R.layout.layout_carousel_bh_home, data);
    }

    @Override
    public void onBindItem(@NonNull CarouselViewHolder holder, T data) {
        RCImageView imageView = holder.itemView.findViewById(R.id.ivImg);
        TextView title = holder.itemView.findViewById(R.id.tv_title);
        title.setText(data.getCarouselTitle());
        // Only the end padding changes. For example, a multiplier of 5 reserves 5 × 8 dp = 40 dp.
        title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), getPaddingMultiplier() * SizeUtils.dp2px(8.0F), title.getPaddingBottom());
        String imageUrl = data.getCarouselImg();
        ImageLoader2.loadImage(0, holder.itemView.getContext(), imageView, imageUrl, R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);

        // 使用CustomTarget加载Bitmap
        ImageView bgView = holder.itemView.findViewById(R.id.iv_bg);
        // Clearing the earlier target stops a load started for another page from drawing into this
        // recycled view.
        Object previousTarget = bgView.getTag(R.id.iv_bg);
        if (previousTarget instanceof CustomTarget) {
            Glide.with(holder.itemView.getContext()).clear((CustomTarget<?>) previousTarget);
        }
        CustomTarget<Bitmap> bitmapTarget = new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        loadBottomBlurBackground(holder.itemView.getContext(), imageUrl, bitmap, holder.itemView.findViewById(R.id.iv_bg));
                    }

                    // Nothing is reset here, so the background keeps whatever was last drawn into
                    // it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                };
        bgView.setTag(R.id.iv_bg, bitmapTarget);
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(imageUrl)
                .into(bitmapTarget);


    }

    /**
     * The title keeps 8 dp free at its end for each page's dot.
     */
    public int getPaddingMultiplier() {
        return getRealCount();
    }

    /**
     * Example: a bitmap 600 × 1000 px gives a strip 218 px high, cropped from y 782 to 1000 at
     * full width. Bitmap.createBitmap needs a positive height, so a source shorter than 5 px gives
     * 0 and throws.
     */
    public void loadBottomBlurBackground(Context context, String imageUrl,Bitmap bitmap, ImageView imageView) {
        // 截取图片底部约21.89%高度的区域
        int imageWidth = bitmap.getWidth();
        int bottomHeight = (int) (bitmap.getHeight() * 0.2189);

        // 裁剪图片的底部区域
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight() - bottomHeight, imageWidth, bottomHeight);



        // 使用Glide加载裁剪后的图片
        Glide.with(context)
                .load(croppedBitmap)
                .apply(RequestOptions
                        .bitmapTransform(new PosterCornerTransform(imageUrl, 0.25f)))
                .into(imageView);
    }
}
