/*
 * Concrete TaskService whose callback overrides all have empty bodies. The service therefore still
 * sends every package-scoped broadcast, but it runs no extra code on per-task or aggregate upload
 * events.
 */
package com.dravator.xinhuasdk.ossUpload.service;

import oss.upload.UploadTask;

import java.util.List;

/**
 * 默认的空回调实现
 */
public class DefaultTaskService extends TaskService {


    @Override
    public void onTaskSucceeded(UploadTask task) {

    }

    @Override
    public void onAllCompleted(List<UploadTask> tasks) {

    }

    @Override
    public void onAllFailed(List<UploadTask> failedTasks) {

    }

    @Override
    public void onAllPaused(List<UploadTask> pausedTasks) {

    }

    @Override
    public void onAllSucceeded(List<UploadTask> successTasks) {

    }

    /**
     * Receives the same deduplicated, only-increasing percentage that the aggregate progress
     * broadcast carries; it is ignored here.
     */
    @Override
    public void onAllProgress(int totalProgress) {

    }

    @Override
    public void onTaskFailed(UploadTask task) {

    }

    @Override
    public void onTaskPaused(UploadTask task) {

    }

    @Override
    public void onTaskProgress2(UploadTask task) {

    }
}
