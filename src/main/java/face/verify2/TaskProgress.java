package face.verify2;

/**
 * How far one task has come: how many of its files have reported, and whether any failed
 * (CallbackRunnable sets success when a file fails).
 */
public final class TaskProgress {
    public final String taskId;
    public final TaskConfig config;
    public final LoaderBase loader;
    public int completed;
    public boolean success;

    public TaskProgress(String taskId, TaskConfig config, LoaderBase loader) {
        this.taskId = taskId;
        this.config = config;
        this.loader = loader;
    }
}
