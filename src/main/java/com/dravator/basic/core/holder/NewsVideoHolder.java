/*
 * Binds a news-feed entry, either an article or a subscribed-media item, to an inline video card
 * and tracks its playback. bindData sets up the shared player field: cover, titles, click routing
 * and the lazy play URL. It also registers callbacks that feed onVideoStart, onVideoStop and
 * onVideoEnd. Those hooks record statistics through onVideoStatisticStart and onVideoStatisticEnd,
 * which share the enterTime field, and onVideoEnd may post an event asking the list to play the
 * next position. setVideoNetStatus is meant to be called after bindData, since it matches the
 * incoming id against mPositionId, which only bindData sets.
 */
package com.dravator.basic.core.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.core.utils.PermissionUtils2;
import com.dravator.basic.core.widget.media.NorlaLioView;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.events.NewsListVideoAutoPlayEvent;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.HashMap;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import floatwindow.FloatWindowManager;

import app.helper.AppFeatureSwitch;
import app.helper.DateUtils2;
import app.helper.SiteConfig;
import app.helper.StatisticParamsUtils;
import app.helper.TextColorHelper;

import app.player.VideoManager;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class NewsVideoHolder extends NewsCardViewHolder {
    /**
     * Reassigned on every bindData, so setBottomInfo, setVideoNetStatus and the small-window click
     * act on the player from the most recent bind.
     */
    protected XYVideoPlayer videoPlayer;
    /**
     * Kept from the last bind so the small-window click can hand the same URL to the floating
     * player.
     */
    private String playUrl;
    /**
     * Timestamp taken when statistics start; onVideoStatisticEnd passes it to pageEnd so the
     * viewing time can be measured.
     */
    long enterTime;
    /**
     * Id of the article or media item last bound; setVideoNetStatus reacts only when its caller's
     * id matches this value.
     */
    private String mPositionId;
    /**
     * Read once per holder from the feature switch. It drives both the voice control's visibility
     * and the mute flag applied at each prepare.
     */
    private boolean isMutePlay = false;
    /**
     * Overlay shown on the card while the floating window is playing this same item.
     */
    private TextView rl_small_cover;

    public NewsVideoHolder(NewsListAdapter adapter) {
        super(adapter);
        isMutePlay = AppFeatureSwitch.isNewsListVideoPlayMute();
    }

    /**
     * For list pattern 8, lays a full-size view over the video container so that taps go to the
     * adapter's item click instead of the player. The overlay is reused when it already exists and
     * removed for other patterns, so recycled rows never stack duplicates.
     */
    private void addMaskCoverForVerticalVideo(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        ConstraintLayout container = (ConstraintLayout) holder.getViewOrNull(R.id.container_video);
        if (container != null) {
            // The overlay is found by the literal id 8, the same id it is given when created,
            // which makes later binds reuse it.
            View view = container.findViewById(8);
            if (bean.getMListpattern() == 8) {
                if (view == null) {
                    view = new View(holder.mContext);
                    view.setId(8);
                    // Pinning top and bottom to the parent stretches the mask over the whole
                    // container height.
                    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
                    lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    view.setLayoutParams(lp);
                    container.addView(view);
                }
                // Set again on every call so the captured position matches the row this holder is
                // now showing.
                view.setOnClickListener(v -> {
                    //视频信息流竖屏封面遮罩点击事件
                    if (getAdapter().getOnItemClickListener() != null) {
                        getAdapter().getOnItemClickListener().onItemClick(getAdapter(), v, position);
                    }
                });
            } else if (view != null) {
                container.removeView(view);
            }
        }
    }

    /**
     * After the base bottom info, lets the start button be tapped only while the paywall icon is
     * GONE; layouts without a paywall view leave clickability unchanged.
     */
    @Override
    public void setBottomInfo(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        super.setBottomInfo(holder, bean, position);
        ImageView ivPaywall = (ImageView) holder.getViewOrNull(R.id.iv_paywall);
        if (ivPaywall != null) {
            videoPlayer.getStartButton().setClickable(ivPaywall.getVisibility() == View.GONE);
        }
    }

    /**
     * Subclass hook; bindData applies it to the player's title view, which is hidden by default.
     */
    public int getPlayTitleVisible() {
        return View.GONE;
    }

    /**
     * Combined with the app-wide round-image flag in bindData to decide whether the container gets
     * a corner radius.
     */
    public boolean isCoverImageRound() {
        return true;
    }

    /**
     * Subclass hook deciding whether the title is also drawn over the video cover.
     */
    public boolean isShowVideoCoverTitle() {
        return true;
    }

    /**
     * Subclass hook; when true, the title color reflects whether the item has already been read.
     */
    public boolean isReadDistinguished() {
        return true;
    }

    /**
     * Network change for one card: WIFI hides the network overlay, while MOBILE stops any running
     * playback and shows the overlay. Any other status, an empty id, or an id other than
     * mPositionId leaves the card untouched.
     */
    public void setVideoNetStatus(String currentId, String netStatus) {
        if (videoPlayer != null && !TextUtils.isEmpty(currentId) && TextUtils.equals(currentId, mPositionId)) {
            if (TextUtils.equals(netStatus, "WIFI")) {
                videoPlayer.setNetworkBgStatus(View.GONE);
            } else if (TextUtils.equals(netStatus, "MOBILE")) {
                // Playback is stopped by simulating a tap on the start button, so the player's own
                // play/pause handling runs.
                if (VideoManager.getInstance().isPlaying()) {
                    // In fullscreen the visible controls belong to the full-window player, so its
                    // button is tapped instead; if that player is null nothing is paused, but the
                    // overlay is still shown.
                    if (videoPlayer.isIfCurrentIsFullscreen()) {
                        GSYVideoControlView fullView = videoPlayer.getFullWindowPlayer();
                        if (fullView != null)
                            fullView.getStartButton().performClick();
                    } else {
                        videoPlayer.getStartButton().performClick();
                    }
                }
                videoPlayer.setNetworkBgStatus(View.VISIBLE);
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean bean, int position) {
        // Base card data is bound first; the content branch below calls setBottomInfo again once
        // videoPlayer is assigned.
        super.bindData(holder, bean, position);
        setBottomShareCommentPraise(holder, bean, position);
        rl_small_cover = holder.getViewOrNull(R.id.rl_small_cover);
        if (rl_small_cover != null) {
            // An empty listener still makes the overlay clickable, so taps on it are consumed and
            // don't reach the player underneath.
            rl_small_cover.setOnClickListener(v -> {
            });
            // Visible only when a floating window is open and the app's current content id equals
            // this item's id.
            if (FloatWindowManager.isShowing() && bean.getId().equals(CoreApplication.instance().getContentId())) {
                rl_small_cover.setVisibility(View.VISIBLE);
            } else {
                rl_small_cover.setVisibility(View.GONE);
            }
        }

        videoPlayer = holder.getView(R.id.video_view);
        videoPlayer.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);

        videoPlayer.setThumbPlay(true);
        videoPlayer.setContentId(bean.getContentId());
        videoPlayer.setContentTitle(bean.getTitle());
        videoPlayer.setContentType(bean.getContentType());
        videoPlayer.setShowSmall(true);
        videoPlayer.setDetailed(false);
        videoPlayer.setUnPlay(getAdapter().isShowAudioIcon());
        // Reset on every bind because a recycled row may still show the overlay from a previous
        // item on mobile data.
        videoPlayer.setNetworkBgStatus(View.GONE);
        videoPlayer.setOnlyHideBottomProgress(true);
        // The close icon is shown only in adapter pattern 107 and only for items that are not
        // fixed.
        holder.setVisibility(R.id.iv_news_close, getAdapter().listPattern == 107 && !bean.isFixed() ? View.VISIBLE : View.GONE);
        ImageView closePic = (ImageView) holder.getViewOrNull(R.id.iv_news_close);
        if (null != closePic) {
            closePic.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
                }
            });
        }

        // Shared by the thumbnail layout and the play thumb so that both report this row's
        // position to the adapter's item click listener.
        View.OnClickListener onClickListener = v -> {
            NewsListAdapter adapter = getAdapter();
            if (adapter != null) {
                OnItemClickListener itemClickListener2 = adapter.getOnItemClickListener();
                if (itemClickListener2 != null) {
                    itemClickListener2.onItemClick(adapter, v, position);
                }
            }
        };
        GSYVideoControlView gsyVideoControlView = videoPlayer;
        if (gsyVideoControlView != null) {
            View thumbImageViewLayout = gsyVideoControlView.getThumbImageViewLayout();
            View ivPlayThumb = videoPlayer.getIvPlayThumb();
            if (thumbImageViewLayout != null) {
                thumbImageViewLayout.setOnClickListener(onClickListener);
            }
            if (ivPlayThumb != null) {
                ivPlayThumb.setOnClickListener(onClickListener);
            }
        }

        RCRelativeLayout layout = holder.getViewOrNull(R.id.container);
        if (layout != null) {
            // A rounded radius needs both the app flag and the hook. With site option 38 it is
            // 8dp, for example 24px at density 3; otherwise it is the media-tab style value in dp.
            if (BaseApplication.instance().isRoundImg() && isCoverImageRound()) {
                layout.setRadius(SizeUtils.dp2px(SiteConfig.isSiteOption38() ? 8.0F : AppFeatureSwitch.getMediaTabStyle()));
            } else {
                layout.setRadius(0);
            }
        }

        holder.setVisibility(R.id.ll_subscribe_info, View.GONE);
        // Both listeners are put back to the player on every bind, because the VR branch replaces
        // them and a recycled row would otherwise keep opening the VR screen.
        videoPlayer.getSurface_container().setOnClickListener(videoPlayer);
        videoPlayer.getStartButton().setOnClickListener(videoPlayer);
        // Items that are neither articles nor subscriptions get no play URL or cover, and
        // mPositionId keeps the value from the previous bind.
        if (bean.isArticle()) {
            NewsArticleBean articleBean = bean.getArticleBean();
            mPositionId = articleBean.getId();
            videoPlayer.setCoverImage(articleBean.getMCoverImg_s(), R.drawable.vc_default_image_16_9, true);
            // A duration of 0 leaves the cover's duration label empty.
            videoPlayer.setCoverDurationTxt(articleBean.getDuration() != 0 ? DateUtils2.formatDuration(articleBean.getDuration()) : "");
            String showTitle = bean.getTitle();
            holder.setText(R.id.tv_news_title, showTitle);

            TextView tvNewsTitle = (TextView) holder.getView(R.id.tv_news_title);
            holder.handleNewsTitleLines(tvNewsTitle);
            if (isShowVideoCoverTitle()) {
                videoPlayer.setCoverTitle(showTitle);
            }
            if (isReadDistinguished()) {
                TextColorHelper.applyReadColor(tvNewsTitle, articleBean.getId());
            }

            // Articles tagged VR open the VR video screen from both the surface and the start
            // button instead of playing inline.
            if (!TextUtils.isEmpty(articleBean.getTally()) && articleBean.getTally().contains("VR")) {
                videoPlayer.getSurface_container().setOnClickListener(view -> {
                    // Only the surface path copies the list item's praise count onto the article
                    // before navigating.
                    articleBean.setPraiseCount(bean.getPraiseCount());
                    ARouter.getInstance().build("/news/VRVideoActivity").withParcelable("data", articleBean).navigation();
                });
                videoPlayer.getStartButton().setOnClickListener(view -> {
                    ARouter.getInstance().build("/news/VRVideoActivity").withParcelable("data", articleBean).navigation();
                });
            }
            videoPlayer.setActivityMatchUrl(articleBean.getMoVideoPath());
            videoPlayer.setUpLazy(articleBean.getPlayUrl(), true, null, null, null);
            // Cached for the small-window button, which needs the URL after the inline player has
            // been released.
            playUrl = articleBean.getPlayUrl();
            videoPlayer.setPlayTag(getVideoTag(bean));
            videoPlayer.setPlayPosition(position);
            videoPlayer.getTvTotalTime().setVisibility(View.GONE);
            // Run again now that videoPlayer belongs to this row, so the paywall check gates this
            // row's start button.
            setBottomInfo(holder, bean, position);
        } else if (bean.isSubscribe()) {
            MediaBean mediaBean = bean.getMediaBean();
            mPositionId = mediaBean.getId();
            // The short title is preferred and the full title is used only when the short one is
            // empty.
            String showTitle = TextUtils.isEmpty(mediaBean.getShorttitle()) ? mediaBean.getTitle() : mediaBean.getShorttitle();
            if (isShowVideoCoverTitle()) {
                videoPlayer.setCoverTitle(showTitle);
            }
            holder.setText(R.id.tv_news_title, showTitle);
            TextView tvNewsTitle = (TextView) holder.getView(R.id.tv_news_title);
            holder.handleNewsTitleLines(tvNewsTitle);
            if (isReadDistinguished()) {
                TextColorHelper.applyReadColor(tvNewsTitle, mediaBean.getId());
            }
            videoPlayer.setCoverImage(mediaBean.getCoverImg_s(), R.drawable.vc_default_image_16_9, true);
            videoPlayer.setActivityMatchUrl(mediaBean.getMoVideoPath());
            videoPlayer.setUpLazy(mediaBean.getPlayUrl(), true, null, null, null);
            videoPlayer.setCoverDurationTxt(mediaBean.getDuration() != 0 ? DateUtils2.formatDuration(mediaBean.getDuration()) : "");
            playUrl = mediaBean.getPlayUrl();
            videoPlayer.setPlayTag(getVideoTag(bean));
            videoPlayer.setPlayPosition(position);
            videoPlayer.getTvTotalTime().setVisibility(View.GONE);
            setBottomInfo(holder, bean, position);
        }

        //自媒体头部信息
        setSubscribeHeader(holder, bean, position);

        // iv_calendar
        ImageView ivCalendar = (ImageView) holder.getViewOrNull(R.id.iv_calendar);
        if (ivCalendar != null) {
            ivCalendar.setOnClickListener(v -> {
                if (getAdapter().getItemViewClickListener() != null) {
                    getAdapter().getItemViewClickListener().itemViewClick(getAdapter(), v, position);
                }
            });
        }

        //设置标题
        videoPlayer.getTitleTextView().setVisibility(getPlayTitleVisible());
        //设置返回键
        videoPlayer.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        videoPlayer.getFullscreenButton().setOnClickListener(v -> videoPlayer.startWindowFullscreen(
                holder.getContext(),
                false,
                true));

        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setVoiceVisibility(isMutePlay);
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                // The mute switch is applied again at every prepare, because entering fullscreen
                // clears it (see onEnterFullscreen).
                VideoManager.getInstance().setNeedMute(isMutePlay);
                NewsVideoHolder.this.onVideoStart(holder, bean, videoPlayer);
            }

            @Override
            public void onComplete(String url, Object... objects) {
                super.onComplete(url, objects);
                NewsVideoHolder.this.onVideoStop(holder, bean, videoPlayer);
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                super.onPlayError(url, objects);
                // A play error is handled like auto-completion, so a failing item also hands off
                // to the next position.
                NewsVideoHolder.this.onVideoEnd(holder, bean, videoPlayer, position);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                VideoManager.getInstance().setNeedMute( false);

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                NewsVideoHolder.this.onVideoEnd(holder, bean, videoPlayer, position);
            }
        });
        // Releases the shared player when it is playing and this row's item view is not focusable.
        if (videoPlayer.getGSYVideoManager() != null && !holder.itemView.isFocusable() && videoPlayer.getGSYVideoManager().isPlaying()) {
            VideoManager.releaseVideoPlayer();
        }
        // Pattern 111 shows the praise count with a praised or unpraised icon; every other pattern
        // hides the count.
        if (getAdapter().listPattern == 111) {
            TextView likeView = holder.getTextView(R.id.tv_praise_count);
            likeView.setVisibility(View.VISIBLE);
            likeView.setText(NumberFormatUtils.formatCount(bean.getMediaDetailPraiseCount()));
            Drawable drawable;
            if (bean.mediaNewsIsPraise()) {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_praise);
            } else {
                drawable = ContextCompat.getDrawable(holder.getContext(), R.drawable.ic_un_praise);
            }
            // 点赞图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeView.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.setVisibility(R.id.tv_praise_count, View.GONE);
        }
        // Moves playback to a floating window when the overlay permission is granted; without it
        // the tap does nothing.
        videoPlayer.getmIvShowSmall().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //悬浮窗
                if (PermissionUtils2.checkOverlayPermission(videoPlayer.getContext())) {
                    // Read before the release, which would discard the position, so the floating
                    // player can resume at the same point.
                    long currentPosition = videoPlayer.getGSYVideoManager().getCurrentPosition();
                    VideoManager.releaseVideoPlayer();
                    NorlaLioView view = new NorlaLioView(AppContextProvider.getContext());
                    view.setUp(playUrl, bean.getId(), bean.getContentType(), bean.getTitle(), currentPosition, false);
                    // The window is 224x126dp at the bottom-right. With 3x density on a
                    // 1080x2340px screen, x = 1080 - 672 = 408 and y = 2340 - 678 = 1662, so its
                    // bottom edge sits 300px (100dp) above the screen bottom.
                    FloatWindowManager.with(AppContextProvider.getContext())
                            .setView(view)
                            .setWidth(DensityUtils2.dp2px(224.0F))
                            .setHeight(DensityUtils2.dp2px(126.0F))
                            .setX(DensityUtils2.getScreenWidth(AppContextProvider.getContext()) - DensityUtils2.dp2px(224.0F))
                            .setY(DensityUtils2.getScreenHeight(AppContextProvider.getContext()) - DensityUtils2.dp2px(226.0F))
                            .setMoveType(2)
                            .setDesktopShow(false)
                            .build();
                    FloatWindowManager.get().show();
                }
            }
        });
    }

    /**
     * Uses the adapter's channel id when a channel is set, otherwise the article or media id. It
     * returns an empty string for a null bean, a missing inner bean or any other item type.
     */
    public String getVideoTag(NewsItemBean bean) {
        String channelId;
        if (getAdapter().getChannel() != null) {
            return getAdapter().getChannel().getId();
        } else {
            if (bean == null) {
                return "";
            }
            if (bean.isArticle()) {
                NewsArticleBean articleBean = bean.getArticleBean();
                if (articleBean == null) {
                    return "";
                }
                channelId = articleBean.getId();
            } else if (bean.isSubscribe()) {
                MediaBean mediaBean = bean.getMediaBean();
                if (mediaBean == null) {
                    return "";
                }
                channelId = mediaBean.getId();
            } else {
                return "";
            }
        }
        return channelId;
    }

    public void onVideoStart(XYBaseViewHolder holder, NewsItemBean bean, GSYBaseVideoPlayer player) {
        onVideoStatisticStart(bean);
    }

    /**
     * Closes the statistics, leaves fullscreen if needed, then releases the shared player. With
     * auto-play enabled it posts the next position (4 becomes 5) together with the fullscreen flag
     * and the tag, leaving the next row to the receiver.
     */
    public void onVideoEnd(XYBaseViewHolder holder, NewsItemBean bean, GSYBaseVideoPlayer player, int playPosition) {
        onVideoStatisticEnd(bean);
        boolean isFull = player.isIfCurrentIsFullscreen();
        if (isFull) {
            player.onBackFullscreen();
        }
        VideoManager.releaseVideoPlayer();
        if (AppFeatureSwitch.isAutoPlayVideoInNewsList()) {
            EventBus.getDefault().post(new NewsListVideoAutoPlayEvent(playPosition + 1, isFull, getVideoTag(bean)));
        }
    }

    /**
     * Closes the statistics only; unlike onVideoEnd it leaves the player and fullscreen state
     * alone.
     */
    public void onVideoStop(XYBaseViewHolder holder, NewsItemBean bean, GSYBaseVideoPlayer player) {
        onVideoStatisticEnd(bean);
    }

    public void onVideoStatisticStart(NewsItemBean bean) {
        // The adapter's channel takes priority, and the item's own channel fills in whichever of
        // the id or the name is empty.
        String topChannelId = getAdapter().getChannelId();
        String topChannelTitle = getAdapter().getChannelName();
        // 列表页
        String channelId = TextUtils.isEmpty(topChannelId) ? bean.getChannelId() : topChannelId;
        String channelName = TextUtils.isEmpty(topChannelTitle) ? bean.getChannelName() : topChannelTitle;
        // 计时
        enterTime = System.currentTimeMillis();
        HashMap<String, String> statisticParams = StatisticParamsUtils.buildNewsParams(channelId, channelName, bean);
        // 点击信息数据统计
        AppStatisticUtils.getInstance().clickListNews(statisticParams);
        // 开始浏览数据统计
        AppStatisticUtils.getInstance().pageStart(statisticParams);
        //添加浏览记录Id
        AppStatisticUtils.getInstance().addVisitNewsId(bean.getId());
        //视频播放数据统计
        AppStatisticUtils.getInstance().videoPlay(statisticParams);
    }

    /**
     * Must follow onVideoStatisticStart, because pageEnd measures from the enterTime that method
     * stored, and it removes the id that method added.
     */
    public void onVideoStatisticEnd(NewsItemBean bean) {
        String topChannelId = getAdapter().getChannelId();
        String topChannelTitle = getAdapter().getChannelName();
        String channelId = TextUtils.isEmpty(topChannelId) ? bean.getChannelId() : topChannelId;
        String channelName = TextUtils.isEmpty(topChannelTitle) ? bean.getChannelName() : topChannelTitle;
        // 浏览结束信息数据统计
        AppStatisticUtils.getInstance().pageEnd(enterTime, StatisticParamsUtils.buildNewsParams(channelId, channelName, bean));
        //删除浏览记录Id
        AppStatisticUtils.getInstance().removeVisitNewsId(bean.getId());
    }
}
