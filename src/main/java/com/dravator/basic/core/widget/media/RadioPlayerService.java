/*
 * Runs a foreground service that shows a notification with custom compact and expanded layouts.
 * Their play/pause, previous, next and close buttons, plus a tap on the body, send package-scoped
 * broadcasts to an AudioReceiver that wraps a PlayerCallback. A client binds through LocalBinder
 * and calls registerActionReceiver first, so that HASH is set. It then calls showNotification or
 * startForegroundNotification to build and post the notification, and updateNotificationViews
 * later to change the play state, title and cover. The RemoteViews, the Notification and the
 * NotificationManager are kept in fields and changed in place, and each cover load reposts that
 * same Notification object. release unregisters the receiver and cancels the notification.
 */
package com.dravator.basic.core.widget.media;

import static com.dravator.basic.core.R.id.iv_audio_close;
import static com.dravator.basic.core.R.id.iv_audio_cover;
import static com.dravator.basic.core.R.id.iv_audio_next;
import static com.dravator.basic.core.R.id.iv_audio_play;
import static com.dravator.basic.core.R.id.iv_audio_prev;
import static com.dravator.basic.core.R.id.tv_audio_title;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.common.utils.DrawableUtils;
import com.dravator.basic.core.widget.notification.AudioReceiver;
import app.control.PlayerCallback;

public class RadioPlayerService extends Service {

    /**
     * Each action string is only a prefix: HASH is appended both when the receiver filter is built
     * and when the PendingIntents are built, so the two must use the same HASH.
     */
    private static final String CHANNEL_ID = "radio_player_channel";
    /**
     * Used for both startForeground and the later notify calls, so reposts replace the foreground
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 101;
    private static final String ACTION_CLOSE = "ACTION_CLOSE";
    private static final String ACTION_PLAY_PAUSE = "ACTION_PLAY_PAUSE";
    private static final String ACTION_DETAIL = "ACTION_DETAIL";
    private static final String ACTION_NEXT = "ACTION_NEXT";
    private static final String ACTION_PREV = "ACTION_PREV";

    public RemoteViews compactViews;
    public RemoteViews expandedViews;
    public AudioReceiver receiver;
    public int HASH;
    public Notification notification;
    public NotificationManager notificationManager;
    /**
     * Counts cover loads so that each Glide listener can compare the value it captured with this
     * one and drop results from loads replaced by a later updateNotificationViews call; volatile
     * so callbacks see the latest increment on whatever thread they run.
     */
    private volatile int coverRequestId;

    /**
     * Each step is guarded by a null check and then nulls its field, so a second call does
     * nothing; the ID 101 it cancels is the same value as NOTIFICATION_ID.
     */
    public void release() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        if (notificationManager != null) {
            notificationManager.cancel(101);
            notificationManager = null;
        }
    }

    /**
     * Only the first call has any effect: later calls keep the existing receiver and its callback,
     * even if a different callback is passed. HASH becomes the receiver's hashCode, so with a hash
     * of 12345 the play action is ACTION_PLAY_PAUSE12345, and the filter matches only intents
     * built with that suffix.
     */
    public void registerActionReceiver(PlayerCallback callback) {
        if (receiver == null) {
            receiver = new AudioReceiver(callback);
            HASH = receiver.hashCode();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_CLOSE + HASH);
            filter.addAction(ACTION_PLAY_PAUSE + HASH);
            filter.addAction(ACTION_DETAIL + HASH);
            filter.addAction(ACTION_NEXT + HASH);
            filter.addAction(ACTION_PREV + HASH);
            // Context.RECEIVER_NOT_EXPORTED exists from API 33 and keeps the receiver from getting
            // broadcasts sent by other apps; on older levels the plain registration is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * Called from onCreate. Below API 26 it does nothing and leaves notificationManager null.
     */
    public final void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "播放器", importance);
            channel.setDescription("播放通知");

            // notificationManager is assigned here and again in startForegroundNotification, which
            // needs it on API 26+.
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns without posting anything when BaseApplication.instance() or its activity lifecycle
     * manager is null; otherwise it hands all arguments to startForegroundNotification unchanged.
     */
    public void showNotification(boolean isPlay, boolean hasPre, boolean hasNext, String title, String cover) {
        BaseApplication application = BaseApplication.instance();
        if (application == null) {
            return;
        }
        if (application.getActivityLifecycleManager() == null) {
            return;
        }
        startForegroundNotification(isPlay, hasPre, hasNext, title, cover);
    }

    /**
     * Rebuilds both RemoteViews from scratch on every call, so earlier view state such as a loaded
     * cover is lost. It must run after registerActionReceiver: before that HASH is 0, the actions
     * end in 0, and no filter registered here matches them.
     */
    public final void startForegroundNotification(boolean isPlay, boolean hasPre, boolean hasNext, String title, String cover) {

        compactViews = new RemoteViews(getPackageName(), com.dravator.basic.core.R.layout.layout_audio_notification);
        compactViews.setOnClickPendingIntent(iv_audio_play, buildActionPendingIntent(ACTION_PLAY_PAUSE + HASH));
        compactViews.setOnClickPendingIntent(iv_audio_next, buildActionPendingIntent(ACTION_NEXT + HASH));
        compactViews.setOnClickPendingIntent(iv_audio_prev, buildActionPendingIntent(ACTION_PREV + HASH));
        compactViews.setOnClickPendingIntent(iv_audio_close, buildActionPendingIntent(ACTION_CLOSE + HASH));

        expandedViews = new RemoteViews(getPackageName(), com.dravator.basic.core.R.layout.layout_audio_notification_big);
        expandedViews.setOnClickPendingIntent(iv_audio_play, buildActionPendingIntent(ACTION_PLAY_PAUSE + HASH));
        expandedViews.setOnClickPendingIntent(iv_audio_next, buildActionPendingIntent(ACTION_NEXT + HASH));
        expandedViews.setOnClickPendingIntent(iv_audio_prev, buildActionPendingIntent(ACTION_PREV + HASH));
        expandedViews.setOnClickPendingIntent(iv_audio_close, buildActionPendingIntent(ACTION_CLOSE + HASH));

        // A tap on the notification body sends the detail action as a broadcast, like the buttons
        // do.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentIntent(buildActionPendingIntent(ACTION_DETAIL + HASH))
                .setSmallIcon(DrawableUtils.getNotificationIcon(this))
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(compactViews)
                .setCustomBigContentView(expandedViews)
                .setOngoing(false);

        // Uses the same CHANNEL_ID as createNotificationChannel, so it refers to that channel
        // rather than adding another one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "播报通知",
                    NotificationManager.IMPORTANCE_LOW
            );
            notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        notification = builder.build();
        // The assignment replaces every flag the builder set, leaving only FLAG_ONGOING_EVENT.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // startForeground posts the notification before updateNotificationViews fills in the
        // buttons, title and cover, so those changes reach the shade only when a cover callback
        // calls notify.
        startForeground(NOTIFICATION_ID, notification);
        updateNotificationViews(isPlay, hasPre, hasNext, title, cover);
    }

    /**
     * Every action shares request code 0, yet the PendingIntents stay distinct because the Intent
     * action takes part in Intent equality; FLAG_UPDATE_CURRENT reuses a matching one, and
     * FLAG_IMMUTABLE states the mutability that API 31 and later require.
     */
    public final PendingIntent buildActionPendingIntent(String action) {
        Intent intent = new Intent(action);
        // setPackage limits delivery to this app, which matches the not-exported registration on
        // API 33 and later.
        intent.setPackage(getPackageName());
        return PendingIntent.getBroadcast(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * Writes into compactViews and expandedViews, so startForegroundNotification must have run at
     * least once. The play button shows notify_audio_play when isPlay is true and
     * notify_audio_pause otherwise. The cover is set only on the expanded layout, and the changed
     * views are reposted only by the Glide callbacks below.
     */
    public void updateNotificationViews(boolean isPlay, boolean hasPre, boolean hasNext, String title, String cover) {
        compactViews.setBoolean(iv_audio_next, "setEnabled", hasNext);
        compactViews.setBoolean(iv_audio_prev, "setEnabled", hasPre);
        compactViews.setImageViewResource(iv_audio_play, isPlay ? com.dravator.basic.core.R.mipmap.notify_audio_play : com.dravator.basic.core.R.mipmap.notify_audio_pause);
        compactViews.setTextViewText(tv_audio_title, title);

        expandedViews.setBoolean(iv_audio_next, "setEnabled", hasNext);
        expandedViews.setBoolean(iv_audio_prev, "setEnabled", hasPre);
        expandedViews.setImageViewResource(iv_audio_play, isPlay ? com.dravator.basic.core.R.mipmap.notify_audio_play : com.dravator.basic.core.R.mipmap.notify_audio_pause);
        expandedViews.setTextViewText(tv_audio_title, title);

        // Pre-increment: the first call captures 1 and the second captures 2, so a callback
        // holding 1 that arrives after the second call sees 2 and returns without touching the
        // views.
        final int requestId = ++coverRequestId;
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(cover)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (requestId != coverRequestId) {
                            return false;
                        }
                        // A failed load puts the default cover on the expanded layout.
                        expandedViews.setImageViewResource(iv_audio_cover, com.dravator.basic.core.R.mipmap.notify_audio_cover_default);
                        // notificationManager is null below API 26 or after release; in those
                        // cases nothing is reposted, and none of this call's view changes are
                        // shown.
                        if (notificationManager != null) {
                            notificationManager.notify(NOTIFICATION_ID, notification);
                        }
                        // Returning false lets Glide go on and deliver the result to the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (requestId != coverRequestId) {
                            return false;
                        }
                        // Sides of 1000 or less are kept as they are. A 1001-pixel side gives
                        // times 2 and becomes 500.
                        int targetWidth = resource.getWidth();
                        int targetHeight = resource.getHeight();
                        int maxSide = 1000;

                        // Shrink large covers so the notification bitmap stays small
                        if (targetWidth > maxSide || targetHeight > maxSide) {
                            // The divisor is taken from the longer side.
                            // Example: 2500x1200 gives times 3, so 833x400. 800x1500 uses the
                            // height, giving times 2, so 400x750.
                            int times = Math.max(targetWidth, targetHeight) / maxSide + 1;
                            targetWidth = targetWidth / times;
                            targetHeight = targetHeight / times;
                            resource = Bitmap.createScaledBitmap(resource, targetWidth, targetHeight, true);
                        }
                        // Like the failure path, this changes only the expanded layout.
                        expandedViews.setImageViewBitmap(iv_audio_cover, resource);

                        if (notificationManager != null) {
                            notificationManager.notify(NOTIFICATION_ID, notification);
                        }
                        return false;
                    }
                })
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        ;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns a new binder for each bind. Its getService hands clients in the same process
        // this service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to restart the service after it is killed; the intent is
        // not read here, so a restart with a null intent needs no handling.
        return START_STICKY;
    }


    public class LocalBinder extends Binder {
        public RadioPlayerService getService() {
            return RadioPlayerService.this;
        }
    }
}
