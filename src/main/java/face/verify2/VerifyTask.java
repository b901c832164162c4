/*
 * Ties a task configuration to its download and builds the TaskProgress for them, keyed by the
 * config's info id. Start and end times stay zero here.
 */
package face.verify2;

public final class VerifyTask implements Task {
  public final TaskProgress progress;
  public final TaskConfig config;
  public final LoaderBase loader;
  public long startTime;
  public long endTime;

  public VerifyTask(TaskConfig config, Downloader.DownloadTask loader) {
    this.config = config;
    this.loader = loader;
    String taskId = config.info.id;
    progress = new TaskProgress(taskId, config, loader);
  }
}
