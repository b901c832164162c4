/*
 * Runs as a delayed fallback for DeeplinkRelayActivity: if the activity has not finished by then,
 * it logs and calls closeRelay(false, false).
 */
package com.lanmelor.ads;

import com.lanmelor.render.DeeplinkRelayActivity;

/** 超时兜底：唤起后长时间未回到前台则静默关闭中转页。 */
public final class DeeplinkTimeoutTask implements Runnable {
    public final DeeplinkRelayActivity activity;
    public DeeplinkTimeoutTask(DeeplinkRelayActivity activity) { this.activity = activity; }
    @Override public void run() {
        // The finished check makes this a no-op when the relay already closed by another path.
        if (!activity.finished) {
            AdLog.logEvent(activity.tag, "",
                "呼起后长时间未回到前台，静默收场（不开 H5、不报到达）");
            activity.closeRelay(false, false);
        }
    }
}
