/*
 * Runs a list of upload tasks one at a time as an Android service. runCurrentTask attaches a
 * listener to the task at currentIndex, and each success, error or pause callback records the task
 * in an outcome list, then advances the index and re-enters runCurrentTask. Every per-task event
 * and each end-of-round summary goes out as a broadcast limited to the app's own package, then to
 * the matching abstract hook. Rounds repeat while any task still has state 0; when none does, the
 * service stops itself unless paused tasks remain. tasks is never assigned in this class, so it
 * must be set before runCurrentTask, and an optional notification tracks the combined percentage.
 */
package com.dravator.xinhuasdk.ossUpload.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.ossUpload.task.TaskListener;
import oss.upload.UploadTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务服务：按顺序执行任务，并通过广播和抽象回调通知任务状态。
 */
public abstract class TaskService extends Service {


    /**
     * 【总控状态】总进度回调
     */
    public abstract void onAllProgress(int totalProgress);


    /**
     * 【总控状态】执行任务成功回调
     */
    public abstract void onAllSucceeded(List<UploadTask> successTasks);

    /**
     * 【总控状态】执行任务暂停
     */
    public abstract void onAllPaused(List<UploadTask> pausedTasks);

    /**
     * 【总控状态】执行任务失败回调
     */
    public abstract void onAllFailed(List<UploadTask> failedTasks);

    /**
     * 【总控状态】任务结束回调
     */
    public abstract void onAllCompleted(List<UploadTask> tasks);

    /**
     * 单个任务成功
     */
    public abstract void onTaskSucceeded(UploadTask task);

    /**
     * 单个任务暂停
     */
    public abstract void onTaskPaused(UploadTask task);

    /**
     * 【单个状态】任务失败回调
     */
    public abstract void onTaskFailed(UploadTask task);

    /**
     * 单个任务正在处理
     */
    public abstract void onTaskProgress2(UploadTask task);


    /**
     * Used as the user-visible channel name in showStartNotification on API 26 and above; the
     * channel id is a separate literal.
     */
    public static final CharSequence CHANNEL_NAME = "upload_service_channel";

    /**
     * 任务ID列表
     */
    public List<String> taskIds = new ArrayList<>();

    /**
     * Ordered queue walked by currentIndex; prepareNextRound treats null or empty as nothing to
     * run.
     */
    public List<UploadTask> tasks;
    //成功任务集合
    public List<UploadTask> successTasks;
    //失败任务集合
    public List<UploadTask> failedTasks;
    //暂停任务集合
    public List<UploadTask> pausedTasks;

    /**
     * Set true once a task is started and back to false by clearAndStop or resetCounters;
     * runCurrentTask shows the start notification only when this is still false, so once per run.
     */
    public boolean running = false;
    /**
     * Returned from onBind; it holds the service through a WeakReference, so a bound client keeps
     * no strong reference to it.
     */
    public final LocalBinder binder = new LocalBinder(TaskService.this);
    public boolean bound = false;
    /**
     * Incremented only by advanceTask(true), which runCurrentTask uses after a pause or when
     * passing over a task whose state isn't 0; the progress formula removes these slots from both
     * numerator and denominator.
     */
    public int successCount;
    public int totalProgress;// 总进度

    /**
     * 当前任务在集合中的索引（从 0 开始）。
     */
    public volatile int currentIndex = 0;
    /**
     * Fetched lazily in showStartNotification and nulled in onDestroy; both notification updaters
     * check it before use.
     */
    public NotificationManager nm;
    /**
     * Created by showStartNotification and reused by updateNotificationProgress, which does
     * nothing until it exists.
     */
    public NotificationCompat.Builder builder;
    /**
     * Read from the start intent; when false, every notification method returns at once.
     */
    public boolean enableNotification = false;
    /**
     * Highest total percentage already reported; progress is only reported when it rises above
     * this value.
     */
    public int lastProgress;


    /**
     * Drops the NotificationManager, so later cancel and update calls become no-ops; task lists
     * are left untouched.
     */
    @Override
    public void onDestroy() {
        bound = false;
        nm = null; // 清空通知管理器引用
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Android can pass a null intent when it restarts a START_STICKY service; returning
        // START_NOT_STICKY then stops further automatic restarts.
        if (intent == null) return START_NOT_STICKY;
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            enableNotification = bundle.getBoolean("ENABLE_NOTIFICATION");
            // Replaces rather than appends to any ids from an earlier start command.
            taskIds.clear();
            List<String> taskIdTemp = bundle.getStringArrayList("TASK_ID_LIST");
            // getStringArrayList returns null when the key is absent, and addAll(null) throws, so
            // this extra must be present whenever any extras are sent.
            taskIds.addAll(taskIdTemp);
        }
        // Asks the system to recreate the service after it is killed; that recreation is the
        // null-intent case handled above.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only ever set here and cleared in onDestroy; unbinding does not reset it.
        bound = true;
        return binder;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 准备并校验当前轮是否仍有可执行任务。
     *
     * @return true 表示 {@code currentIndex} 已指向一个有效任务；false 表示无需继续执行。
     */
    public final boolean prepareNextRound() {
        // Used as the gate at the top of runCurrentTask, which itself runs again after every task
        // finishes.
        if (tasks == null || tasks.isEmpty()) return false;


        // currentIndex reaches tasks.size() once the last task advances. For example, with 3 tasks
        // the third callback moves the index from 2 to 3, which ends the round.
        if (currentIndex >= tasks.size()) {
            // Runs before deciding what comes next, so the notification disappears even when a new
            // round starts; the new round shows a fresh one only if running was reset.
            cancelNotification(); // 本轮结束，关闭通知
            // 是否还有待执行的任务？
            if (hasPendingTask()) {
                // The outcome lists are kept, so the next round's summary broadcasts still include
                // tasks recorded in earlier rounds.
                currentIndex = 0;   // 重置索引，进入下一轮
                successCount = 0;
                lastProgress = 0;
                totalProgress = 0;
                return true;
            }
            if (pausedTasks == null || pausedTasks.isEmpty()) {
                // Nothing pending and nothing paused means the work is done, so all state is wiped
                // and the service stops.
                clearAndStop();
            } else {
                // Paused tasks remain, so the service stays alive with its pausedTasks list
                // intact, ready for a later runCurrentTask.
                resetCounters();              // 仅重置计数，保存暂停列表
            }
            return false;                  // 没有后续任务可做
        }
        return true;
    }

    /**
     * 是否存在状态为 0（待执行）的任务。
     */
    public final boolean hasPendingTask() {
        if (tasks == null || tasks.isEmpty()) return false;
        // Expects no null elements; state 0 is the only value treated as pending.
        for (UploadTask t : tasks) {
            if (t.getState() == 0) return true;
        }
        return false;
    }


    public void runCurrentTask() {
        // Each finished or passed-over task re-enters this method through advanceTask, so a long
        // run of non-pending tasks nests one call per task on the same stack.
        if (!prepareNextRound()) return; // 已无任务可执行，直接退出

        if (!running) {
            // The start notification appears only at the first task of a run, not before each
            // task.
            showStartNotification();
        }

        running = true;
        final UploadTask currentTask = getCurrentTask();
        // prepareNextRound has already checked the bounds, so this only matters if tasks or
        // currentIndex change in between.
        if (currentTask == null) return; // 兜底

        // A fresh listener is set for each task; its callbacks read currentIndex and the lists
        // when they fire, not when the listener was created.
        currentTask.setListener(new TaskListener() {
            @Override
            public void onTaskStateChange(UploadTask taskState, int prevState, int newState) {
                // State changes are broadcast only; no abstract hook is called for them.
                broadcastTaskStateChange(taskState, prevState, newState);
            }


            @Override
            public void onTaskProgress(UploadTask task) {
                broadcastTaskProgress(task);
                int taskProgress = task.getProgress();

                // 计算总进度
                totalProgress = ((currentIndex - successCount) * 100 + taskProgress) / (tasks.size() - successCount);
                // Only strictly higher values reach the notification and the broadcast, so repeats
                // and any drop are suppressed.
                if (lastProgress != totalProgress && totalProgress > lastProgress) {
                    updateNotificationProgress(totalProgress);
                    broadcastAllProgress(totalProgress);
                    lastProgress = totalProgress;
                }
            }

            @Override
            public void onTaskSuccess(UploadTask task) {
                broadcastTaskSucceeded(task);

                // Created on first use, so the summary broadcasts may receive null before any task
                // has succeeded.
                if (successTasks == null) {
                    successTasks = new ArrayList<>();
                }
                // List contains uses equals, so a task that succeeds again in a later round is not
                // listed twice.
                if (!successTasks.contains(task)) {
                    // 如果不包含，则加入
                    successTasks.add(task);
                }

                // 清理暂停数据
                if (pausedTasks != null) {
                    // A task resumed after a pause leaves the paused list once it completes.
                    if (!pausedTasks.isEmpty()) {
                        if (pausedTasks.contains(task)) {
                            // 如果包含，则移除
                            pausedTasks.remove(task);
                        }
                    }
                }
                // 判断当前任务是否为最后一个任务
                if (tasks != null && currentIndex == tasks.size() - 1) {
                    // 最后一个任务，执行完成操作
                    broadcastAllSucceeded(successTasks);
                    broadcastAllFailed(failedTasks);
                    broadcastAllPaused(pausedTasks);
                    broadcastAllCompleted(tasks);
                }
                // Passes false, so successful tasks stay in the progress average and are not
                // counted in successCount.
                skipToNextTask();
            }

            @Override
            public void onTaskError(UploadTask task) {
                // Mirrors onTaskSuccess, but records into failedTasks; it too advances without
                // touching successCount.
                broadcastTaskFailed(task);
                if (failedTasks == null) {
                    failedTasks = new ArrayList<>();
                }
                if (!failedTasks.contains(task)) {
                    // 如果不包含，则加入
                    failedTasks.add(task);
                }

                // 清理暂停数据
                if (pausedTasks != null) {
                    if (!pausedTasks.isEmpty()) {
                        if (pausedTasks.contains(task)) {
                            // 如果包含，则移除
                            pausedTasks.remove(task);
                        }
                    }
                }
                // 判断当前任务是否为最后一个任务
                if (tasks != null && currentIndex == tasks.size() - 1) {
                    // 最后一个任务，执行完成操作
                    broadcastAllSucceeded(successTasks);
                    broadcastAllFailed(failedTasks);
                    broadcastAllPaused(pausedTasks);
                    broadcastAllCompleted(tasks);
                }

                // 继续执行下一个任务
                skipToNextTask();
            }

            @Override
            public void onTaskPause(UploadTask task) {
                broadcastTaskPaused(task);
                // Created lazily, like the other outcome lists.
                if (pausedTasks == null) {
                    pausedTasks = new ArrayList<>();
                }
                if (!pausedTasks.contains(task)) {
                    // 如果不包含，则加入
                    pausedTasks.add(task);
                }

                // 判断当前任务是否为最后一个任务
                if (tasks != null && currentIndex == tasks.size() - 1) {
                    // 最后一个任务，执行完成操作
                    broadcastAllSucceeded(successTasks);
                    broadcastAllFailed(failedTasks);
                    broadcastAllPaused(pausedTasks);
                    broadcastAllCompleted(tasks);
                }

                // A paused task is counted in successCount, so its slot leaves the progress
                // average for the rest of the round.
                advanceTask(true);
            }
        });

        // 仅执行状态为 0 的任务，其余直接跳过
        if (currentTask.getState() == 0) {
            currentTask.execute();
        } else {
            // A skipped last task still needs the end-of-round summaries, since no listener
            // callback will fire for it.
            if (currentIndex == tasks.size() - 1) {
                broadcastAllSucceeded(successTasks);
                broadcastAllFailed(failedTasks);
                broadcastAllPaused(pausedTasks);
                broadcastAllCompleted(tasks);
            }
            // Counts the skipped slot so the progress divisor shrinks to the tasks that actually
            // run.
            advanceTask(true);
        }
    }

    /**
     * 跳过当前任务（仅尝试下一个）。
     */
    public final void skipToNextTask() {
        // Advancing re-enters runCurrentTask, so this call returns only after every later task has
        // been started or passed over.
        advanceTask(false);
    }

    /**
     * 推进索引到下一个任务。
     *
     * @param countPreviousSuccess 是否将当前任务计入 successCount。
     */
    public final void advanceTask(boolean countPreviousSuccess) {
        // The increment must come before currentIndex moves, because the next progress calculation
        // uses both values.
        if (countPreviousSuccess) successCount++;
        currentIndex++;
        runCurrentTask();
    }

    /**
     * 清空全部状态并停止服务（无暂停任务时调用）。
     */
    public final void clearAndStop() {
        // Only reached from prepareNextRound after its non-empty check, so tasks is non-null here.
        running = false;

        successCount = currentIndex = 0;
        lastProgress = 0;
        totalProgress = 0;
        if (successTasks != null) successTasks.clear();
        if (failedTasks != null) failedTasks.clear(); // 清除失败任务记录
        if (pausedTasks != null) pausedTasks.clear();
        // Empties the list object in place, so any other holder of the same list sees it emptied
        // as well.
        tasks.clear();
        taskIds.clear();
        // Stops the service even if a client is still bound; Android keeps a bound service alive
        // until it unbinds.
        stopSelf();

    }

    /**
     * 重置计数与运行标记，清空成功和失败列表，但保留暂停列表。
     */
    public final void resetCounters() {
        // Unlike clearAndStop, this keeps tasks, taskIds and pausedTasks and does not stop the
        // service.
        running = false;
        successCount = currentIndex = 0;
        lastProgress = 0;
        totalProgress = 0;
        if (successTasks != null) successTasks.clear();
        if (failedTasks != null) failedTasks.clear(); // 清除失败任务记录
    }

    /**
     * 取消所有通知，避免任务终止后仍残留提示。
     */
    public final void cancelNotification() {
        if (!enableNotification) return;
        if (nm != null) {
            // cancelAll removes every notification this app posted, not only id 0 used here.
            nm.cancelAll(); // 取消所有通知，简单直接
        }
    }

    /**
     * 返回当前正在处理的任务对象。<br>
     * - 当 {@code tasks} 为空或 {@code currentIndex} 越界时，返回 {@code null}，避免抛出异常。
     */
    public final UploadTask getCurrentTask() {
        // Guards every out-of-range case, including a negative index, instead of letting get
        // throw.
        if (tasks == null || tasks.isEmpty() || currentIndex < 0 || currentIndex >= tasks.size()) {
            return null;
        }
        return tasks.get(currentIndex);
    }


    /**
     * Not final, unlike most helpers here, so subclasses can supply their own small icon.
     */
    public int getSmallIconRes() {
        return R.mipmap.ic_launcher;
    }

    public final void showStartNotification() {
        if (!enableNotification) return;
        if (nm == null) {
            nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Notification channels exist from API 26; creating one with an existing id again is
        // allowed and does not fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = CHANNEL_NAME;
            String channelId = "upload_service_id";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            nm.createNotificationChannel(mChannel);
        }
        // The channel id must match the literal above, or the notification goes to a channel that
        // was never created.
        builder = new NotificationCompat.Builder(this, "upload_service_id");

        builder.setContentTitle(getString(R.string.start_upload))
                .setContentText(getString(R.string.start_connection_service))
                .setSmallIcon(getSmallIconRes())
                .setOngoing(true)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());

        // Id 0 is shared with updateNotificationProgress, so each update replaces this
        // notification instead of adding another.
        nm.notify(0, builder.build());
    }

    public final void updateNotificationProgress(int totalProgress) {
        if (!enableNotification) return;
        if (builder != null) {
            builder.setContentTitle(getString(R.string.uploading))
                    .setContentText(totalProgress + "%")
                    .setProgress(100, totalProgress, false)
                    .setWhen(System.currentTimeMillis());
            Notification notification = builder.build();
            // Assigning replaces every flag the builder set, so the ongoing flag from the start
            // notification is dropped; only alert-once and auto-cancel remain.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
            if (nm != null) {
                nm.notify(0, notification);
            }
        }
    }


    /**
     * 【全部控制】发送任务完成广播
     */
    public void broadcastAllCompleted(List<UploadTask> tasks) {
        // The result list extra is attached only for a non-empty list; receivers get no extra for
        // null or empty input. Results are copied in list order, and null results are kept.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.completeTaskAll");
        if (tasks != null && !tasks.isEmpty()) {
            ArrayList<Parcelable> rets = new ArrayList<>();
            for (UploadTask task : tasks) {
                Parcelable ret = task.getResult();
                rets.add(ret);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", rets);
            intent.putExtras(bundle);
        }
        // Setting the package makes this an explicit broadcast delivered only to receivers in this
        // app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // The hook runs after the broadcast is sent and gets the same list, which may be null.
        onAllCompleted(tasks);
    }

    /**
     * 【全部控制】 发送任务失败广播
     */
    public void broadcastAllFailed(List<UploadTask> failedTasks) {
        // Same shape as broadcastAllCompleted, but with failure results and the onAllFailed hook.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.failureTaskAll");
        if (failedTasks != null && !failedTasks.isEmpty()) {
            ArrayList<Parcelable> rets = new ArrayList<>();
            for (UploadTask task : failedTasks) {
                Parcelable ret = task.getResult();
                rets.add(ret);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", rets);
            intent.putExtras(bundle);
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onAllFailed(failedTasks);
    }

    /**
     * 【全部控制】发送任务暂停广播
     */
    public void broadcastAllPaused(List<UploadTask> pausedTasks) {
        // Same shape as broadcastAllCompleted, but with the paused tasks' results and the
        // onAllPaused hook.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.pauseTaskAll");
        if (pausedTasks != null && !pausedTasks.isEmpty()) {
            ArrayList<Parcelable> rets = new ArrayList<>();
            for (UploadTask task : pausedTasks) {
                Parcelable ret = task.getResult();
                rets.add(ret);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", rets);
            intent.putExtras(bundle);
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onAllPaused(pausedTasks);
    }

    /**
     * 【全部控制】 发送任务成功广播
     */
    public void broadcastAllSucceeded(List<UploadTask> successTasks) {
        // Same shape as broadcastAllCompleted, but with successful results and the onAllSucceeded
        // hook.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.successTaskAll");
        if (successTasks != null && !successTasks.isEmpty()) {
            ArrayList<Parcelable> rets = new ArrayList<>();
            for (UploadTask task : successTasks) {
                Parcelable ret = task.getResult();
                rets.add(ret);
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("TASK_UPLOAD_OSS_RET_LIST", rets);
            intent.putExtras(bundle);
        }
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onAllSucceeded(successTasks);
    }

    /**
     * 【全部控制】 发送总进度广播
     */
    public void broadcastAllProgress(int totalProgress) {
        // Called only when the combined percentage rises, so receivers never see a lower value
        // within a round.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.progressAll");
        Bundle bundle = new Bundle();
        bundle.putInt("TASK_UPLOAD_ALL_PROGRESS", totalProgress);
        intent.putExtras(bundle);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onAllProgress(totalProgress);
    }


    /**
     * 【单个控制】 发送任务失败广播
     */
    public void broadcastTaskFailed(UploadTask task) {
        // Tasks are identified by their object key; the per-task result goes alongside it, and may
        // be null.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.failureTaskEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getObjectKey());
        bundle.putParcelable("TASK_UPLOAD_OSS_RET", task.getResult());
        intent.putExtras(bundle);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onTaskFailed(task);
    }

    /**
     * 【单个控制】发送任务暂停广播
     */
    public void broadcastTaskPaused(UploadTask task) {
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.pauseTaskEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getObjectKey());
        bundle.putParcelable("TASK_UPLOAD_OSS_RET", task.getResult());
        intent.putExtras(bundle);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onTaskPaused(task);
    }

    /**
     * 【单个控制】 发送任务成功广播
     */
    public void broadcastTaskSucceeded(UploadTask task) {
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.successTaskEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getObjectKey());
        bundle.putParcelable("TASK_UPLOAD_OSS_RET", task.getResult());
        intent.putExtras(bundle);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onTaskSucceeded(task);
    }

    /**
     * 【单个控制】 发送任务进度回调
     */
    public void broadcastTaskProgress(UploadTask task) {
        // Sent on every task progress callback, unlike the aggregate broadcast, which drops values
        // that don't rise.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.progressEach");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", task.getObjectKey());
        bundle.putInt("TASK_UPLOAD_EACH_PROGRESS", task.getProgress());
        intent.putExtras(bundle);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        onTaskProgress2(task);
    }

    /**
     * 【单个控制】发送任务状态广播
     */
    public void broadcastTaskStateChange(UploadTask taskState, int prevState, int newState) {
        // No hook follows, unlike the other broadcast methods.
        Intent intent = new Intent();
        intent.setAction("com.dravator.upload.state");
        Bundle bundle = new Bundle();
        bundle.putString("TASK_ID", taskState.getObjectKey());
        bundle.putInt("TASK_UPLOAD_OLD_STATE", prevState);
        bundle.putInt("TASK_UPLOAD_CURRENT_STATE", newState);
        intent.putExtras(bundle);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * Lets in-process clients query or stop the service without keeping it from being
     * garbage-collected.
     */
    public static final class LocalBinder extends Binder {
        public final WeakReference<TaskService> service;

        /**
         * Private, so the only instance is the one built in the binder field.
         */
        private LocalBinder(TaskService service) {
            this.service = new WeakReference<>(service);
        }

        /**
         * 返回当前服务是否在运行。
         */
        public boolean isServiceRunning() {
            // Returns false once the service has been collected or is not running.
            return service.get() != null && service.get().isRunning();
        }

        public void stopOwnerService() {
            // Does nothing if the service has already been collected.
            if (service.get() != null) service.get().stopSelf();
        }
    }

}
