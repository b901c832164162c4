/*
 * Binds a card with one video player and a horizontal row of channel chips. Picking a chip
 * releases the current playback and loads the first news item of that channel into the player.
 * bindData stores the player and the channel list in fields, which bindVideoPlayer reads later
 * when a chip is tapped. selectedPosition lives on the holder, so it survives rebinds: each bind
 * passes it to a new TvChannelAdapter and loads that channel again, keeping the highlighted chip
 * and the loaded video in step. The adapter reports taps through a Consumer that leads back to
 * bindVideoPlayer.
 */
package com.dravator.basic.core.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.response.news.MultiTvChannelBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.StyleCardBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.List;
import java.util.function.Consumer;

import app.player.VideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

public class MultiTvChannelStyleHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Channel list from the last bind; bindVideoPlayer indexes into it.
     */
    private List<MultiTvChannelBean> multiTvChannelBeanList;
    /**
     * Player of the most recently bound row; bindVideoPlayer always writes to this one.
     */
    private XYVideoPlayer videoPlayer;
    /**
     * Index of the chosen channel. Only bindVideoPlayer changes it, and only after all its checks
     * pass.
     */
    private int selectedPosition = 0;


    public MultiTvChannelStyleHolder(NewsListAdapter newsListAdapter) {
        super(newsListAdapter);
    }

    /**
     * Each guard returns without changing the player or selectedPosition. For example, with 3
     * channels, position 3 returns at once, and so does a channel whose news list is empty. Only
     * the first news item of a channel is used.
     */
    private void bindVideoPlayer(int position) {
        if (multiTvChannelBeanList == null || position < 0 || position >= multiTvChannelBeanList.size()) {
            return;
        }
        MultiTvChannelBean multiTvChannelBean = multiTvChannelBeanList.get(position);
        if (multiTvChannelBean == null || multiTvChannelBean.getNewsItemBeanList() == null
                || multiTvChannelBean.getNewsItemBeanList().isEmpty()) {
            return;
        }
        NewsItemBean newsItemBean = multiTvChannelBean.getNewsItemBeanList().get(0);
        if (newsItemBean == null || newsItemBean.getArticleBean() == null) {
            return;
        }
        NewsArticleBean articleBean = newsItemBean.getArticleBean();
        selectedPosition = position;
        // The cover is set before the URL, so the player shows the channel's image until playback
        // starts.
        videoPlayer.setCoverImage(articleBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9, true);
        videoPlayer.setUpLazy(articleBean.getMoVideoPath(), true, null, null, null);
    }

    /**
     * A channel id from the adapter takes precedence, so every row in one channel gets the same
     * tag. Without one, the tag is the article or media id, and it is empty for null items, for
     * items of other types, or when the bean is missing.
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
        videoPlayer = holder.itemView.findViewById(com.dravator.basic.core.R.id.video_view);
        // A final copy lets the lambdas and the callback below act on this row's player even after
        // another bind overwrites the field.
        final XYVideoPlayer rowPlayer = videoPlayer;
        videoPlayer.setThumbPlay(true);//设置点击封面可播放
        videoPlayer.setPlayTag(getVideoTag(item));
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        // 音频焦点冲突时是否释放
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);//禁止滑动改变声音，亮度
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            rowPlayer.startWindowFullscreen(holder.getContext(), false, true);
        });
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // When a clip ends in fullscreen, the player leaves fullscreen first and then releases the
        // shared player.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (rowPlayer.isIfCurrentIsFullscreen()) {
                    rowPlayer.onBackFullscreen();
                }
                VideoManager.releaseVideoPlayer();
            }
        });

        StyleCardBean styleCardBean = item.getStyleCardBean();
        RecyclerView recyclerView = holder.itemView.findViewById(com.dravator.basic.core.R.id.rv_channel);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Lays the chips out from the end of the row instead of from the start.
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tap path: chip, then selectChannel, then this Consumer, then bindVideoPlayer, which
        // loads the tapped channel into the player.
        TvChannelAdapter tvChannelAdapter = new TvChannelAdapter(com.dravator.basic.core.R.layout.item_tv_channel, p -> {
            bindVideoPlayer((int) p);
        });
        // Set before the list, so the first convert calls already highlight the remembered chip.
        tvChannelAdapter.setSelectedPosition(selectedPosition);
        recyclerView.setAdapter(tvChannelAdapter);
        multiTvChannelBeanList = styleCardBean.getBroatcastBeanList();
        tvChannelAdapter.setList(multiTvChannelBeanList);
        // Restores the remembered channel on every bind; if that index no longer exists in the new
        // list, the player is left as set up above.
        bindVideoPlayer(selectedPosition);

    }

    /**
     * Chip adapter that tracks one highlighted index and reports taps through clickListener.
     */
    public static class TvChannelAdapter extends BaseQuickAdapter<MultiTvChannelBean, XYBaseViewHolder> {
        public int selectedPosition = 0;
        public Consumer<Integer> clickListener;

        public TvChannelAdapter(int layoutResId, Consumer<Integer> clickListener) {
            super(layoutResId);
            this.clickListener = clickListener;
        }

        @Override
        public void convert(@NonNull XYBaseViewHolder holder, MultiTvChannelBean item) {
            TextView textView = holder.getView(R.id.tv_channel_name);
            textView.setText(item.getChannelInfo().getTitle());
            // The position is read at convert time and captured by the click lambda below.
            int position = holder.getItemPosition();
            // The selected chip gets the filled background with white text; every other chip gets
            // the outlined background with red text.
            if (position == selectedPosition) {
                textView.setBackgroundResource(com.dravator.basic.core.R.drawable.shape_corner_11_red_bg);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(com.dravator.basic.core.R.drawable.shape_corner_11_red);
                textView.setTextColor(Color.parseColor("#FFDF5428"));
            }
            textView.setOnClickListener(v -> {
                selectChannel(position, v);
            });
        }


        /**
         * The order matters: the selection is stored, all chips are redrawn so the highlight
         * moves, the current playback is released, and only then is the new channel loaded through
         * the callback.
         */
        public final void selectChannel(int position, View v) {
            selectedPosition = position;
            notifyDataSetChanged();
            VideoManager.releaseVideoPlayer();
            clickListener.accept(position);
        }


        /**
         * Does not trigger a redraw, so it must be called before the list is set, as bindData
         * does.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
        }
    }
}
