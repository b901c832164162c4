package com.dravator.basic.core.widget.carousel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

/**
 * The cards of a topic-banner style card: each news item's cover (with the play mark for a
 * video) and title; a tap on the cover opens the item.
 */
public class NewsTopicBannerStyleCardAdapter extends Carousel3Adapter<NewsItemBean> {

    public NewsTopicBannerStyleCardAdapter(List<NewsItemBean> data) {
        super(R.layout.layout_carousel_topic_video, data);
    }

    public void setItems(List<NewsItemBean> items) {
        setData(items);
    }

    @Override
    public void convert(@NonNull CarouselViewHolder holder, NewsItemBean item) {
        holder.itemView.findViewById(R.id.vCover).setOnClickListener(v ->
                NavigationUtils.openNews(v.getContext(), item));
        holder.itemView.findViewById(R.id.ivPlay).setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        ((TextView) holder.itemView.findViewById(R.id.tvTitle)).setText(item.getTitle());
        XYVideoPlayer videoView = holder.itemView.findViewById(R.id.video_view);
        videoView.setContentId(item.getContentId());
        videoView.setContentTitle(item.getTitle());
        videoView.setContentType(item.getContentType());
        videoView.setCoverImage(item.getCarouselImgUrl(), R.drawable.vc_default_image_16_9, true);
    }
}
