package media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Holds the player of the VR video page and tracks its state, so that start() asked for before the
 * video is prepared starts it once it is. After reset() the state is STOPPED (5): the page then
 * rebuilds the player (release, create, setDataSource) before it plays again. resume() plays only
 * what pause() stopped (playing, or asked to start), so a video that waits for the user's start
 * stays still.
 */
public class MediaPlayerWrapper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;

    public int state = STATE_IDLE;
    private IMediaPlayer player;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private Surface surface;
    private boolean startWhenPrepared;
    private boolean paused;

    public void create() {
        player = new AndroidPlayer();
        state = STATE_IDLE;
        startWhenPrepared = false;
        paused = false;
        if (surface != null) {
            player.setSurface(surface);
        }
        player.setOnPreparedListener(mp -> {
            state = STATE_PREPARED;
            if (startWhenPrepared) {
                startWhenPrepared = false;
                mp.start();
                state = STATE_STARTED;
            }
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
    }

    public IMediaPlayer getPlayer() {
        return player;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    /** Sets the video's address and starts preparing it. */
    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
            player.prepareAsync();
            state = STATE_PREPARING;
        } catch (IOException | IllegalStateException e) {
            state = STATE_IDLE;
            throw new IllegalStateException(e);
        }
    }

    public void start() {
        paused = false;
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            player.start();
            state = STATE_STARTED;
        } else if (state == STATE_PREPARING) {
            startWhenPrepared = true;
        }
    }

    public void resume() {
        if (paused) {
            start();
        }
    }

    public void pause() {
        paused |= state == STATE_STARTED || startWhenPrepared;
        startWhenPrepared = false;
        if (state == STATE_STARTED) {
            player.pause();
            state = STATE_PAUSED;
        }
    }

    public boolean isPlaying() {
        return state == STATE_STARTED && player.isPlaying();
    }

    public void reset() {
        startWhenPrepared = false;
        player.reset();
        state = STATE_STOPPED;
    }

    public void release() {
        startWhenPrepared = false;
        if (player != null) {
            player.release();
        }
        state = STATE_IDLE;
    }

    /** The ijk player interface over the platform's MediaPlayer. */
    private static class AndroidPlayer implements IMediaPlayer {
        private final MediaPlayer mediaPlayer = new MediaPlayer();
        private String dataSource;

        @Override
        public void setDisplay(SurfaceHolder sh) {
            mediaPlayer.setDisplay(sh);
        }

        @Override
        public void setSurface(Surface surface) {
            mediaPlayer.setSurface(surface);
        }

        @Override
        public void setDataSource(Context context, Uri uri) throws IOException {
            mediaPlayer.setDataSource(context, uri);
        }

        @Override
        public void setDataSource(String path) throws IOException {
            mediaPlayer.setDataSource(path);
            dataSource = path;
        }

        @Override
        public String getDataSource() {
            return dataSource;
        }

        @Override
        public void prepareAsync() {
            mediaPlayer.prepareAsync();
        }

        @Override
        public void start() {
            mediaPlayer.start();
        }

        @Override
        public void stop() {
            mediaPlayer.stop();
        }

        @Override
        public void pause() {
            mediaPlayer.pause();
        }

        @Override
        public void setScreenOnWhilePlaying(boolean screenOn) {
            mediaPlayer.setScreenOnWhilePlaying(screenOn);
        }

        @Override
        public int getVideoWidth() {
            return mediaPlayer.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return mediaPlayer.getVideoHeight();
        }

        @Override
        public boolean isPlaying() {
            return mediaPlayer.isPlaying();
        }

        @Override
        public void seekTo(long msec) {
            mediaPlayer.seekTo((int) msec);
        }

        @Override
        public long getCurrentPosition() {
            return mediaPlayer.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return mediaPlayer.getDuration();
        }

        @Override
        public void release() {
            mediaPlayer.release();
        }

        @Override
        public void reset() {
            mediaPlayer.reset();
        }

        @Override
        public void setVolume(float leftVolume, float rightVolume) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }

        @Override
        public void setLooping(boolean looping) {
            mediaPlayer.setLooping(looping);
        }

        @Override
        public boolean isLooping() {
            return mediaPlayer.isLooping();
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            mediaPlayer.setOnPreparedListener(listener == null ? null : mp -> listener.onPrepared(this));
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            mediaPlayer.setOnCompletionListener(listener == null ? null : mp -> listener.onCompletion(this));
        }

        @Override
        public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
            mediaPlayer.setOnBufferingUpdateListener(listener == null ? null
                    : (mp, percent) -> listener.onBufferingUpdate(this, percent));
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            mediaPlayer.setOnSeekCompleteListener(listener == null ? null : mp -> listener.onSeekComplete(this));
        }

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            mediaPlayer.setOnVideoSizeChangedListener(listener == null ? null
                    : (mp, width, height) -> listener.onVideoSizeChanged(this, width, height, 1, 1));
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            mediaPlayer.setOnErrorListener(listener == null ? null
                    : (mp, what, extra) -> listener.onError(this, what, extra));
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            mediaPlayer.setOnInfoListener(listener == null ? null
                    : (mp, what, extra) -> listener.onInfo(this, what, extra));
        }
    }
}
