/*
 * Runs Task objects through a replaceable TaskScheduler, either at once, after a delay on a worker
 * looper, or repeatedly. It also runs MainThreadTask bodies on the main looper. Both handlers are
 * created lazily on first use and shared as static fields. That lets Task.cancel remove a pending
 * delayed runnable from whichever handler holds it before passing OP_CANCEL to the scheduler.
 */
package com.qualavan;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Future;

/**
 * 后台任务执行器：提供 execute/executeDelayed/executeRepeated，
 * Task/MainThreadTask 抽象封装支持取消。
 */
public final class TaskExecutor {
    /**
     * Public and non-final, so it can be swapped; every execute path submits through it.
     */
    public static TaskScheduler executor = new DefaultTaskScheduler();
    /**
     * Created lazily by the main-thread methods and null until then, which Task.cancel checks
     * before removing callbacks.
     */
    public static Handler mainHandler = null;
    public static Handler workerHandler = null;

    public static Task execute(final Task task) {
        // A zero delay means immediate submission to the scheduler.
        return executeDelayed(task,0L);
    }

    public static Task executeDelayed(final Task task, long delay) {
        // Any failure while scheduling is swallowed, and the task is returned either way.
        try {
            // Zero and negative delays take the immediate path. A positive delay posts to the
            // worker looper and re-checks cancellation when it fires, so a task cancelled in
            // between never reaches the scheduler.
            if(delay > 0){
                if(workerHandler == null){
                    workerHandler = new Handler(WorkerThread.looper);
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if(!task.isCancelled()){
                            TaskExecutor.getExecutor().execute(task);
                        }
                    }
                };
                // Stored so Task.cancel can remove it from the worker handler.
                task.pendingRunnable = runnable;
                workerHandler.postDelayed(runnable, delay);
            }else{
                executor.execute(task);
            }
        }catch (Throwable e){
        }
        return task;
    }

    public static Task executeRepeated(Task task, long initialDelay, long period) {
        executor.executeRepeated(task,initialDelay,period);
        return task;
    }

    public static TaskScheduler getExecutor() {
        return executor;
    }

     /**
      * onMainThread(null) serves as the run hook. It runs inline on the main looper and is posted from
      * any other thread.
      */
     public static void runOnMainThread(final MainThreadTask task) {
         // Comparing loopers decides the thread: on the main thread the body runs synchronously
         // before this returns, and elsewhere it runs later.
         if (!Looper.getMainLooper().equals(Looper.myLooper())) {
             if (mainHandler == null) {
                 mainHandler = new Handler(Looper.getMainLooper());
             }
             // No cancellation check here, unlike the delayed variant.
             mainHandler.post(new Runnable() {
                 public void run() {
                     task.onMainThread(null);
                 }
             });
         } else {
             task.onMainThread(null);
         }
    }

    /**
     * Always posts, even from the main thread, so the body runs no earlier than delay ms later,
     * and only if the task has not been cancelled by then.
     */
    public static void runOnMainThreadDelayed(final MainThreadTask task, long delay) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        Runnable runnable = new Runnable() {
            public void run() {
                if(!task.isCancelled()){
                    task.onMainThread(null);
                }
            }
        };
        // Kept so Task.cancel can remove it before it fires.
        task.pendingRunnable = runnable;
        mainHandler.postDelayed(runnable, delay);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getWorkerHandler() {
        return workerHandler;
    }

    /**
     * 只在主线程回调、没有后台工作的任务。
     */
    public static abstract class MainThreadTask extends Task {

        /**
         * Empty because MainThreadTask work runs through onMainThread(null), not doInBackground.
         */
        @Override
        public void doInBackground() {
        }

    }

    public static abstract class Task {
        /**
         * cancel interrupts it when it is not null.
         */
        public Future<?> future;
        public boolean cancelled;
        public Exception error;
        public Runnable pendingRunnable;

        /**
         * Sets the flag first so a delayed runnable that fires anyway skips the task. It then
         * interrupts the future, removes the pending runnable from both handlers, and finally
         * passes OP_CANCEL to the scheduler.
         */
        public void cancel() {
            cancelled = true;
            try {
                if (future != null) {
                    future.cancel(true);
                }
            } catch (Exception e) {
                Log.w("TaskHelper", e.toString());
            }
            if (pendingRunnable != null) {
                if (TaskExecutor.getMainHandler() != null) {
                    TaskExecutor.getMainHandler().removeCallbacks(pendingRunnable);
                }
                if (TaskExecutor.getWorkerHandler() != null) {
                    TaskExecutor.getWorkerHandler().removeCallbacks(pendingRunnable);
                }
                pendingRunnable = null;
            }
            TaskExecutor.getExecutor().execute(TaskScheduler.OP_CANCEL, this);
        }

        public final boolean isCancelled() {
            return this.cancelled;
        }

        /**
         * Defaults to false; subclasses may override it.
         */
        public boolean canRetry() {
            return false;
        }

        /**
         * Runs on the main thread: with the exception when doInBackground failed, and with null as a
         * MainThreadTask's body.
         */
        public abstract void onMainThread(Exception e);

        public abstract void doInBackground() throws Exception;
    }
}
