/*
 * Binds an article to a simpler inline video row that shows the player's own title and the source
 * and publish time beneath it. Playback is keyed by article id, and on auto-completion the row
 * leaves fullscreen and releases the shared player, with no statistics or auto-play. Theme colors
 * are applied last.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.helper.DateUtils2;

import app.player.VideoManager;

public class NewsVideoListHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {
    XYVideoPlayer videoPlayer;

    public NewsVideoListHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    /**
     * Tints the three special labels with the theme color. The top tag also gets a stroke
     * background whose fill is the theme color at 0.06 alpha, about 15 of 255.
     */
    private void setTheme(XYBaseViewHolder helper) {
        int mainColor = AppThemeInstance.getInstance().getThemeColor();
        helper.setTextColor(R.id.tv_news_special1, mainColor);
        helper.setTextColor(R.id.tv_news_special2, mainColor);
        helper.setTextColor(R.id.tv_news_special3, mainColor);

        TextView tvTop = helper.getTextView(R.id.tv_top);
        if (null != tvTop) {
            tvTop.setTextColor(mainColor);
            tvTop.setBackground(DrawableUtils.createStrokeDrawable(SizeUtils.dp2px(0.5f), mainColor, ColorUtils.setAlphaComponent(mainColor, 0.06f), SizeUtils.dp2px(1.0f)));
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // Assumes every item bound here carries an article bean.
        NewsArticleBean articleBean = bean.getArticleBean();
        holder.setSearchTextColor(AppThemeInstance.getInstance().getSearchFontColor());
        videoPlayer = holder.getView(R.id.video_view);
        // The closures below capture this local rather than the field, so a later bind that
        // reassigns the field can't redirect this row's fullscreen or completion handling.
        final XYVideoPlayer rowPlayer = videoPlayer;
        videoPlayer.loadCoverImage(articleBean.getMCoverImg_s(),R.drawable.vc_default_image_16_9);
        String showTitle = TextUtils.isEmpty(articleBean.getShorttitle()) ? articleBean.getTitle() : articleBean.getShorttitle();
        videoPlayer.setTitle(showTitle);
        // The chosen title is passed again as the last argument, with the short title preferred
        // over the full one.
        videoPlayer.setUpLazy(articleBean.getPlayUrl(), true, null, null,
                TextUtils.isEmpty(articleBean.getShorttitle()) ? articleBean.getTitle() : articleBean.getShorttitle());
        //设置标题
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowPlayer.startWindowFullscreen(holder.getContext(), false, true);
            }
        });
        // The tag here is always the article id, with no channel fallback.
        videoPlayer.setPlayTag(articleBean.getId());
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                // Fullscreen is left before release so the player returns to the list row first.
                if (rowPlayer.isIfCurrentIsFullscreen()) {
                    rowPlayer.onBackFullscreen();
                }
                VideoManager.releaseVideoPlayer();
            }
        });
        holder.setText(R.id.tv_news_source, bean.getSourceName());
        holder.setText(R.id.tv_news_time, DateUtils2.formatPublishTime(bean.getPublishTime(), false, false));


        setTheme(holder);
    }
}
