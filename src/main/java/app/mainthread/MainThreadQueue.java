/*
 * Batches tasks posted on the main thread and runs them when drain is called, while posts from
 * other threads run at once on the caller's thread; after stop, posts are dropped.
 */
package app.mainthread;

import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class MainThreadQueue {
    public Queue<Runnable> pendingTasks = new LinkedBlockingQueue<>();
    public Queue<Runnable> runningTasks = new LinkedBlockingQueue<>();
    public final Object lock = new Object();
    public boolean stopped;

    public MainThreadQueue() {
    }

    public void drain() {
        // Moves pending tasks to running under the lock, then runs them outside it, so a task can
        // post again without blocking; those posts wait for the next drain.
        synchronized (this.lock) {
            this.runningTasks.addAll(this.pendingTasks);
            this.pendingTasks.clear();
        }
        while (this.runningTasks.size() > 0) {
            this.runningTasks.poll().run();
        }
    }

    public void stop() {
        this.stopped = true;
    }

    public void post(Runnable runnable) {
        if (this.stopped || runnable == null) {
            return;
        }
        // On the main thread tasks are queued until drain(); elsewhere they run at once
        if (Looper.getMainLooper() == Looper.myLooper()) {
            synchronized (this.lock) {
                // Removing first keeps each runnable pending at most once and moves a re-posted
                // one to the back.
                this.pendingTasks.remove(runnable);
                this.pendingTasks.offer(runnable);
            }
            return;
        }
        runnable.run();
    }
}
