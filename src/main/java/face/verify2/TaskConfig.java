package face.verify2;

import java.util.ArrayList;
import java.util.List;

/**
 * One download task: its parameters, its files and its name.
 */
public final class TaskConfig {
    public final DownloadParam param = new DownloadParam();
    public final List<DownloadItem> items = new ArrayList<>();
    public final TaskInfo info = new TaskInfo();
}
