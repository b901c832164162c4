/*
 * Binds news flash carousel pages, turning each NewsItemBean into either a lazily prepared inline
 * video or a static cover image, plus a title, publish time and summary. Content types 4 and 14
 * take the video path and read their text from the article bean or the subscribed-media bean;
 * other types use the item's own fields. A second convert handles partial rebinds through Integer
 * payloads, which tint the page mask or start playback. Videos release the shared player when they
 * finish or fail to play.
 */
package com.dravator.basic.core.widget.banner;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.helper.DateUtils2;
import app.player.VideoManager;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.carousel.Carousel3Adapter;
import com.dravator.carousel.CarouselViewHolder;

import java.util.List;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class NewsFlashCarouselAdapter extends Carousel3Adapter<NewsItemBean> {

    /**
     * Given to every video player this adapter binds, so all its players carry the same play tag.
     */
    public final String playTag;

    public NewsFlashCarouselAdapter(List<NewsItemBean> data, String playTag) {
        super(R.layout.item_news_flash_carousel, data);
        this.playTag = playTag;
    }

    @Override
    public void convert(@NonNull CarouselViewHolder helper, NewsItemBean item) {
        XYVideoPlayer videoPlayer = helper.itemView.findViewById(R.id.iv_video);
        TextView title = helper.itemView.findViewById(R.id.tv_title);
        TextView time = helper.itemView.findViewById(R.id.tv_time);
        TextView content = helper.itemView.findViewById(R.id.tv_content);
        ImageView img = helper.itemView.findViewById(R.id.iv_img);
        ImageView ivMediaFlag = helper.itemView.findViewById(R.id.ivMediaFlag);
        // Types 5 and 15 get an audio badge; every other type hides it, so a recycled page does
        // not keep a badge from an earlier item.
        if (item.getContentType() == 5 || item.getContentType() == 15) {
            ivMediaFlag.setImageResource(R.drawable.news_audio);
            ivMediaFlag.setVisibility(View.VISIBLE);
        } else {
            ivMediaFlag.setVisibility(View.GONE);
        }
        // Types 4 and 14 swap the cover image for the inline player.
        if (item.getContentType() == 4 || item.getContentType() == 14) {
            img.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.setCornerRadius(2, SizeUtils.dp2px(16.0F));
            videoPlayer.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
            // The short title is used when it is non-empty, otherwise the full title; articles and
            // subscribed media keep these fields on different beans.
            if (item.isArticle()) {
                NewsArticleBean articleBean = item.getArticleBean();
                title.setText(TextUtils.isEmpty(articleBean.getShorttitle()) ? articleBean.getTitle() : articleBean.getShorttitle());
                time.setText(DateUtils2.formatPublishTime(articleBean.getPublishTime(), false));
                content.setText(articleBean.getDescription());
                videoPlayer.loadCoverImage(articleBean.getMCoverImg_s(), R.drawable.vc_default_image_4_3);
                // The player is prepared lazily with caching enabled by the true flag; playback
                // starts later, for example through payload 10.
                videoPlayer.setUpLazy(articleBean.getPlayUrl(), true, null, null, null);
            } else if (item.isSubscribe()) {
                MediaBean mediaBean = item.getMediaBean();
                title.setText(TextUtils.isEmpty(mediaBean.getShorttitle()) ? mediaBean.getTitle() : mediaBean.getShorttitle());
                time.setText(DateUtils2.formatPublishTime(mediaBean.getPublishTime(), false));
                content.setText(mediaBean.getDescription());
                videoPlayer.loadCoverImage(mediaBean.getCoverImg_s(), R.drawable.vc_default_image_4_3);
                videoPlayer.setUpLazy(mediaBean.getPlayUrl(), true, null, null, null);
            }
            videoPlayer.setPlayTag(playTag);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.setShowSmall(false);
            videoPlayer.setShowPauseCover(true);
            videoPlayer.setThumbPlay(true); // 使用封面播放
            videoPlayer.setHideBottomProgress(true); // 隐藏播放器下方的进度条
            videoPlayer.setLooping(false); // 禁止循环播放
            videoPlayer.setAutoFullWithSize(true);
            videoPlayer.setShowPauseCover(true);
            videoPlayer.setShowFullAnimation(false);
            videoPlayer.setReleaseWhenLossAudio(false);
            videoPlayer.setIsTouchWiget(false);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    releaseVideo(videoPlayer);
                }

                @Override
                public void onPlayError(String url, Object... objects) {
                    super.onPlayError(url, objects);
                    releaseVideo(videoPlayer);
                }
            });
        } else {
            // Non-video items show the cover image and hide the player, so a recycled video page
            // does not show through.
            title.setText(item.getLongTitle());
            time.setText(DateUtils2.formatPublishTime(item.getPublishTime(), false));
            content.setText(item.getSummary());
            ImageLoader2.loadImage(0, img.getContext(), img, item.getMCoverImg_s(), R.drawable.vc_default_image_4_3, R.drawable.vc_default_image_4_3);
            img.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void convert(@NonNull CarouselViewHolder helper, NewsItemBean item, @NonNull List<Object> payloads) {
        // The base binding runs first; after it, only Integer payloads are acted on and anything
        // else is ignored.
        super.convert(helper, item, payloads);
        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                if (payload instanceof Integer) {
                    View vMask = helper.itemView.findViewById(R.id.vMask);
                    int themeColor = AppThemeInstance.getInstance().getThemeColor();
                    // Payload 0 clears the mask; 1 and 2 tint it with the theme color at 10% and
                    // 20% opacity.
                    if ((int) payload == 0) {
                        vMask.setBackgroundColor(Color.TRANSPARENT);
                    } else if ((int) payload == 1) {
                        vMask.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 0.1F));
                    } else if ((int) payload == 2) {
                        vMask.setBackgroundColor(ColorUtils.setAlphaComponent(themeColor, 0.2F));
                    } else if ((int) payload == 10) {
                        // Payload 10 starts playback only for video types, whose player was set up
                        // in the full convert.
                        if (item.getContentType() == 4 || item.getContentType() == 14) {
                            XYVideoPlayer videoPlayer = helper.itemView.findViewById(R.id.iv_video);
                            videoPlayer.startPlayLogic();
                        }
                    }
                }
            }
        }
    }

    /**
     * 释放视频
     */
    public void releaseVideo(GSYBaseVideoPlayer jzvdStd) {
        // Leaves fullscreen first so the player returns to its page before the shared player is
        // released.
        if (jzvdStd.isIfCurrentIsFullscreen()) {
            jzvdStd.onBackFullscreen();
        }
        VideoManager.releaseVideoPlayer();
    }
}
