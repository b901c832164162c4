package com.qualavan;

/**
 * Runs TaskExecutor's tasks off the main thread.
 */
public interface TaskScheduler {
    /** The operation that Task.cancel sends: forget the task. */
    int OP_CANCEL = 1;

    /**
     * Runs the task's doInBackground on a worker; onMainThread follows on the main thread as
     * TaskExecutor describes.
     */
    void execute(TaskExecutor.Task task);

    /** Sends an operation about a task; OP_CANCEL stops its further runs. */
    void execute(int op, TaskExecutor.Task task);

    void executeRepeated(TaskExecutor.Task task, long initialDelay, long period);
}
