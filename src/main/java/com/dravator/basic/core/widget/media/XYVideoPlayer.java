package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.graphics.Outline;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's video player: the standard player with a cover picture (and its duration and title),
 * an audio mode that shows a still picture in place of the picture of the stream, a sound switch,
 * a small-window button, and the play button at one of the positions a page allows.
 */
public class XYVideoPlayer extends StandardGSYVideoPlayer {

    private ImageView coverImage;
    private ImageView audioCover;
    private ImageView showSmall;
    private ImageView playThumb;
    private ImageView voiceIcon;
    private ImageView shareImg;
    private View networkBg;
    private FrameLayout surfaceContainer;
    private TextView coverDuration;
    private TextView coverTitle;
    private String coverOriginUrl;
    private boolean audio;
    private boolean live;
    private boolean mute;
    private boolean showPauseCover;
    private boolean showFullAnimation = true;
    private boolean autoFullWithSize;
    private boolean thumbPlay = true;
    private boolean releaseWhenLossAudio = true;
    private long seekOnStart;
    private int playButtonPosition;
    private List<Integer> playBtnSupportPos = new ArrayList<>();
    private String contentId;
    private String contentTitle;
    private int contentType;
    private RTFLiveBean liveBean;
    private VodProgramBean vodProgram;
    private boolean detailed;
    private boolean detailVerticalVideoPlay;
    private boolean notify;

    public XYVideoPlayer(Context context) {
        super(context);
    }

    public XYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        coverImage = findViewById(R.id.iv_cover);
        audioCover = findViewById(R.id.iv_audio_cover);
        showSmall = findViewById(R.id.iv_show_small);
        playThumb = findViewById(R.id.iv_play_thumb);
        voiceIcon = findViewById(R.id.iv_voice);
        shareImg = findViewById(R.id.iv_share);
        networkBg = findViewById(R.id.v_network_bg);
        surfaceContainer = findViewById(R.id.surface_container);
        coverDuration = findViewById(R.id.tv_cover_duration);
        coverTitle = findViewById(R.id.tv_cover_title);
        if (playThumb != null) {
            playThumb.setOnClickListener(v -> startPlayLogic());
        }
        if (voiceIcon != null) {
            voiceIcon.setOnClickListener(v -> switchVoice(voiceIcon));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.xy_video_player;
    }

    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> header, String title) {
        return setUp(url, cacheWithPlay, cachePath, header, title);
    }

    /**
     * Sets the video up with the channel's pre-roll and pause adverts. This player has no advert
     * views, so only the video is set up; the adverts are not shown.
     */
    public boolean setUpWithAdvert(String url, boolean cacheWithPlay, File cachePath, Map<String, String> header, String title,
                                   com.dravator.basic.dao.model.response.advert.AdvertBean videoAdvert,
                                   com.dravator.basic.dao.model.response.advert.AdvertBean pauseAdvert) {
        return setUp(url, cacheWithPlay, cachePath, header, title);
    }

    public String getPlayUrl() {
        return mOriginUrl;
    }

    public String getPlayTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    // ---- cover ----

    public ImageView getmCoverImage() {
        return coverImage;
    }

    public String getmCoverOriginUrl() {
        return coverOriginUrl;
    }

    /** Shows the picture at the url over the player until it plays; the placeholder meanwhile. */
    public void loadCoverImage(String url, int placeholder) {
        coverOriginUrl = url;
        if (coverImage == null) {
            return;
        }
        coverImage.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop()).into(coverImage);
    }

    public void setCoverImage(String url, int placeholder, boolean show) {
        loadCoverImage(url, placeholder);
        if (coverImage != null && !show) {
            coverImage.setVisibility(GONE);
        }
    }

    public void setVideoCover(String url, int placeholder) {
        loadCoverImage(url, placeholder);
    }

    public void loadCover(String url, int placeholder) {
        loadCoverImage(url, placeholder);
    }

    public void loadVideoCover(String url, int placeholder) {
        loadCoverImage(url, placeholder);
    }

    public void setPlaceholderCover(String url, int placeholder) {
        loadCoverImage(url, placeholder);
    }

    public void loadCoverAndBlur(String url, int placeholder) {
        loadCoverImage(url, placeholder);
        loadAudioCover(url, placeholder);
    }

    public void setCoverDurationTxt(String duration) {
        if (coverDuration != null) {
            coverDuration.setText(duration);
            coverDuration.setVisibility(TextUtils.isEmpty(duration) ? GONE : VISIBLE);
        }
    }

    /** Shows the title on the cover; an empty title hides the cover title. */
    public void setCoverTitle(String title) {
        if (coverTitle != null) {
            coverTitle.setText(title);
            coverTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        }
    }

    // ---- audio mode ----

    /** In audio mode the cover stays over the player while it plays. */
    public void setAudio(boolean audio) {
        this.audio = audio;
        if (audioCover != null) {
            audioCover.setVisibility(audio ? VISIBLE : GONE);
        }
    }

    public boolean isAudio() {
        return audio;
    }

    public void loadAudioCover(String url, int placeholder) {
        if (audioCover != null) {
            Glide.with(getContext()).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder).centerCrop()).into(audioCover);
        }
    }

    public void setAudioCover(String url, int placeholder) {
        loadAudioCover(url, placeholder);
    }

    public void initAudioCover() {
        setAudio(audio);
    }

    public void initAudioMode() {
        setAudio(true);
    }

    // ---- sound ----

    public ImageView getVoiceIcon() {
        return voiceIcon;
    }

    public void setVoiceVisibility(boolean visible) {
        if (voiceIcon != null) {
            voiceIcon.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Mutes or unmutes the player, and marks the icon selected while muted. */
    public void switchVoice(ImageView icon) {
        mute = !mute;
        GSYVideoManager.instance().setNeedMute(mute);
        if (icon != null) {
            icon.setSelected(mute);
        }
    }

    // ---- buttons and parts ----

    public ImageView getmIvShowSmall() {
        return showSmall;
    }

    public void setShowSmall(boolean show) {
        if (showSmall != null) {
            showSmall.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public ImageView getIvPlayThumb() {
        return playThumb;
    }

    public void setShowPlayBtn(boolean show) {
        if (playThumb != null) {
            playThumb.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public ImageView getIvFull() {
        return getFullscreenButton();
    }

    public ImageView getShareImg() {
        return shareImg;
    }

    public TextView getTvTotalTime() {
        return mTotalTimeTextView;
    }

    public FrameLayout getSurface_container() {
        return surfaceContainer;
    }

    /** The positions the play button may take on this page; setPlayButtonPosition picks one. */
    public void setPlayBtnSupportPos(List<Integer> positions) {
        playBtnSupportPos = positions == null ? new ArrayList<>() : positions;
    }

    public void setPlayButtonPosition(int position) {
        playButtonPosition = playBtnSupportPos.isEmpty() || playBtnSupportPos.contains(position) ? position : playBtnSupportPos.get(0);
    }

    public int getPlayButtonPosition() {
        return playButtonPosition;
    }

    /** Shows or hides the background of the mobile-network notice. */
    public void setNetworkBgStatus(int visibility) {
        if (networkBg != null) {
            networkBg.setVisibility(visibility);
        }
    }

    public void showCache() {
        setViewShowState(mLoadingProgressBar, VISIBLE);
    }

    public void hideCache() {
        setViewShowState(mLoadingProgressBar, GONE);
    }

    public void setHideBottomProgress(boolean hide) {
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setVisibility(hide ? GONE : VISIBLE);
        }
    }

    public void setOnlyHideBottomProgress(boolean hide) {
        setHideBottomProgress(hide);
    }

    public void setTouch(boolean touch) {
        setIsTouchWiget(touch);
    }

    public void lock() {
        setIsTouchWiget(false);
    }

    /** Cuts the player's corners to the radius; shape 2 rounds the top corners only. */
    public void setCornerRadius(int shape, int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int bottom = shape == 2 ? view.getHeight() + radius : view.getHeight();
                outline.setRoundRect(0, 0, view.getWidth(), bottom, radius);
            }
        });
        setClipToOutline(radius > 0);
    }

    // ---- play settings ----

    public void setShowPauseCover(boolean show) {
        showPauseCover = show;
    }

    public boolean isShowPauseCover() {
        return showPauseCover;
    }

    public void setShowFullAnimation(boolean show) {
        showFullAnimation = show;
    }

    public boolean isShowFullAnimation() {
        return showFullAnimation;
    }

    public void setAutoFullWithSize(boolean auto) {
        autoFullWithSize = auto;
    }

    public boolean isAutoFullWithSize() {
        return autoFullWithSize;
    }

    /** Whether a tap on the cover starts the play. */
    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setClickable(thumbPlay);
        }
    }

    @Override
    public void setReleaseWhenLossAudio(boolean release) {
        super.setReleaseWhenLossAudio(release);
        releaseWhenLossAudio = release;
    }

    public boolean isReleaseWhenLossAudio() {
        return releaseWhenLossAudio;
    }

    @Override
    public void setSeekOnStart(long seekOnStart) {
        super.setSeekOnStart(seekOnStart);
        this.seekOnStart = seekOnStart;
    }

    public long getSeekOnStart() {
        return seekOnStart;
    }

    public void applyDefaultSettings() {
        setIsTouchWiget(false);
        setShowFullAnimation(false);
        setReleaseWhenLossAudio(false);
    }

    public void setLive(boolean live) {
        this.live = live;
        if (mProgressBar != null) {
            mProgressBar.setVisibility(live ? INVISIBLE : VISIBLE);
        }
    }

    public void setLiveBean(RTFLiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public void initLiveControls() {
        setLive(true);
    }

    public void updateControlViews() {
        setLive(live);
        setAudio(audio);
    }

    public void bindVodProgram(boolean play, VodProgramBean program) {
        vodProgram = program;
        if (play) {
            startPlayLogic();
        }
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    /** Whether the player plays on a detail page rather than in a list. */
    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    public void setDetailVerticalVideoPlay(boolean play) {
        detailVerticalVideoPlay = play;
    }

    /** Whether the play shows a notification while it runs in the background. */
    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /** A video that cannot play in the list shows no play button. */
    public void setUnPlay(boolean unPlay) {
        setShowPlayBtn(!unPlay);
    }

    /** The video the page plays in the activity window, to tell it apart from other players. */
    public void setActivityMatchUrl(String url) {
        coverOriginUrl = TextUtils.isEmpty(coverOriginUrl) ? url : coverOriginUrl;
    }

    /** The player that plays now: the full-screen one while full screen, else this one. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        GSYBaseVideoPlayer full = getFullWindowPlayer();
        return full != null ? full : this;
    }

    /** The full-screen copy of this player, or null. */
    public GSYBaseVideoPlayer getFullWindowPlayer() {
        View content = getRootView().findViewById(android.R.id.content);
        View full = content == null ? null : content.findViewById(getFullId());
        return full instanceof GSYBaseVideoPlayer ? (GSYBaseVideoPlayer) full : null;
    }
}
