/*
 * Multi-type adapter for a vertical short-video detail feed of NewsItemBean. The constructor
 * registers three view types. Type 3 (DgTdLiveVideoHolder) is used for every item while
 * channelType equals "dgzhubotandian". Otherwise subscribed content gets type 1
 * (MediaVerticalVideoHolder) and all other items get type 2 (NormalVerticalVideoHolder). The
 * public fields are screen-wide settings that holders can read through the getters, and the
 * PlaybackCallback receives player events tagged with adapter positions. setChannelType has to run
 * before items are bound for type 3 to apply to them.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.core.R;
import com.dravator.basic.core.holder.BaseItemHolder;
import com.dravator.basic.core.holder.DgTdLiveVideoHolder;
import com.dravator.basic.core.holder.MediaVerticalVideoHolder;
import com.dravator.basic.core.holder.NormalVerticalVideoHolder;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;

import java.util.HashMap;

public class ShortVideoDetailAdapter extends MultiItemRecyclerAdapter<NewsItemBean, XYBaseViewHolder> {
    /**
     * Stored and returned by getExtraMap; no logic in this class reads it.
     */
    public HashMap<String, Object> extraMap;
    /**
     * Maps a content id to either a MediaBean or an ArticleDetailResult; addPraiseToContent looks
     * beans up here.
     */
    public HashMap<String, Object> contentMap;
    public boolean commentEnabled;
    public boolean shareEnabled;
    public PlaybackCallback playbackCallback;
    public String channelType;
    /**
     * Starts false, so unless it is set to true, every bind clears the praise flag on the item's
     * bean.
     */
    public boolean praiseEnabled;

    /**
     * Convenience constructor with no maps and with comments and sharing both enabled.
     */
    public ShortVideoDetailAdapter(Context context) {
        this(context, null, null, true, true);
    }

    @Override
    public void onBindViewHolder(XYBaseViewHolder holder, int position) {
        // Turn off praise on the item when praise is not enabled
        if (!praiseEnabled) {
            // The bean held in the data list is changed in place, so the cleared flag stays after
            // the bind.
            NewsItemBean item = getItem(position);
            // Subscribed items keep the praise flag on their MediaBean and others on their
            // NewsArticleBean. A missing bean is left alone.
            if (item.isSubscribe()) {
                MediaBean mediaBean = item.getMediaBean();
                if (mediaBean != null) {
                    mediaBean.setOpenPraise(0);
                }
            } else {
                NewsArticleBean articleBean = item.getArticleBean();
                if (articleBean != null) {
                    articleBean.setOpenPraise(0);
                }
            }
        }
        // The base bind runs after the flags are cleared, so holders see openPraise as 0.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public BaseItemHolder newViewHolder(int viewType, String tag) {
        return super.newViewHolder(viewType, tag);
    }

    /**
     * Types 1 and 2 share item_short_video and differ only in holder class; type 3 has its own
     * layout.
     */
    public ShortVideoDetailAdapter(Context context, HashMap<String, Object> contentMap, HashMap<String, Object> extraMap, boolean commentEnabled, boolean shareEnabled) {
        super(context);
        this.contentMap = contentMap;
        this.extraMap = extraMap;
        this.commentEnabled = commentEnabled;
        this.shareEnabled = shareEnabled;
        registerItemType(1, R.layout.item_short_video, MediaVerticalVideoHolder.class);
        registerItemType(2, R.layout.item_short_video, NormalVerticalVideoHolder.class);
        registerItemType(3, R.layout.item_dg_td_live, DgTdLiveVideoHolder.class);
    }

    @Override
    public int getItemType(NewsItemBean item) {
        // Checked before the content type, so this channel overrides it. A null channelType makes
        // TextUtils.equals return false.
        if (TextUtils.equals(channelType, "dgzhubotandian")) {
            return 3;
        }

        if (NewsItemBean.isSubscribe(item.getContentType())) {
            return 1;
        }
        return 2;
    }

    @Override
    public String getItemKey(NewsItemBean newsItemBean) {
        // Items are keyed by their id.
        return newsItemBean.getId();
    }

    /**
     * Returns the value from the bean's addPraise. It returns 0 when contentMap is null, when the
     * id is absent, or when the stored value is neither a MediaBean nor an ArticleDetailResult.
     * For example, an id mapped to a String gives 0.
     */
    public int addPraiseToContent(String id, boolean isIncrease) {
        if (contentMap != null && contentMap.containsKey(id)) {
            Object bean = contentMap.get(id);
            if (bean instanceof MediaBean) {
                return ((MediaBean) bean).addPraise(isIncrease);
            } else if (bean instanceof ArticleDetailResult) {
                return ((ArticleDetailResult) bean).addPraise(isIncrease);
            }
        }
        return 0;
    }

    public PlaybackCallback getPlaybackCallback() {
        return playbackCallback;
    }

    public void setPlaybackCallback(PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    public HashMap<String, Object> getContentMap() {
        return contentMap;
    }

    public HashMap<String, Object> getExtraMap() {
        return extraMap;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    /**
     * Player events keyed by adapter position. onVideoPause and onVideoError have empty default
     * bodies, so implementers must supply every other method.
     */
    public interface PlaybackCallback {

        void onVideoPrepared(int adapterPosition);

        void onProgressUpdate(int adapterPosition, long position);

        void onVideoComplete(int adapterPosition);

        default void onVideoPause(int adapterPosition) {
        }

        void onVideoPlay(int adapterPosition);

        default void onVideoError(int adapterPosition) {
        }

        /**
         * Hands over the player instance along with the id of the content it now plays.
         */
        void onPlayerReady(String newId, XYVerticalPlayer player);

        void onSeekComplete(long seekPosition, int adapterPosition);

        void onVideoSeek(int adapterPosition);

        void startTracking();

        void stopTracking();
    }
}
