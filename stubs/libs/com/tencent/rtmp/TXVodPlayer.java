// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served here). Decoding and rendering
// are a device that is not rebuilt: the player accepts what it is given, reports it prepared, play
// begin (on each start and resume) and the play clock once a second while playing; the length is read
// from the stream's MP4 header (its movie header box, mvhd), 0 until known or where there is none, and
// at the end of a known length the clock stops and the player reports the end. The licence is a
// server check that the stand-in always refuses.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.InputStream;
import java.net.URL;

public class TXVodPlayer {

    /** Play began. */
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** The play position (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS, EVT_PLAYABLE_DURATION_MS). */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /** Play ended at the end of the stream. */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** The player is ready to play. */
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean mute;
    private float rate = 1;
    private float startTime;
    private float position;
    private long startedAt;
    /** The stream's length in milliseconds, from its header; 0 while unknown. */
    private volatile int durationMs;
    private int opened;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            boolean ended = durationMs > 0 && getCurrentPlaybackTime() >= durationMs / 1000f;
            if (ended) {
                position = durationMs / 1000f;
                playing = false;
            }
            if (listener != null) {
                Bundle param = new Bundle();
                param.putInt("EVT_PLAY_PROGRESS_MS", (int) (getCurrentPlaybackTime() * 1000));
                param.putInt("EVT_PLAY_DURATION_MS", durationMs);
                param.putInt("EVT_PLAYABLE_DURATION_MS", 0);
                listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_PROGRESS, param);
                if (ended) {
                    listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_END, new Bundle());
                }
            }
            if (!ended) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setBitrateIndex(int index) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setStartTime(float seconds) {
        startTime = seconds;
    }

    /** A file id here is the file's address on the stand-in server. */
    public int startVodPlay(TXPlayInfoParams params) {
        return startPlaying(params.fileId);
    }

    public int startVodPlay(String url) {
        return startPlaying(url);
    }

    private int startPlaying(String url) {
        handler.removeCallbacksAndMessages(null);
        readLength(url);
        position = startTime;
        startTime = 0;
        playing = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayEvent(this, PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            }
        });
        if (autoPlay) {
            resume();
        }
        return 0;
    }

    public void pause() {
        if (playing) {
            position = getCurrentPlaybackTime();
            playing = false;
            handler.removeCallbacks(progressTick);
        }
    }

    /** Starts or goes on playing; each start, and each resume after a pause, reports play begin. */
    public void resume() {
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            handler.post(() -> {
                if (playing && listener != null) {
                    listener.onPlayEvent(this, PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            });
            handler.postDelayed(progressTick, 1000);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        position = 0;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seek(int seconds) {
        seek((float) seconds);
    }

    public void seek(float seconds) {
        position = seconds;
        startedAt = SystemClock.uptimeMillis();
    }

    public float getCurrentPlaybackTime() {
        return playing ? position + (SystemClock.uptimeMillis() - startedAt) * rate / 1000f : position;
    }

    public float getDuration() {
        return durationMs / 1000f;
    }

    /** Opens the stream and takes its length from the header, as a player does before it plays. */
    private void readLength(String url) {
        durationMs = 0;
        int stream = ++opened;
        if (url == null || !url.startsWith("http")) {
            return;
        }
        Thread reader = new Thread(() -> {
            byte[] head = new byte[4096];
            int length = 0;
            try (InputStream in = new URL(url).openStream()) {
                int read;
                while (length < head.length && (read = in.read(head, length, head.length - length)) > 0) {
                    length += read;
                }
            } catch (Exception e) {
                return;
            }
            int ms = movieLength(head, 0, length);
            handler.post(() -> {
                if (stream == opened) {
                    durationMs = ms;
                }
            });
        }, "TXVodPlayer-open");
        reader.setDaemon(true);
        reader.start();
    }

    /** The length in ms of moov/mvhd among the boxes in b[from, to); 0 when there is none. */
    private static int movieLength(byte[] b, int from, int to) {
        int at = from;
        while (at + 8 <= to) {
            long size = uint(b, at, 4);
            String type = new String(b, at + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int end = size < 8 ? to : (int) Math.min(to, at + size);
            if (type.equals("moov")) {
                return movieLength(b, at + 8, end);
            }
            if (type.equals("mvhd")) {
                boolean wide = b[at + 8] == 1;
                int scaleAt = at + 12 + (wide ? 16 : 8);
                if (scaleAt + (wide ? 12 : 8) > end) {
                    return 0;
                }
                long scale = uint(b, scaleAt, 4);
                long units = uint(b, scaleAt + 4, wide ? 8 : 4);
                return scale > 0 ? (int) Math.min(Integer.MAX_VALUE, units * 1000 / scale) : 0;
            }
            at = end;
        }
        return 0;
    }

    private static long uint(byte[] b, int at, int bytes) {
        long value = 0;
        for (int i = 0; i < bytes; i++) {
            value = (value << 8) | (b[at + i] & 0xff);
        }
        return value;
    }
}
