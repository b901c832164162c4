// Stand-in for AndroidX Media3 (androidx.media3, not served here): the player behind ExoPlayer.Builder.build().
// Decoding and rendering are a device that is not rebuilt here: the player takes a media item,
// goes BUFFERING then READY on prepare (duration unknown, reported as 0), keeps a play clock,
// and tells its listeners on the main thread.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.MediaItem;

import java.util.ArrayList;
import java.util.List;

final class StandInExoPlayer implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playing;
    private boolean released;
    private long position;
    private long startedAt;
    private float volume = 1f;

    StandInExoPlayer(Context context) {
    }

    @Override
    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        position = 0;
    }

    @Override
    public void prepare() {
        if (released || mediaItem == null) {
            return;
        }
        changeState(STATE_BUFFERING);
        handler.post(() -> {
            if (!released) {
                changeState(STATE_READY);
            }
        });
    }

    private void changeState(int newState) {
        state = newState;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStateChanged(newState);
        }
    }

    @Override
    public void play() {
        if (!playing && !released) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onIsPlayingChanged(true);
            }
        }
    }

    @Override
    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onIsPlayingChanged(false);
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void release() {
        released = true;
        playing = false;
        state = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
