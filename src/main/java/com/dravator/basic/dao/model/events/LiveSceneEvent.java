package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.live.LiveReportBean;

/**
 * A scene of a live room with several scenes was picked.
 */
public class LiveSceneEvent {

    private final LiveReportBean liveReport;

    public LiveSceneEvent(LiveReportBean liveReport) {
        this.liveReport = liveReport;
    }

    public LiveReportBean getLiveReport() {
        return liveReport;
    }
}
