package com.dravator.basic.dao.model.events;

/**
 * Tells a live column's video list whether the live cover information is shown.
 */
public class TdLiveEvent {

    private final String columnId;
    private final boolean showLiveCoverInfo;

    public TdLiveEvent(String columnId, boolean showLiveCoverInfo) {
        this.columnId = columnId;
        this.showLiveCoverInfo = showLiveCoverInfo;
    }

    public String getColumnId() {
        return columnId;
    }

    public boolean isShowLiveCoverInfo() {
        return showLiveCoverInfo;
    }
}
