package face.verify2;

import java.util.UUID;

/**
 * Names one task.
 */
public final class TaskInfo {
    public final String id = UUID.randomUUID().toString();
}
