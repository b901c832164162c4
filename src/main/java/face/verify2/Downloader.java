/*
 * Starts a single-file download. It makes sure the save directory exists, builds a TaskConfig
 * holding one DownloadItem (URL, hash, file name) under the fixed tag "BioResDownloader", and
 * hands it with a DownloadTask to the shared TextCheckUtils instance. The returned task carries
 * the request and a listener that is never null, because a missing callback is replaced by
 * EMPTY_LISTENER, whose methods do nothing.
 */
package face.verify2;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class Downloader {

    public static final DownloadListener EMPTY_LISTENER = new DownloadListener() {

        @Override
        public void onError(AppSettings info, int code, String message) {
        }

        @Override
        public void onSuccess(AppSettings info) {
        }

        @Override
        public void onStart() {
        }
    };

    public DownloadTask download(DownloadRequest request, DownloadCallback callback) {
        boolean success;
        File file = new File(request.getSavePath());
        // An existing directory counts as success; otherwise mkdirs must create it. Any failure
        // makes download return null before any task is built or executed, so callers must check
        // for null.
        if (!file.isDirectory()) {
            success = file.mkdirs();
        } else {
            success = true;
        }
        if (!success) {
            return null;
        }
        TaskConfig taskConfig = new TaskConfig();
        DownloadParam param = taskConfig.param;
        param.tag = "BioResDownloader";
        param.network = 7;
        param.fileStorePath = request.getSavePath();

        DownloadItem item = new DownloadItem();
        item.md5 = request.getHash();
        item.url = request.getUrl();
        item.fileName = request.getFileName();
        taskConfig.items.add(item);
        DownloadTask task = new DownloadTask(request, callback);
        // Lazily create the shared download manager
        if (TextCheckUtils.instance == null) {
            synchronized (TextCheckUtils.class) {
                if (TextCheckUtils.instance == null) {
                    TextCheckUtils.instance = new TextCheckUtils();
                }
            }
        }
        TextCheckUtils.execute(taskConfig, task);
        return task;
    }

    public static final class DownloadTask implements AppSettings, LoaderBase {

        public final AtomicInteger counter = new AtomicInteger(0);

        public final DownloadRequest request;

        public final DownloadListener listener;

        public DownloadTask(DownloadRequest request, DownloadCallback callback) {
            this.request = request;
            // A null callback falls back to the no-op listener, so code notifying this task never
            // has to null-check it.
            this.listener = callback == null ? EMPTY_LISTENER : callback;
        }
    }
}
