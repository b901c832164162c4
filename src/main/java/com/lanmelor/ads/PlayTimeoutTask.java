/*
 * Ends a playback at most once per flag. The first run sets finished[0], cancels the pending
 * ProgressTicker on the handler, reports progress 100 with "endPlay", clears the countdown text,
 * shows the hint and calls onComplete. A later run, or one made after finished[0] was set through
 * the shared array, does nothing.
 */
package com.lanmelor.ads;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * 播放结束任务：标记结束、移除进度任务、把进度推到 100%、清空倒计时文字、显示提示并通知回调。
 */
public final class PlayTimeoutTask implements Runnable {
    public final boolean[] finished;
    public final Handler handler;
    public final ProgressTicker timeoutTask;
    public final ProgressListener callback;
    public final TextView countdownView;
    public final TextView hintView;

    public PlayTimeoutTask(boolean[] finished, Handler handler, ProgressTicker timeoutTask,
                           ProgressListener callback, TextView countdownView, TextView hintView) {
        this.finished = finished;
        this.handler = handler;
        this.timeoutTask = timeoutTask;
        this.callback = callback;
        this.countdownView = countdownView;
        this.hintView = hintView;
    }

    @Override
    public void run() {
        if (finished[0]) return;
        finished[0] = true;
        // The ticker is removed before progress is forced to 100, so a queued tick cannot run
        // after the end.
        handler.removeCallbacks(timeoutTask);
        callback.onProgress(100, "endPlay");
        countdownView.setText("");
        hintView.setVisibility(View.VISIBLE);
        callback.onComplete();
    }
}
