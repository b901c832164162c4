/*
 * Builds and posts the progress notification for a single APK download, using a custom RemoteViews
 * layout whose action button sends a pause or resume request, and whose cancel button and
 * dismissal send a cancel request to ApkDownloadService. The constructor derives the notification
 * id from the download id, registers the channel on Android O and later, and can start a
 * background icon fetch. The fetched icon goes into a volatile field and appears only in
 * notifications built after it arrives. Callers build a notification with createPauseNotification
 * or createResumeNotification and pass it to show; cancel removes it by the same id.
 */
package com.qualavan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.elrinor.dynamic.sdk.R;
import com.qualavan.base.services.ApkDownloadService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 统一管理下载进度通知（RemoteViews）的 UI。
 */
public class DownloadNotification {

    /**
     * Every instance shares this channel id; createChannel registers it and createBuilder targets
     * it on Android O and later.
     */
    private static final String CHANNEL_ID = "adgain_apk_download";

    /**
     * These offsets are added to notificationId to form request codes for the cancel and delete
     * PendingIntents, which share an action and must stay separate. For id 9042 they give 19042
     * and 29042.
     */
    private static final int CANCEL_INTENT_OFFSET = 10000;
    private static final int DELETE_INTENT_OFFSET = 20000;

    /**
     * This is the largest icon edge in pixels, used both to choose the decode sample size and for
     * the final scale.
     */
    private static final int MAX_ICON_SIZE = 64;
    /**
     * Connect and read timeout, in milliseconds, for the icon download.
     */
    private static final int NETWORK_TIMEOUT = 8000;

    public final NotificationManager notificationManager;
    public final Context appContext;
    /**
     * Written on the executor thread by loadIcon and read by fillViews on the caller's thread, so
     * volatile makes the finished bitmap visible there.
     */
    public volatile Bitmap icon;

    public final long downloadId;
    public final int notificationId;

    // 复用缓存
    public PendingIntent deleteIntent;
    /**
     * Each is created on first use by getDeleteIntent or getCancelIntent, then returned unchanged
     * for the life of this instance.
     */
    public PendingIntent cancelIntent;

    /**
     * @param downloadId 下载任务 ID
     * @param iconUrl    图标 URL，null 则使用默认图标
     */
    public DownloadNotification(Context context,
                                long downloadId,
                                String iconUrl) {
        this.appContext = context.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        this.downloadId = downloadId;
        // Java's % keeps the dividend's sign, so abs maps the id into 9000..18999. For example,
        // 123456 gives 12456 and -123456 also gives 12456. Ids equal modulo 10000 share a
        // notification.
        this.notificationId = 9000 + (int) Math.abs(downloadId % 10000);

        // On O and later a notification posted to an unregistered channel is not shown, so the
        // channel is created before any show.
        createChannel();

        // The fetch runs asynchronously, so notifications built right after construction have no
        // custom icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            loadIconAsync(iconUrl);
        }
    }

    public static void cancelNotification(Context context, long downloadId) {
        if (context == null || downloadId == -1) {
            return;
        }
        // A throwaway instance is built only to compute the same notificationId. The null URL
        // skips the icon fetch.
        new DownloadNotification(context.getApplicationContext(), downloadId, null).cancel();
    }

    public final void loadIconAsync(String iconUrl) {
        ThreadUtils2.getExecutorService().execute(() -> loadIcon(iconUrl));
    }

    /**
     * 下载图标并缩放后保存
     */
    public final void loadIcon(String iconUrl) {
        // On any fetch failure the field keeps its previous value.
        Bitmap bitmap = fetchBitmap(iconUrl);
        if (bitmap != null) {
            this.icon = scaleBitmap(bitmap);
        }
    }

    public final Bitmap fetchBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = openConnection2(url);
            int code = conn.getResponseCode();
            // Any status other than 200 yields no icon.
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            byte[] data = readBytes(in);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first decode reads only the dimensions, so the sample size is chosen before full
            // pixels are allocated.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);

            // Data that is not a decodable image leaves the dimensions non-positive.
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                return null;
            }

            opts.inJustDecodeBounds = false;
            opts.inSampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight);
            // RGB_565 uses 2 bytes per pixel instead of 4 and drops transparency.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;

            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);

        } catch (Exception ignored) {

        } finally {
            if (conn != null) {
                // The finally block disconnects on every path, including the early null returns.
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * 计算图片采样比例
     */
    public final int calculateInSampleSize(int width, int height) {
        int sampleSize = 1;
        // The loop doubles until both edges fit. For 500x300: at 4 the width is 125, which is
        // still over 64; at 8 it is 62x37, so 8 is returned.
        while (width / sampleSize > MAX_ICON_SIZE || height / sampleSize > MAX_ICON_SIZE) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * 缩放图片到最大尺寸
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The scale keeps the aspect ratio so the longer edge becomes 64. For 100x50 the scale is
        // min(0.64, 1.28), giving 64x32.
        if (width > MAX_ICON_SIZE || height > MAX_ICON_SIZE) {
            float scale = Math.min(
                    (float) MAX_ICON_SIZE / width,
                    (float) MAX_ICON_SIZE / height
            );
            int newWidth = Math.round(width * scale);
            int newHeight = Math.round(height * scale);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            // createScaledBitmap may return the same instance, so the original is recycled only
            // when a new bitmap was produced.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            return scaled;
        }
        return bitmap;
    }

    /**
     * 读取流内容到字节数组
     */
    public final byte[] readBytes(InputStream in) throws Exception {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toByteArray();
        } finally {
            try {
                // A failure on close is swallowed so it cannot hide an exception thrown while
                // reading.
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 打开 HTTP 连接
     */
    public final HttpURLConnection openConnection2(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        // UA
        conn.setRequestProperty("User-Agent", UserAgentHelper.getUserAgent());
        conn.setConnectTimeout(NETWORK_TIMEOUT);
        conn.setReadTimeout(NETWORK_TIMEOUT);
        // The connection is opened here, and fetchBitmap then reads the response code from it.
        conn.connect();
        return conn;
    }

    public final Notification.Builder createBuilder() {
        // On O and later the builder must carry a channel id; older releases use the channel-less
        // constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompatInit.init();
            return NotificationBuilderFactory.create(appContext, CHANNEL_ID);
        }
        return new Notification.Builder(appContext);
    }

    /**
     * 更新通知
     */
    public void show(Notification notification) {
        // Posting again with the same id replaces the existing notification, so each progress
        // update redraws it in place.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * 取消通知
     */
    public void cancel() {
        notificationManager.cancel(notificationId);
    }

    public final void createChannel() {
        // Low importance and a null sound keep frequent progress updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "应用下载",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setShowBadge(false);
            channel.setDescription("APK 下载");
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * 创建带“继续”按钮的通知（已暂停状态）
     */
    public Notification createResumeNotification(String title, int progress) {
        Intent intent = new Intent(appContext, ApkDownloadService.class)
                .setAction("com.qualavan..download.RESUME")
                .putExtra("download_id", downloadId);
        // The request code is notificationId. PendingIntent identity ignores extras, so
        // FLAG_UPDATE_CURRENT keeps download_id current, and the PAUSE and RESUME actions keep the
        // two intents distinct.
        PendingIntent pendingIntent = PendingIntent.getService(
                appContext,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.qualavan_notification_download);
        fillViews(remoteViews, title);
        // The bar's maximum is 100, so progress is a percentage. It is always determinate while
        // paused.
        remoteViews.setProgressBar(R.id.qualavan_notify_progress, 100, progress, false);
        remoteViews.setTextViewText(R.id.qualavan_notify_btn_action, appContext.getString(R.string.qualavan_download_resume));
        remoteViews.setOnClickPendingIntent(R.id.qualavan_notify_btn_action, pendingIntent);
        return buildNotification(remoteViews, title, false);
    }


    /**
     * 创建带“暂停”按钮的通知（下载中状态）
     */
    public Notification createPauseNotification(String title, int progress, boolean indeterminate) {
        Intent intent = new Intent(appContext, ApkDownloadService.class)
                .setAction("com.qualavan..download.PAUSE")
                .putExtra("download_id", downloadId);
        PendingIntent pendingIntent = PendingIntent.getService(
                appContext,
                notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.qualavan_notification_download);
        fillViews(remoteViews, title);
        remoteViews.setProgressBar(R.id.qualavan_notify_progress, 100, progress, indeterminate);
        remoteViews.setTextViewText(R.id.qualavan_notify_btn_action, appContext.getString(R.string.qualavan_download_pause));
        remoteViews.setOnClickPendingIntent(R.id.qualavan_notify_btn_action, pendingIntent);
        // Passing true makes buildNotification set only-alert-once, so repeated updates during
        // download do not alert again.
        return buildNotification(remoteViews, title, true);
    }

    public final Notification buildNotification(RemoteViews remoteViews, String title, boolean naturalPause) {
        Notification.Builder builder = createBuilder();
        // Ongoing keeps the notification from a normal swipe away. The delete intent sends CANCEL
        // if the user still dismisses it. setDefaults(0) turns off default sound, vibration and
        // lights.
        builder
                .setSmallIcon(R.drawable.qualavan_shape_app_icon_bg)
                .setContentTitle(title != null ? title : appContext.getString(R.string.qualavan_downloading))
                .setOngoing(true)
                .setDeleteIntent(getDeleteIntent())
                .setCategory(Notification.CATEGORY_PROGRESS)
                .setCustomContentView(remoteViews)
        .setDefaults(0);

        if (naturalPause) {
            builder.setOnlyAlertOnce(true);
        }
        return builder.build();
    }

    public final void fillViews(RemoteViews remoteViews, String title) {
        // Until the icon fetch finishes, the layout's own image stays in place.
        if (icon != null) {
            remoteViews.setImageViewBitmap(R.id.qualavan_notify_download_icon, icon);
        }
        remoteViews.setTextViewText(R.id.qualavan_notify_title, title != null ? title : appContext.getString(R.string.qualavan_downloading));
        remoteViews.setOnClickPendingIntent(R.id.qualavan_notify_btn_cancel, getCancelIntent());
    }

    public final PendingIntent getCancelIntent() {
        if (cancelIntent != null) {
            return cancelIntent;
        }
        Intent intent = new Intent(appContext, ApkDownloadService.class)
                .setAction("com.qualavan..download.CANCEL")
                .putExtra("download_id", downloadId);
        // The offset request code separates this PendingIntent from the delete intent, which has
        // identical action and extras.
        cancelIntent = PendingIntent.getService(appContext, notificationId + CANCEL_INTENT_OFFSET, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return cancelIntent;
    }

    public final PendingIntent getDeleteIntent() {
        if (deleteIntent != null) {
            return deleteIntent;
        }
        // The action and extra match the cancel button, so dismissing the notification cancels the
        // download the same way.
        Intent intent = new Intent(appContext, ApkDownloadService.class)
                .setAction("com.qualavan..download.CANCEL")
                .putExtra("download_id", downloadId);
        deleteIntent = PendingIntent.getService(appContext, notificationId + DELETE_INTENT_OFFSET, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return deleteIntent;
    }
}
