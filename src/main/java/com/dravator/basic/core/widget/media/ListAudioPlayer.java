/*
 * Extends the GSY standard player into a list audio bar that plays news items in one of two ways:
 * as streamed media through the inherited player, or as text-to-speech read one chunk at a time
 * through a TtsService obtained from ARouter. Callers load items with setPlayList,
 * setVoicePlayList, setUp or playVoiceList, and currentPosition indexes the shared playList that
 * playNext, playPrevious and playAtPosition move through. The mediaType field picks the path:
 * audio and rftMedia go through setUp and startPlayLogic, while voice goes through speakParagraph,
 * whose end callback chains to the next chunk and then to the next item. Playback changes are sent
 * to weakly held PlayStateListener instances, to an OperateAudioListener, to a PlayerCallback and
 * to a floating bar view. An AudioBarPresenter fetches missing article text and EPG schedules, and
 * its results come back through the AudioBarWrapper.View callbacks.
 */
package com.dravator.basic.core.widget.media;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import org.greenrobot.eventbus.EventBus;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.dravator.basic.common.service.TtsService;
import com.dravator.basic.common.utils.AppContextProvider;
import com.dravator.basic.common.utils.AppStatisticUtils;
import com.dravator.basic.common.utils.DensityUtils;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.common.utils.NumberFormatUtils;
import com.dravator.basic.common.utils.PlayTrackHelper;
import com.dravator.basic.common.utils.QtTrackHelper;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.utils.ChannelFragmentFactory;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.core.widget.EndTextView;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.logic.news.GetArticlesTxtInfoLogic;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.events.AudioPlayChangeEvent;
import com.dravator.basic.dao.model.params.news.GetArticlesTxtInfoParams;
import com.dravator.basic.dao.model.params.rft.EPGParams;
import com.dravator.basic.dao.model.response.news.ArticlesTxtInfoBean;
import com.dravator.basic.dao.model.response.news.CommentActionBean;
import com.dravator.basic.dao.model.response.news.GetArticlesTxtInfoResponse;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.rtf.EPGBean;
import com.dravator.basic.dao.model.response.rtf.EPGResult;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;
import com.dravator.basic.dao.presenter.news.AudioBarPresenter;
import com.dravator.basic.dao.wrapper.news.AudioBarWrapper;
import com.dravator.gsyplayer.LiveGSYVideoPlayer;



import network.AppKeys;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import norlalio.NorlaLioManager;

import app.helper.AppFeatureSwitch;
import app.helper.StatisticParamsUtils;
import app.helper.DateUtils2;

import app.player.PlayerCallback;
import app.player.VideoManager;

import tn.AdLoader;
import tn.AudioBarListener;

/**
 * 列表音频播放器
 */
public class ListAudioPlayer extends StandardGSYVideoPlayer implements MyAudioFocusManager.AudioFocusListener, AudioBarWrapper.View, VideoAllCallBack {
    /**
     * Created in playVoiceList each time an item has no text, and lazily in requestEpgData. Its
     * results return through handleArticlesTxtInfoResult, handleEPGResult and handleError.
     * closePlayer and releaseVideos destroy it and set it to null.
     */
    public AudioBarPresenter audioBarPresenter;
    /**
     * Index into playList of the item being played. Many methods call
     * playList.get(currentPosition), so it must lie within 0..size-1 whenever those run.
     * setVoicePlayList can leave it at -1 when the lookup by id finds nothing.
     */
    public int currentPosition;
    /**
     * Owned by the player. The setters copy items into this list rather than keeping the caller's
     * list, and they leave it untouched when the caller passes this same instance back.
     * cloneParams makes the fullscreen copy share this very object.
     */
    public List<NewsItemBean> playList = new ArrayList<>();
    /**
     * When true, article items stream from their broadcast or AI podcast URL instead of their play
     * URL. setPlayMediaType then switches the item to voice when that URL is empty.
     */
    public boolean playArticleAudio = false;
    /**
     * Chooses getAiPodcastUrl over getBroadcastAudio in both setUp and setPlayMediaType. It only
     * takes effect while playArticleAudio is set.
     */
    public boolean aiPodcastMode = false;
    public LinearLayout bottomLayout;
    public ImageView headsetImageView, playImageView, nextImageView, forwardImageView;
    /**
     * Host callbacks for closing, detail loading, praise, share, comments and statistics. Every
     * call site checks it for null, so leaving it unset disables those actions silently.
     */
    public OperateAudioListener operateListener;
    /**
     * Only closePlayer touches it here: it clears the listener, abandons focus and sets the field
     * to null.
     */
    public MyAudioFocusManager audioFocusManager;
    /**
     * Floating bar kept in sync through update(playing, prevEnabled, nextEnabled, title, cover).
     * setUp and playVoiceList create it on demand with audioBarListener, and closePlayer and
     * releaseVideos dismiss it and set it to null.
     */
    public AdLoader audioBarView;
    public ImageView audioCoverView;
    public SeekBar progressSeekBar;
    public TextView commentCountTextView, titleTextView;
    public ImageView praiseImageView, commentImageView;
    /**
     * Set by updateCommentUi. It is 0 in voice mode, where the comment slot opens the original
     * text, and 1 otherwise, where it opens comment details. onClick and bindItemDetail read it.
     */
    public int commentMode = 0;
    /**
     * Makes clickStartIcon restart through startButtonLogic when resuming from pause, instead of
     * resuming in place.
     */
    public boolean isLiveMode;
    /**
     * Item announced by onStartPrepared. onComplete reports it as finished and clears it, so each
     * prepared item is reported finished at most once.
     */
    public NewsItemBean pendingBean;
    public ConstraintLayout commentLayout, praiseLayout;
    public LottieAnimationView lottieView;
    /**
     * Built on first use and then reused. Its starting offset is fixed by whichever click builds
     * it first: the headset click (screen width minus 100dp) or the reopen click (220dp).
     */
    public AnimatorSet headsetShowAnimator;
    /**
     * Only created for widget style 3. dispatchTouchEvent reposts handlerRunnable on every touch
     * down, so the bar retracts 4 seconds after the last touch.
     */
    public Handler handler;
    public Runnable handlerRunnable;
    /**
     * Headset spin built in showFloatingHeadset: 180000 degrees over 1000000 ms, or 0.18 degrees
     * per millisecond, which is half a turn per second, repeated without end.
     */
    public RotateAnimation rotateAnimation;
    /**
     * Built once and reused. In style 2 the fling gesture builds it for a 220dp slide. In style 3
     * showFloatingHeadset builds it to slide the bar left by the screen width minus 100dp.
     */
    public AnimatorSet retractAnimator;
    //在第几页播放
    public int pageId;
    public String statisticsTag;

    public GestureDetector gestureDetector;

    /**
     * Notified of close from releaseVideos. Clicks map as follows: next gives onPlayStart,
     * previous gives onPlayStop, and a title or cover tap on an audio item gives onPlayPause.
     */
    public PlayerCallback playerClickListener;

    /**
     * Weak references let registered listeners be garbage collected without unregistering.
     * Copy-on-write lets getAliveListeners and removeListener remove entries while iterating,
     * because each loop walks a snapshot.
     */
    public final List<WeakReference<PlayStateListener>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Records whether playback was running when audio focus was lost, so onGankAudio does not
     * resume something the user had already paused.
     */
    public boolean resumeOnGain = true;

    public LocalDataManager localDataManager;

    /**
     * Playback lifecycle callbacks. onBegin fires from startPlayLogic and each time TTS starts a
     * chunk. onStart and onPause fire on resume and pause in both paths. onCompleted fires when
     * TTS finishes an item's last chunk or when media auto-completes. onClose fires from
     * releaseVideos.
     */
    public interface PlayStateListener {
        void onBegin();

        void onClose();

        void onCompleted();


        void onPause();

        void onStart();

        /**
         * The per-item events have empty defaults so implementers may ignore them. They are fired
         * from onStartPrepared and onComplete.
         */
        default void onItemPrepared(NewsItemBean bean) {
        }

        default void onItemFinished(NewsItemBean bean) {
        }
    }

    /**
     * Compares against each live referent by identity, so registering the same listener twice is a
     * no-op. A null listener is ignored.
     */
    public void setListener(PlayStateListener listener) {
        if (listener == null) return;
        for (WeakReference<PlayStateListener> ref : listeners) {
            if (ref.get() == listener) {
                return; // 已添加，避免重复注册
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * Removes every reference whose referent is this listener. Removing inside the loop is allowed
     * because the copy-on-write list iterates a snapshot.
     */
    public void removeListener(PlayStateListener listener) {
        if (listener == null) return;
        for (WeakReference<PlayStateListener> ref : listeners) {
            if (ref.get() == listener) {
                listeners.remove(ref);
            }
        }
    }

    /**
     * Returns strong references, so no listener can be collected partway through a dispatch.
     * References that have already been cleared are pruned along the way.
     */
    private List<PlayStateListener> getAliveListeners() {
        List<PlayStateListener> list = new ArrayList<>();
        for (WeakReference<PlayStateListener> ref : listeners) {
            PlayStateListener l = ref != null ? ref.get() : null;
            if (l != null) {
                list.add(l);
            } else {
                listeners.remove(ref);   // 清除被回收的弱引用
            }
        }
        return list;
    }

    /**
     * Each notify method loops over the strong snapshot, so a listener that unregisters itself
     * inside its callback does not disturb the rest of the dispatch.
     */
    public final void notifyBegin() {
        for (PlayStateListener l : getAliveListeners()) {
            if (l != null) l.onBegin();
        }
    }

    public final void notifyStart() {
        for (PlayStateListener l : getAliveListeners()) {
            if (l != null) l.onStart();
        }
    }

    public final void notifyPause() {
        for (PlayStateListener l : getAliveListeners()) {
            if (l != null) l.onPause();
        }
    }

    public final void notifyCompleted() {
        for (PlayStateListener l : getAliveListeners()) {
            if (l != null) l.onCompleted();
        }
    }

    public final void notifyClose() {
        for (PlayStateListener l : getAliveListeners()) {
            if (l != null) l.onClose();
        }
    }

    public final void notifyItemPrepared(NewsItemBean bean) {
        for (PlayStateListener l : getAliveListeners()) {
            if (l != null) l.onItemPrepared(bean);
        }
    }

    public final void notifyItemFinished(NewsItemBean bean) {
        for (PlayStateListener l : getAliveListeners()) {
            if (l != null) l.onItemFinished(bean);
        }
    }

    /**
     * Looks the service up through ARouter on first use and caches it. A null result is looked up
     * again on the next call, and every caller checks for null before using it.
     */
    public TtsService getTtsService() {
        if (ttsService == null) {
            ttsService = ARouter.getInstance().navigation(TtsService.class);
        }
        return ttsService;
    }

    public TtsService ttsService;

    /**
     * Keyed by channel id. playNext, playPrevious and handleEPGResult read the stream URL and
     * cover from it. setLiveChannelHashMap replaces it as a whole.
     */
    public HashMap<String, RTFLiveBean> liveChannelMap = new HashMap<>();
    public NestedScrollView summaryScrollView;
    public RelativeLayout summaryLayout;
    public TextView detailTitleTextView, summaryTitleTextView, summaryTextView;
    public EndTextView summaryDescView;
    public Group detailGroup;
    public CardView detailCardView;
    public View maskTopView;
    public View whiteBgView;
    public TextView currentTimeTextView, totalTimeTextView;
    public TextView praiseCountTextView;

    /**
     * closeView receives 0 when the player closes itself and R.id.audio_back when the back button
     * is tapped.
     */
    public interface OperateAudioListener {
        void closeView(int id);

        void skipToOriginal(NewsItemBean bean);

        void skipToCommentDetailActivity(NewsItemBean bean);

        void addCancelPraise(NewsItemBean bean, boolean isSelected);

        void positionChanged(int position);

        void loadDetailData(NewsItemBean newsItemBean);

        void showPopupWindow();

        void openShareWindow(NewsItemBean newsItemBean);

        void statistics(NewsItemBean newsItemBeans);
    }

    public void setOperateAudioListener(OperateAudioListener listener) {
        operateListener = listener;
    }

    public ListAudioPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListAudioPlayer(Context context) {
        super(context);
    }

    public ListAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListAudioPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * The play tag is the enum name followed by the id; for example, voice with id 42 gives
     * voice42. The same id therefore carries different tags when played as audio and as voice.
     */
    public void setMediaTypeAndTag(MediaType type, String id) {
        this.mediaType = type;
        super.setPlayTag(type.name() + id);
    }

    /**
     * Rebuilds playList from currentList, keeping only items that pass isPlayableItem. Topic
     * entries (content type 6, list pattern 9, cover style 1) are flattened into their playable
     * cover items. A null or empty input returns before anything changes.
     */
    public void setVoicePlayList(List<NewsItemBean> currentList) {
        if (currentList == null || currentList.size() == 0) {
            return;
        }
        // Skipped when the caller passes playList itself, since clearing it first would empty the
        // list being iterated.
        if (playList != currentList) {
            playList.clear();
            for (NewsItemBean newsItemBean : currentList) {
                if (newsItemBean.getContentType() == 6 && newsItemBean.getMListpattern() == 9) {
                    NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
                    if (newsTopicBean.getCoverStyle() == 1) {
                        List<NewsItemBean> newsItemBeans = newsTopicBean.getCoverList();
                        // 免费的文章
                        if (newsItemBeans != null) {
                            for (NewsItemBean newsItemBean1 : newsItemBeans) {
                                if (isPlayableItem(newsItemBean1)) {
                                    playList.add(newsItemBean1);
                                }
                            }
                        }
                    }
                } else {
                    // 免费的文章
                    if (isPlayableItem(newsItemBean)) {
                        playList.add(newsItemBean);
                    }
                }
            }
        }
        // Both calls read the rebuilt list. The id at the old index is searched for in that same
        // list, and an old index past the new end gives an empty id. For example, old index 5 with
        // 3 playable items gives -1, unless some item has an empty id.
        String currentId = getCurrentPositionId();
        currentPosition = indexOfNewsId(playList, currentId);
        refreshNavigationButtons();
        // At -1, previous is disabled (-1 > 0 is false) and next is enabled whenever the list has
        // at least one item.
        getPlayPrevImageBtn().setEnabled(currentPosition > 0);
        getPlayNextImageBtn().setEnabled(currentPosition < this.playList.size() - 1);
    }

    /**
     * Playable means one of two cases: content type 1 with an article bean whose link type is 0
     * and pay amount is 0, or content type 11 with a media bean whose link type is 0 and price is
     * 0. Anything else is rejected, including an item missing its bean.
     */
    public boolean isPlayableItem(NewsItemBean item) {
        boolean isFreeArticle = item.getContentType() == 1 &&
                item.getArticleBean() != null &&
                item.getArticleBean().getLinkType() == 0 &&
                item.getArticleBean().getPayAmount() == 0d;

        boolean isFreeMedia = item.getContentType() == 11 &&
                item.getMediaBean() != null &&
                item.getMediaBean().getLinkType() == 0 &&
                item.getMediaBean().getPrice() == 0;

        return isFreeArticle || isFreeMedia;
    }

    /**
     * Switches between the full item layout and the compact bottom bar. Showing the item layout
     * also refreshes the comment row through updateCommentUi, which reads
     * playList.get(currentPosition).
     */
    public void toggleItemRoot(boolean toggle) {
        if (toggle) {
            findViewById(R.id.item_audio_root).setVisibility(View.VISIBLE);
            updateCommentUi();
            findViewById(R.id.audio_bottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.item_audio_root).setVisibility(View.GONE);
            findViewById(R.id.audio_bottom).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The base init runs first so the layout's views can be found. The null checks let layouts
     * that lack a given button still initialise.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        if (getCloseImageBtn() != null) {
            getCloseImageBtn().setOnClickListener(this);
        }
        if (getPlayNextImageBtn() != null) {
            getPlayNextImageBtn().setOnClickListener(this);
        }
        if (getPlayPrevImageBtn() != null) {
            getPlayPrevImageBtn().setOnClickListener(this);
        }
        if (getTitleTextView() != null) {
            getTitleTextView().setOnClickListener(this);
        }
        if (findViewById(R.id.fl_start) != null) {
            findViewById(R.id.fl_start).setOnClickListener(this);
        }
        if (getTitleTextView() != null) {
            getTitleTextView().setSelected(true);
        }
        initViews();

        // Asks the base player not to release the media when audio focus is lost permanently, so
        // onLossAudio and onGankAudio can pause and later resume it.
        setReleaseWhenLossAudio(false);
    }

    //设置播放列表
    public void setPlayList(List<NewsItemBean> currentList, int currentPosition) {
        // Copies the list unless it is already playList, sets the position without range checks,
        // and picks the media type from the item's content type: 1 or 11 give voice, 5 or 15 give
        // audio. Any other type leaves mediaType and the tag as they were. An out-of-range
        // position throws from playList.get.
        if (currentList == null) {
            return;
        }
        if (currentList.size() == 0) {
            return;
        }

        if (this.playList != currentList) {
            this.playList.clear();
            this.playList.addAll(currentList);
        }
        this.currentPosition = currentPosition;
        NewsItemBean item = this.playList.get(currentPosition);
        if (item.getContentType() == 1 || item.getContentType() == 11) {
            setMediaTypeAndTag(MediaType.voice, item.getId());
        } else {
            if (item.getContentType() == 5 || item.getContentType() == 15) {
                setMediaTypeAndTag(MediaType.audio, item.getId());
            }
        }
        refreshNavigationButtons();
        getPlayPrevImageBtn().setEnabled(currentPosition > 0);
        getPlayNextImageBtn().setEnabled(currentPosition < this.playList.size() - 1);
    }

    public boolean isPlayArticleAudio() {
        return playArticleAudio;
    }

    public void setPlayArticleAudio(boolean playArticleAudio) {
        this.playArticleAudio = playArticleAudio;
    }

    public void setIsAiPodcast(boolean aiPodcastMode) {
        this.aiPodcastMode = aiPodcastMode;
    }

    /**
     * Stops every other source before speaking: it clears mUrl, releases this and all GSY players,
     * completes the media listener, dismisses NorlaLioManager, cancels the progress timer and
     * stops TTS. It then filters newsItems with the same rule as isPlayableItem. Finally it either
     * speaks the item's cached text or requests the text, and speaking then starts in
     * handleArticlesTxtInfoResult.
     */
    public void playVoiceList(final List<NewsItemBean> newsItems, int index) {
        // An empty mUrl makes clickStartIcon return early and makes the fl_start tap forward to
        // the start button, which routes taps to TTS while in voice mode.
        mUrl = "";

        if (this.getGSYVideoManager() != null) {
            this.getGSYVideoManager().releaseMediaPlayer();
        }

        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();

        if (this.getGSYVideoManager().listener() != null) {
            this.getGSYVideoManager().listener().onCompletion();
        }

        NorlaLioManager.dismiss();

        cancelProgressTimer();

        if (getTtsService() != null) {
            getTtsService().stopSpeaking();
        }


        if (playList != newsItems) {
            playList.clear();
            for (NewsItemBean newsItemBean : newsItems) {
                // 免费的文章
                boolean isEnable = newsItemBean.getContentType() == 1 &&
                        newsItemBean.getArticleBean() != null &&
                        newsItemBean.getArticleBean().getLinkType() == 0 &&
                        newsItemBean.getArticleBean().getPayAmount() == 0d ||
                        newsItemBean.getContentType() == 11 &&
                                newsItemBean.getMediaBean() != null &&
                                newsItemBean.getMediaBean().getLinkType() == 0 &&
                                newsItemBean.getMediaBean().getPrice() == 0;
                if (isEnable) {
                    playList.add(newsItemBean);
                }
            }
            // Maps the caller's index into the filtered list. If the chosen item was filtered out,
            // indexOf returns -1 and the clamp below turns it into 0, the first playable item.
            // When the caller passes playList itself, index is used unchanged.
            index = this.playList.indexOf(newsItems.get(index));
        }

        currentPosition = Math.max(index, 0);
        NewsItemBean item = playList.get(currentPosition);
        // Items with no text need a fetch before speaking. Items that already have text start at
        // chunk 0 right away.
        if (TextUtils.isEmpty(item.getTxt())) {
            audioBarPresenter = new AudioBarPresenter(AppContextProvider.getContext(), this);
            GetArticlesTxtInfoParams params = new GetArticlesTxtInfoParams();
            // id_contentType
            String articleId = String.format("%s_%d", item.getId(), item.getContentType());
            // The request id joins the item id and content type; for example, id 123 with type 1
            // gives 123_1.
            params.setIds(articleId);
            audioBarPresenter.requestArticlesTxtInfo(params);
        } else {
            speakParagraph(item, 0);
        }

        // Uses the unclamped index, so an index of -1 leaves previous disabled and next enabled.
        boolean leftEnable = index > 0;
        boolean rightEnable = index < this.playList.size() - 1;
        getPlayPrevImageBtn().setEnabled(leftEnable);
        getPlayNextImageBtn().setEnabled(rightEnable);
        refreshNavigationButtons();
        setItemTitle(item);
        if (this.audioBarView == null) {
            this.audioBarView = new AdLoader(mContext, audioBarListener);
        }
        // Items that are neither articles nor subscriptions send a null cover to the floating bar.
        String coverImg = null;
        if (playList.get(currentPosition).isArticle()) {
            coverImg = playList.get(currentPosition).getArticleBean().getCoverImg_s();
        } else if (playList.get(currentPosition).isSubscribe()) {
            coverImg = playList.get(currentPosition).getMediaBean().getCoverImg_s();
        }
        this.audioBarView.update(true, leftEnable, rightEnable,
                item.getTitle(), coverImg);
    }

    /**
     * Defaults to no cache path, empty headers and animation on.
     */
    public boolean setUp(List<NewsItemBean> list, boolean cacheWithPlay, int playPosition) {
        return this.setUp(list, cacheWithPlay, playPosition, null, new HashMap<String, String>());
    }

    public boolean setUp(List<NewsItemBean> mPlayList, boolean cacheWithPlay, int playPosition, File cachePath,
                         Map<String, String> mapHeadData) {
        return this.setUp(mPlayList, cacheWithPlay, playPosition, cachePath, mapHeadData, true);
    }

    /**
     * Stops TTS and resets its state to 0 before using the media path, then copies the list unless
     * it is playList itself. It resolves the URL and passes it to the base setUp. Afterwards it
     * refreshes the title, the prev/next buttons, the floating bar and the detail views, and
     * returns the base result.
     */
    public boolean setUp(List<NewsItemBean> mPlayList, boolean cacheWithPlay, int playPosition, File cachePath,
                         Map<String, String> mapHeadData, boolean isAnim) {
        if (getTtsService() != null) {
            getTtsService().stopSpeaking();
            getTtsService().setState(0);
        }
        if (this.playList != mPlayList) {
            this.playList.clear();
            this.playList.addAll(mPlayList);
        }
        this.currentPosition = playPosition;

        this.mMapHeadData = mapHeadData;
        NewsItemBean newsItemBean = this.playList.get(playPosition);
        String url = "";
        if (newsItemBean.isArticle()) {
            NewsArticleBean oArticleBean = newsItemBean.getArticleBean();
            if (oArticleBean != null) {
                // For example, playArticleAudio true with aiPodcastMode false picks
                // getBroadcastAudio. With playArticleAudio false, aiPodcastMode is ignored and
                // getPlayUrl is used. An item that is neither an article nor a subscription with a
                // media bean keeps the empty URL.
                url = isPlayArticleAudio() ? (aiPodcastMode ? oArticleBean.getAiPodcastUrl() : oArticleBean.getBroadcastAudio()) : oArticleBean.getPlayUrl();
            }
        } else if (newsItemBean.isSubscribe() && newsItemBean.getMediaBean() != null) {
            url = newsItemBean.getMediaBean().getPlayUrl();
        }
        // List moves (playNext, playPrevious, playAtPosition) and EPG switches pass isAnim false
        // through here.
        boolean setUp = this.setUp(url, cacheWithPlay, cachePath, newsItemBean.getTitle(), isAnim);

        this.setItemTitle(newsItemBean);
        boolean leftEnable = playPosition > 0;
        boolean rightEnable = playPosition < this.playList.size() - 1;
        getPlayPrevImageBtn().setEnabled(leftEnable);
        getPlayNextImageBtn().setEnabled(rightEnable);
        if (this.audioBarView == null) {
            this.audioBarView = new AdLoader(mContext, audioBarListener);
        }
        String coverImg = null;
        if (newsItemBean.isArticle()) {
            coverImg = newsItemBean.getArticleBean().getMCoverImg_s();
        } else if (newsItemBean.isSubscribe()) {
            coverImg = newsItemBean.getMediaBean().getCoverImg_s();
        }
        this.audioBarView.update(true, leftEnable, rightEnable,
                newsItemBean.getTitle(), coverImg);

        if (this.localDataManager == null) {
            this.localDataManager = new LocalDataManager(mContext);
        }
        bindItemDetail(newsItemBean);

        return setUp;
    }

    /**
     * Relays floating bar actions to the player. Its play toggle pauses or resumes TTS in states 1
     * and 2. Unlike togglePlayback, it does not replay an item in state 3.
     */
    public AudioBarListener audioBarListener = new AudioBarListener() {
        @Override
        public void next() {
            playNext();
        }

        @Override
        public void onPrevious() {
            playPrevious();
        }

        @Override
        public void onTogglePlay() {
            if (MediaType.audio == mediaType) {
                clickStartIcon();
            } else if (MediaType.voice == mediaType) {
                if (getTtsService() != null && getTtsService().getState() == 1) {
                    getTtsService().pauseSpeaking();
                } else if (getTtsService() != null && getTtsService().getState() == 2) {
                    getTtsService().resumeSpeaking();
                }
                updateCommentUi();
            }
        }

        @Override
        public void onContentClick() {
            // Non-audio items and items without an id bring to the front the first of up to 100
            // running tasks whose top activity belongs to this package. Audio items with an id
            // open the audio list screen at the current position.
            NewsItemBean newsItemBean = playList.get(currentPosition);
            if (newsItemBean == null || !newsItemBean.isAudio() || TextUtils.isEmpty(newsItemBean.getId())) {
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
                    if (taskInfo.topActivity.getPackageName().equals(mContext.getPackageName())) {
                        am.moveTaskToFront(taskInfo.id, 0);
                        break;
                    }
                }
            } else {
                NavigationUtils.playAudioList(playList, currentPosition, true);
            }
        }

        @Override
        public void close() {
            closePlayer();
        }
    };

    // 关闭播放器
    public void closePlayer() {
        // Teardown order: drop audio focus, destroy TTS if it is speaking, stop the play timer,
        // tell the host, complete the media listener, release this player's videos, release every
        // VideoManager player, cancel the pending retract, and post an AudioPlayChangeEvent
        // carrying pageId.
        if (audioFocusManager != null) {
            audioFocusManager.setListener(null);
            audioFocusManager.abandonAudioFocus();
            audioFocusManager = null;
        }
        if (getTtsService() != null && getTtsService().getState() == 1) {
            getTtsService().destroyTts();
        }
        PlayTrackHelper.stopPlayTimer();

        if (operateListener != null) {
            operateListener.closeView(0);
        }
        if (this.getGSYVideoManager().listener() != null) {
            this.getGSYVideoManager().listener().onCompletion();
        }
        // releaseVideos also notifies PlayerCallback and PlayStateListener of the close and
        // dismisses the bar, so the bar check further down usually finds it already null.
        releaseVideos();

        VideoManager.releaseAllPlayers();

        if (this.audioBarView != null) {
            this.audioBarView.dismiss();
            this.audioBarView = null;
        }

        if (this.audioBarPresenter != null) {
            this.audioBarPresenter.destroy();
            this.audioBarPresenter = null;
        }

        // Removes the pending style 3 retract so it does not run after the player has closed.
        if (handler != null && handlerRunnable != null) {
            handler.removeCallbacks(handlerRunnable);
        }

        EventBus.getDefault().post(new AudioPlayChangeEvent(getPageIdentityHashCode()));
    }

    /**
     * Prefers the small cover and falls back to the full cover when the small one is empty. The
     * same URL goes to iv_cover_img through Glide with a placeholder, and to audioCoverView
     * through ImageLoader2. It returns before all of this, including the praise and detail
     * refresh, when audioCoverView or the item is null.
     */
    public void loadCoverImage(NewsItemBean newsItemBean) {
        if (audioCoverView == null || newsItemBean == null) {
            return;
        }

        String coverImage = null;
        if (newsItemBean.isArticle()) {
            coverImage = !TextUtils.isEmpty(newsItemBean.getArticleBean().getCoverImg_s()) ? newsItemBean.getArticleBean().getCoverImg_s() : newsItemBean.getArticleBean().getCoverImg();
        } else if (newsItemBean.isSubscribe()) {
            coverImage = !TextUtils.isEmpty(newsItemBean.getMediaBean().getCoverImg_s()) ? newsItemBean.getMediaBean().getCoverImg_s() : newsItemBean.getMediaBean().getCoverImg();
        }

        // Registering the click here lets a cover tap reach onClick's title and cover branch.
        ImageView coverView = findViewById(R.id.iv_cover_img);
        if (coverView != null) {
            coverView.setOnClickListener(this);
            com.bumptech.glide.Glide.with(AppContextProvider.getContext()).load(coverImage)
                    .placeholder(R.drawable.ic_audio_float_default).into(coverView);
        }


        ImageLoader2.loadImage(0, AppContextProvider.getContext(), audioCoverView, coverImage);

        //更新喜欢按钮状态
        updatePraiseState(newsItemBean);

        // Because setItemTitle calls this method, every title change also asks the host to reload
        // detail data.
        if (operateListener != null) {
            operateListener.loadDetailData(newsItemBean);
        }
    }

    /**
     * Titles are parsed as HTML, and an empty title leaves the old text in place. It also reloads
     * the cover, praise and detail data, reports the position to the host and posts an
     * AudioPlayChangeEvent, so it serves as the common refresh after any position change.
     */
    private void setItemTitle(NewsItemBean item) {
        if (!TextUtils.isEmpty(item.getTitle()) && getTitleTextView() != null) {
            getTitleTextView().setText(Html.fromHtml(item.getTitle()));
        }
        if (!TextUtils.isEmpty(item.getTitle()) && titleTextView != null) {
            titleTextView.setText(Html.fromHtml(item.getTitle()));
        }
        loadCoverImage(item);

        if (operateListener != null) {
            operateListener.positionChanged(currentPosition);
        }

        EventBus.getDefault().post(new AudioPlayChangeEvent(getPageIdentityHashCode()));
    }

    /**
     * Only acts when playArticleAudio is set and the item has an article bean. An empty broadcast
     * or AI podcast URL selects voice, so the text is spoken; a non-empty URL selects audio.
     * Otherwise mediaType keeps its previous value.
     */
    private void setPlayMediaType(NewsItemBean newsItemBean) {
        if (isPlayArticleAudio()) {
            NewsArticleBean articleBean = newsItemBean.getArticleBean();
            if (articleBean != null) {
                MediaType type;
                if (TextUtils.isEmpty(aiPodcastMode ? articleBean.getAiPodcastUrl() : articleBean.getBroadcastAudio())) {
                    type = MediaType.voice;
                } else {
                    type = MediaType.audio;
                }
                setMediaTypeAndTag(type, newsItemBean.getId());
            }
        }
    }

    /**
     * Registers this player as its own VideoAllCallBack so the on* callbacks below receive media
     * events, then looks up and binds the views. Widget style 2 enables the fling-to-retract
     * gesture. Style 3 makes the headset clickable and schedules showFloatingHeadset after 4
     * seconds.
     */
    public final void initViews() {
        setVideoAllCallBack(this);
        bottomLayout = findViewById(R.id.audio_bottom);
        headsetImageView = findViewById(R.id.iv_audio_headset);
        audioCoverView = findViewById(R.id.audio_pic);
        forwardImageView = findViewById(R.id.iv_audio_forwoard);
        forwardImageView.setOnClickListener(this);
        updateForwardIcon();
        playImageView = findViewById(R.id.iv_audio_play);
        playImageView.setOnClickListener(this);
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            playImageView.setImageResource(R.drawable.selector_audio_play);
        } else {
            playImageView.setImageResource(R.drawable.selector_audio_play);
        }
        nextImageView = findViewById(R.id.iv_audio_load_next);
        nextImageView.setOnClickListener(this);
        updateNextIcon();
        titleTextView = findViewById(R.id.group_tv_audio_detail_title_name);
        progressSeekBar = findViewById(R.id.sb_audio_detail_play);
        commentCountTextView = findViewById(R.id.tv_audio_detail_comment);
        praiseCountTextView = findViewById(R.id.tv_audio_detail_praise);
        praiseImageView = findViewById(R.id.iv_audio_praise);
        commentImageView = findViewById(R.id.ivAudioDetailComment);
        whiteBgView = findViewById(R.id.whiteBgView);
        currentTimeTextView = findViewById(R.id.currentTv);
        totalTimeTextView = findViewById(R.id.totalTv);
        commentLayout = findViewById(R.id.audioCommentLayout);
        praiseLayout = findViewById(R.id.audioPraiseLayout);
        titleTextView.setOnClickListener(this);
        findViewById(R.id.audioDetailListLayout).setOnClickListener(this);
        findViewById(R.id.iv_audio_praise).setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        findViewById(R.id.audio_back).setOnClickListener(this);
        findViewById(R.id.iv_audio_detail_share).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        bindSeekBar();
        // The detail views must be bound before any setUp call, because bindItemDetail writes to
        // detailTitleTextView and the summary views.
        initDetailViews();
        if (AppFeatureSwitch.getAudioWightStyle() == 2) {
            initGestureDetector();
        } else if (AppFeatureSwitch.getAudioWightStyle() == 3) {
            headsetImageView.setOnClickListener(this);
            handler = new Handler();
            handlerRunnable = () -> showFloatingHeadset();
            handler.postDelayed(handlerRunnable, 4000);
        }
    }

    /**
     * Sets up the one-line summary with a theme-coloured open suffix, measured against the screen
     * width. Taps on the summary outside that suffix are forwarded to titleTextView, whose id
     * triggers onClick's expand-summary branch.
     */
    public final void initDetailViews() {
        detailGroup = findViewById(R.id.g_cover_control);

        summaryLayout = findViewById(R.id.rl_summary);
        summaryLayout.setOnClickListener(this);
        findViewById(R.id.ll_sumary).setOnClickListener(this);
        summaryScrollView = findViewById(R.id.sv_audio_summary_container);

        maskTopView = findViewById(R.id.v_mask_top);
        maskTopView.setVisibility(View.GONE);
        detailTitleTextView = findViewById(R.id.tv_audio_detail_title);
        summaryTextView = findViewById(R.id.tv_audio_summary);

        summaryDescView = findViewById(R.id.group_tv_audio_detail_desc_name);
        summaryTitleTextView = findViewById(R.id.tv_summary_title);

        detailCardView = findViewById(R.id.group_card);

        summaryDescView.setOpenSuffixColor(AppThemeInstance.getInstance().getThemeColor());
        summaryDescView.initWidth(DensityUtils2.getScreenWidth(getContext()));
        summaryDescView.setMaxLines(1);
        summaryDescView.setOpenSuffix(" 查看");
        summaryDescView.setIsOtherClick(true);
        summaryDescView.setOnClickListener(this);
        summaryDescView.setOtherClick(new EndTextView.OtherClickListener() {
            @Override
            public void onOtherClick() {
                titleTextView.performClick();
            }
        });

        summaryTextView.setOnClickListener(this);
        detailTitleTextView.setOnClickListener(this);
        summaryTitleTextView.setOnClickListener(this);
        detailCardView.setOnClickListener(this);
    }

    /**
     * Progress runs from 0 to 100. On release it is scaled to milliseconds; for example, 40 on a
     * 300000 ms track seeks to 120000. Multiplying in long before dividing keeps precision and
     * avoids int overflow. Does nothing if the layout lacks the seek bar.
     */
    public final void bindSeekBar() {
        SeekBar seekBar = progressSeekBar;
        if (seekBar == null) {
            return;
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long duration = getDuration();
                long newPosition = (duration * seekBar.getProgress()) / 100;
                seekTo(newPosition);
            }
        });
    }


    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    /**
     * These empty overrides skip the base class, so the UI is left unchanged when entering the
     * preparing-clear and clear states.
     */
    @Override
    public void changeUiToPrepareingClear() {
    }

    @Override
    public void changeUiToClear() {
    }

    @Override
    public void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
    }

    @Override
    public void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();

    }

    /**
     * Buffering with controls hidden only refreshes the play button, bar and play icon.
     */
    @Override
    public void changeUiToPlayingBufferingClear() {
        updateStartImage();
    }

    /**
     * Buffering with controls shown reuses the base pause-shown layout.
     */
    @Override
    public void changeUiToPlayingBufferingShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    /**
     * Preparing refreshes the button through updateStartImage, which counts preparing as playing.
     */
    @Override
    public void changeUiToPreparingShow() {
        updateStartImage();
    }

    /**
     * Replaces the base start-button handling. Normal or error state starts playback. Playing
     * pauses and reports onClickStop. Paused resumes and reports onClickResume. Auto-complete
     * starts again. Because initViews set mVideoAllCallBack to this player, those reports become
     * notifyPause and notifyStart.
     */
    @Override
    public void clickStartIcon() {
        // Nothing can start until setUp supplies a URL. playVoiceList clears mUrl, so this method
        // does nothing while in voice mode.
        if (TextUtils.isEmpty(this.mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                this.showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            try {
                onVideoPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            if (!mHadPlay && !mStartAfterPrepared) {
                startAfterPrepared();
            }
            try {
                // In live mode, resume goes back through startButtonLogic and restarts the stream.
                // Otherwise playback resumes in place and the play timer continues.
                if (isLiveMode) {
                    startButtonLogic();
                } else {
                    onVideoResume(false);
                    PlayTrackHelper.resumePlayTimer();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }

    }

    //是否开启网络check
    @Override
    public boolean isShowNetConfirm() {
        // Returning false means the Wi-Fi confirmation branch in clickStartIcon is never taken.
        return false;
    }

    /**
     * Carries the position and list into the player copy the base class creates. The copy shares
     * the same list object, so a change made through one player is visible in the other.
     */
    @Override
    public void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        ListAudioPlayer sf = (ListAudioPlayer) from;
        ListAudioPlayer st = (ListAudioPlayer) to;
        st.currentPosition = sf.currentPosition;
        st.playList = sf.playList;
    }


    /**
     * Focus callbacks from MyAudioFocusManager: pause only while playing; resume with no state
     * check.
     */
    @Override
    public void onFocusPause() {
        if (getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            onVideoPause();
        }
    }

    @Override
    public void onFocusResume() {
        onVideoResume();
    }

    /**
     * A transient loss while paused sets resumeOnGain to false, so regaining focus leaves playback
     * paused. The same rule applies to a permanent loss below.
     */
    @Override
    public void onLossTransientAudio() {
        resumeOnGain = mCurrentState != CURRENT_STATE_PAUSE;
        super.onLossTransientAudio();
    }

    /**
     * Resumes only if playback was running at the loss and the app is in the foreground.
     */
    @Override
    public void onGankAudio() {
        super.onGankAudio();
        if (resumeOnGain && getContext() != null && LiveGSYVideoPlayer.isAppForeground(getContext())) {
            onVideoResume();
        }
    }

    @Override
    public void onLossAudio() {
        resumeOnGain = mCurrentState != CURRENT_STATE_PAUSE;
        super.onLossAudio();
    }

    /**
     * getParams(4000) gives the item's text chunks. The index is stored on the item with
     * setParamIdx so the end callback knows which chunk comes next. Empty text or an index past
     * the last chunk returns without speaking. Play tracking starts only at chunk 0, so each item
     * is counted once.
     */
    public final void speakParagraph(NewsItemBean newsItemBean, int paramIndex) {
        List<String> params = newsItemBean.getParams(4000);
        if (params == null || params.isEmpty()) {
            return;
        }
        if (params.size() <= paramIndex) {
            return;
        }
        newsItemBean.setParamIdx(paramIndex);
        String newsContent = params.get(paramIndex);
        String channelId = newsItemBean.getChannelId();
        boolean isSchool = ChannelFragmentFactory.channelIds.contains(channelId);
        if (getTtsService() != null) {
            if (paramIndex == 0) {
                QtTrackHelper.trackPlayStart(getContext(), playList, currentPosition);
            }
            // The callbacks with side effects set the shared TTS state: 1 when speech starts or
            // resumes, 2 when paused, 3 at the end of a chunk. togglePlayback, the bar listener
            // and onClick branch on these values. The four- and three-argument callbacks ignore
            // their input.
            getTtsService().startSpeaking(newsContent, isSchool, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (getTtsService() != null) {
                        getTtsService().setState(1);
                    }

                    applyPlayingState(true);
                    notifyBegin();
                    return null;
                }
            }, new Function4<Integer, Integer, Integer, String, Unit>() {
                @Override
                public Unit invoke(Integer integer, Integer integer2, Integer integer3, String s) {
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (getTtsService() != null) {
                        getTtsService().setState(2);
                    }

                    applyPlayingState(false);
                    notifyPause();
                    PlayTrackHelper.pausePlayTimer();
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (getTtsService() != null) {
                        getTtsService().setState(1);
                    }

                    applyPlayingState(true);
                    notifyStart();
                    PlayTrackHelper.resumePlayTimer();
                    return null;
                }
            }, new Function3<Integer, Integer, Integer, Unit>() {
                @Override
                public Unit invoke(Integer integer, Integer integer2, Integer integer3) {
                    return null;
                }
            }, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    // A non-empty message is only shown as a toast, and speech does not move on.
                    // An empty one marks the chunk's end. For example, with 3 chunks and stored
                    // index 1, chunk 2 is spoken. With stored index 2, completion is reported and
                    // playNext takes over.
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtils2.show(s);
                    } else {
                        if (getTtsService() != null) {
                            getTtsService().setState(3);
                        }

                        applyPlayingState(false);

                        // The item is read again from playList when the callback runs, so these
                        // guards cover a list that was emptied or shortened in the meantime.
                        if (playList == null || playList.isEmpty()) {
                            return null;
                        }

                        if (playList.size() <= currentPosition) {
                            return null;
                        }

                        final NewsItemBean newsItemBean = playList.get(currentPosition);
                        List<String> params = newsItemBean.getParams(4000);
                        int paramIdx = newsItemBean.getParamIdx() + 1;
                        if (params.size() > paramIdx) {
                            speakParagraph(newsItemBean, paramIdx);
                        } else {
                            notifyCompleted();
                            PlayTrackHelper.stopPlayTimer();
                            playNext();
                        }
                    }
                    return null;
                }
            });
        }
    }

    /**
     * TTS callbacks call this because speech does not pass through the media state machine. It
     * copies play or pause onto the start button, floating bar, play icon and headset spin. When
     * the bar exists, it reads playList.get(currentPosition), so the position must be valid.
     */
    public final void applyPlayingState(boolean playing) {
        if (mStartButton != null) {
            XYPlayButton playButton = (XYPlayButton) mStartButton;
            if (playing) {
                playButton.showStartState();
            } else {
                playButton.showStopState();
            }
        }
        if (audioBarView != null) {
            String coverImg = null;
            boolean leftEnable = currentPosition > 0;
            boolean rightEnable = currentPosition < playList.size() - 1;
            if (playList.get(currentPosition).isArticle()) {
                coverImg = playList.get(currentPosition).getArticleBean().getCoverImg_s();
            } else if (playList.get(currentPosition).isSubscribe()) {
                coverImg = playList.get(currentPosition).getMediaBean().getCoverImg_s();
            }
            audioBarView.update(playing, leftEnable, rightEnable,
                    playList.get(currentPosition).getTitle(), coverImg);
        }
        if (playImageView != null) {
            playImageView.setSelected(playing);
        }
        updateHeadsetRotation();
    }

    /**
     * Voice mode acts on the TTS state: 1 pauses, 2 resumes, and 3 replays the current item from
     * chunk 0 through playVoiceList. Any other state does nothing. Audio mode goes through
     * clickStartIcon; any other type does nothing.
     */
    private void togglePlayback() {
        if (MediaType.audio == mediaType) {
            clickStartIcon();
        } else if (MediaType.voice == mediaType) {
            if (getTtsService() != null && getTtsService().getState() == 1) {
                getTtsService().pauseSpeaking();
            } else if (getTtsService() != null && getTtsService().getState() == 2) {
                getTtsService().resumeSpeaking();
            } else if (getTtsService() != null && getTtsService().getState() == 3) {
                playVoiceList(playList, currentPosition);
            }
        }
    }

    /**
     * Counts preparing as playing so the button shows the playing state as soon as loading begins.
     */
    public final boolean isPlayingState() {
        return mCurrentState == CURRENT_STATE_PREPAREING || mCurrentState == CURRENT_STATE_PLAYING;
    }

    /** Plays the current item of the play list as the media type; the id tags the player. */
    public void play(MediaType type, String id) {
        setMediaTypeAndTag(type, id);
        // Voice goes straight to TTS. Any other type goes through playAtPosition, where
        // setPlayMediaType may still change it.
        if (type == MediaType.voice) {
            playVoiceList(playList, currentPosition);
            updateCommentUi();
        } else {
            playAtPosition(currentPosition);
        }
    }

    /**
     * Returns false for an out-of-range position without changing anything. Only audio and voice
     * start playback here. For any other type the position changes and true is returned without
     * playing.
     */
    public boolean playAtPosition(int position) {
        if (position >= 0 && position < playList.size()) {
            currentPosition = position;
            NewsItemBean newsItemBean = playList.get(position);
            mSaveChangeViewTIme = 0;
            setPlayMediaType(newsItemBean);
            if (mediaType == MediaType.audio) {
                this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                setItemTitle(newsItemBean);
                startPlayLogic();
                updateCommentUi();
            } else if (mediaType == MediaType.voice) {
                playVoiceList(playList, currentPosition);
                updateCommentUi();
            }
            return true;
        }
        return false;
    }

    /**
     * Steps back one item and returns false at the first, which onClick turns into a toast. The
     * media type is chosen again for the new item before branching.
     */
    public boolean playPrevious() {
        if (currentPosition > 0) {
            currentPosition--;
            NewsItemBean newsItemBean = playList.get(currentPosition);
            mSaveChangeViewTIme = 0;
            setPlayMediaType(newsItemBean);
            // rftMedia items with their own play URL play directly. Otherwise the channel entry in
            // liveChannelMap supplies the cover and stream before playing. In both sub-cases an
            // EPG request follows whose result may switch to the current programme's stream.
            if (mediaType == MediaType.rftMedia) {
                if (!TextUtils.isEmpty(newsItemBean.getPlayUrl())) {
                    this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                    setItemTitle(newsItemBean);
                    startPlayLogic();
                    AppStatisticUtils.getInstance().readNews(mContext, null, StatisticParamsUtils.buildParams(newsItemBean));
                } else {
                    // If the channel is not in the map, nothing plays until handleEPGResult finds
                    // a matching entry. If no entry matches, it pauses.
                    RTFLiveBean bean = liveChannelMap.get(newsItemBean.getChannelId());
                    if (bean != null) {
                        newsItemBean.getArticleBean().setMCoverImg_s(bean.getCoverImg_s());
                        newsItemBean.getArticleBean().setMoVideoPath(bean.getUrl());
                        this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                        setItemTitle(newsItemBean);
                        startPlayLogic();
                    }
                    requestEpgData(newsItemBean.getChannelId());
                }
            } else if (mediaType == MediaType.audio) {
                this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                setItemTitle(newsItemBean);
                startPlayLogic();
                AppStatisticUtils.getInstance().readNews(mContext, null, StatisticParamsUtils.buildParams(newsItemBean));
            } else if (mediaType == MediaType.voice) {
                playVoiceList(playList, currentPosition);
                updateCommentUi();
            }
            return true;
        }
        return false;
    }

    /**
     * Steps forward one item and returns false at the last. onAutoCompletion and the TTS end
     * callback rely on that false to stop advancing.
     */
    public boolean playNext() {
        if (currentPosition < playList.size() - 1) {
            currentPosition++;
            NewsItemBean newsItemBean = playList.get(currentPosition);
            mSaveChangeViewTIme = 0;
            setPlayMediaType(newsItemBean);
            if (mediaType == MediaType.rftMedia) {
                if (!TextUtils.isEmpty(newsItemBean.getPlayUrl())) {
                    this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                    setItemTitle(newsItemBean);
                    startPlayLogic();
                    AppStatisticUtils.getInstance().readNews(mContext, null, StatisticParamsUtils.buildParams(newsItemBean));
                } else {
                    RTFLiveBean bean = liveChannelMap.get(newsItemBean.getChannelId());
                    if (bean != null) {
                        newsItemBean.getArticleBean().setMCoverImg_s(bean.getCoverImg_s());
                        newsItemBean.getArticleBean().setMoVideoPath(bean.getUrl());
                        this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                        setItemTitle(newsItemBean);
                        startPlayLogic();
                    }
                    requestEpgData(newsItemBean.getChannelId());
                }
            } else if (mediaType == MediaType.audio) {
                this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                setItemTitle(newsItemBean);
                startPlayLogic();
                AppStatisticUtils.getInstance().readNews(mContext, null, StatisticParamsUtils.buildParams(newsItemBean));
            } else if (mediaType == MediaType.voice) {
                playVoiceList(playList, currentPosition);
                updateCommentUi();
            }
            return true;
        }
        return false;
    }

    /**
     * Only onFling acts. dispatchTouchEvent ignores the detector's return value, so touches still
     * reach the normal click handling.
     */
    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent motionEvent, MotionEvent e1, float v, float v1) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
                // e1 is the down event and e2 the later one, so a positive difference means
                // leftward movement; for example, 300 to 250 gives 50, which is more than 8
                // pixels. The close button is tagged open so its next tap slides the bar back.
                if (e1.getRawX() - e2.getRawX() > 8) {
                    if (retractAnimator == null) {
                        retractAnimator = new AnimatorSet();
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationX", 0, -DensityUtils.dp2px(getContext(), 220));
                        retractAnimator.setDuration(800);
                        retractAnimator.play(objectAnimator);
                    }
                    retractAnimator.start();
                    getCloseImageBtn().setTag("open");
                    getCloseImageBtn().setImageResource(R.drawable.ic_audio_open);
                }
                return false;
            }
        });
    }

    /**
     * refreshNavigationButtons calls this to restore the enabled arrow after it had shown the
     * disabled one.
     */
    public final void updateForwardIcon() {
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            forwardImageView.setImageResource(R.drawable.audio_load_left);
        } else {
            forwardImageView.setImageResource(R.drawable.audio_load_left);
        }
    }

    public final void updateNextIcon() {
        if (AppThemeInstance.getInstance().isBlueOrSolemnHome()) {
            nextImageView.setImageResource(R.drawable.audio_load_right);
        } else {
            nextImageView.setImageResource(R.drawable.audio_load_right);
        }
    }

    /**
     * These two overrides keep the play-time tracker in step with media pause and resume.
     */
    @Override
    public void onVideoPause() {
        super.onVideoPause();

        PlayTrackHelper.pausePlayTimer();
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();

        PlayTrackHelper.resumePlayTimer();
    }

    /**
     * Called by the base player on state changes and by the buffering and preparing overrides.
     * Unlike applyPlayingState, it derives playing from mCurrentState. The floating bar also gets
     * the prev/next availability and the current title and cover.
     */
    @Override
    public void updateStartImage() {
        if (mStartButton != null) {
            if (mStartButton instanceof XYPlayButton) {
                XYPlayButton playButton = (XYPlayButton) mStartButton;
                if (isPlayingState()) {
                    playButton.showStartState();
                } else {
                    playButton.showStopState();
                }
            }
        }
        updateHeadsetRotation();
        if (audioBarView != null) {
            String coverImg = null;
            boolean leftEnable = currentPosition > 0;
            boolean rightEnable = currentPosition < playList.size() - 1;
            if (currentPosition <= playList.size() - 1 && playList.get(currentPosition).isArticle()) {
                coverImg = playList.get(currentPosition).getArticleBean().getCoverImg_s();
            } else if (currentPosition <= playList.size() - 1 && playList.get(currentPosition).isSubscribe()) {
                coverImg = playList.get(currentPosition).getMediaBean().getCoverImg_s();
            }
            audioBarView.update(isPlayingState(), leftEnable, rightEnable,
                    playList.get(currentPosition).getTitle(), coverImg);
        }

        if (playImageView != null) {
            playImageView.setSelected(isPlayingState());
        }
    }

    /**
     * Spins the headset only while it is visible and XYPlayButton.getStatus() is 1; otherwise the
     * spin is cancelled. Does nothing until showFloatingHeadset has built the animation.
     */
    public void updateHeadsetRotation() {
        if (rotateAnimation != null && mStartButton != null && mStartButton instanceof XYPlayButton) {
            if (headsetImageView != null && headsetImageView.getVisibility() == View.VISIBLE) {
                XYPlayButton playButton = (XYPlayButton) mStartButton;
                if (playButton.getStatus() == 1) {
                    rotateAnimation.reset();
                    headsetImageView.startAnimation(rotateAnimation);
                } else {
                    rotateAnimation.cancel();
                }
            }
        }
    }

    /**
     * VideoAllCallBack completion: fills the seek bar to 100 and reports onCompleted. Moving to
     * the next item happens in onAutoCompletion.
     */
    @Override
    public void onAutoComplete(String url, Object... objects) {
        if (progressSeekBar != null) {
            progressSeekBar.setProgress(100);
        }

        notifyCompleted();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }


    public void setPlayerClickListener(PlayerCallback listener) {
        this.playerClickListener = listener;
    }

    @Override
    public void setPresenter(AudioBarWrapper.Presenter presenter) {
    }

    /**
     * Advances through the list automatically. Only at the last item do the start image refresh
     * and the base completion run.
     */
    @Override
    public void onAutoCompletion() {
        if (!playNext()) {
            updateStartImage();
            super.onAutoCompletion();
        }
    }

    /**
     * Stops the play timer whenever a media session ends, before the base cleanup runs.
     */
    @Override
    public void onCompletion() {
        releaseNetWorkState();
        PlayTrackHelper.stopPlayTimer();
        super.onCompletion();
    }

    @Override
    public void prepareVideo() {
        super.prepareVideo();
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Shared teardown, also reached from closePlayer: destroys TTS, tells the PlayerCallback and
     * every PlayStateListener about the close, dismisses the bar and destroys the presenter, then
     * lets the base release the media.
     */
    @Override
    public void releaseVideos() {
        if (getTtsService() != null) {
            getTtsService().destroyTts();
        }
        if (null != playerClickListener) {
            playerClickListener.onClose();
        }

        notifyClose();
        if (this.audioBarView != null) {
            this.audioBarView.dismiss();
            this.audioBarView = null;
        }

        if (this.audioBarPresenter != null) {
            this.audioBarPresenter.destroy();
            this.audioBarPresenter = null;
        }

        super.releaseVideos();
    }

    /**
     * When a player view is passed in, reapplies the current item's title, cover and detail data
     * before the base restores the normal view.
     */
    @Override
    public void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            NewsItemBean newsItemBean = playList.get(currentPosition);
            setItemTitle(newsItemBean);
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    /**
     * Copies the current title into the fullscreen copy's title view as plain text, unlike
     * setItemTitle, which parses HTML. Any exception while building the fullscreen player is
     * caught and null is returned.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean statusBar, boolean actionBar) {
        try {
            GSYBaseVideoPlayer p = super.startWindowFullscreen(context, statusBar, actionBar);
            if (p != null) {
                ListAudioPlayer player = (ListAudioPlayer) p;
                NewsItemBean newsItemBean = playList.get(currentPosition);
                if (!TextUtils.isEmpty(newsItemBean.getTitle()) && getTitleTextView() != null) {
                    player.mTitleTextView.setText(newsItemBean.getTitle());
                }
            }
            return p;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Syncs the headset spin again after the base toggles control visibility.
     */
    @Override
    public void onClickUiToggle(MotionEvent e) {
        super.onClickUiToggle(e);

        updateHeadsetRotation();
    }

    /**
     * Only refreshes comment visibility when newsId matches the current item; other ids are
     * ignored.
     */
    public void refreshCurrentItem(String newsId) {
        String currentId = playList.get(currentPosition).getId();
        if (TextUtils.equals(currentId, newsId)) {
            updateActionVisibility(playList.get(currentPosition));
        }
    }

    /**
     * Linear search that returns the first match or -1. A null currentId matches only items whose
     * id is null.
     */
    public int indexOfNewsId(List<NewsItemBean> list, String currentId) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(currentId, list.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns an empty string, never null, for an out-of-range position or an empty id.
     */
    public String getCurrentPositionId() {
        String id = "";
        if (currentPosition < playList.size() && currentPosition >= 0) {
            NewsItemBean newsItemBean = playList.get(currentPosition);
            if (newsItemBean != null && !TextUtils.isEmpty(newsItemBean.getId())) {
                id = newsItemBean.getId();
            }
        }
        return id;
    }

    /**
     * Voice mode hides the progress bar and count and turns the comment slot into an original-text
     * button. Other modes show the comment icon, a formatted count when the item has comments, and
     * the progress bar, then apply the comment-shield rules.
     */
    public final void updateCommentUi() {
        if (mediaType == MediaType.voice) {
            commentMode = 0;
            progressSeekBar.setVisibility(View.GONE);
            commentImageView.setVisibility(View.VISIBLE);
            commentCountTextView.setVisibility(View.GONE);
            commentImageView.setImageResource(R.drawable.ic_original_text);
        } else {
            commentMode = 1;
            commentImageView.setImageResource(R.drawable.audio_comment);
            NewsItemBean newsItemBean = playList.get(currentPosition);
            if (currentPosition < playList.size() && newsItemBean.getCommentCount() > 0) {
                commentCountTextView.setVisibility(View.VISIBLE);
                commentCountTextView.setText(NumberFormatUtils.formatCount(newsItemBean.getCommentCount()));
            } else {
                commentCountTextView.setVisibility(View.GONE);
            }
            progressSeekBar.setVisibility(View.VISIBLE);
            updateActionVisibility(newsItemBean);
        }
    }

    /**
     * Shows the praise control for articles and subscriptions only when open praise is 1, and
     * marks it selected when isPraise is 1. Other item kinds leave the praise views as they were.
     */
    public final void updatePraiseState(NewsItemBean newsItemBean) {
        if (localDataManager == null) {
            localDataManager = new LocalDataManager(getContext());
        }
        HashMap<String, List<String>> praiseData = new HashMap<>();
        for (String key : AppKeys.PRAISE_KEYS) {
            List<String> liked = localDataManager.getStringList(key);
            if (liked == null) {
                liked = new ArrayList<>();
            }
            praiseData.put(key, liked);
        }
        if (newsItemBean.isArticle()) {
            if (newsItemBean.getArticleBean() != null && newsItemBean.getArticleBean().getOpenPraise() == 1) {
                praiseLayout.setVisibility(View.VISIBLE);
                praiseImageView.setSelected(newsItemBean.isPraise() == 1);
                praiseImageView.setVisibility(View.VISIBLE);
            } else {
                praiseLayout.setVisibility(View.GONE);
                praiseImageView.setVisibility(View.GONE);
                praiseCountTextView.setVisibility(View.GONE);
            }
        } else if (newsItemBean.isSubscribe()) {
            if (newsItemBean.getMediaBean() != null && newsItemBean.getMediaBean().getOpenPraise() == 1) {
                praiseLayout.setVisibility(View.VISIBLE);
                praiseImageView.setSelected(newsItemBean.isPraise() == 1);
                praiseImageView.setVisibility(View.VISIBLE);
            } else {
                praiseLayout.setVisibility(View.GONE);
                praiseImageView.setVisibility(View.GONE);
                praiseCountTextView.setVisibility(View.GONE);
            }
        }

        // A zero count still shows 1 while the control is selected. For example, count 0 and
        // selected shows 1; count 0 and unselected hides the label; count 7 shows 7.
        if (newsItemBean.getPraiseCount() == 0) {
            if (praiseImageView.isSelected()) {
                praiseCountTextView.setVisibility(View.VISIBLE);
                praiseCountTextView.setText("1");
            } else {
                praiseCountTextView.setVisibility(View.GONE);
            }
        } else {
            praiseCountTextView.setVisibility(View.VISIBLE);
            praiseCountTextView.setText(String.valueOf(newsItemBean.getPraiseCount()));
        }
    }

    /**
     * Lets the host stop the praise animation that onClick starts when liking.
     */
    public void hideLottie() {
        if (null != lottieView) {
            lottieView.setVisibility(View.GONE);
            lottieView.cancelAnimation();
        }
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    /**
     * Reached from clickStartIcon's pause branch, because this player is its own VideoAllCallBack.
     * onClickResume below mirrors it for resume.
     */
    @Override
    public void onClickStop(String url, Object... objects) {
        notifyPause();
    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickResume(String url, Object... objects) {
        notifyStart();
    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {
    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickBlank(String url, Object... objects) {
    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {
    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onStartPrepared(String url, Object... objects) {
        // Remembers the item being prepared and announces it. The matching onItemFinished comes
        // from onComplete.
        if (playList != null && currentPosition >= 0 && currentPosition < playList.size()) {
            NewsItemBean updatedNews = playList.get(currentPosition);
            pendingBean = updatedNews;
            notifyItemPrepared(pendingBean);
        }
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {
    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {
    }

    /**
     * Every media start, including list moves and EPG switches, reports statistics to the host and
     * notifies begin. Play tracking here covers audio and rftMedia; speakParagraph tracks TTS
     * items separately.
     */
    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
        if (operateListener != null) {
            operateListener.statistics(playList.get(currentPosition));
        }
        notifyBegin();
        if (mediaType == MediaType.audio || mediaType == MediaType.rftMedia) {
            QtTrackHelper.trackPlayStart(getContext(), playList, currentPosition);
        }
    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {
    }

    /**
     * The base progress value goes straight into the 0..100 seek bar that bindSeekBar scales back.
     * Both times are formatted from milliseconds.
     */
    @Override
    public void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        if (null != progressSeekBar) {
            progressSeekBar.setProgress((int) progress);
        }
        currentTimeTextView.setText(DateUtils2.formatMillisDuration(currentTime));
        totalTimeTextView.setText(DateUtils2.formatMillisDuration(totalTime));
    }

    @Override
    public void startProgressTimer() {
        super.startProgressTimer();

    }

    /**
     * The layout depends on the widget style switch: 3 gives d, 2 gives c, 1 gives b, and any
     * other value gives a. initViews expects the chosen layout to contain every view it looks up.
     */
    @Override
    public int getLayoutId() {
        if (AppFeatureSwitch.getAudioWightStyle() == 3) {
            return R.layout.layout_list_audio_d;
        } else if (AppFeatureSwitch.getAudioWightStyle() == 2) {
            return R.layout.layout_list_audio_c;
        } else if (AppFeatureSwitch.getAudioWightStyle() == 1) {
            return R.layout.layout_list_audio_b;
        } else {
            return R.layout.layout_list_audio_a;
        }
    }

    /**
     * Left empty, so calls from the base class to hide all widgets have no effect.
     */
    @Override
    public void hideAllWidget() {
    }

    @Override
    public void onComplete(String url, Object... objects) {
        if (pendingBean != null) {
            notifyItemFinished(pendingBean);
            pendingBean = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch down pushes the style 3 retract back by 4 seconds.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (handler != null && handlerRunnable != null) {
                handler.removeCallbacks(handlerRunnable);
                handler.postDelayed(handlerRunnable, 4000);
            }
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void showFloatingHeadset() {
        // The retract tag makes this idempotent. It does nothing while the bar is retracted, until
        // the headset click sets the tag to displaying. For example, on a 1080px screen at 3x
        // density, the bar moves 780px left.
        if (!TextUtils.equals((CharSequence) bottomLayout.getTag(), "retract")) {
            if (retractAnimator == null) {
                retractAnimator = new AnimatorSet();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomLayout,
                        "translationX", 0, -(DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 100)));
                retractAnimator.setDuration(800);
                retractAnimator.play(objectAnimator);
            }
            bottomLayout.setTag("retract");
            retractAnimator.start();
            headsetImageView.setVisibility(View.VISIBLE);
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0f, 180000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(1000000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setInterpolator(new LinearInterpolator());
            }
            updateHeadsetRotation();
        }
    }

    /**
     * Disabled arrows mark the ends of the list. Position 0 greys previous, and a position at or
     * past the last index greys next. For example, size 3 at position 2 greys next only. An empty
     * list greys both.
     */
    public void refreshNavigationButtons() {
        if (nextImageView == null || forwardImageView == null) return;
        if (playList.size() <= 0) {
            forwardImageView.setImageResource(R.drawable.audio_left_no);
            nextImageView.setImageResource(R.drawable.audio_right_no);
            return;
        }
        if (currentPosition == 0) {
            forwardImageView.setImageResource(R.drawable.audio_left_no);
        } else {
            updateForwardIcon();
        }
        if (currentPosition >= playList.size() - 1) {
            nextImageView.setImageResource(R.drawable.audio_right_no);
        } else if (currentPosition < playList.size() - 1) {
            updateNextIcon();
        } else {
            NewsItemBean item = playList.get(currentPosition);
            bindItemDetail(item);
        }
    }

    /**
     * Fills the praise, comment count, title and summary for the item, and the detail title copies
     * the main title's text. An empty summary hides the summary heading and leaves the earlier
     * summary text in place.
     */
    public final void bindItemDetail(NewsItemBean item) {
        updatePraiseState(item);
        if (commentMode == 1) {
            if (item.getCommentCount() > 0) {
                commentCountTextView.setText(String.valueOf(item.getCommentCount()));
            } else {
                commentCountTextView.setVisibility(View.GONE);
            }
        }

        updateActionVisibility(item);
        titleTextView.setText(item.getLongTitle());
        detailTitleTextView.setText(titleTextView.getText());
        String summary = item.getSummary();
        summaryTitleTextView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(summary)) {
            summaryTextView.setText(summary);
            summaryDescView.setOriginalText(summary);
        }
    }

    public void updateCommentCount(CommentActionBean actionBean) {
        NewsItemBean newsItemBean = playList.get(currentPosition);
        if (TextUtils.equals(actionBean.getId(), newsItemBean.getId())) {
            // For the current item, the stored count only grows, while the label shows the event's
            // total as given.
            if (newsItemBean.getCommentCount() < actionBean.getCommentTotal()) {
                newsItemBean.setCommentCount(actionBean.getCommentTotal());
            }
            commentCountTextView.setText(NumberFormatUtils.formatCount(actionBean.getCommentTotal()));
            playList.set(currentPosition, newsItemBean);
        } else {
            // For any other item with that id, a larger total updates the stored count and also
            // writes the label.
            for (int i = 0; i < playList.size(); i++) {
                NewsItemBean newsItemBean2 = playList.get(i);
                if (TextUtils.equals(actionBean.getId(), newsItemBean2.getId()) && actionBean.getCommentTotal() > newsItemBean2.getCommentCount()) {
                    newsItemBean2.setCommentCount(actionBean.getCommentTotal());
                    commentCountTextView.setText(NumberFormatUtils.formatCount(actionBean.getCommentTotal()));
                }
            }
        }
    }

    @Override
    public void touchDoubleUp(MotionEvent e) {

    }

    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    /**
     * Handles this player's own views. Anything that does not return early goes on to
     * super.onClick, including the base start button in audio mode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Slides the bar back from its retracted offset and stops the spin. The displaying tag
        // lets showFloatingHeadset retract it again later.
        if (id == R.id.iv_audio_headset) {
            // 耳机浮动
            if (headsetShowAnimator == null) {
                headsetShowAnimator = new AnimatorSet();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationX", -(DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 100)), 0);
                headsetShowAnimator.setDuration(800);
                headsetShowAnimator.play(objectAnimator);
            }
            headsetShowAnimator.start();
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            bottomLayout.setTag("displaying");
            headsetImageView.setVisibility(View.GONE);
        } else if (id == R.id.iv_audio_close) {
            // 关闭音频浮动体
            if (TextUtils.equals((CharSequence) v.getTag(), "open")) {
                // After a style 2 fling the close button works as a reopen button. The open tag
                // slides the bar back and turns the button back into close; any other tag closes
                // the player.
                if (headsetShowAnimator == null) {
                    headsetShowAnimator = new AnimatorSet();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomLayout, "translationX", -DensityUtils.dp2px(getContext(), 220), 0);
                    headsetShowAnimator.setDuration(800);
                    headsetShowAnimator.play(objectAnimator);
                }
                headsetShowAnimator.start();
                getCloseImageBtn().setTag("close");
                getCloseImageBtn().setImageResource(R.drawable.ic_audio_close);
            } else {
                closePlayer();
            }
        } else if (id == R.id.iv_audio_next || id == R.id.iv_audio_load_next) {
            // 播放下一首
            if (!playNext()) {
                ToastUtils2.show("最后一首了");
            }
            // Next and previous also report onPlayStart and onPlayStop to the PlayerCallback,
            // whether or not the move happened.
            if (null != playerClickListener) {
                playerClickListener.onPlayStart();
            }
            refreshNavigationButtons();
        } else if (id == R.id.iv_audio_prev || id == R.id.iv_audio_forwoard) {
            // 播放上一首
            if (!playPrevious()) {
                ToastUtils2.show("第一首了");
            }
            if (null != playerClickListener) {
                playerClickListener.onPlayStop();
            }
            refreshNavigationButtons();
        } else if (id == R.id.tv_audio_title || id == R.id.iv_cover_img) {
            // 播放详情
            NewsItemBean newsItemBean = playList.get(currentPosition);
            if (!TextUtils.isEmpty(newsItemBean.getId()) && newsItemBean.isAudio()) {
                if (null != playerClickListener) {
                    playerClickListener.onPlayPause();
                }
            }
        } else if (id == R.id.audioDetailListLayout) {
            if (operateListener != null) {
                operateListener.showPopupWindow();
            }
        } else if (id == R.id.audioCommentLayout) {
            // commentMode decides whether the comment slot opens the original text (0) or the
            // comment details (1).
            if (operateListener != null && playList.size() > 0) {
                if (commentMode == 0) {
                    operateListener.skipToOriginal(playList.get(currentPosition));
                } else {
                    operateListener.skipToCommentDetailActivity(playList.get(currentPosition));
                }
            }
        } else if (id == R.id.iv_audio_detail_share || id == R.id.tv_share) {
            // 分享
            if (operateListener != null) {
                operateListener.openShareWindow(playList.get(currentPosition));
            }
        } else if (id == R.id.iv_audio_praise) {
            // 操作点赞
            if (operateListener != null) {
                // The like animation plays only when liking, not when unliking. The current
                // selected state is passed so the host knows which way to toggle.
                if (!v.isSelected()) {
                    lottieView = findViewById(R.id.audio_lottie_view);
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.playAnimation();
                }
                operateListener.addCancelPraise(playList.get(currentPosition), v.isSelected());
            }
        } else if (id == R.id.audio_back) {
            if (operateListener != null) {
                operateListener.closeView(R.id.audio_back);
            }
        } else if (id == R.id.iv_audio_play) {
            // 播放/暂停
            togglePlayback();
        } else if (id == R.id.start) {
            // In voice mode, taps on the base start button drive TTS by state and return before
            // super.onClick, so the base player does not also try to start media.
            if (MediaType.audio != mediaType && MediaType.voice == mediaType) {
                if (getTtsService() != null && getTtsService().getState() == 1) {
                    getTtsService().pauseSpeaking();
                } else if (getTtsService() != null && getTtsService().getState() == 2) {
                    getTtsService().resumeSpeaking();
                } else if (getTtsService() != null && getTtsService().getState() == 3) {
                    playVoiceList(playList, currentPosition);
                }
                return;
            }
        } else if (id == R.id.group_card || id == R.id.group_tv_audio_detail_title_name || id == R.id.group_tv_audio_detail_desc_name) {
            // Outside voice mode, shows the summary panel over the cover controls and lifts the
            // white background to the expanded margin.
            if (mediaType != MediaType.voice) {
                summaryLayout.setVisibility(View.VISIBLE);
                maskTopView.setVisibility(View.GONE);
                detailGroup.setVisibility(View.INVISIBLE);
                setDetailMargin(true);
            }
        } else if (id == R.id.ll_sumary || id == R.id.tv_audio_summary || id == R.id.tv_summary_title || id == R.id.rl_summary || id == R.id.tv_audio_detail_title) {
            // Taps anywhere on the summary panel collapse it again.
            restoreDetailLayout();
        } else if (id == R.id.fl_start) {
            // With no media URL, as in voice mode, the tap is forwarded to the start button, which
            // reaches the voice branch above. Otherwise it toggles media directly.
            if (TextUtils.isEmpty(this.mUrl)) {
                getStartButton().performClick();
                return;
            }
            clickStartIcon();
            return;
        }
        super.onClick(v);
    }

    // 收起详情
    public void restoreDetailLayout() {
        // The collapsed 96dp margin is always restored; the panels swap back only when the summary
        // is showing.
        setDetailMargin(false);
        if (summaryLayout != null && summaryLayout.getVisibility() == View.VISIBLE && detailGroup != null) {
            summaryLayout.setVisibility(View.GONE);
            detailGroup.setVisibility(View.VISIBLE);
        }
    }

    // 根据评论开关和屏蔽状态显示评论入口
    public final void updateActionVisibility(NewsItemBean newsItemBean) {
        // Applies only to content types 15 and 5. For example, isComment 0 with isShield 1 hides
        // the entry, and isShield 1 alone hides only the count. This method never makes the count
        // visible again; updateCommentUi does that.
        boolean commentEnable = true;
        boolean countVisible = true;
        if (newsItemBean.getContentType() == 15) {
            MediaBean mediaBean = newsItemBean.getMediaBean();
            commentEnable = !(mediaBean.getIsComment() == 0 && mediaBean.getIsShield() == 1);
            if (mediaBean.getIsShield() == 1) {
                countVisible = false;
            }
        } else if (newsItemBean.getContentType() == 5) {
            NewsArticleBean articleBean = newsItemBean.getArticleBean();
            commentEnable = !(articleBean.getIsComment() == 0 && articleBean.getIsShield() == 1);
            if (articleBean.getIsShield() == 1) {
                countVisible = false;
            }
        }
        if (!countVisible) {
            commentCountTextView.setVisibility(View.GONE);
        }
        commentLayout.setVisibility(commentEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Expanded places the white background 26dp from the top; collapsed places it at 96dp. The
     * cast requires whiteBgView to sit in a ConstraintLayout.
     */
    public final void setDetailMargin(boolean expanded) {
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) whiteBgView.getLayoutParams();
        if (expanded) {
            layoutParams.setMargins(0, DensityUtils.dp2px(26f), 0, 0);
        } else {
            layoutParams.setMargins(0, DensityUtils.dp2px(96f), 0, 0);
        }
        whiteBgView.setLayoutParams(layoutParams);
    }

    @Override
    public void handleEPGResult(String channelId, EPGResult epgResult) {
        List<EPGBean> list = epgResult.getList();
        RTFLiveBean liveChannel = liveChannelMap.get(channelId);
        // An empty schedule for a channel with recording enabled is replaced by 24 hourly entries
        // on the EPG date. Each entry runs from hh:00:00 to hh:59:59 and uses the highlight title.
        if ((list == null || list.isEmpty()) && liveChannel != null && liveChannel.isOpenRecord()) {
            list = new ArrayList<>();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtils2.parse(epgResult.getDateTime(), "yyyy-MM-dd"));
            for (int i = 0; i < 24; i++) {
                calendar.set(Calendar.HOUR_OF_DAY, i);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long startTime = calendar.getTimeInMillis();
                EPGBean epgBean = new EPGBean();
                epgBean.setId(String.valueOf(startTime));
                epgBean.setTitle(getContext().getString(R.string.highlight));
                epgBean.setChannelId(liveChannel.getId());
                epgBean.setStartTime(startTime);
                epgBean.setIsBroadcastImg(liveChannel.getIsBroadcastImg());
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                epgBean.setEndTime(calendar.getTimeInMillis());
                list.add(epgBean);
            }
        }
        int currentPlayingIndex = -1;
        if (list != null) {
            // 查找当前时间点的epg
            long currentTime = System.currentTimeMillis();
            // Picks the first entry whose start and end enclose the current time; for example, at
            // 14:30 the 14:00 to 14:59:59 entry matches.
            for (int i = 0; i < list.size(); i++) {
                EPGBean epgBean = list.get(i);
                if (epgBean.getStartTime() <= currentTime && epgBean.getEndTime() >= currentTime) {
                    currentPlayingIndex = i;
                    break;
                }
            }
        }
        if (currentPlayingIndex > -1) {
            EPGBean bean = list.get(currentPlayingIndex);
            if (bean != null) {
                RTFLiveBean rftLiveBean = liveChannelMap.get(bean.getChannelId());
                if (rftLiveBean != null) {
                    for (NewsItemBean newsItemBean : playList) {
                        if (newsItemBean.getChannelId().equals(bean.getChannelId())) {
                            String coverImage = rftLiveBean.getCoverImg();
                            String playUrl = rftLiveBean.getUrl();
                            // Shielded entries use their own play URL, and their own cover when
                            // one is set. Other entries use the channel's URL and cover.
                            if (bean.isShield()) {
                                playUrl = bean.getPlayUrl();
                                if (!TextUtils.isEmpty(bean.getCoverImg())) {
                                    coverImage = bean.getCoverImg();
                                }
                            }
                            newsItemBean.getArticleBean().setMCoverImg_s(coverImage);
                            newsItemBean.getArticleBean().setMoVideoPath(playUrl);

                            // Plays at currentPosition; the match only decides which item's bean
                            // receives the stream and cover. With no matching entry or item, the
                            // media is paused below.
                            this.setUp(playList, mCache, currentPosition, null, mMapHeadData, false);
                            setItemTitle(newsItemBean);
                            startPlayLogic();
                            AppStatisticUtils.getInstance().readNews(mContext, null, StatisticParamsUtils.buildParams(newsItemBean));
                            return;
                        }
                    }
                }
            }
        }
        this.getGSYVideoManager().pause();
    }

    @Override
    public void handleArticlesTxtInfoResult(GetArticlesTxtInfoResponse articlesTxtInfoResultResponse) {
        List<ArticlesTxtInfoBean> list = articlesTxtInfoResultResponse.getList();
        // Only the first returned entry is used.
        if (list == null || list.isEmpty()) {
            ToastUtils2.show("获取语音内容为空");
            return;
        }

        ArticlesTxtInfoBean infoBean = list.get(0);
        if (infoBean != null) {
            titleTextView.setText(infoBean.getTitle());
            for (NewsItemBean newsItemBean : playList) {
                // Every list item with that id gets the text and is spoken from chunk 0. The
                // stored text is the title followed by the body, or empty when the title is empty.
                if (newsItemBean.getId().equals(infoBean.getId())) {
                    newsItemBean.setTxt(TextUtils.isEmpty(infoBean.getTitle()) ? "" : infoBean.getTitle() + infoBean.getTxt());
                    speakParagraph(newsItemBean, 0);
                }
            }
        } else {
            ToastUtils2.show("获取语音内容为空");
        }
    }

    @Override
    public void handleError(boolean isEpg, String flag, int type, String errorMsg) {
        // Only errors tagged with the text-fetch logic's class name are shown; other flags,
        // including EPG failures, are ignored here.
        if (GetArticlesTxtInfoLogic.class.getName().equals(flag)) {
            ToastUtils2.show("获取音频内容错误：" + errorMsg + type);
        }
    }

    public void setPageIdentityHashCode(int hashCode) {
        this.pageId = hashCode;
    }

    public int getPageIdentityHashCode() {
        return pageId;
    }

    public String getStatisticsTag() {
        return statisticsTag;
    }

    public void setStatisticsTag(String statistics) {
        this.statisticsTag = statistics;
    }


    /**
     * These lookups run on every call instead of being cached, so they return null in layouts that
     * lack the ids.
     */
    public ImageButton getCloseImageBtn() {
        return findViewById(R.id.iv_audio_close);
    }

    public ImageButton getPlayNextImageBtn() {
        return findViewById(R.id.iv_audio_next);
    }

    public ImageButton getPlayPrevImageBtn() {
        return findViewById(R.id.iv_audio_prev);
    }

    @Override
    public int getPlayPosition() {
        return currentPosition;
    }

    @Override
    public View getStartButton() {
        return findViewById(R.id.start);
    }

    public List<NewsItemBean> getPlayList() {
        return playList;
    }

    /**
     * Empty when the position is past the end of the list.
     */
    public String getPlayNewsId() {
        String playNewsId = "";
        if (getPlayList() != null && getPlayList().size() > getPlayPosition()) {
            playNewsId = getPlayList().get(getPlayPosition()).getId();
        }
        return playNewsId;
    }

    @Override
    public TextView getTitleTextView() {
        return findViewById(R.id.tv_audio_title);
    }

    public void setLiveChannelHashMap(HashMap<String, RTFLiveBean> liveChannelMap) {
        this.liveChannelMap = liveChannelMap;
    }

    public void setLive(boolean isLive) {
        this.isLiveMode = isLive;
    }

    /**
     * Chooses the path: voice uses TTS, while audio and rftMedia use the media player. It stays
     * null until setMediaTypeAndTag runs.
     */
    public MediaType mediaType;

    public MediaType getMediaType() {
        return mediaType;
    }


    /**
     * Always asks for today's schedule. The result arrives in handleEPGResult through the shared
     * presenter.
     */
    public final void requestEpgData(String channelId) {
        EPGParams params = new EPGParams();
        params.setChannelId(channelId);
        params.setDateTime(DateUtils2.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        if (audioBarPresenter == null) {
            audioBarPresenter = new AudioBarPresenter(AppContextProvider.getContext(), this);
        }
        audioBarPresenter.requestEPG(params);
    }
}
