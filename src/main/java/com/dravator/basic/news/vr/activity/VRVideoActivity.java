/*
 * Plays a panoramic video from the article passed in the intent, rendering it through an
 * MDVRLibrary onto the gl_view GLSurfaceView while an IJK player wrapped by MediaPlayerWrapper
 * decodes into the Surface the library hands back. init binds the views, asks NewsDetailPresenter
 * for the article detail, builds and starts the player, then starts a main-thread Handler loop
 * that refreshes the seek bar and time labels about once per second of playback. Player callbacks,
 * button clicks and the seek bar share the wrapper, the isDragging flag and the article bean,
 * whose praise count and flag are kept in step with the screen. A dialog lets the user switch
 * display, projection and interactive modes.
 */
package com.dravator.basic.news.vr.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.asha.vrlib.MDVRLibrary;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.utils.NavigationUtils;
import com.dravator.basic.dao.model.params.news.NewsAddPraiseParams;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsCollectBean;
import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.model.response.news.NewsPraiseBean;
import com.dravator.basic.dao.presenter.news.NewsDetailPresenter;
import com.dravator.basic.dao.wrapper.news.DetailWrapper;
import com.dravator.basic.news.R;
import com.dravator.basic.news.vr.diaolog.VRLandscapeDialog;

import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;

import app.player.VideoManager;

import media.CustomProjectionFactory;
import media.MediaPlayerWrapper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

@Route(path = "/news/VRVideoActivity")
public class VRVideoActivity extends BaseVRActivity implements DetailWrapper.View {

    /**
     * One wrapper for the whole screen; the rebuild path in onClick releases it and runs
     * initMediaPlayer again on the same object rather than replacing it.
     */
    private MediaPlayerWrapper mMediaPlayerWrapper = new MediaPlayerWrapper();

    private ImageView more;
    private ImageView vr_play_btn;
    private SeekBar playSeekbar;
    private TextView currentTimeTv, endTimeTv;
    private ImageView iv_praise;
    private TextView vr_praise_number;
    private FrameLayout rl_network_bg;
    private TextView tv_network_btn;
    private ImageView back;
    private View mBack;
    private View mMore;
    private View mVrPlayBtn;
    private View mIvPraise;
    private View mTvNetworkBtn;


    /**
     * Display mode code last applied through changeToglass or changeTo360nor; it starts at 101,
     * the same code createVRLibrary uses for the initial display mode.
     */
    private int playType = 101;


    /**
     * Looks views up on the activity itself, not on the argument. The back, more, play, praise and
     * network views are fetched a second time into the m* fields, and every one of them routes its
     * click to the shared onClick.
     */
    private void bindView(View view) {
        back = findViewById(R.id.back);
        more = (ImageView) findViewById(R.id.more);
        vr_play_btn = (ImageView) findViewById(R.id.vr_play_btn);
        currentTimeTv = (TextView) findViewById(R.id.currentTimeTv);
        endTimeTv = (TextView) findViewById(R.id.allTimeTv);
        playSeekbar = (SeekBar) findViewById(R.id.seekbar_play_video);
        iv_praise = findViewById(R.id.iv_praise);
        vr_praise_number = findViewById(R.id.vr_praise_number);
        rl_network_bg = findViewById(R.id.rl_network_bg);
        tv_network_btn = findViewById(R.id.tv_network_btn);

        mBack = findViewById(R.id.back);
        mMore = findViewById(R.id.more);
        mVrPlayBtn = findViewById(R.id.vr_play_btn);
        mIvPraise = findViewById(R.id.iv_praise);
        mTvNetworkBtn = findViewById(R.id.tv_network_btn);

        mBack.setOnClickListener(v -> onClick(v));
        mMore.setOnClickListener(v -> onClick(v));
        mVrPlayBtn.setOnClickListener(v -> onClick(v));
        mIvPraise.setOnClickListener(v -> onClick(v));
        mTvNetworkBtn.setOnClickListener(v -> onClick(v));
    }

    /**
     * Must run after bindView, because both the success and failure branches touch rl_network_bg
     * and the listeners touch vr_play_btn. It is also called again when a finished player is
     * rebuilt, so each call registers fresh listeners on the new player.
     */
    private void initMediaPlayer() {
        mMediaPlayerWrapper.create();
        mMediaPlayerWrapper.getPlayer().setLooping(true);

        // After preparation the busy indicator is hidden and the VR library is told the player
        // changed; when isFirstGlass is set, the first prepare pauses playback and clears the flag
        // so later prepares are not paused.
        mMediaPlayerWrapper.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                cancelBusy();
                if (getVRLibrary() != null) {
                    getVRLibrary().notifyPlayerChanged();
                }
                if (isFirstGlass) {
                    isFirstGlass = false;
                    mMediaPlayerWrapper.pause();
                }


            }
        });
        mMediaPlayerWrapper.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // The format is filled in two steps: first the pattern is embedded, then the
                // codes. For example, what = -10000 and extra = 0 give "Play Error what=-10000
                // extra=0".
                String errorString = String.format("Play Error %s", "what=%d extra=%d");
                errorString = String.format(errorString, i, i1);

                Toast.makeText(VRVideoActivity.this, errorString, Toast.LENGTH_SHORT).show();
                // Returning true reports the error as handled by this listener.
                return true;
            }
        });
        mMediaPlayerWrapper.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
                // Passes the decoded frame size to the VR library so its texture matches the
                // video.
                getVRLibrary().onTextureResize(width, height);
            }
        });

        // With no bean or an empty play URL, no data source is set and the player stays idle; the
        // listeners are still attached below.
        if (articleBean != null && !TextUtils.isEmpty(articleBean.getPlayUrl())) {
            try {
                mMediaPlayerWrapper.setDataSource(articleBean.getPlayUrl());

                // Once the data source is set, playback starts by itself only on Wi-Fi or when
                // VideoManager reports paused playback. Otherwise the network overlay is shown, and
                // tv_network_btn starts playback.
                if (CommonUtil.isWifiConnected(this) || VideoManager.getInstance().isPlaybackPaused()) {
                    busy();
                    mMediaPlayerWrapper.start();
                } else {
                    rl_network_bg.setVisibility(View.VISIBLE);
                    cancelBusy();
                }
            } catch (IllegalStateException e) {
                // The address could not be opened: tell the user instead of waiting on a dead player.
                Toast.makeText(this, "Play Error", Toast.LENGTH_SHORT).show();
                cancelBusy();
            }
        }

        mMediaPlayerWrapper.getPlayer().setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                // Stored as 0 to 100; syncProgress scales it by 10 to fit the seek bar's 0 to 1000
                // range.
                mCurrentBufferPercentage = i;
            }
        });


        mMediaPlayerWrapper.getPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // After completion the player is reset and the icon returns to play, which is why
                // the play button checks the player state before resuming.
                mMediaPlayerWrapper.reset();
                vr_play_btn.setImageResource(R.drawable.news_vr_play);
            }
        });

        // An empty listener still makes the overlay clickable, so taps on it are consumed instead
        // of reaching the views beneath.
        rl_network_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mMediaPlayerWrapper.getPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.e("IIIIIIIIII", "what=>" + what);
                // Rendering start and buffering end show the pause icon, while buffering start
                // shows the busy indicator; other codes are only logged.
                switch (what) {

                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        vr_play_btn.setImageResource(R.drawable.news_vr_stop);
                        break;

                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        Log.e("==》", "开始缓冲");
                        busy();
                        break;

                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        cancelBusy();
                        vr_play_btn.setImageResource(R.drawable.news_vr_stop);
                        break;
                }
                // Returning false leaves the info event unconsumed.
                return false;
            }
        });


    }

    private void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.more) {
            int orientation = getResources().getConfiguration().orientation;//当前屏幕的方向 1竖屏 2 横屏

            // The dialog opens only when the configuration reports landscape or portrait; any
            // other orientation value does nothing.
            if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                    Log.e("ssssssss", "当前是竖屏");
                }
            } else {
                // The current selection is passed in, and the chosen index is saved back into
                // select, so the dialog reopens on the last choice.
                final VRLandscapeDialog dialog = VRLandscapeDialog.newInstance(select);
                dialog.show(getSupportFragmentManager(), "VRLandscapeDialog");
                dialog.setOnModelSelectedListener(new VRLandscapeDialog.OnModelSelectedListener() {
                    @Override
                    public void onModelSelected(int index) {
                        select = index;
                        switch (index) {
                            case 0:
                                // Index 0 removes the planet module, switches projection, resets
                                // the display mode through changeTo360nor, then switches
                                // projection again. The mode codes are passed to the library as
                                // they stand.
                                delPlanetMoudle();
                                mVRLibrary.switchProjectionMode(VRVideoActivity.this, 201);
                                changeTo360nor();
                                mVRLibrary.switchProjectionMode(VRVideoActivity.this, 209);
                                break;
                            case 1:
                                mVRLibrary.switchDisplayMode(VRVideoActivity.this, 102);
                                break;
                            case 2:
                                addPlanetMoudle();
                                break;
                            case 3:
                                mVRLibrary.switchProjectionMode(VRVideoActivity.this, 201);
                                changeTo360nor();
                                break;
                            case 4:
                                mVRLibrary.switchInteractiveMode(VRVideoActivity.this, 2);
                                break;
                            case 5:
                                ToastUtils2.showToast("暂不支持");
                                break;
                            case 6:
                                ToastUtils2.showToast("暂不支持");
                                break;
                            case 7:
                                ToastUtils2.showToast("暂不支持");
                                break;
                        }

                    }
                });
            }
        } else if (id == R.id.vr_play_btn) { //暂停按钮

            // Toggles between pause and resume; the icon shows the action the next tap will take.
            if (mMediaPlayerWrapper.isPlaying()) {
                vr_play_btn.setImageResource(R.drawable.news_vr_play);
                mMediaPlayerWrapper.pause();
            } else {
                vr_play_btn.setImageResource(R.drawable.news_vr_stop);
                // State 5 is the wrapper state in which plain resume is not used.
                if (mMediaPlayerWrapper.state == 5) {
                    // the player has to be rebuilt before it can play again
                    mMediaPlayerWrapper.pause();
                    mMediaPlayerWrapper.release();
                    isDragging = false;
                    initMediaPlayer();
                    // Restarts the progress loop 100 ms later, after the rebuilt player has been
                    // given its data source.
                    mHandler.sendEmptyMessageDelayed(1, 100L);

                } else {
                    mMediaPlayerWrapper.resume();
                }
            }

        } else if (id == R.id.iv_praise) {//点赞
            // When NavigationUtils.checkLoginOrToast() returns true, no request is sent and
            // nothing changes.
            if (NavigationUtils.checkLoginOrToast()) {
                return;
            }
            if (articleBean == null) {
                return;
            }
            final NewsAddPraiseParams mParams = new NewsAddPraiseParams();
            mParams.setId(articleBean.getId());
            // The icon, the count and the bean are updated at once, without waiting for the
            // presenter's reply. For example, count 7 with isPraise 0 becomes 8 with isPraise 1,
            // and a second tap sends a cancel and returns it to 7.
            if (articleBean.getIsPraise() == 0) {
                presenter.addPraise(mParams);
                iv_praise.setImageResource(R.drawable.vc_praise_selected);
                vr_praise_number.setText((articleBean.getPraiseCount() + 1) + "");
                articleBean.setPraiseCount(articleBean.getPraiseCount() + 1);
                articleBean.setIsPraise(1);

            } else {
                presenter.cancelPraise(mParams);
                iv_praise.setImageResource(R.drawable.vc_praise_unselect_light);
                vr_praise_number.setText((articleBean.getPraiseCount() - 1) + "");
                articleBean.setPraiseCount(articleBean.getPraiseCount() - 1);
                articleBean.setIsPraise(0);

            }
        } else if (id == R.id.tv_network_btn) {
            // Starts playback that was held back by the network check in initMediaPlayer, shows
            // the busy indicator and hides the overlay.
            if (articleBean != null && !TextUtils.isEmpty(articleBean.getPlayUrl())) {
                if (mMediaPlayerWrapper != null) {
                    mMediaPlayerWrapper.start();
                }
                busy();
                rl_network_bg.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Records the mode code in playType and applies the same code to the VR library.
     */
    public void changeToglass() {
        playType = 102;
        getVRLibrary().switchDisplayMode(this, 102);
    }

    public void changeTo360nor() {
        playType = 101;
        getVRLibrary().switchDisplayMode(this, 101);
    }

    @Override
    public MDVRLibrary createVRLibrary() {
        // The library renders into gl_view, and the Surface callback is what connects it to the
        // player; until onSurfaceReady runs, the player has no output surface.
        return MDVRLibrary.with(this)
                .displayMode(101)
                .interactiveMode(5)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        mMediaPlayerWrapper.setSurface(surface);
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int which) {
                        // A which value of 1 is reported as "MOTION"; any other value is shown as
                        // its number, for example "onNotSupport:2".
                        String errorMsg = String.valueOf(which);
                        if (which == 1) {
                            errorMsg = "MOTION";
                        }
                        errorMsg = "onNotSupport:" + errorMsg;
                        Toast.makeText(VRVideoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .pinchConfig(new MDPinchConfig().setMin(1f).setMax(8f).setDefaultValue(0.1f))
                .pinchEnabled(true)
                .directorFactory(new com.asha.vrlib.MD360DirectorFactory() {
                    @Override
                    public com.asha.vrlib.MD360Director createDirector(int displayMode) {
                        // Each director the library creates starts with a pitch of 90 degrees,
                        // whatever the display mode.
                        return com.asha.vrlib.MD360Director.builder().setPitch(90f).build();
                    }
                })
                .projectionFactory(new CustomProjectionFactory())
                .listenGesture(new MDVRLibrary.IGestureListener() {
                    @Override
                    public void onClick(MotionEvent e) {
                        mMediaPlayerWrapper.getPlayer().isPlaying();
                        // A tap on the GL view posts an immediate progress tick, so the time
                        // labels refresh at once.
                        mHandler.sendEmptyMessage(1);
                    }
                })
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.95f))
                .build((GLSurfaceView) findViewById(R.id.gl_view));
    }


    @Override
    public void onPause() {
        super.onPause();
        // The icon is switched to play alongside the pause, so it matches the stopped player while
        // the screen is away.
        vr_play_btn.setImageResource(R.drawable.news_vr_play);

        mMediaPlayerWrapper.pause();
    }

    /**
     * Index of the last option chosen in the mode dialog; it starts at 3.
     */
    private int select = 3;

    @Override
    public void onResume() {
        super.onResume();
        // The icon changes to pause only if the player is actually playing after resume; otherwise
        // it keeps the play icon set in onPause.
        mMediaPlayerWrapper.resume();
        if (mMediaPlayerWrapper.isPlaying()) {
            vr_play_btn.setImageResource(R.drawable.news_vr_stop);
        }
    }

    @Override
    public void finish() {
        // Pending ticks are dropped before the release, so none of them query the released player
        // through syncProgress.
        mHandler.removeCallbacksAndMessages(null);
        mMediaPlayerWrapper.release();
        super.finish();
    }


    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {

            // Progress runs from 0 to 1000 (per mille of the duration). For example, a duration of
            // 240000 ms at progress 250 gives 60000 ms, shown as "01:00". Only the label changes
            // while dragging; the seek happens on release.
            int newposition = (int) (mMediaPlayerWrapper.getPlayer().getDuration() * progress * 1.0 / 1000);
            String time = generateTime(newposition);
            currentTimeTv.setText(time);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Setting isDragging and removing the pending tick stop the loop, so syncProgress
            // cannot move the thumb under the user's finger.
            isDragging = true;
            mMediaPlayerWrapper.pause();

            mHandler.removeMessages(MSG_FADE_OUT);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            long dur = mMediaPlayerWrapper.getPlayer().getDuration();
            // Uses the same per-mille mapping as onProgressChanged, computed in long and cast to
            // int for seekTo.
            long newposition = (long) (dur * bar.getProgress() * 1.0 / 1000);
            mMediaPlayerWrapper.getPlayer().seekTo((int) newposition);

            isDragging = false;
            // Clearing isDragging first lets the restarted tick sync again and reschedule itself.
            mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT, 100L);

            mMediaPlayerWrapper.resume();
        }
    };


    /**
     * The what code of the progress tick; the literal 1 posted elsewhere in this class is this
     * same message.
     */
    private static final int MSG_FADE_OUT = 1;

    @SuppressLint("SourceLockedOrientationActivity")
    private long syncProgress() {
        if (isDragging) {
            return 0;
        }

        long position = mMediaPlayerWrapper.getPlayer().getCurrentPosition();
        long duration = mMediaPlayerWrapper.getPlayer().getDuration();

        if (playSeekbar != null) {
            if (duration > 0) {
                int pos = (int) (1000L * position / duration);
                playSeekbar.setProgress(pos);
            }
            int percent = mCurrentBufferPercentage;
            playSeekbar.setSecondaryProgress(percent * 10);
        }
        currentTimeTv.setText(generateTime(position));
        endTimeTv.setText(generateTime(duration));

        // The size is read only while both fields are still 0. The first time a real size arrives,
        // orientation is fixed once: 3840 x 1920 is wider than tall and gives landscape, while a
        // square or taller frame gives portrait.
        if (videoWidth <= 0 && videoHeidth <= 0) {
            videoWidth = mMediaPlayerWrapper.getPlayer().getVideoWidth();
            videoHeidth = mMediaPlayerWrapper.getPlayer().getVideoHeight();
            if (videoWidth > 0 && videoHeidth > 0) {
                if (videoWidth > videoHeidth) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        }
        // Returned so the handler can align the next tick to the next whole second of playback.
        return position;
    }

    /**
     * Both stay 0 until syncProgress first reads a non-zero size from the player.
     */
    private int videoWidth;
    private int videoHeidth;


    /**
     * Splits milliseconds into fields and drops the hours field when it is zero: 65000 ms gives
     * "01:05", and 3725000 ms gives 3725 s, that is 1 h 2 min 5 s, shown as "01:02:05".
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    private boolean isFirstGlass;
    private NewsArticleBean articleBean;
    private DetailWrapper.Presenter presenter;

    @Override
    public void init() {
        // Views must be bound before anything else here, since initMediaPlayer and the seek bar
        // setup use them.
        bindView(null);

        // The intent must carry the article under "data"; getId is called on it right away with no
        // null check.
        articleBean = getIntent().getParcelableExtra("data");
        presenter = new NewsDetailPresenter(this, this);
        NewsDetailParams newsDetailParams = new NewsDetailParams();
        newsDetailParams.setId(articleBean.getId());
        newsDetailParams.setContentType(articleBean.getContentType());
        presenter.requestNewsDetailResult(newsDetailParams);

        initMediaPlayer();
        // The maximum of 1000 matches the per-mille scale used by syncProgress and the seek
        // listener.
        playSeekbar.setMax(1000);
        playSeekbar.setOnSeekBarChangeListener(mSeekListener);
        // The first tick starts the self-rescheduling progress loop.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_vr;
    }

    @Override
    public void setPresenter(DetailWrapper.Presenter presenter) {

    }

    @Override
    public void handleError(boolean isCompose, String errorTip, int resultCode, String errorCode) {

    }

    @Override
    public void handleNewsDetailResult(NewsDetailResult result) {
        // The server's praise count and flag overwrite the bean, so later praise taps start from
        // the server values.
        if (articleBean != null && result != null && result.getArticleDetailResult() != null) {
            ArticleDetailResult articleDetailResult = result.getArticleDetailResult();
            this.articleBean.setPraiseCount(articleDetailResult.getPraiseCount());
            this.articleBean.setIsPraise(articleDetailResult.getIsPraise());
            if (articleBean != null) {
                if (articleBean.getIsPraise() == 0) {
                    iv_praise.setImageResource(R.drawable.vc_praise_unselect_light);
                } else {
                    iv_praise.setImageResource(R.drawable.vc_praise_selected);
                }
                // A count of 0 or less shows the fixed label text instead of a number.
                if (articleBean.getPraiseCount() > 0) {
                    vr_praise_number.setText(articleBean.getPraiseCount() + "");
                } else {
                    vr_praise_number.setText("赞");
                }
            } else {
                iv_praise.setImageResource(R.drawable.vc_praise_unselect_light);
                vr_praise_number.setText("赞");
            }
        }
    }

    @Override
    public void handleAddPraise(NewsPraiseBean result) {

    }

    @Override
    public void handleCancelPraise(NewsPraiseBean result) {

    }

    @Override
    public void handleAddCollect(NewsCollectBean result) {

    }

    @Override
    public void handleCancelCollect(NewsCollectBean result) {

    }

    @Override
    public void handleRelatedContent(NewsContentResult result) {

    }

    private boolean isDragging;

    /**
     * Runs on the main looper, so syncProgress can update views directly. Each tick posts the next
     * one unless a drag is in progress, so the loop lives until a drag starts or finish clears the
     * queue.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    long pos = syncProgress();
                    if (!isDragging) {
                        msg = obtainMessage(MSG_FADE_OUT);
                        // The delay reaches the next whole second of playback: at a position of
                        // 12340 ms the next tick comes in 660 ms, and at 0 ms it comes in 1000 ms.
                        long delayMillis = 1000 - (pos % 1000);
                        sendMessageDelayed(msg, delayMillis);
                    }
                    break;
            }
        }
    };

    /**
     * When a play URL exists, pauses and releases the current player and creates a new one inside
     * the wrapper. Unlike initMediaPlayer, it sets no data source and no listeners.
     */
    private void playNext() {
        if (articleBean != null && !TextUtils.isEmpty(articleBean.getPlayUrl())) {
            mMediaPlayerWrapper.pause();
            mMediaPlayerWrapper.release();
            mMediaPlayerWrapper.create();
        }
    }

}
