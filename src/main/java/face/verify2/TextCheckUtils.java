package face.verify2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared download manager: fetches each file of a task into the task's folder on a background
 * thread, checks its MD5 when one is given, and reports each file on the main thread through
 * CallbackRunnable.
 */
public final class TextCheckUtils {

    public static volatile TextCheckUtils instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(TaskConfig config, Downloader.DownloadTask loader) {
        TextCheckUtils manager = instance;
        VerifyTask task = new VerifyTask(config, loader);
        loader.listener.onStart();
        for (DownloadItem item : config.items) {
            manager.executor.execute(new PriorityRunnable(() -> {
                TaskResult result = manager.fetch(config, item);
                manager.mainHandler.post(new CallbackRunnable(task, result));
            }));
        }
    }

    private TaskResult fetch(TaskConfig config, DownloadItem item) {
        File target = new File(config.param.fileStorePath, item.fileName);
        String message = "download failed";
        int attempts = Math.max(1, config.param.retryTimes);
        for (int i = 0; i < attempts; i++) {
            try {
                download(item.url, target);
                if (item.md5 != null && !item.md5.isEmpty() && !item.md5.equalsIgnoreCase(md5(target))) {
                    target.delete();
                    return new TaskResult(config.info, item, false, 2, "md5 mismatch");
                }
                return new TaskResult(config.info, item, true, 0, null);
            } catch (Exception e) {
                message = String.valueOf(e.getMessage());
            }
        }
        return new TaskResult(config.info, item, false, 1, message);
    }

    private static void download(String url, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
