/*
 * Binds a news item into the video player of a list row: it points the player at the item's video
 * and cover, preloads the next two covers, and forwards player buttons and playback events to the
 * adapter's playback callback. bindData stores the item id and player in fields, and the public
 * update methods (follow, comment, share, praise, network state) compare their id with that stored
 * id, so they only change the player of the last bound item. Detail and extra results kept in the
 * adapter's maps by item id are applied on a full bind and again on a partial rebind chosen by
 * payload flag. Comment taps open a popup whose count changes are written back to the player.
 */
package com.dravator.basic.core.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoControlView;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ShortVideoDetailAdapter;
import com.dravator.basic.core.widget.comment.MediaNewsCommentFragment;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.news.ShortVideoBindDataResult;
import com.dravator.module_uar.bean.param.PageInfoBean;

import java.util.HashMap;
import java.util.List;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.helper.StatisticParamsUtils;

import app.player.VideoManager;

public class NormalVerticalVideoHolder extends BaseShortVideoHolder<ShortVideoDetailAdapter, XYBaseViewHolder, NewsItemBean> {
    /**
     * Comment popup opened from this holder; opening a new one dismisses and replaces it.
     */
    private MediaNewsCommentFragment mCommentPop;
    /**
     * Player of the most recent bindData, null before the first bind; showUI and the id-gated
     * update methods other than setVideoNetStatus use it without a null check, so they need a
     * prior bind.
     */
    private XYVerticalPlayer videoPlayer;
    /**
     * Id of the most recently bound item; the update methods act only when their id equals it.
     */
    private String mPositionId;

    public NormalVerticalVideoHolder(ShortVideoDetailAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(final XYBaseViewHolder holder, final NewsItemBean bean, final int position) {
        // Set first so the update methods match this item from here on.
        mPositionId = bean.getId();
        videoPlayer = holder.getView(R.id.video_view);
        // Every listener below captures this local copy, so each keeps driving the player of this
        // binding even after a later bind reassigns the field.
        final XYVerticalPlayer videoPlayer = this.videoPlayer;
        videoPlayer.resetUi();
        videoPlayer.setShowChannelHomeBtn(getAdapter().isCommentEnabled());
        videoPlayer.setShowAlreadyPraiseBtn(getAdapter().isShareEnabled());
        videoPlayer.setItemId(bean.getId());
        videoPlayer.setLooping(true);
        // The tag joins the adapter's hash code and the item id as a string, e.g. hash 12345 and
        // id "a1" give "12345a1", so the same item in two adapters gets different tags.
        videoPlayer.setPlayTag(getAdapter().hashCode() + bean.getId());
        final String newsItemSaveCacheUrl = bean.getMoVideoPath();
        // With an empty or null video path the player gets no source at this bind.
        if (!TextUtils.isEmpty(newsItemSaveCacheUrl)) {
            videoPlayer.setUpLazy(newsItemSaveCacheUrl, true, null, null, null);
        }
        videoPlayer.setTag(bean);
        videoPlayer.setDetailed(false);
        videoPlayer.setItemData(bean);

        String videoUrl = "";
        // Subscribe-type items take the cover from the media bean, all others from the article
        // bean; a missing bean leaves the URL empty.
        if (NewsItemBean.isSubscribe(bean.getContentType())) {
            if (bean.getMediaBean() != null) {
                videoUrl = bean.getMediaBean().getCoverImg_s();
            }
        } else {
            if (bean.getArticleBean() != null) {
                videoUrl = bean.getArticleBean().getCoverImg_s();
            }
        }
        // An empty cover URL is passed with placeholder 0, the Android value for no resource,
        // while a non-empty one shows the 16:9 default image until the cover loads.
        videoPlayer.loadThumbImage(videoUrl, TextUtils.isEmpty(videoUrl) ? 0 : R.drawable.vc_default_image_16_9);
        try {
            int size = 0;
            if (getAdapter() != null && getAdapter().getData() != null) {
                size = getAdapter().getData().size();
            }
            // Preloading runs only when position lies inside the adapter's data and the row has a
            // context.
            if (position >= 0 && position < size && holder.itemView != null && holder.itemView.getContext() != null) {
                Activity activity = holder.itemView.getContext() instanceof Activity ? ((Activity) holder.itemView.getContext()) : null;
                // A non-Activity context passes this check; an Activity that is destroyed or
                // finishing skips preloading, since Glide rejects loads for a destroyed Activity.
                if (activity == null || !(activity.isDestroyed() || activity.isFinishing())) {
                    List<NewsItemBean> data = getAdapter() == null ? null : getAdapter().getData();
                    if (!(data == null || data.isEmpty())) {
                        // preload the covers of the next two items
                        for (int i = 1; i <= 2; i++) {
                            // For example, position 8 in a list of 10 preloads only item 9, and
                            // the last position preloads nothing; null items are skipped.
                            int nextPos = position + i;
                            if (nextPos >= 0 && nextPos < data.size()) {
                                NewsItemBean bean1 = data.get(nextPos);
                                if (bean1 == null) continue;
                                String nextCoverUrl = "";
                                if (NewsItemBean.isSubscribe(bean1.getContentType())) {
                                    if (bean1.getMediaBean() != null) {
                                        nextCoverUrl = bean1.getMediaBean().getCoverImg_s();
                                    }
                                } else if (bean1.getArticleBean() != null) {
                                    nextCoverUrl = bean1.getArticleBean().getCoverImg_s();
                                }

                                if (!TextUtils.isEmpty(nextCoverUrl)) {
                                    // preload() fetches into Glide's cache without a target view,
                                    // so the next rows' covers can show from cache.
                                    Glide.with(holder.itemView.getContext()).load(nextCoverUrl).preload();
                                }
                            }
                        }
                    }
                }

            }
        } catch (Throwable t) {
            // preloading is best effort
        }

        // INVISIBLE rather than GONE, so the title keeps its space in the layout.
        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        // Each callback reads getAdapter().getPlaybackCallback() when it fires, so a listener
        // changed after binding is still used. The position passed on is the one captured at bind
        // time.
        videoPlayer.setViewClickActionInterface(new XYVerticalPlayer.ViewActionListener() {
            @Override
            public void oneClick() {
                // Notifies the callback that this player is ready, then simulates a tap on the
                // start button so the normal start logic runs.
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onPlayerReady(bean.getId(), videoPlayer);
                }
                videoPlayer.getStartButton().performClick();
            }

            @Override
            public void commentClick(View view) {
                // Items without an article bean ignore comment taps, so no popup opens for them.
                NewsArticleBean articleBean = bean.getArticleBean();
                if (articleBean == null) {
                    return;
                }
                gotoCommentDetail(articleBean, holder);
            }

            @Override
            public void shareClick(View view) {
                // Each remaining button method forwards to one playback-callback method with the
                // bind-time position; a null callback makes the tap do nothing.
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onVideoPlay(position);
                }
            }

            @Override
            public void backClick(View view) {
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onVideoComplete(position);
                }
            }

            @Override
            public void followClick(View view) {
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onVideoPrepared(position);
                }
            }

            @Override
            public void praiseClick(View view) {
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onVideoSeek(position);
                }
            }

            @Override
            public void mediaClick(View view) {
                if (getAdapter().getPlaybackCallback() != null) {
                    // Also passes the playback position read from the player's video manager at
                    // the moment of the tap.
                    getAdapter().getPlaybackCallback().onProgressUpdate(position, videoPlayer.getGSYVideoManager().getCurrentPosition());
                }
            }

            @Override
            public void startTracking() {
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().startTracking();
                }
            }

            @Override
            public void stopTracking() {
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().stopTracking();
                }
            }

            @Override
            public void afterReleaseStopTracking(long startCurrentPos) {
                // After a drag ends, the start position is reported only when above 0, e.g. 0 is
                // skipped while 1500 is sent with the bind-time position; then the oneClick
                // sequence follows.
                if (startCurrentPos > 0 && getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onSeekComplete(startCurrentPos, position);
                }
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onPlayerReady(bean.getId(), videoPlayer);
                }
                videoPlayer.getStartButton().performClick();
            }

            @Override
            public void videoAlreadyPraiseClick(View view) {
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onVideoPause(position);
                }
            }

            @Override
            public void videoChannelHomeClick(View view) {
                if (getAdapter().getPlaybackCallback() != null) {
                    getAdapter().getPlaybackCallback().onVideoError(position);
                }
            }
        });
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);

        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                // The unqualified hashCode() resolves to the anonymous callback object, not the
                // holder, so all events of one binding share the same log prefix.
                LogUtils2.log(hashCode() + "onClickStartIcon: ");
                // Progress view is shown when the manager reports playing at the moment the start
                // icon is clicked, hidden otherwise.
                if (videoPlayer.getGSYVideoManager().isPlaying()) {
                    videoPlayer.getProgress().setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.getProgress().setVisibility(View.GONE);
                }
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onPrepared: ");
                if (videoPlayer.getProgress() != null) {
                    videoPlayer.getProgress().setVisibility(View.GONE);
                }
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onAutoComplete: ");

                // Completion, start error and stop show the progress view again; prepare and
                // resume hide it.
                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
                LogUtils2.log(hashCode() + "onClickStartError: ");

                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                LogUtils2.log(hashCode() + "onClickStop: ");

                videoPlayer.getProgress().setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onClickResume: ");

                videoPlayer.getProgress().setVisibility(View.GONE);
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onClickBlank: ");
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onClickStartThumb: ");
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                LogUtils2.log(hashCode() + "onPlayError: ");
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                super.onStartPrepared(url, objects);
                LogUtils2.log(hashCode() + "onStartPrepared: ");
                // The item's list-click statistic is reported here, once per start of preparation.
                onVideoStart(holder, bean, videoPlayer);
            }
        });
        // The two cached-data binds run after the click listener is installed, because
        // bindDetailData may call commentClick through getViewClickActionInterface to open the
        // popup.
        videoPlayer.hideBottomButtons();
        bindDetailData(holder, bean);
        bindShortVideoBindData(holder, bean);
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean bean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, bean, position, payloads);
        // Only the first payload is read and it must be an Integer: 100 reapplies the detail
        // result, 101 the extra bind data, any other value adds nothing to the base class's
        // handling; an empty list does only the base work.
        if (!payloads.isEmpty()) {
            final Integer flag = (Integer) payloads.get(0);
            if (flag == 100) {
                bindDetailData(holder, bean);
            } else if (flag == 101) {
                bindShortVideoBindData(holder, bean);
            }
        }
    }

    private void bindShortVideoBindData(XYBaseViewHolder holder, NewsItemBean bean) {
        // Looks the player up from the holder rather than the field, so a payload rebind targets
        // the row being updated.
        XYVerticalPlayer videoPlayer = holder.findViewById(R.id.video_view);
        HashMap<String, Object> bindData = getAdapter().getExtraMap();
        // Key absent leaves the player's bind data untouched; key present with a value that is not
        // a ShortVideoBindDataResult, including null, clears it to null.
        if (bindData != null && bindData.containsKey(bean.getId())) {
            final Object o = bindData.get(bean.getId());
            if (o instanceof ShortVideoBindDataResult) {
                if (videoPlayer != null) {
                    videoPlayer.setShortVideoBindData((ShortVideoBindDataResult) o);
                }
            } else {
                if (videoPlayer != null) {
                    videoPlayer.setShortVideoBindData(null);
                }
            }
        }
    }

    private void bindDetailData(XYBaseViewHolder holder, NewsItemBean bean) {
        // The comment flag, shield flag, comment count and share count are copied into the article
        // bean so gotoCommentDetail, which reads isComment and isShield from that bean, sees the
        // fresh values.
        HashMap<String, Object> detail = getAdapter().getContentMap();
        if (detail != null && detail.containsKey(bean.getId())) {
            final Object o = detail.get(bean.getId());
            if (o instanceof ArticleDetailResult) {
                ArticleDetailResult articleDetailResult = (ArticleDetailResult) o;
                int isComment = articleDetailResult.getIsComment();
                int isShield = articleDetailResult.getIsShield();
                int commentCount = articleDetailResult.getCommentCount();
                int shareCount = articleDetailResult.getShareCount();
                if (bean.getArticleBean() != null) {
                    bean.getArticleBean().setIsComment(isComment);
                    bean.getArticleBean().setCommentCount(commentCount);
                    bean.getArticleBean().setShareCount(shareCount);
                    bean.getArticleBean().setIsShield(isShield);
                }
                final XYVerticalPlayer videoPlayer = holder.findViewById(R.id.video_view);
                videoPlayer.setArticleDetail(articleDetailResult);
                // Sign type 2 opens comments automatically unless isComment is 0 and isShield is
                // 1: e.g. 0 and 1 skip, while 1 and 1 or 0 and 0 open.
                if (bean.getSignType() == 2 && (isComment != 0 || isShield != 1)) {
                    XYVerticalPlayer.ViewActionListener viewClickActionInterface = videoPlayer.getViewClickActionInterface();
                    if (viewClickActionInterface != null) {
                        viewClickActionInterface.commentClick(null);
                    }
                }

            }
        }
    }


    /**
     * @param articleBean 跳转评论
     */
    private void gotoCommentDetail(NewsArticleBean articleBean, XYBaseViewHolder holder) {
        // Dismissing the old popup first keeps at most one popup held by this holder.
        if (mCommentPop != null) {
            mCommentPop.dismiss();
            mCommentPop = null;
        }
        mCommentPop = MediaNewsCommentFragment.newInstance(
                articleBean.getId(),
                articleBean.getIsComment(),
                articleBean.getIsShield(),
                pageInfoBean(articleBean));
        // Adjusts the player's count by num. For example, 10 with add 2 gives 12, and 10 with
        // remove 1 gives 9. It uses the player of the holder the popup was opened from.
        final XYVerticalPlayer videoPlayer = holder.findViewById(R.id.video_view);
        mCommentPop.setCountListener((isAdd, num) -> {
            int curNum = videoPlayer.getCommentNum();
            videoPlayer.setCommentNum(isAdd ? (curNum + num) : (curNum - num));
        });
        // holder.getActivity() must be a FragmentActivity, since the popup is shown with its
        // support fragment manager.
        mCommentPop.show(((FragmentActivity) holder.getActivity()).getSupportFragmentManager());
    }

    private PageInfoBean pageInfoBean(NewsArticleBean bean) {
        // A null article bean yields an empty PageInfoBean rather than null.
        PageInfoBean pageInfoBean = new PageInfoBean();
        if (bean != null) {
            pageInfoBean.setContentType(bean.getContentType());
            pageInfoBean.setId(bean.getId());
            pageInfoBean.setTitle(bean.getTitle());
            pageInfoBean.setUrl(bean.getUrl());
            pageInfoBean.setPublishTime(bean.getPublishTime());
            pageInfoBean.setChannelId(bean.getChannelId());
            pageInfoBean.setChannelName(bean.getChannelName());
        }
        return pageInfoBean;
    }

    public void showUI() {
        // Uses the field, so it needs a prior bindData.
        videoPlayer.setRightVisibility(View.VISIBLE);
    }

    public void changeFollowState(boolean isFollow, String id) {
        // Ids other than the last bound one are ignored, so a reused holder only reacts to events
        // for its current item.
        if (TextUtils.equals(id, mPositionId)) {
            //关注用户
            videoPlayer.setFollowButtonVisible(isFollow);
        }
    }

    public void initComment(final String id, final int isComment, final int isBlacklist, final int commentNum) {
        if (TextUtils.equals(id, mPositionId)) {
            videoPlayer.setCommentInfo(commentNum, isComment, isBlacklist);
        }
    }

    public void initShare(int shareNum, String id) {
        if (TextUtils.equals(id, mPositionId)) {
            videoPlayer.setShareCount(shareNum);
        }
    }

    public void changePraise(String id, int isPraise, int praiseNum) {
        if (TextUtils.equals(id, mPositionId)) {
            //点赞
            videoPlayer.setPraiseInfo(praiseNum, isPraise);
        }
    }

    public void setVideoNetStatus(String id, String netState) {
        // Unlike the other update methods this one tolerates a missing player and ignores an empty
        // id.
        if (videoPlayer != null && !TextUtils.isEmpty(id) && TextUtils.equals(id, mPositionId)) {
            // "WIFI" hides the network banner, "MOBILE" shows it, and any other state changes
            // nothing.
            if (TextUtils.equals(netState, "WIFI")) {
                //关闭网络提示
                videoPlayer.setNetworkBgStatus(View.GONE);
            } else if (TextUtils.equals(netState, "MOBILE")) {
                // Playing state is read from the shared VideoManager instance, not this player;
                // only then is the start button tapped, on the full-screen player when full screen
                // or else on this one, and the progress timer restarted; full screen with no
                // full-window player taps nothing.
                if (VideoManager.getInstance().isPlaying()) {
                    if (videoPlayer.isIfCurrentIsFullscreen()) {
                        //全屏
                        GSYVideoControlView fullWindowPlayer = videoPlayer.getFullWindowPlayer();
                        if (fullWindowPlayer != null) {
                            fullWindowPlayer.getStartButton().performClick();
                            videoPlayer.startProgressTimer();
                        }
                    } else {
                        videoPlayer.getStartButton().performClick();
                        videoPlayer.startProgressTimer();
                    }
                }
                // 移动网络状态提示
                videoPlayer.setNetworkBgStatus(View.VISIBLE);
            }
        }
    }

    public void onVideoStart(XYBaseViewHolder holder, NewsItemBean bean, GSYBaseVideoPlayer gsyBaseVideoPlayer) {
        // Reports a list click statistic built from the item's parameters.
        AppStatisticUtils.getInstance().clickListNews(StatisticParamsUtils.getNewsParams(bean));
    }

    @Nullable
    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }
}
