/*
 * Records a timing checkpoint and updates the owner's stage. Elapsed time since owner.startTime,
 * in seconds, is stored under "t2" for a start state or under "t4" and "endTime" otherwise; for
 * example, 2500 ms gives "2.5". A start state sets stage from this runnable's own isStart flag:
 * true gives 13 and false gives 14. A non-start state restores previousStage and resets the
 * timings map and startTime.
 */
package face.verify2;

public final class TimingRunnable implements Runnable {

    public final TimingTask state;

    public final boolean isStart;

    public TimingRunnable(TimingTask state, boolean isStart) {
        this.state = state;
        this.isStart = isStart;
    }

    @Override
    public void run() {
        if (state.owner.timings != null) {
            String key = state.isStart ? "t2" : "t4";
            long end = System.currentTimeMillis();
            float value = (end - state.owner.startTime) / 1000.0f;
            state.owner.timings.put(key, String.valueOf(value));
            if (!state.isStart) {
                state.owner.timings.put("endTime", String.valueOf(value));
            }
        }
        if (state.isStart) {
            state.owner.stage = isStart ? 13 : 14;
        } else {
            state.owner.stage = state.owner.previousStage;
            state.owner.timings = null;
            state.owner.startTime = 0;
        }
    }
}
