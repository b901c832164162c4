/*
 * Binds each page of the standard carousel layout: a bottom bar, a title and an image. Whether the
 * bottom bar shows depends on both the constructor flag and the item's own no-title flag. On one
 * platform switch the title is also given a web-font typeface.
 */
package com.dravator.basic.core.widget.carousel;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.AppFeatureSwitch;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.WebFontManager;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

public class NormalCarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {

    /**
     * Fixed at construction. It defaults to true through the single-argument constructor.
     */
    public final boolean showBottomBar;

    public NormalCarouselCreator(List<T> datas) {
        this(datas, true);
    }

    public NormalCarouselCreator(List<T> datas, boolean showBottomBar) {
        super(R.layout.layout_carousel_normal, datas);
        this.showBottomBar = showBottomBar;
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        ImageView imageView = holder.itemView.findViewById(R.id.ivImg);
        FrameLayout flBottom = holder.itemView.findViewById(R.id.flBottom);
        // The bar shows only when both conditions hold. For example, showBottomBar true with
        // isNotShowCarouseTitle true gives GONE.
        flBottom.setVisibility(showBottomBar && !data.isNotShowCarouseTitle() ? View.VISIBLE : View.GONE);

        String title = data.getCarouselTitle();
        // An empty or null title hides only the title view. The bar's visibility was already
        // decided above.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            // The typeface is set only on this platform. A recycled view otherwise keeps the
            // typeface it already had.
            if (AppFeatureSwitch.isXcPlatform()) {
                tvTitle.setTypeface(WebFontManager.getInstance().createDefaultTypeface());
            }
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        ImageLoader2.loadImage(0, holder.itemView.getContext(), imageView, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
    }
}
