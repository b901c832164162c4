package com.dravator.xinhuasdk.ossUpload.task;

import java.io.Serializable;

import oss.upload.UploadTask;

/**
 * 上传任务状态通知
 */

public interface TaskListener extends Serializable {
  /**
   * 任务失败通知
   * @param uploadTask 通知任务实体
   */
  void onTaskError(UploadTask uploadTask);

  /**
   * 任务暂停通知
   * @param uploadTask 通知任务实体
   */
  void onTaskPause(UploadTask uploadTask);

  /**
   * 任务进度通知
   * @param uploadTask 通知任务实体
   */
  void onTaskProgress(UploadTask uploadTask);

  /**
   * 正常状态通知
   * @param uploadTask  通知任务实体
   * @param prevStatus 上次状态
   * @param status  当前状态
   */
  void onTaskStateChange(UploadTask uploadTask, int prevStatus, int status);

  /**
   * 任务成功通知
   * @param uploadTask 通知任务实体
   */
  void onTaskSuccess(UploadTask uploadTask);
}
