package face.verify2;

/**
 * The outcome of one file of a task: the task's name, the file, and on failure a code and message.
 */
public final class TaskResult {
    public final TaskInfo info;
    public final DownloadItem done;
    public final boolean success;
    public final int code;
    public final String message;

    public TaskResult(TaskInfo info, DownloadItem done, boolean success, int code, String message) {
        this.info = info;
        this.done = done;
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
