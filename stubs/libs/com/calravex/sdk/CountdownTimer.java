/* Stand-in for an internal of the YoMore ad SDK (com.calravex.sdk), which no registry serves and which is not rebuilt: only the members the vendored com.calravex files call. */
package com.calravex.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A timer on the main thread: after the delay it hands the callback a value that starts at 0 and
 * changes by step every period, while it runs (resume starts it, pause holds it, cancel ends it).
 */
public class CountdownTimer {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private long delayMs;
  private long step;
  private long periodMs;
  private Callback callback;
  private long value;
  private boolean first = true;
  private boolean running;
  private boolean cancelled;

  private final Runnable tick = new Runnable() {
    @Override
    public void run() {
      if (!running || cancelled) {
        return;
      }
      if (first) {
        first = false;
      } else {
        value += step;
      }
      if (callback != null) {
        callback.onTick(value);
      }
      if (running && !cancelled) {
        handler.postDelayed(this, periodMs);
      }
    }
  };

  public void schedule(long delayMs, long step, long periodMs, Callback callback) {
    this.delayMs = delayMs;
    this.step = step;
    this.periodMs = periodMs;
    this.callback = callback;
    this.value = 0;
    this.first = true;
  }

  public void resume() {
    if (running || cancelled || callback == null) {
      return;
    }
    running = true;
    handler.postDelayed(tick, first ? delayMs : periodMs);
  }

  public void pause() {
    running = false;
    handler.removeCallbacks(tick);
  }

  public void cancel() {
    cancelled = true;
    pause();
  }

  /** Hears each tick with the timer's value. */
  public interface Callback {
    void onTick(long value);
  }
}
