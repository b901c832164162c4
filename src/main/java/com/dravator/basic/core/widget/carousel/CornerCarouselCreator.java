/*
 * Binds a corner-style carousel page: a title with a fixed line count, a 16:9 image, and a
 * gradient frame behind the title. The title is hidden when empty and uses a web font when
 * isXcPlatform is true. cornerStyle sets the image radius and maxLines sets the title height. The
 * app-wide round-image setting picks the frame's rounded or square gradient. Both setters affect
 * only binds made after they are called.
 */
package com.dravator.basic.core.widget.carousel;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.WebFontManager;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import java.util.List;

import app.helper.AppFeatureSwitch;

/**
 * 角标轮播图适配器
 */
public class CornerCarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    public CornerCarouselCreator(List<T> data) {
        this(R.layout.layout_carousel_corner, data);
    }
    public CornerCarouselCreator(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindItem(@NonNull CarouselViewHolder holder, T data) {
        RelativeLayout container = (RelativeLayout)holder.itemView.findViewById(R.id.rl_container);


        TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
        RCImageView iv = holder.itemView.findViewById(R.id.ivImg);
        String carouselTitle = data.getCarouselTitle();
        if(TextUtils.isEmpty(carouselTitle)) {
            tvTitle.setVisibility(View.GONE);
        }else{
            // The default typeface is applied only on this platform, so elsewhere the title keeps
            // the layout's font.
            if(AppFeatureSwitch.isXcPlatform()){
                Typeface defaultTypeface = WebFontManager.getInstance().createDefaultTypeface();
                tvTitle.setTypeface(defaultTypeface);
            }
            tvTitle.setText(carouselTitle);
            tvTitle.setVisibility(View.VISIBLE);
            // setLines fixes the height to maxLines lines even for a shorter title, which keeps
            // page heights equal. The default is 2.
            tvTitle.setLines(maxLines);
        }


        //设置圆角
        boolean roundImg = BaseApplication.instance().isRoundImg();
        ImageLoader2.loadImage(0, holder.itemView.getContext(), iv, data.getCarouselImg(),
                R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // Style 0 skips the call, so the view keeps the radius from its layout.
        if (cornerStyle > 0) {
            iv.setRadius(SizeUtils.dp2px(cornerStyle == 1 ? 8 : 12));
        }

        FrameLayout frameLayout = holder.itemView.findViewById(R.id.fl_container);
        // Rounded images get the rounded gradient so the frame matches the picture's corners.
        frameLayout.setBackgroundResource(roundImg ? R.drawable.shape_text_bg_gradient_corner
                : R.drawable.shape_text_bg_gradient_no_corner);
        // Hides the whole title frame, gradient included, for pages marked not to show their
        // title.
        frameLayout.setVisibility(data.isNotShowCarouseTitle() ? View.GONE : View.VISIBLE);
    }

    private int maxLines = 2;

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    /**
     * 0 leaves the picture's corners as the layout draws them; 1 rounds them by 8 dp, 2 by 12 dp.
     */
    private int cornerStyle;

    public void setCornerStyle(int cornerStyle) {
        this.cornerStyle = cornerStyle;
    }
}
