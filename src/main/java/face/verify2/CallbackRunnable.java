package face.verify2;

import android.util.Log;

public final class CallbackRunnable implements Runnable {
  public final VerifyTask task;
  public final TaskResult result;

  public CallbackRunnable(VerifyTask task, TaskResult result) {
    this.task = task;
    this.result = result;
  }

  @Override
  public final void run() {
    TaskProgress p = task.progress;
    TaskResult r = result;
    // Calling getClass() throws if progress is null, before the try and before anything is
    // counted.
    p.getClass();
    // A null result is dropped and never counts toward completion.
    if (r != null) {
      try {
        if (r.success) {
          // ignore
          String taskId = r.info.id;
          p.loader.getClass();
        } else {
          String id = r.info.id;
          int ID = r.code;
          String msg = r.message;
          Downloader.DownloadTask l = (Downloader.DownloadTask) p.loader;
          l.counter.set(-1);
          l.listener.onError(l, ID, msg);
          p.success = true;
        }
        // Each non-null result counts once. The final branch runs only when the count reaches the
        // number of configured tasks.
        p.completed++;
        if (p.completed == p.config.items.size()) {
          if (p.success) {
            r.done.getClass();
          } else {
            r.done.getClass();
          }

          Downloader.DownloadTask l = (Downloader.DownloadTask) p.loader;
          boolean success = p.success;
          if (!success) {
            l.counter.set(2);
            l.listener.onSuccess(l);
          } else {
            int status = l.counter.get();
            if (status != 3) {
              l.counter.set(-1);
            } else if (status != -1) {
              l.listener.onError(l, 10000, "unknown error");
            }
          }
        }
      } catch (Throwable e) {
        Log.e("DLoader.Callback", "on callback", e);
      }
    }
  }
}
