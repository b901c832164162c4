/*
 * Binds an advert video row. It rounds the container according to an app-wide setting and sets up
 * an AdvertVideoPlayer for looping inline playback behind a cover. Taps on the video surface go to
 * the adapter's item click listener. The advert's label is shown, with a fixed default when it is
 * empty. The play tag comes from getVideoTag, and playback in the shared player is released under
 * the conditions checked near the end of bindData.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import app.player.VideoManager;

public class NewsAdvertVideoHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsAdvertVideoHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }
    /**
     * A channel id from the adapter takes precedence, so every row in one channel shares a tag.
     * Without one, the tag is the article or media id, and it is empty for null items, for items
     * of other types, or when the bean is missing.
     */
    public String getVideoTag(NewsItemBean item) {
        if (getAdapter().getChannel() != null) {
            //根据栏目进行联动
            return getAdapter().getChannel().getId();
        }
        if (item == null) {
            return "";
        } else if (item.isArticle()) {
            NewsArticleBean newsArticleBean = item.getArticleBean();
            if (newsArticleBean == null) {
                return "";
            }
            return newsArticleBean.getId();
        } else if (item.isSubscribe()) {
            MediaBean mediaBean = item.getMediaBean();
            if (mediaBean == null) {
                return "";
            }
            return mediaBean.getId();
        } else {
            return "";
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean item, int position) {
        // The layout may not contain this container. The radius is set on every bind, 4dp or 0, so
        // a recycled view does not keep a radius from an earlier setting.
        RCRelativeLayout container = holder.getViewOrNull(com.dravator.basic.core.R.id.container);
        if (container != null) {
            if (BaseApplication.instance().isRoundImg()) {
                container.setRadius(SizeUtils.dp2px(4f));
            } else {
                container.setRadius(0);
            }
        }
        AdvertBean advertBean = item.getAdvertBean();
        if (null != advertBean) {
            AdvertVideoPlayer videoView = holder.getView(com.dravator.basic.core.R.id.video_view);
            videoView.setPlayButtonPosition(2);
            // A tap on the video surface reports an item click on the adapter with the position
            // captured at bind time; nothing happens when no listener is set.
            videoView.getSurface_container().setOnClickListener(v -> {
                if(getAdapter().getOnItemClickListener() != null){
                    getAdapter().getOnItemClickListener().onItemClick(getAdapter(), v, position);
                }
            });
            // A default background sits under the cover while the cover image loads.
            videoView.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
            videoView.setThumbPlay(true);
            videoView.setDetailed(false);
            videoView.setUnPlay(getAdapter().isShowAudioIcon());

            videoView.setNetworkBgStatus(View.GONE);
            videoView.loadCover(advertBean.getCoverPath(), R.drawable.vc_default_image_16_9);
            // The URL is prepared with setUpLazy and then set to loop, so the advert repeats after
            // it ends.
            videoView.setUpLazy(advertBean.getVideoUrl(), true, null, null, null);
            videoView.setLooping(true);
            // Tag and position are set on every bind so the player matches the row that currently
            // shows it.
            videoView.setPlayTag(getVideoTag(item));
            videoView.setPlayPosition(position);

            videoView.getTitleTextView().setVisibility(View.GONE);
            videoView.getFullscreenButton().setVisibility(View.GONE);
            videoView.getBackButton().setVisibility(View.GONE);
            videoView.setShowPauseCover(true);
            // 音频焦点冲突时是否释放
            videoView.setReleaseWhenLossAudio(true);

            // The shared player is released only when a manager exists, the item view is not
            // focusable, and the manager reports that it is playing.
            if (videoView.getGSYVideoManager() != null && !holder.itemView.isFocusable() && videoView.getGSYVideoManager().isPlaying()) {
                VideoManager.releaseVideoPlayer();
            }
            String label = advertBean.getLabel();
            // An empty label falls back to a fixed default text, so the label view is never left
            // blank.
            if (TextUtils.isEmpty(label)) {
                label = "广告";
            }
            holder.setText(com.dravator.basic.core.R.id.tv_label, label);
        }
    }
}
