/*
 * Shows one advert below detail content, either as a picture or as an auto-playing, looping video.
 * setAdvertData() releases any earlier video, then rebuilds the children for the new advert or
 * hides the view when there is none. A tap on either kind goes through onAdvertClick(), which
 * filters rapid repeat taps, reports the click and opens the advert's link. pauseVideo(),
 * resumeVideo() and releaseVideo() act on the stored VideoManager and leave audio- and
 * voice-tagged playback alone.
 */
package com.dravator.basic.news.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.utils.ImageDisplayUtils;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertFileBean;
import com.dravator.basic.news.R;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.List;

import app.helper.AdvertManager;

import app.player.VideoManager;

import app.route.UserInfoManager;

public class DetailAvertView extends FrameLayout {

    public Context context;
    /**
     * Set only by addVideoAdvert(); the pause, resume and release methods do nothing while it is
     * null.
     */
    public VideoManager videoManager;

    public DetailAvertView(@NonNull Context context) {
        this(context, null);
    }

    public DetailAvertView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailAvertView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

    }

    public void setAdvertData(AdvertBean advertData){
        // The previous video is released before the null check, so even a null advert stops
        // earlier playback.
        releaseVideo();

        // For null the view is only hidden: removeAllViews() is skipped, so the old children stay
        // attached but are not shown.
        if(advertData == null){
            setVisibility(View.GONE);
            return;
        }

        removeAllViews();
        setVisibility(View.VISIBLE);

        if(advertData.isVideo()){
            addVideoAdvert(advertData);
        }else{
            addPictureAdvert(advertData);
        }
    }

    /**
     * The fast-click filter runs before the report, so a double tap is reported once. The click is
     * reported even when the advert has no URL to open.
     */
    public final void onAdvertClick(AdvertBean advertBean){
        if(advertBean == null){
            return;
        }

        if(FastClickUtils.isFastClick()){
            return;
        }

        AdvertManager.getInstance().reportClick(advertBean);

        String url = advertBean.getAdvertUrl();
        if(TextUtils.isEmpty(url)){
            return;
        }

        NavigationUtils.openUrl(context,url);
    }

    /**
     * Only the first picture is used. If the list is empty or its first entry is null, the layout
     * is still added showing just the label.
     */
    public final void addPictureAdvert(AdvertBean advertData) {
        if(advertData == null){
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_advert_picture, null);
        List<AdvertFileBean> picList = advertData.getPicList();

        if(picList != null && !picList.isEmpty()){
            AdvertFileBean advertFileBean = picList.get(0);
            if(advertFileBean != null){
                String ratio = advertFileBean.getRatio();
                // A missing ratio or one without a colon falls back to 16:9. For example, "4:3" is
                // kept and "1.5" becomes "16:9".
                if(TextUtils.isEmpty(ratio) || !ratio.contains(":")){
                    ratio = "16:9";
                }
                ImageView iv_news_pic = layout.findViewById(R.id.iv_news_pic);
                ImageDisplayUtils.getInstance().applyAspectRatio(context,iv_news_pic,1,ratio,24);
                iv_news_pic.setOnClickListener(v->onPictureClick(advertData,v));
                // The cast requires iv_news_pic in layout_advert_picture to be an RCImageView. The
                // corner radius is 3 dp when the app uses rounded images and 0 otherwise.
                RCImageView rc_iv_news_pic = (RCImageView) iv_news_pic;
                if (BaseApplication.instance().isRoundImg()) {
                    rc_iv_news_pic.setRadius(SizeUtils.dp2px(3));
                } else {
                    rc_iv_news_pic.setRadius(0);
                }
                ImageLoader2.loadImage(
                        0,
                        context,
                        iv_news_pic,
                        advertFileBean.getUrl(),
                        R.drawable.vc_default_image_16_9,
                        R.drawable.vc_default_image_16_9);
            }
        }

        // An empty label falls back to a fixed default text.
        String label = advertData.getLabel();
        if(TextUtils.isEmpty(label)){
            label = "广告";
        }

        TextView tv_label = layout.findViewById(R.id.tv_label);
        tv_label.setText(label);

        addView(layout);
    }

    public final void onPictureClick(AdvertBean advertBean, View view) {
        onAdvertClick(advertBean);
    }

    public final void addVideoAdvert(AdvertBean advertBean) {
        if(advertBean == null){
            return;
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_advert_video, null);
        RCRelativeLayout container = layout.findViewById(R.id.container);
        if (container != null) {
            if (BaseApplication.instance().isRoundImg()) {
                container.setRadius(SizeUtils.dp2px(4));
            } else {
                container.setRadius(0);
            }
        }

        AdvertVideoPlayer video_view = layout.findViewById(R.id.video_view);
        // The advert id becomes the play tag that pauseVideo(), resumeVideo() and releaseVideo()
        // later test.
        video_view.setPlayTag(advertBean.getId());
        // The manager is created from this player and kept in the field, so the lifecycle methods
        // act on the most recently added video advert.
        videoManager = VideoManager.create(video_view);
        video_view.setVideoManager(videoManager);
        video_view.setIgnoreAudioLoss(true);
        video_view.setPlayButtonPosition(2);
        // Taps go to the surface container, so touching the playing video opens the advert.
        video_view.getSurface_container().setOnClickListener(v -> onVideoClick(advertBean, v));
        video_view.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
        video_view.setThumbPlay(true);
        video_view.setDetailed(false);
        video_view.setNetworkBgStatus(View.GONE);
        video_view.loadCoverImage(advertBean.getCoverPath(), R.drawable.vc_default_image_16_9);
        video_view.setUpLazy(advertBean.getVideoUrl(), true, null, null, null);
        video_view.setLooping(true);
        video_view.getTitleTextView().setVisibility(View.GONE);
        video_view.getFullscreenButton().setVisibility(View.GONE);
        video_view.getBackButton().setVisibility(View.GONE);
        video_view.setShowPauseCover(true);
        video_view.setReleaseWhenLossAudio(true);


        String label = advertBean.getLabel();
        if(TextUtils.isEmpty(label)){
            label = "广告";
        }

        TextView tv_label = layout.findViewById(R.id.tv_label);
        tv_label.setText(label);

        // Playback starts only after the layout has been added to this view.
        addView(layout);

        video_view.startPlayLogic();
    }

    public final void onVideoClick(AdvertBean advertBean, View view) {
        onAdvertClick(advertBean);
    }

    /**
     * A manager whose play tag starts with the audio or voice MediaType name is skipped. An empty
     * tag or an id-based tag such as "1024" is paused through the listener.
     */
    public void pauseVideo() {
        if (videoManager == null) {
            return;
        }
        String playTag = videoManager.getPlayTag();
        if (TextUtils.isEmpty(playTag) || !(playTag.startsWith(MediaType.audio.name()) || playTag.startsWith(MediaType.voice.name()))) {
            if (videoManager.listener() != null) {
                videoManager.listener().onVideoPause();
            }
        }
    }

    /**
     * Uses the same tag filter as pauseVideo(), so only video playback is resumed.
     */
    public void resumeVideo() {
        if (videoManager == null) {
            return;
        }
        String playTag = videoManager.getPlayTag();
        if (TextUtils.isEmpty(playTag) || !(playTag.startsWith(MediaType.audio.name()) || playTag.startsWith(MediaType.voice.name()))) {
            if (videoManager.listener() != null) {
                videoManager.listener().onVideoResume();
            }
        }
    }

    /**
     * The tag "Js-Video" is handed to UserInfoManager.release() instead. For other non-audio,
     * non-voice tags, the listener's onCompletion() runs before the player is released. Audio- or
     * voice-tagged playback is not touched.
     */
    public void releaseVideo() {
        if (videoManager == null) {
            return;
        }
        String playTag = videoManager.getPlayTag();
        if (TextUtils.equals(playTag, "Js-Video")) {
            UserInfoManager.getInstance().release();
        } else if (TextUtils.isEmpty(playTag) || !(playTag.startsWith(MediaType.audio.name()) || playTag.startsWith(MediaType.voice.name()))) {
            if (videoManager.listener() != null) {
                videoManager.listener().onCompletion();
            }
            videoManager.releaseMediaPlayer();
        }
    }

}
