/*
 * Shows one splash ad, either an image or a looping video, for the bean passed in through
 * newInstance arguments. onCreateView picks the layout from the bean's ad type, guessing the type
 * from the path's file extension when it is neither 1 nor 2. For video it builds an ExoPlayer
 * whose listener reports readiness, errors and clicks to the host through SplashAdCallback. The
 * playback position is saved in onPause, restored in onResume, zeroed by stopAndResetVideo, and
 * the player is released in onDestroyView.
 */
package com.dravator.basic.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.FileDownloader;
import com.dravator.basic.common.utils.FileUtils2;
import com.dravator.basic.core.utils.StatusBarUtils;
import com.dravator.basic.dao.model.response.main.SplashADBean;
import com.dravator.basic.dao.utils.videopreload.HttpProxyCacheUtils;
import com.dravator.basic.main.R;

import java.io.File;

public class SplashAdFragment extends Fragment {

    public SplashADBean adBean;
    public PlayerView playerView;
    public RelativeLayout videoBgLayout;
    public ImageView voiceControlView;
    public ExoPlayer player;
    public SplashAdCallback callback;
    /**
     * Video starts silent; the voice control icon flips this flag.
     */
    public boolean muted = true;
    /**
     * Position in milliseconds that onResume seeks to; 0 means play from the start.
     */
    public long savedPosition = 0L;
    /**
     * Set once the player first reaches READY and cleared when the view is destroyed.
     */
    public boolean videoPrepared = false;

    public interface SplashAdCallback {
        /**
         * Receives player.getDuration(), in milliseconds, each time playback reaches READY.
         */
        void onOnPrepared(long duration);
        void onAdClicked(SplashADBean bean);
        void onAdVideoPlayError();
    }

    public static SplashAdFragment newInstance(SplashADBean bean) {
        SplashAdFragment fragment = new SplashAdFragment();
        Bundle args = new Bundle();
        // The bean is stored as a parcelable argument so onCreate can read it back after the
        // fragment is recreated.
        args.putParcelable("ad_bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is set only when the host context implements the interface; otherwise it
        // stays null and every notification is skipped.
        if (context instanceof SplashAdCallback) {
            callback = (SplashAdCallback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            adBean = getArguments().getParcelable("ad_bean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a bean an empty View is returned, so no player is built and no click listener is
        // set.
        if (adBean == null) return new View(inflater.getContext());

        int type = adBean.getShowAdType();
        // Types other than 1 (image) and 2 (video) are guessed from the path: "promo.MP4" is
        // lowercased, ends with ".mp4" and becomes 2, "banner.png" becomes 1. The guess is written
        // back to the bean. A null path falls back to image without updating the bean.
        if (type != 1 && type != 2) {
            String url = adBean.getPath();
            if (url != null) {
                String lower = url.toLowerCase();
                if (lower.endsWith(".mp4") || lower.endsWith(".3gp") || 
                    lower.endsWith(".mov") || lower.endsWith(".avi") || 
                    lower.endsWith(".mkv") || lower.endsWith(".webm")) {
                    type = 2;
                } else {
                    type = 1;
                }
                adBean.setShowAdType(type);
            } else {
                type = 1;
            }
        }

        View view;
        if (type == 2) {
            // 视频广告
            view = inflater.inflate(R.layout.item_splash_ad_video, container, false);
            setupVideoPlayer(view);
        } else {
            // 图片广告
            view = inflater.inflate(R.layout.item_splash_ad_image, container, false);
            ImageView imageView = view.findViewById(R.id.iv_img);
            loadImage(imageView, adBean.getPath());
        }

        // The whole ad view is clickable and passes the bean on to the host.
        view.setOnClickListener(v -> notifyAdClicked(adBean));
        return view;
    }

    public final void setupVideoPlayer(View v) {
        playerView = v.findViewById(R.id.player);
        videoBgLayout = v.findViewById(R.id.rl_video_bg);
        voiceControlView = v.findViewById(R.id.voice_control);

        // A new player is built for each created view and released in onDestroyView.
        player = new ExoPlayer.Builder(requireContext()).build();
        playerView.setPlayer(player);
        playerView.setUseController(false);

        player.setVolume(muted ? 0f : 1f);
        updateVoiceIcon();

        voiceControlView.setOnClickListener(this::toggleVolume);

        // The cast requires the icon's parent to be a FrameLayout. Adding the status bar height to
        // the top margin keeps the icon below the status bar.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) voiceControlView.getLayoutParams();
        params.topMargin += StatusBarUtils.getStatusBarHeight(requireContext());
        voiceControlView.setLayoutParams(params);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // READY can be reached again after seeking or buffering, so onOnPrepared may fire
                // more than once.
                if (state == Player.STATE_READY) {
                    if (callback != null) callback.onOnPrepared(player.getDuration());
                    voiceControlView.setVisibility(View.VISIBLE);
                    videoBgLayout.setVisibility(View.VISIBLE);
                    videoPrepared = true;
                } else if (state == Player.STATE_ENDED) {
                    // loop the ad video
                    player.seekTo(0);
                    player.play();
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                // Errors are only forwarded. The player stays alive until the view is destroyed.
                if (callback != null) callback.onAdVideoPlayError();
            }
        });

        prepareMedia();
    }

    public final void prepareMedia() {
        if (adBean == null || player == null) return;
        // The path is routed through the local caching proxy, so playback reads a proxy URL rather
        // than the raw path.
        String url = HttpProxyCacheUtils.getProxy(getContext().getApplicationContext()).getProxyUrl(adBean.getPath(), false);
        player.setMediaItem(MediaItem.fromUri(url));
        // Only prepares the media; playback begins when onResume calls play.
        player.prepare();
    }

    public final void toggleVolume(View v) {
        // Flips the flag, applies volume 0 or 1, then swaps the icon to match.
        muted = !muted;
        if (player != null) player.setVolume(muted ? 0f : 1f);
        updateVoiceIcon();
    }

    public final void updateVoiceIcon() {
        if (voiceControlView != null) {
            voiceControlView.setBackgroundResource(muted ? R.drawable.ic_splash_voice_mute : R.drawable.ic_splash_voice_normal);
        }
    }

    public final void loadImage(ImageView imageView, String url) {
        // prefer the locally downloaded copy when it exists
        if (FileDownloader.isFileExists(url, FileUtils2.getAdDirPath())) {
            File file = new File(FileUtils2.getAdDirPath(), FileDownloader.getFileName(url));
            Glide.with(imageView.getContext()).load(file).into(imageView);
        } else {
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    public final void notifyAdClicked(SplashADBean bean) {
        if (callback != null) callback.onAdClicked(bean);
    }

    public void stopAndResetVideo() {
        // Zeroing the saved position makes the next onResume start from the beginning. The player
        // is paused but not released.
        savedPosition = 0L;
        if (player != null) {
            player.pause();
            player.seekTo(0L);
        }
        Log.d("ExoSplashFragment", "==> stopAndResetVideo: reset to 0 for " + (adBean != null ? adBean.getPath() : null));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the player makes later calls to prepareMedia, toggleVolume, onPause and onResume
        // skip it.
        if (player != null) {
            player.release();
            player = null;
        }
        videoPrepared = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // A position is saved only once past 500 ms or after a non-zero position was already
            // saved. Pausing at 300 ms on the first run keeps 0, while pausing at 1200 ms saves
            // 1200.
            if (savedPosition != 0L || player.getCurrentPosition() > 500) {
                savedPosition = player.getCurrentPosition();
            }
            player.pause();
            Log.d("ExoSplashFragment", "==> onPause: saved pos " + savedPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Resumes from the saved position; after a reset this replays from 0.
            player.seekTo(savedPosition);
            player.play();
            Log.d("ExoSplashFragment", "==> onResume: playing from " + savedPosition);
        }
    }
}
