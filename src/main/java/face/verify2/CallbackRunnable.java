/*
 * Feeds one task result back into the progress shared by a download's tasks. It counts completions
 * and, once every configured item has reported, tells the download's listener how the download
 * ended. A null result does nothing, and any throwable raised inside is logged rather than thrown.
 */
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
    TaskProgress progress = task.progress;
    progress.getClass();
    if (result != null) {
      try {
        if (result.success) {
          // ignore
          String taskId = result.info.id;
          progress.loader.getClass();
        } else {
          String id = result.info.id;
          int code = result.code;
          String msg = result.message;
          // A failed result sets the counter to -1 and forwards its code and message at once. It
          // also sets the flag named success, which here records that an error was seen.
          Downloader.DownloadTask downloadTask = (Downloader.DownloadTask) progress.loader;
          downloadTask.counter.set(-1);
          downloadTask.listener.onError(downloadTask, code, msg);
          progress.success = true;
        }
        progress.completed++;
        // With three configured items, the third callback makes completed equal 3 and runs the
        // final report.
        if (progress.completed == progress.config.items.size()) {
          if (progress.success) {
            result.done.getClass();
          } else {
            result.done.getClass();
          }

          Downloader.DownloadTask downloadTask = (Downloader.DownloadTask) progress.loader;
          boolean success = progress.success;
          // When no failure set the flag, the counter becomes 2 and the listener gets onSuccess.
          if (!success) {
            downloadTask.counter.set(2);
            downloadTask.listener.onSuccess(downloadTask);
          } else {
            int status = downloadTask.counter.get();
            // The counter is reset to -1 unless it reads 3, in which case error 10000 is reported.
            if (status != 3) {
              downloadTask.counter.set(-1);
            } else if (status != -1) {
              downloadTask.listener.onError(downloadTask, 10000, "unknown error");
            }
          }
        }
      } catch (Throwable e) {
        Log.e("DLoader.Callback", "on callback", e);
      }
    }
  }
}
