/*
 * Binds each page of this top-image carousel layout: a title, the image and a play icon for video
 * items. A payload overload also shows or hides that icon when an Integer payload of 0 or 1
 * arrives for a video item.
 */
package com.dravator.basic.core.widget.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

public class PZHTopImageCarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {

    public PZHTopImageCarouselCreator(List<T> datas) {
        super(R.layout.layout_carousel_top_img_pzh, datas);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        String title = data.getCarouselTitle();
        // An empty title hides the view. Otherwise the text is set, and the item's no-title flag
        // decides visibility.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(data.isNotShowCarouseTitle() ? View.GONE : View.VISIBLE);
        }
        ImageView imageView = holder.itemView.findViewById(R.id.ivImg);

        // The 16:9 default drawable fills both fallback slots.
        ImageLoader2.loadImage(1, holder.itemView.getContext(), imageView, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);

        ImageView ivPlay = holder.itemView.findViewById(R.id.iv_play);
        // Set on every full bind, so recycled pages never keep another item's icon state.
        ivPlay.setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data, @NonNull List<Object> payloads) {
        super.convert(holder, data, payloads);
        // Items that are not videos skip the payload loop entirely.
        if (!data.isVideoNews()) {
            return;
        }
        // 0 shows the icon and 1 hides it. Any other value or payload type is ignored. With
        // several payloads, the last matching one wins.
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
