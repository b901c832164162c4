/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk.core.video;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * An ad's video player (over android.media.MediaPlayer): draws into a texture view, tells its
 * progress every half second while it plays and tells when the video ends.
 */
public class YoMediaPlayer {
  private static final long PROGRESS_MS = 500;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final MediaPlayer player;
  private VideoListener videoListener;
  private ProgressListener progressListener;
  private boolean released;
  private boolean muted;

  private final Runnable progressTick = new Runnable() {
    @Override
    public void run() {
      if (released || !player.isPlaying()) {
        return;
      }
      if (progressListener != null) {
        progressListener.onProgress(player.getCurrentPosition(), player.getDuration());
      }
      handler.postDelayed(this, PROGRESS_MS);
    }
  };

  public YoMediaPlayer(MediaPlayer player) {
    this.player = player;
    player.setOnCompletionListener(mp -> {
      handler.removeCallbacks(progressTick);
      if (videoListener != null) {
        videoListener.onVideoComplete();
      }
    });
  }

  public void setVideoListener(VideoListener videoListener) {
    this.videoListener = videoListener;
  }

  public void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  /** Draws the video into the texture view (inside the container) once its surface is there. */
  public void bindTextureView(TextureView textureView, ViewGroup container) {
    if (textureView == null || released) {
      return;
    }
    if (textureView.isAvailable() && textureView.getSurfaceTexture() != null) {
      player.setSurface(new Surface(textureView.getSurfaceTexture()));
      return;
    }
    textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override
      public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (!released) {
          player.setSurface(new Surface(surface));
        }
      }

      @Override
      public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
      }

      @Override
      public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
      }

      @Override
      public void onSurfaceTextureUpdated(SurfaceTexture surface) {
      }
    });
  }

  public void start() {
    if (released) {
      return;
    }
    player.start();
    handler.removeCallbacks(progressTick);
    handler.post(progressTick);
  }

  public void pause() {
    if (released) {
      return;
    }
    handler.removeCallbacks(progressTick);
    if (player.isPlaying()) {
      player.pause();
    }
  }

  public boolean isMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
    if (!released) {
      player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
    }
  }

  public void release() {
    if (released) {
      return;
    }
    released = true;
    handler.removeCallbacks(progressTick);
    videoListener = null;
    progressListener = null;
    player.release();
  }

  /** Hears the end of the video. */
  public interface VideoListener {
    void onVideoComplete();
  }

  /** Hears the play position (ms) of the video and its length (ms). */
  public interface ProgressListener {
    void onProgress(int positionMs, int durationMs);
  }
}
