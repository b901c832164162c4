package com.qualavan;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * TaskExecutor's scheduler: one-off tasks on ThreadUtils2's pool, repeated ones on the SDK's
 * scheduler thread. A failed run passes its exception to onMainThread on the main thread; a
 * MainThreadTask's onMainThread(null) is its main-thread body, so it follows each run.
 */
public class DefaultTaskScheduler implements TaskScheduler {

    @Override
    public void execute(final TaskExecutor.Task task) {
        if (task.isCancelled()) {
            return;
        }
        task.future = ThreadUtils2.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                runOnce(task);
            }
        });
    }

    @Override
    public void execute(int op, TaskExecutor.Task task) {
        if (op == OP_CANCEL) {
            if (task.future != null) {
                task.future.cancel(true);
            }
        } else {
            execute(task);
        }
    }

    @Override
    public void executeRepeated(final TaskExecutor.Task task, long initialDelay, long period) {
        task.future = SchedulerHolder.executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (!task.isCancelled()) {
                    runOnce(task);
                }
            }
        }, initialDelay, period, TimeUnit.MILLISECONDS);
    }

    static void runOnce(final TaskExecutor.Task task) {
        try {
            task.doInBackground();
            if (task instanceof TaskExecutor.MainThreadTask && !task.isCancelled()) {
                TaskExecutor.runOnMainThread((TaskExecutor.MainThreadTask) task);
            }
        } catch (final Exception e) {
            task.error = e;
            if (!task.isCancelled()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        task.onMainThread(e);
                    }
                });
            }
        }
    }
}
