/*
 * Keeps one shared player manager for the app on top of the video library's base manager and ties
 * it to a list audio player and a record player. Static helpers work on getInstance() and decide
 * by the play tag: tags starting with the audio or voice media type name are left alone by video
 * pause, resume and release. The prepare overrides record the URL before delegating, so
 * getPlayManager() can choose the system player for .wav files. The play methods dismiss any float
 * window, then reuse or create the shared ListAudioPlayer and hand it a list and a position.
 */
package app.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dravator.basic.core.R;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.core.widget.media.ListAudioPlayer;
import com.dravator.basic.core.widget.media.MediaType;
import com.dravator.basic.core.widget.media.XYRecordPlayer;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.route.UserInfoManager;
import norlalio.NewsNavigator;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import floatwindow.FloatWindowManager;
/**
 * 播放器管理类
 */

public class VideoManager extends GSYVideoBaseManager {

    /**
     * Set only by getInstance(); the managers built by create and cloneWithListener are separate
     * objects and are never stored here.
     */
    @SuppressLint("StaticFieldLeak")
    public static VideoManager instance;

    /**
     * Shared list player for article audio and voice. start() releases and clears it when a
     * non-audio tag begins, and releaseAllPlayers clears it, so the next play call builds a fresh
     * one.
     */
    public ListAudioPlayer audioPlayer;
    /**
     * Changed only through setRecordPlayer; releaseRecordPlayer sets it to null.
     */
    public XYRecordPlayer recordPlayer;

    /**
     * View ids that mark the small-window and fullscreen players; handleBackPressed and
     * isFullscreenShowing look up fullId inside the activity content view.
     */
    public static final int smallId = R.id.small_id;
    public static final int fullId = R.id.full_id;

    public static String TAG = "XYVideoManager";

    public VideoManager() {
        // init() from the base manager runs for every instance, including those from create and
        // cloneWithListener.
        init();
    }

    /**
     * The current listener is told playback completed before the media player is released. The
     * audio player is then released and detached, so later play calls create a new one.
     */
    public static void releaseAllPlayers() {
        if (getInstance().listener() != null) {
            getInstance().listener().onCompletion();
        }
        getInstance().releaseMediaPlayer();
        ListAudioPlayer audioPlayer = getInstance().getAudioPlayer();
        if (audioPlayer != null) {
            audioPlayer.release();
            getInstance().setAudioPlayer(null);
        }
    }

    /**
     * Notifies the listener but releases no media player; it only drops the record player
     * reference.
     */
    public static void releaseRecordPlayer() {
        if (getInstance().listener() != null) {
            getInstance().listener().onCompletion();
        }
        getInstance().setRecordPlayer(null);
    }

    /**
     * Three cases follow from the tag, which getPlayTag turns from null into "". The tag
     * "Js-Video" hands the release to UserInfoManager. A tag such as "audio_42" or "voice_3"
     * returns at once, so list audio keeps playing. Any other tag, the empty one included,
     * notifies completion and releases the media player.
     */
    public static void releaseVideoPlayer() {
        String ptag = getInstance().getPlayTag();
        if (TextUtils.equals(ptag, "Js-Video")) {
            UserInfoManager.getInstance().releaseVideo();
        } else if (!TextUtils.isEmpty(ptag) && (ptag.startsWith(MediaType.audio.name()) || ptag.startsWith(MediaType.voice.name()))) {
            return;
        } else {
            if (getInstance().listener() != null) {
                getInstance().listener().onCompletion();
            }
            getInstance().releaseMediaPlayer();
        }
    }

    /**
     * Synchronized lazy creation; the first call builds the manager and runs its init().
     */
    public static synchronized VideoManager getInstance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    /**
     * A manager of the given player's own, with its own media player beside the shared one (the
     * player of a video advert on a detail page).
     */
    public static VideoManager create(GSYMediaPlayerListener player) {
        // Nothing is copied from the shared instance, unlike cloneWithListener; the new manager
        // starts from its own init() state with only the listener set.
        VideoManager videoManager = new VideoManager();
        videoManager.setListener(player);
        return videoManager;
    }

    /**
     * Needs getInstance() to have run before, since it reads the instance field directly. Context,
     * player manager, tag, cache manager, position, video size, last state, buffer point, timeout
     * and mute are copied by reference or value. The clone therefore drives the same player
     * manager object with its own listener.
     */
    public static synchronized VideoManager cloneWithListener(GSYMediaPlayerListener adVideoPlayer) {
        VideoManager videoManager = new VideoManager();
        videoManager.context = instance.context;
        videoManager.playerManager = instance.playerManager;
        videoManager.playTag = instance.playTag;
        VideoManager source = instance;
        videoManager.cacheManager = source.cacheManager;
        videoManager.playPosition = source.playPosition;
        videoManager.currentVideoWidth = source.currentVideoWidth;
        videoManager.currentVideoHeight = source.currentVideoHeight;
        videoManager.lastState = source.lastState;
        videoManager.bufferPoint = source.bufferPoint;
        videoManager.timeOut = source.timeOut;
        videoManager.needMute = source.needMute;
        videoManager.setListener(adVideoPlayer);
        return videoManager;
    }

    /**
     * 处理返回键的逻辑
     */
    public static boolean handleBackPressed(Context context) {
        // Returns true when a fullscreen player view is present, telling the caller the back press
        // is handled. In that case it hides the navigation keys and asks the last listener to
        // leave fullscreen. Otherwise it returns false so the activity handles back as usual.
        Activity activity = CommonUtil.scanForActivity(context);
        View contentView = activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (contentView.findViewById(VideoManager.fullId) != null) {
            CommonUtil.hideNavKey(context);
            if (VideoManager.getInstance().lastListener() != null) {
                VideoManager.getInstance().lastListener().onBackFullscreen();
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean isWavUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            String u = url.split("[?#]")[0];
            return !TextUtils.isEmpty(u) && u.toLowerCase().endsWith(".wav");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public IPlayerManager getPlayManager() {
        // Depends on currentUrl, which both prepare overloads set before delegating. A new
        // SystemPlayerManager is built on each call for a .wav URL; any other URL keeps the base
        // class choice.
        if (isWavUrl(this.currentUrl)) {
            return new SystemPlayerManager();
        }
        return super.getPlayManager();
    }

    /**
     * Volatile so a value written in prepare is visible to whichever thread later calls getPlayManager().
     */
    public volatile String currentUrl;

    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath) {
        // Set before super.prepare, so getPlayManager() already sees this URL if prepare leads to it.
        this.currentUrl = url;
        super.prepare(url, mapHeadData, loop, speed, cache, cachePath);
    }

    /**
     * Sets the URL like the other overload; without this, a prepare with an override extension
     * would leave getPlayManager() checking the previous URL.
     */
    @Override
    public void prepare(String url, Map<String, String> mapHeadData, boolean loop, float speed, boolean cache, File cachePath, String overrideExtension) {
        this.currentUrl = url;
        super.prepare(url, mapHeadData, loop, speed, cache, cachePath, overrideExtension);
    }

    /**
     * No parameter is needed here.
     */
    public static void pauseVideo() {
        String ptag = getInstance().getPlayTag();
        // && binds tighter than ||, so this reads: empty tag, or a tag starting with neither
        // "audio" nor "voice". Example: "voice_7" fails the test and nothing is paused, so list
        // audio is not paused by a video pause.
        if (TextUtils.isEmpty(ptag) || !ptag.startsWith(MediaType.audio.name()) && !ptag.startsWith(MediaType.voice.name())) {
            if (VideoManager.getInstance().listener() != null) {
                VideoManager.getInstance().listener().onVideoPause();
            }
        }
    }

    public static boolean isFullscreenShowing(Activity activity) {
        // Returns true whenever a view with fullId exists under the content view; the cast does
        // not change the result.
        ViewGroup vp = activity.getWindow().getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        final View oldF = vp.findViewById(VideoManager.fullId);
        return null != (oldF != null ? (GSYVideoPlayer) oldF : null);
    }

    /**
     * No parameter is needed here.
     */
    public static void resumeVideo() {
        String ptag = getInstance().getPlayTag();
        // Mirrors pauseVideo: audio and voice tags are skipped, so only video listeners get the
        // resume.
        if (TextUtils.isEmpty(ptag) || !ptag.startsWith(MediaType.audio.name()) && !ptag.startsWith(MediaType.voice.name())) {
            if (VideoManager.getInstance().listener() != null) {
                VideoManager.getInstance().listener().onVideoResume();
            }
        }
    }

    @Override
    public void start() {
        try {
            String ptag = playTag;
            // Reads the raw playTag field, which may be null; TextUtils.isEmpty accepts null.
            // Starting anything other than audio or voice releases the list audio player first, so
            // the two do not play together.
            if ((TextUtils.isEmpty(ptag) || !ptag.startsWith(MediaType.audio.name()) && !ptag.startsWith(MediaType.voice.name()))
                    && getInstance().getAudioPlayer() != null) {
                getInstance().getAudioPlayer().releaseVideos();
                getInstance().setAudioPlayer(null);
            }
            NewsNavigator.onStartPlay(ptag);
            super.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playPodcast(BaseActivity<?> activity, int pageIdentityHashCode, List<NewsItemBean> dataList, int position, boolean ai) {
        // Invalid input returns before the float window is touched.
        if (dataList == null || dataList.isEmpty() || position < 0 || position >= dataList.size()) return;
        // AI mode keeps only items whose article has an AI podcast URL and maps the position onto
        // that list. Example: [A without URL, B, C] at position 2 gives [B, C] and position 1.
        // Position 0 points at A, indexOf gives -1, and playback falls back to B.
        if (ai) {
            List<NewsItemBean> aiList = new ArrayList<>();
            for (NewsItemBean item : dataList) {
                if (item != null && item.getArticleBean() != null && !TextUtils.isEmpty(item.getArticleBean().getAiPodcastUrl())) {
                    aiList.add(item);
                }
            }
            if (aiList.isEmpty()) return;
            position = aiList.indexOf(dataList.get(position));
            if (position < 0) position = 0;
            dataList = aiList;
        }
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        NewsArticleBean articleBean = dataList.get(position).getArticleBean();
        if (articleBean != null) {
            MediaType type;
            // In AI mode every remaining item has a non-empty AI URL, so the type here is always
            // audio; voice arises only in the non-AI branch, when the article has no broadcast
            // audio.
            if (ai) {
                type = TextUtils.isEmpty(articleBean.getAiPodcastUrl()) ? MediaType.voice : MediaType.audio;
            } else {
                type = TextUtils.isEmpty(articleBean.getBroadcastAudio()) ? MediaType.voice : MediaType.audio;
            }
            // A new player is stored and the float window shown. With an existing player, the same
            // item id with the same type and AI mode clicks the start button and returns, so a
            // repeat tap toggles playback instead of restarting it.
            ListAudioPlayer localAudioPlayer = this.getAudioPlayer();
            if (localAudioPlayer == null) {
                localAudioPlayer = new ListAudioPlayer(activity);
                this.setAudioPlayer(localAudioPlayer);
                activity.showFloatWindowDelay();
            } else {
                List<NewsItemBean> playList = localAudioPlayer.getPlayList();
                if (playList != null && localAudioPlayer.getPlayPosition() >= 0 && localAudioPlayer.getPlayPosition() < playList.size()) {
                    NewsItemBean curItem = playList.get(localAudioPlayer.getPlayPosition());
                    boolean sameId = curItem != null && TextUtils.equals(curItem.getId(), dataList.get(position).getId());
                    boolean sameType = localAudioPlayer.getMediaType() == type && localAudioPlayer.aiPodcastMode == ai;
                    if (curItem != null && sameId && sameType) {
                        localAudioPlayer.getStartButton().performClick();
                        return;
                    }
                }
            }
            // Page, type and tag, article flag and AI mode are set before playback starts. Audio
            // plays through setPlayList and playAtPosition, voice through playVoiceList.
            localAudioPlayer.setPageIdentityHashCode(pageIdentityHashCode);
            localAudioPlayer.setMediaTypeAndTag(type, dataList.get(position).getId());
            localAudioPlayer.setPlayArticleAudio(type == MediaType.audio);
            localAudioPlayer.setIsAiPodcast(ai);
            if (type == MediaType.audio) {
                localAudioPlayer.setPlayList(dataList, position);
                localAudioPlayer.playAtPosition(position);
            } else {
                localAudioPlayer.playVoiceList(dataList, position);
            }
        }
    }

    /**
     * Same flow as the non-AI path of playPodcast, but without the bounds checks or the same-item
     * toggle. The article-audio flag is set to true even for voice.
     */
    public void playArticle(BaseActivity<?> activity, int pageIdentityHashCode, List<NewsItemBean> dataList, int position) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        NewsArticleBean articleBean = dataList.get(position).getArticleBean();
        if (articleBean != null) {
            MediaType type = TextUtils.isEmpty(articleBean.getBroadcastAudio()) ? MediaType.voice : MediaType.audio;
            ListAudioPlayer localAudioPlayer = this.getAudioPlayer();
            if (localAudioPlayer == null) {
                localAudioPlayer = new ListAudioPlayer(activity);
                this.setAudioPlayer(localAudioPlayer);
                activity.showFloatWindowDelay();
            }
            localAudioPlayer.setPageIdentityHashCode(pageIdentityHashCode);
            localAudioPlayer.setMediaTypeAndTag(type, dataList.get(position).getId());
            localAudioPlayer.setPlayArticleAudio(true);
            if (type == MediaType.audio) {
                localAudioPlayer.setPlayList(dataList, position);
                localAudioPlayer.playAtPosition(position);
            } else {
                localAudioPlayer.playVoiceList(dataList, position);
            }
        }
    }

    /**
     * 播放音频
     */
    public void playAudio(BaseActivity xyActivity, String videoId, int pageIdentityhashCode,
                          List<NewsItemBean> newsItemBeanList, int pos) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        // Both branches configure the player the same way and always use the audio type. A new
        // player is stored only after playback starts, and then the float window is shown.
        if (getAudioPlayer() != null) {
            ListAudioPlayer localAudioPlayer = getAudioPlayer();
            localAudioPlayer.setPageIdentityHashCode(pageIdentityhashCode);
            localAudioPlayer.setMediaTypeAndTag(MediaType.audio, newsItemBeanList.get(pos).getId());
            localAudioPlayer.setPlayList(newsItemBeanList, pos);
            localAudioPlayer.playAtPosition(pos);
        } else {
            ListAudioPlayer localAudioPlayer = new ListAudioPlayer(xyActivity);
            localAudioPlayer.setPageIdentityHashCode(pageIdentityhashCode);
            localAudioPlayer.setMediaTypeAndTag(MediaType.audio, newsItemBeanList.get(pos).getId());
            localAudioPlayer.setPlayList(newsItemBeanList, pos);
            localAudioPlayer.playAtPosition(pos);
            setAudioPlayer(localAudioPlayer);
            xyActivity.showFloatWindowDelay();
        }
    }

    public void playVoice(BaseActivity xyActivity, int pageIdentityhashCode,
                          List<NewsItemBean> newsItemBeanList, int pos) {
        if (FloatWindowManager.isShowing()) {
            FloatWindowManager.dismiss();
        }
        // Like playAudio but with the voice type, handing the whole list to playVoiceList instead
        // of setPlayList and playAtPosition.
        if (getAudioPlayer() != null) {
            ListAudioPlayer localAudioPlayer = getAudioPlayer();
            localAudioPlayer.setPageIdentityHashCode(pageIdentityhashCode);
            localAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItemBeanList.get(pos).getId());
            localAudioPlayer.playVoiceList(newsItemBeanList, pos);
        } else {
            ListAudioPlayer localAudioPlayer = new ListAudioPlayer(xyActivity);
            localAudioPlayer.setPageIdentityHashCode(pageIdentityhashCode);
            localAudioPlayer.setMediaTypeAndTag(MediaType.voice, newsItemBeanList.get(pos).getId());
            localAudioPlayer.playVoiceList(newsItemBeanList, pos);
            setAudioPlayer(localAudioPlayer);
            xyActivity.showFloatWindowDelay();
        }
    }

    @Override
    public String getPlayTag() {
        // Never returns null, so the static helpers can call startsWith on the result without a
        // null check.
        return playTag == null ? "" : playTag;
    }

    public ListAudioPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public void setAudioPlayer(ListAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public List<NewsItemBean> playList = new ArrayList<>();

    public boolean playbackPaused = false;

    public boolean isPlaybackPaused() {
        return playbackPaused;
    }

    public void setPlaybackPaused(boolean paused) {
        this.playbackPaused = paused;
    }

    /**
     * releaseRecordPlayer passes null here to drop the reference.
     */
    public void setRecordPlayer(XYRecordPlayer recordPlayer) {
        this.recordPlayer = recordPlayer;
    }
}
