/*
 * Deletes all but the newest N regular files in a directory on a background thread and reports the
 * outcome through a callback posted to the main looper. Argument checks run on the caller's
 * thread. The existence check, listing, sorting and deletion run on a new thread: files are sorted
 * newest first by modification time and everything past the first N is deleted one by one. Every
 * callback invocation, including those for bad input, is posted through mainHandler, so callback
 * methods run on the main thread; only a null callback is logged and dropped.
 */
package com.dravator.basic.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileCleaner {

    private static final String TAG = "FileManagerJava";
    /**
     * Bound to the main looper when the class loads, so posted callbacks run on the UI thread
     * whichever thread calls cleanOldFiles.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 通用回调接口，用于通知删除操作的结果。
     */
    public interface CleanupCallback {

        /**
         * Receives validation errors and the partial-failure summary; every call shown here passes
         * a null error.
         */
        void onMessage(File folder, String message, Throwable error);
        /**
         * 当文件删除操作完成时调用。
         * @param folder 目标文件夹。
         * @param deletedCount 成功删除的文件数量。
         * @param retainedCount 保留的文件数量 (包括原本就未删除的和删除失败的)。
         */
        void onCleanupFinished(File folder, int deletedCount, int retainedCount);
    }

    /**
     * 删除指定文件夹中的所有文件，只保留最新的 filesToKeep 个文件。
     * 这是一个异步操作，在一个新线程中执行，结果通过回调在主线程返回。
     *
     * @param context 应用上下文。
     * @param targetDirectory 目标文件夹。
     * @param filesToKeep 要保留的最新文件个数 (必须 >= 0)。
     * @param callback 删除操作的回调接口 (不能为null)。
     */
    public static void cleanOldFiles(final Context context, final File targetDirectory, final int filesToKeep, final CleanupCallback callback) {
        // With no callback there is nowhere to report, so the call only logs and returns.
        if (callback == null) {
            Log.e(TAG, "FileCleanupCallback cannot be null.");
            return;
        }

        if (filesToKeep < 0) {
            mainHandler.post(() -> {
                String message = "Files to keep cannot be negative.";
                callback.onMessage(targetDirectory, message, null);
            });
            return;
        }

        if (targetDirectory == null) {
            mainHandler.post(() -> {
                String message = "Target directory cannot be null.";
                callback.onMessage(targetDirectory, message, null);
            });
            return;
        }

        // The thread is not stored anywhere, so callers learn of completion only through the
        // callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!targetDirectory.exists()) {
                    String message = "Target directory does not exist: " + targetDirectory.getAbsolutePath();
                    Log.w(TAG, message);
                    mainHandler.post(() -> callback.onMessage(targetDirectory, message, null));
                    return;
                }

                if (!targetDirectory.isDirectory()) {
                    String message = "Target path is not a directory: " + targetDirectory.getAbsolutePath();
                    Log.e(TAG, message);
                    mainHandler.post(() -> callback.onMessage(targetDirectory, message, null));
                    return;
                }

                // The filter keeps only regular files, so subdirectories are neither counted nor
                // deleted and files inside them are never touched.
                File[] allFiles = targetDirectory.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return new File(dir, name).isFile();
                    }
                });

                // listFiles returns null on an I/O error; that case and an empty directory both
                // finish with counts 0 and 0.
                if (allFiles == null || allFiles.length == 0) {
                    Log.i(TAG, "No files found in directory: " + targetDirectory.getAbsolutePath());
                    mainHandler.post(() -> callback.onCleanupFinished(targetDirectory, 0, 0));
                    return;
                }

                List<File> fileList = new ArrayList<>(Arrays.asList(allFiles));
                Collections.sort(fileList, new Comparator<File>() {
                    @Override
                    public int compare(File f1, File f2) {
                        // Arguments are reversed to sort descending, so the newest file is at
                        // index 0 and indices 0 to filesToKeep-1 are the ones kept; files with
                        // equal timestamps keep their listing order because Collections.sort is
                        // stable.
                        return Long.compare(f2.lastModified(), f1.lastModified());
                    }
                });

                List<File> filesToDelete = new ArrayList<>();
                // Example: 10 files with filesToKeep 3 selects indices 3 to 9, the seven oldest;
                // with filesToKeep 0 every file is selected.
                if (fileList.size() > filesToKeep) {
                    for (int i = filesToKeep; i < fileList.size(); i++) {
                        filesToDelete.add(fileList.get(i));
                    }
                }

                if (!filesToDelete.isEmpty()) {
                    Log.d(TAG, "Attempting to delete " + filesToDelete.size() + " old files from " + targetDirectory.getAbsolutePath());
                    int successfullyDeleted = 0;
                    int failedToDelete = 0;
                    for (File fileToDelete : filesToDelete) {
                        try {
                            // delete reports most failures by returning false rather than
                            // throwing, so both the false branch and the catch blocks count toward
                            // failedToDelete.
                            if (fileToDelete.delete()) {
                                Log.d(TAG, "Successfully deleted: " + fileToDelete.getName());
                                successfullyDeleted++;
                            } else {
                                Log.w(TAG, "Failed to delete: " + fileToDelete.getName() + " (可能是文件正在被占用)");
                                failedToDelete++;
                            }
                        } catch (SecurityException e) {
                            Log.e(TAG, "Security exception while deleting " + fileToDelete.getName() + ": " + e.getMessage());
                            failedToDelete++;
                        } catch (Exception e) {
                            Log.e(TAG, "Unexpected error deleting " + fileToDelete.getName() + ": " + e.getMessage(), e);
                            failedToDelete++;
                        }
                    }
                    // Retained counts the kept files plus the failed ones: 10 files, 7 selected
                    // and 2 failures gives 10 - 7 + 2 = 5.
                    int finalRetainedCount = fileList.size() - filesToDelete.size() + failedToDelete;
                    Log.i(TAG, "Cleanup completed for " + targetDirectory.getAbsolutePath() +
                            ". Deleted: " + successfullyDeleted + ", Failed: " + failedToDelete +
                            ", Retained: " + finalRetainedCount + ".");

                    // Copied into finals because the lambdas below cannot capture the counters,
                    // which change inside the loop.
                    final int deletedCount = successfullyDeleted;
                    final int failedCount = failedToDelete;
                    // If any deletion fails, the counts are also sent as text through onMessage
                    // before onCleanupFinished is called.
                    if (failedToDelete == 0) {
                        mainHandler.post(() -> callback.onCleanupFinished(targetDirectory, deletedCount, finalRetainedCount));
                    } else {
                        mainHandler.post(() -> callback.onMessage(targetDirectory, "File cleanup completed with some failures. Deleted: " + deletedCount +
                                ", Failed: " + failedCount, null));
                        // Both posts go to the same handler in order, so onMessage is delivered
                        // before onCleanupFinished.
                        mainHandler.post(() -> callback.onCleanupFinished(targetDirectory, deletedCount, finalRetainedCount));
                    }
                } else {
                    Log.i(TAG, "No old files to delete in: " + targetDirectory.getAbsolutePath() +
                            ", all files are recent or total count <= " + filesToKeep + ".");
                    // Nothing was selected, so the retained count is the whole file count.
                    mainHandler.post(() -> callback.onCleanupFinished(targetDirectory, 0, fileList.size()));
                }
            }
        }).start();
    }
}
