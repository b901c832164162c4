/*
 * Binds each page of this carousel layout. A play button shows only for video items, and the
 * carousel image loads with the 16:9 default drawable in both fallback slots. Corner rounding is
 * applied on the surrounding container, following the application-wide round-image setting.
 */
package com.dravator.basic.core.widget.carousel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.CarouselData;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.List;

public class JXXWHome1CarouselCreator<T extends CarouselData> extends Carousel3Adapter<T> {
    /**
     * A caller may pass another layout. It must still contain ivImg as an RCImageView,
     * iv_video_play_btn and video_player_container as an RCRelativeLayout.
     */
    public JXXWHome1CarouselCreator(int layoutId, List<T> datas) {
        super(layoutId, datas);
    }

    public JXXWHome1CarouselCreator(List<T> datas) {
        this(R.layout.layout_carousel_jxxw_home_1, datas);
    }


    @Override
    public void convert(@NonNull CarouselViewHolder holder, T data) {
        RCImageView imageView = holder.itemView.findViewById(R.id.ivImg);
        ImageView btn = holder.itemView.findViewById(R.id.iv_video_play_btn);
        // Set on every bind, so a recycled page never keeps the previous item's button state.
        btn.setVisibility(data.isVideoNews() ? View.VISIBLE : View.GONE);
        // Read again on each bind, so a change to the setting shows on the next bound page.
        boolean roundImg = BaseApplication.instance().isRoundImg();
        ImageLoader2.loadImage(0, holder.itemView.getContext(), imageView, data.getCarouselImg(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
        // The image's own radius is cleared. Corner rounding comes only from the container below:
        // 4 when round images are on, 0 otherwise, passed through SizeUtils.dp2px.
        imageView.setRadius(0);
        RCRelativeLayout relativeLayout=holder.itemView.findViewById(R.id.video_player_container);
        // dp2px scales by screen density. For example, 4 dp becomes 12 px on a density-3 screen.
        relativeLayout.setRadius(SizeUtils.dp2px(roundImg? 4.0F : 0.0F));
    }
}
