/*
 * Binds each page of this carousel layout. It sets the title, the video play icon, an 18 dp
 * rounded clip on the image, and a Glide image load that may be limited to the cache. The payload
 * overload also shows or hides the play icon for video items when an Integer payload of 0 or 1
 * arrives.
 */
package com.dravator.basic.core.widget.carousel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

public class JiYunHomeCarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {

    public JiYunHomeCarouselCreator(List<T> datas) {
        super(R.layout.layout_carousel_jiyun, datas);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        String title = data.getCarouselTitle();
        // The title is hidden when the item asks for no title or the title is empty. Only a
        // present, allowed title is shown.
        if (data.isNotShowCarouseTitle()) {
            tvTitle.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        RCImageView imageView = holder.itemView.findViewById(R.id.ivImg);
        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        ivPlay.setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);
        // The outline reads the view's current width and height each time it is requested, so the
        // 18 dp corners follow any size change. setClipToOutline below makes the corners actually
        // clip.
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(18.0F));
            }
        });
        imageView.setClipToOutline(true);

        Context context = holder.itemView.getContext();
        String imgUrl = data.getCarouselImg();
        int errorRes = R.drawable.vc_default_image_16_9;
        // Glide.with rejects a destroyed Activity. Such a bind stops here, after the title and
        // play icon are already set, and no image request is made.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // Any exception from building the request is printed and swallowed, so a failed load
        // leaves the page without its image.
        try {
            // errorRes is used only as the placeholder here. When onlyRetrieveFromCache is true,
            // Glide fails on a cache miss instead of fetching the URL.
            Glide.with(imageView)
                    .asDrawable()
                    .load(imgUrl)
                    .apply(new RequestOptions()
                            .onlyRetrieveFromCache(ImageLoader2.shouldUseCacheOnly(context)))
                    .placeholder(errorRes)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data, @NonNull List<Object> payloads) {
        super.convert(holder, data, payloads);
        // Non-video items ignore all payloads, since they have no play icon to toggle.
        if (!data.isVideoNews()) {
            return;
        }
        // 0 shows the icon and 1 hides it. Other integers and non-Integer payloads are ignored.
        // With several payloads, the last matching one wins.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
                switch ((int) payload) {
                    case 0:
                        ivPlay.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        ivPlay.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
