/*
 * Binds one live-stream item in a vertical short-video list to an XYVerticalPlayer. When the live
 * state is 2, it uses the live title and HLS URL; otherwise it uses the review title and review
 * URL. These are set up lazily with looping and a cover image, and most of the player's overlay
 * controls are hidden or fixed. A payload of 100 re-applies only the right-side visibility and the
 * enter-room area, based on showLiveCoverInfo. The bound player is kept in a field and exposed
 * through getVideoPlayer.
 */
package com.dravator.basic.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.ShortVideoDetailAdapter;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.XYVerticalPlayer;
import com.dravator.basic.dao.model.response.news.LiveNewBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

public class DgTdLiveVideoHolder extends BaseItemHolder<ShortVideoDetailAdapter, XYBaseViewHolder, NewsItemBean> {

    /**
     * Replaced on each bind and null until the first bind, which is why the getter is marked
     * nullable.
     */
    private XYVerticalPlayer videoPlayer;

    public DgTdLiveVideoHolder(ShortVideoDetailAdapter adapter) {
        super(adapter);
    }

    @Nullable
    public XYVerticalPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Override
    public void bindData(XYBaseViewHolder holder, final com.dravator.basic.dao.model.response.news.NewsItemBean newsItemBean, int position) {
        videoPlayer = holder.getView(R.id.video_view);
        videoPlayer.setShowChannelHomeBtn(false);
        videoPlayer.setShowAlreadyPraiseBtn(false);
        videoPlayer.setItemId(newsItemBean.getId());
        videoPlayer.setLooping(true);
        videoPlayer.setPlayTag(newsItemBean.getId());
        LiveNewBean liveNewBean = newsItemBean.getNewLiveBean();
        String liveUserName=liveNewBean.getLiveUserName();
        // State 2 picks the live title and any other state picks the review title; the same test
        // picks the URL below.
        String liveTitle=liveNewBean.getLiveState()==2?liveNewBean.getLiveTitle():liveNewBean.getReviewTitle();
        // The user name gets an "@" prefix, and the third text is left empty.
        videoPlayer.setTextInfo("@"+liveUserName,liveTitle, "");
        String hlsUrl=liveNewBean.getLiveState()==2?liveNewBean.getHlsUrl():liveNewBean.getReviewUrl();
        // When the chosen URL is empty, setUpLazy is skipped.
        if (!TextUtils.isEmpty(hlsUrl)) {
            videoPlayer.setUpLazy(hlsUrl, true, null, null, null);
        }
        videoPlayer.setTag(newsItemBean);
        videoPlayer.setDetailed(false);
        // The background image is used when present, and the cover image is the fallback.
        String mCover = TextUtils.isEmpty(liveNewBean.getLiveBackgroundImg())? liveNewBean.getLiveCoverImg():liveNewBean.getLiveBackgroundImg();
        videoPlayer.loadCoverImage(mCover, R.drawable.vc_default_image_9_16);
        videoPlayer.getTitleTextView().setVisibility(View.INVISIBLE);
        videoPlayer.setPlayPosition(position);
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.setReleaseWhenLossAudio(true);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        videoPlayer.setShowFullPlayButton(false);
        videoPlayer.getTvExpandCollapse().setText("");
        videoPlayer.getGroupSeekProgress().setVisibility(View.GONE);
        View clBottomContent=videoPlayer.getClBottomContent();
        // Padding and bottom margin are set to zero; the cast requires the bottom content's layout
        // params to be RelativeLayout params.
        clBottomContent.setPadding(0,0,0,0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clBottomContent.getLayoutParams();
        params.bottomMargin=0;
        clBottomContent.setLayoutParams(params);
        ImageDisplayUtils.showApng(holder.getContext(), holder.getImageView(R.id.iv_live_state), R.drawable.ic_dg_living, -1);

        // An empty listener makes this area clickable, so it consumes taps without acting on them.
        holder.getView(R.id.fl_click_enter_live_room).setOnClickListener(v -> {
        });
        // Entering the room opens the live item's share URL.
        holder.getView(R.id.ll_click_enter_live_room).setOnClickListener(v -> {

                NavigationUtils.openUrl(holder.getContext(), liveNewBean.getShareUrl());
        });
        // Uses the same visibility rule as the payload path below, so the two should be changed
        // together.
        if (newsItemBean.getNewLiveBean().showLiveCoverInfo()){
            videoPlayer.setRightVisibilityPair(View.GONE,View.VISIBLE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
        }else{
            videoPlayer.setRightVisibility(View.GONE);
            holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
        }
    }

    @Override
    public void bindDataPayloads(XYBaseViewHolder holder, NewsItemBean itemBean, int position, List<Object> payloads) {
        super.bindDataPayloads(holder, itemBean, position, payloads);
        if (!payloads.isEmpty()) {
            // Only the first payload is read, and it is cast directly to int.
            Object payload = payloads.get(0);
            int type = (int) payload;
            if (type == 100) {
                // Looked up from the holder rather than taken from the field, so it acts on this
                // holder's own player view.
                XYVerticalPlayer videoPlayer = holder.findViewById(R.id.video_view);
                if (itemBean.getNewLiveBean().showLiveCoverInfo()) {
                    videoPlayer.setRightVisibilityPair(View.GONE, View.VISIBLE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.setRightVisibility(View.GONE);
                    holder.getView(R.id.fl_click_enter_live_room).setVisibility(View.GONE);
                }
            }
        }
    }
}
