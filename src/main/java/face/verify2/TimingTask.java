package face.verify2;

import java.util.Map;

/**
 * One timing step (start or end) of a session, run by TimingRunnable.
 */
public final class TimingTask {
    public final Session owner;
    public final boolean isStart;

    public TimingTask(Session owner, boolean isStart) {
        this.owner = owner;
        this.isStart = isStart;
    }

    /** The timed session: its stage, the stage before, its start time and the timings noted so far. */
    public static final class Session {
        public int stage;
        public int previousStage;
        public long startTime;
        public Map<String, String> timings;
    }
}
